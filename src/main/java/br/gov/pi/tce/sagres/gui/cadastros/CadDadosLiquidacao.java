/*
 * Swing dialog for creating, editing and removing one Liquidacao tied to an Empenho, with all
 * edits kept inside a JPA transaction that the constructor opens on the controller's entity
 * manager and that closing the dialog rolls back. The constructor loads the lookup lists, builds
 * the widgets, merges a given Liquidacao (or leaves the form read-only) and binds its properties
 * to the fields through the controller. The Novo, Remover and Salvar buttons then drive the
 * controller: Novo and Remover raise the pending-change flag, and Salvar validates, persists and
 * clears it. Both close paths roll back and hand an empty Liquidacao to the registered
 * ObserverListener.
 */
package br.gov.pi.tce.sagres.gui.cadastros;

import br.gov.pi.tce.sagres.controller.LiquidacaoController;
import br.gov.pi.tce.sagres.entity.v2020.Empenho;
import br.gov.pi.tce.sagres.entity.v2020.Liquidacao;
import br.gov.pi.tce.sagres.entity.v2020.RelacionamentoFonteRecurso;
import br.gov.pi.tce.sagres.entity.v2020.TipoDocumentoFiscal;
import br.gov.pi.tce.sagres.gui.Principal;
import br.gov.pi.tce.sagres.utils.ConverterValor;
import br.gov.pi.tce.sagres.utils.EmailSuporte;
import br.gov.pi.tce.sagres.utils.ObserverListener;
import br.gov.pi.tce.sagres.utils.TceJDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.Beans;
import java.util.Collections;
import java.util.List;

import javax.persistence.Query;
import javax.persistence.RollbackException;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

import org.apache.log4j.Logger;
import org.hibernate.exception.ConstraintViolationException;
import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JComboBoxBinding;
import org.jdesktop.swingbinding.SwingBindings;
import org.jdesktop.swingx.JXDatePicker;

/**
 * The dialog relies on TceJDialog for the link to the parent frame and for the pending-change
 * flag, which Novo, Remover and Fechar consult through cancelarOperacao before they act.
 */
public class CadDadosLiquidacao extends TceJDialog {

    /**
     * One controller per dialog; its entity manager serves the lookup queries, the merges and the
     * transaction, so all of them share one persistence context.
     */
    private LiquidacaoController controller = new LiquidacaoController();
    private Logger log = Logger.getLogger(CadDadosLiquidacao.class);
    /**
     * Built during construction from Principal.unidadeGestora, so that static must already be set
     * when the dialog is created; each of the three save failure handlers passes its exception to
     * it.
     */
    private EmailSuporte mail = new EmailSuporte(Principal.unidadeGestora.getDescricao());
    /**
     * Converts between the text of the value field and valorLiquidacao in the binding that
     * getLiquidacao sets up.
     */
    private ConverterValor converterValor = new ConverterValor();
    /**
     * Kept so that controller.initialize receives it each time Novo starts a new record.
     */
    private Empenho empenho;
    /**
     * Receives an empty Liquidacao when the dialog closes; it must be set through
     * setObserverListener before either close path runs, because both call it without a null
     * check.
     */
    private ObserverListener listener;
    /**
     * Set to the dialog in the constructor and reset to null on both close paths, so a non-null
     * value means an instance was built and has not yet been closed.
     */
    public static CadDadosLiquidacao cadDadosLiquidacao = null;

    public CadDadosLiquidacao(Liquidacao liq, Empenho empenho,
            JFrame jFramePai, Frame parent, boolean modal) {
        // The transaction is begun before initComponents so that the lookup queries and later
        // merges run inside it; it stays open for the dialog's lifetime. Beans.isDesignTime skips
        // all database work when the class is loaded by a GUI builder.
        super(parent, modal);
        if (!Beans.isDesignTime()) {
            controller.getEntityManager().getTransaction().begin();
        }
        initComponents();
        cadDadosLiquidacao = this;
        this.empenho = empenho;
        // The controller is passed along with the parent frame; getJFrame later returns that
        // frame.
        super.setJFramePai(jFramePai, controller);
        //
        // Adiciona um ouvinte de eventos de janela para o caso do Usuário 
        // pressionar o botão fechar da janela do jDialog. 
        // O usuário pode perder ou não as alterações feitas na janela!
        this.addListenerWindowClosing();
        // A given Liquidacao is merged so that the form edits a copy managed by this dialog's
        // entity manager; its number field is locked because the record already exists.
        if (liq != null) {
            liq = controller.getEntityManager().merge(liq);
            controller.setLiquidacao(liq);
            //
            jTFNumLiquidacao.setEnabled(false);
        } else {
            // With no record the whole form starts read-only; the user must press Novo to get an
            // editable one.
            jTFNumeroChaveNFE.setEnabled(false);
            this.setEnableComponents(false);
        }
        // Binds the fields to the managed copy, or to a fresh unsaved Liquidacao when none was
        // given; in that case the constructor hands nothing to the controller, so Remover shows
        // its warning and Salvar returns until Novo is pressed.
        this.liquidacao = this.getLiquidacao(liq);
    }

    private void initComponents() {

        bindingGroup = new BindingGroup();

        // Placeholder only; the constructor replaces it with the result of getLiquidacao.
        liquidacao = new Liquidacao();

        // Lookup rows are read once, when the dialog is built; rows added elsewhere afterwards
        // appear only in a newly opened dialog.
        queryTipoDocumentoFiscal = Beans.isDesignTime() ? null : controller.getEntityManager().createQuery("SELECT g FROM TipoDocumentoFiscal g");
        listTipoDocumentoFiscal = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(queryTipoDocumentoFiscal.getResultList());

        // Ordered by codigoFonteRecursoUG, so the combo lists the sources in that code order.
        queryRelacionamentoFonteRecurso = Beans.isDesignTime() ? null : controller.getEntityManager().createQuery("SELECT g FROM RelacionamentoFonteRecurso g order by g.codigoFonteRecursoUG");
        listRelacionamentoFonteRecurso = Beans.isDesignTime() ? Collections.emptyList() : queryRelacionamentoFonteRecurso.getResultList();

        jBtNovo = new JButton();
        jBtRemover = new JButton();
        jBtSalvar = new JButton();
        jBtFechar = new JButton();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jTFValorLiquidacao = new JTextField();
        jDPDataLiquidacao = new JXDatePicker();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jTFNumLiquidacao = new JTextField();
        jLabel5 = new JLabel();
        jTFEmpenho = new JTextField();
        jCBTipoDocFiscal = new JComboBox<TipoDocumentoFiscal>();
        jLabel9 = new JLabel();
        labelHistorico = new JLabel();
        jScrollPane1 = new JScrollPane();
        jTAHistorico = new JTextArea();
        jLblRelacionamentoFonteRecurso = new JLabel();
        jCBRelacionamentoFonteRecurso = new JComboBox<RelacionamentoFonteRecurso>();
        jLblNumeroChaveNFE = new JLabel();
        jTFNumeroChaveNFE = new JTextField();
        jTFMensagem = new JTextField();

        // Closing the window disposes the dialog; the listener from addListenerWindowClosing only
        // does the cleanup and notification.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        jBtNovo.setIcon(new ImageIcon(getClass().getResource("/img/novo.png"))); // NOI18N
        jBtNovo.setMnemonic(KeyEvent.VK_F7);
        // The underlined F7 in the label advertises the mnemonic set on the line above; Salvar and
        // Fechar follow the same pattern with F12 and F4.
        jBtNovo.setText("<html>Novo - <u>F7</u></html>");
        jBtNovo.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jBtNovoActionPerformed(evt);
            }
        });

        jBtRemover.setIcon(new ImageIcon(getClass().getResource("/img/remover.png"))); // NOI18N
        jBtRemover.setText("Remover");
        jBtRemover.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jBtRemoverActionPerformed(evt);
            }
        });

        jBtSalvar.setIcon(new ImageIcon(getClass().getResource("/img/salvar.png"))); // NOI18N
        jBtSalvar.setMnemonic(KeyEvent.VK_F12);
        jBtSalvar.setText("<html>Salvar- <u>F12</u></html>");
        jBtSalvar.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jBtSalvarActionPerformed(evt);
            }
        });

        jBtFechar.setIcon(new ImageIcon(getClass().getResource("/img/sair.png"))); // NOI18N
        jBtFechar.setMnemonic(KeyEvent.VK_F4);
        jBtFechar.setText("<html>Fechar - <u>F4</u></html>");
        jBtFechar.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jBtFecharActionPerformed(evt);
            }
        });

        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)), "Dados da Liquidação"));

        jLabel1.setText("Valor: R$");

        // The date picker shows and parses dates as day, month and four-digit year.
        jDPDataLiquidacao.setFormats(new String[]{"dd/MM/yyyy"});

        jLabel3.setText("Data:");

        jLabel4.setText("No. Liquidação:");

        jLabel5.setText("Empenho:");

        // Read-only; its text comes from the binding to empenho.numeroEmpenho.
        jTFEmpenho.setEditable(false);
        jTFEmpenho.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jTFEmpenhoActionPerformed(evt);
            }
        });

        // The READ_WRITE binding makes the combo's items follow listTipoDocumentoFiscal; the
        // selected item itself is bound separately in getLiquidacao.
        JComboBoxBinding jComboBoxBinding = SwingBindings.createJComboBoxBinding(AutoBinding.UpdateStrategy.READ_WRITE, listTipoDocumentoFiscal, jCBTipoDocFiscal);
        bindingGroup.addBinding(jComboBoxBinding);

        jCBTipoDocFiscal.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jCBTipoDocFiscalActionPerformed(evt);
            }
        });

        jLabel9.setText("Tipo Doc. Fiscal:");

        labelHistorico.setText("Histórico:");

        jTAHistorico.setColumns(20);
        jTAHistorico.setRows(5);
        jScrollPane1.setViewportView(jTAHistorico);

        jLblRelacionamentoFonteRecurso.setText("Rel. Fonte de Recurso:");

        // Same variable reused for the second combo; this binding is given the name "".
        jComboBoxBinding = SwingBindings.createJComboBoxBinding(AutoBinding.UpdateStrategy.READ_WRITE, listRelacionamentoFonteRecurso, jCBRelacionamentoFonteRecurso, "");
        bindingGroup.addBinding(jComboBoxBinding);

        jCBRelacionamentoFonteRecurso.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jCBRelacionamentoFonteRecursoActionPerformed(evt);
            }
        });

        jLblNumeroChaveNFE.setText("Nº Chave Acesso NFE.:");

        // Key events go to jTFNumeroChaveNFEKeyTyped, which caps the typed length.
        jTFNumeroChaveNFE.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent evt) {
                jTFNumeroChaveNFEKeyTyped(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Two label columns: the empenho, number, value and date row on top, then the fiscal
        // document type, fund source, NFE key and history rows, with the combos and key field
        // stretched to the panel width.
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addGroup(jPanel1Layout.createSequentialGroup()
                                                        .addGap(4, 4, 4)
                                                        .addComponent(jLabel5))
                                                .addComponent(jLabel4))
                                        .addGap(14, 14, 14)
                                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(jTFEmpenho)
                                                .addGroup(jPanel1Layout.createSequentialGroup()
                                                        .addComponent(jTFNumLiquidacao, GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE)
                                                        .addGap(21, 21, 21)
                                                        .addComponent(jLabel1)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                        .addComponent(jTFValorLiquidacao, GroupLayout.PREFERRED_SIZE, 124, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 151, Short.MAX_VALUE)
                                                        .addComponent(jLabel3)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(jDPDataLiquidacao, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE))))
                                .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(jLabel9)
                                                .addComponent(labelHistorico)
                                                .addComponent(jLblRelacionamentoFonteRecurso)
                                                .addComponent(jLblNumeroChaveNFE))
                                        .addGap(18, 18, 18)
                                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(jTFNumeroChaveNFE)
                                                .addComponent(jCBRelacionamentoFonteRecurso, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(jCBTipoDocFiscal, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(jScrollPane1))))
                        .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jTFEmpenho, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel5))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jTFNumLiquidacao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel3)
                                .addComponent(jDPDataLiquidacao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jTFValorLiquidacao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel1)
                                .addComponent(jLabel4))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel9)
                                .addComponent(jCBTipoDocFiscal, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLblRelacionamentoFonteRecurso)
                                .addComponent(jCBRelacionamentoFonteRecurso, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                        .addGap(10, 10, 10)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLblNumeroChaveNFE)
                                .addComponent(jTFNumeroChaveNFE, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
                                .addComponent(labelHistorico))
                        .addContainerGap(32, Short.MAX_VALUE))
        );

        jTFMensagem.setEditable(false);
        // Red, read-only line that reports the outcome of each action to the user.
        jTFMensagem.setForeground(new Color(255, 0, 0));
        jTFMensagem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jTFMensagemActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Buttons in one row with Fechar pushed to the right edge; the data panel and message line
        // span the full width.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                        .addComponent(jBtNovo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addGap(18, 18, 18)
                                        .addComponent(jBtRemover)
                                        .addGap(18, 18, 18)
                                        .addComponent(jBtSalvar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jBtFechar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addComponent(jPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jTFMensagem, GroupLayout.Alignment.LEADING))
                        .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTFMensagem, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE, false)
                                .addComponent(jBtNovo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jBtRemover)
                                .addComponent(jBtSalvar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jBtFechar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap())
        );

        // Called after both combo bindings are added so that the combos are filled before the
        // dialog is shown.
        bindingGroup.bind();

        // Fixed initial size of 788 by 403 pixels; a null argument centres the dialog on the
        // screen.
        setSize(new Dimension(788, 403));
        setLocationRelativeTo(null);
    }

    /**
     * Starts a new record. The pending-change check must pass first; then the fields are enabled,
     * any Liquidacao the controller holds is passed to desvincula, and a fresh one is bound and
     * given to the controller together with the Empenho.
     */
    private void jBtNovoActionPerformed(ActionEvent evt) {
        if (!this.cancelarOperacao()) {
            return;
        }
        // The NFE key field is not enabled here; it opens only when a fiscal document type with id
        // 1 is chosen.
        this.setEnableComponents(true);
        if (controller.getLiquidacao() != null) {
            controller.desvincula();
        }
        this.liquidacao = getLiquidacao(null);
        controller.setLiquidacao(liquidacao);
        controller.initialize(empenho);
        // Raising the flag makes a later Novo or Fechar go through cancelarOperacao before
        // discarding this record.
        super.setAlteracaoPendente(Boolean.TRUE);
        jTFMensagem.setText("Preencha os campos e clique em 'Salvar'.");
    }

    /**
     * Marks the current record for removal. The controller must hold a Liquidacao, the
     * pending-change check must pass, and the message then asks the user to press Salvar to make
     * the removal take effect.
     */
    private void jBtRemoverActionPerformed(ActionEvent evt) {
        if (controller.getLiquidacao() == null) {
            JOptionPane.showMessageDialog(this, "Atenção! Selecione um estorno na lista da tela principal.", "Estorno não selecionado...", JOptionPane.ERROR_MESSAGE);
            return;
        }

        if (!super.cancelarOperacao()) {
            return;
        }

        controller.remover();
        super.setAlteracaoPendente(Boolean.TRUE);
        jTFMensagem.setText("Clique em 'Salvar' para efetivar a Exclusão.");
    }

    /**
     * Persists the pending insert, edit or removal. Nothing happens when the controller holds no
     * Liquidacao, and validation errors stop the save before it touches the database.
     */
    private void jBtSalvarActionPerformed(ActionEvent evt) {
        try {
            if (controller.getLiquidacao() == null) {
                return;
            }
            // Returns null when the entity is valid and otherwise the text shown to the user.
            String erros = controller.validateEntity();
            if (erros != null) {
                JOptionPane.showMessageDialog(this, erros, "Dados incorretos", JOptionPane.ERROR_MESSAGE);
                return;
            }
            controller.salvar();
            super.setAlteracaoPendente(Boolean.FALSE);
            // On success the form returns to the same read-only state as an empty start; Novo must
            // be pressed to add another record.
            jTFNumeroChaveNFE.setEnabled(false);
            this.setEnableComponents(false);
            jTFMensagem.setText("Transação concluída com sucesso.");
        } catch (RollbackException rex) {
            rex.printStackTrace();
            controller.getEntityManager().getTransaction().begin();
            liquidacao = controller.getEntityManager().merge(liquidacao);
            log.error(this.getClass().getName() + " - metodo jBtSalvarActionPerformed", rex);
            mail.logSistema(this.getClass().getName() + " - metodo jBtSalvarActionPerformed", rex);
            jTFMensagem.setText("Não foi possível efetivar operação.");
        } catch (ConstraintViolationException cve) {
            JOptionPane.showMessageDialog(this, "Atenção! Você está duplicando um registro já cadastrado.", "Duplicação não permitida...", JOptionPane.ERROR_MESSAGE);
            log.error(this.getClass().getName() + " - metodo jBtSalvarActionPerformed", cve);
            mail.logSistema(this.getClass().getName() + " - metodo jBtSalvarActionPerformed", cve);
            jTFMensagem.setText("Não foi possível efetivar operação.");
        } catch (Exception e) {
            e.printStackTrace();
            log.error(this.getClass().getName() + " - metodo jBtSalvarActionPerformed", e);
            mail.logSistema(this.getClass().getName() + " - metodo jBtSalvarActionPerformed", e);
            jTFMensagem.setText("Não foi possível efetivar operação.");
        }
    }

    /**
     * Closes only when cancelarOperacao allows it: clears the static reference, releases the
     * controller's record, rolls back, notifies the listener and disposes the dialog.
     */
    private void jBtFecharActionPerformed(ActionEvent evt) {
        if (super.cancelarOperacao()) {
            cadDadosLiquidacao = null;
            //
            // libera o objeto desta instância 
            controller.desvincula();
            //
            try {
                // Rolling back discards every change not yet saved; a RollbackException here is
                // ignored so that closing still completes.
                controller.getEntityManager().getTransaction().rollback();
            } catch (RollbackException re) {
            }
            // The empty Liquidacao tells the observer that the dialog was closed.
            listener.getDado(new Liquidacao());
            //
            this.dispose();
        }
    }

    private void jTFMensagemActionPerformed(ActionEvent evt) {
    }

    private void jCBRelacionamentoFonteRecursoActionPerformed(ActionEvent evt) {
    }

    /**
     * The NFE key field is editable only while the selected fiscal document type has id 1; any
     * other type disables it, and a null selection leaves it as it was.
     */
    private void jCBTipoDocFiscalActionPerformed(ActionEvent evt) {
        if (jCBTipoDocFiscal.getSelectedItem() != null) {
            if (((TipoDocumentoFiscal) jCBTipoDocFiscal.getSelectedItem()).getIdTipoDocumento() == 1) {
                jTFNumeroChaveNFE.setEnabled(true);
            } else {
                jTFNumeroChaveNFE.setEnabled(false);
            }
        }
    }

    private void jTFEmpenhoActionPerformed(ActionEvent evt) {
    }

    /**
     * Drops each keystroke once the field already holds 44 characters; for example, with 44
     * characters typed, the 45th key is consumed and the text stays at 44.
     */
    private void jTFNumeroChaveNFEKeyTyped(KeyEvent evt) {
        if (this.jTFNumeroChaveNFE.getText().length() >= 44) {
            evt.consume();
        }
    }

    // Métodos não utilizados neste form!!
    public void controlaSelecaoMasterTable() {
    }

    /**
     * Adiciona um ouvinte de eventos de janela para o caso do Usuário pressione
     * o botão Fechar da janela do jDialog. Caso o usuário tenha efetuado
     * alguma transação na Base de Dados este poderá perder as alterações feitas
     * na janela!
     */
    public void addListenerWindowClosing() {
        // Same cleanup as Fechar, but without asking cancelarOperacao, and disposal comes from
        // DISPOSE_ON_CLOSE rather than from an explicit dispose call.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                cadDadosLiquidacao = null;
                //
                // libera o objeto desta instância 
                controller.desvincula();
                //
                try {
                    controller.getEntityManager().getTransaction().rollback();
                } catch (RollbackException re) {
                }
                // envia um objeto vazio ao observador notificando que a janela foi fechada.
                listener.getDado(new Liquidacao());
            }
        });
    }

    /**
     * Returns the frame handed to setJFramePai in the constructor.
     */
    public JFrame getJFrame() {
        return super.getJFramePai();
    }

    /**
     * Binds every editable property of the given Liquidacao, or of a new one when it is null, to
     * its widget through the controller and returns the bound entity; for a non-null argument
     * desvincula is called first.
     */
    private Liquidacao getLiquidacao(Liquidacao liq) {
        if (liq == null) {
            liq = new Liquidacao();
        } else {
            controller.desvincula();
        }

        // Vincula os objetos definidos na classe controladora aos 
        // componentes da tela.
        controller.binding(liq, "empenho.numeroEmpenho", jTFEmpenho, "text");
        // The value field goes through converterValor, so the text is converted to and from the
        // valorLiquidacao property.
        controller.binding(liq, "valorLiquidacao", jTFValorLiquidacao, "text", converterValor);
        controller.binding(liq, "dataLiquidacao", jDPDataLiquidacao, "date");
        controller.binding(liq, "numeroLiquidacao", jTFNumLiquidacao, "text");
        controller.binding(liq, "numeroChaveNFE", jTFNumeroChaveNFE, "text");
        controller.binding(liq, "relacionamentoFonteRecurso", jCBRelacionamentoFonteRecurso, "selectedItem");
        controller.binding(liq, "tipoDocumento", jCBTipoDocFiscal, "selectedItem");
        controller.binding(liq, "historico", jTAHistorico, "text");
        // Called once after all eight bindings are registered so that they become active together.
        controller.bind();

        return liq;
    }

    /**
     * Estabelecer um objeto observador para obter o registro encaminhado por
     * este formulário ao fechá-lo.
     *
     * @param listener
     */
    public void setObserverListener(ObserverListener listener) {
        // Must be called before the dialog can be closed, since both close paths notify this
        // listener.
        this.listener = listener;
    }

    /**
     * Switches the editable fields together; the NFE key field is left out because the fiscal
     * document type controls it, and the empenho field is always read-only.
     */
    private void setEnableComponents(boolean valor) {
        jCBRelacionamentoFonteRecurso.setEnabled(valor);
        jTFNumLiquidacao.setEnabled(valor);
        jTFValorLiquidacao.setEnabled(valor);
        jDPDataLiquidacao.setEnabled(valor);
        jCBTipoDocFiscal.setEnabled(valor);
        jTAHistorico.setEnabled(valor);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jBtFechar;
    private JButton jBtNovo;
    private JButton jBtRemover;
    private JButton jBtSalvar;
    /**
     * Declared as raw JComboBox although initComponents creates typed instances, so
     * getSelectedItem results need a cast, as in jCBTipoDocFiscalActionPerformed.
     */
    private JComboBox jCBRelacionamentoFonteRecurso;
    private JComboBox jCBTipoDocFiscal;
    private JXDatePicker jDPDataLiquidacao;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel9;
    private JLabel jLblNumeroChaveNFE;
    private JLabel jLblRelacionamentoFonteRecurso;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JTextArea jTAHistorico;
    private JTextField jTFEmpenho;
    private JTextField jTFMensagem;
    private JTextField jTFNumLiquidacao;
    private JTextField jTFNumeroChaveNFE;
    private JTextField jTFValorLiquidacao;
    private JLabel labelHistorico;
    /**
     * The entity currently bound to the form fields; replaced by Novo and by the merge after a
     * failed save.
     */
    private Liquidacao liquidacao;
    /**
     * Filled once in initComponents; both lists feed the combo bindings.
     */
    private List<RelacionamentoFonteRecurso> listRelacionamentoFonteRecurso;
    private List<TipoDocumentoFiscal> listTipoDocumentoFiscal;
    /**
     * Kept only to produce the two lists in initComponents; both are null at design time.
     */
    private Query queryRelacionamentoFonteRecurso;
    private Query queryTipoDocumentoFiscal;
    private BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables
}
