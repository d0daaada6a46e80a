/*
 * A Swing panel for maintaining links between TCE budget-revenue codes and the managing unit's own
 * revenue codes. Through the controller's EntityManager it loads every link together with its TCE
 * code, and it loads the TCE codes in number order. A BindingGroup binds the link list to the
 * master table and binds the selected row's properties to the edit fields below it. A transaction
 * is begun in the constructor and stays open. Novo, Remover and field edits change the bound
 * entities and set the pending-change flag; Salvar validates and calls controller.salvar;
 * Atualizar re-reads the list. The static field points to the open panel until Fechar clears it.
 */
package br.gov.pi.tce.sagres.gui.cadastros;

import br.gov.pi.tce.sagres.controller.RelacionamentoReceitaOrcamentariaController;
import br.gov.pi.tce.sagres.entity.v2020.CodigoReceitaOrcamentaria;
import br.gov.pi.tce.sagres.entity.v2020.RelacionamentoReceitaOrcamentaria;
import br.gov.pi.tce.sagres.gui.Principal;
import br.gov.pi.tce.sagres.utils.EmailSuporte;
import br.gov.pi.tce.sagres.utils.MesclarTabelas;
import br.gov.pi.tce.sagres.utils.TceJPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.Beans;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.persistence.PersistenceException;
import javax.persistence.Query;
import javax.persistence.RollbackException;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.log4j.Logger;
import org.hibernate.exception.ConstraintViolationException;
import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JComboBoxBinding;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

public class CadRelacionamentoReceitaOrcamentaria extends TceJPanel {

    /**
     * Supplies the EntityManager behind every query, transaction and merge in this panel. It also
     * holds the single entity that Salvar validates and saves and that Remover removes.
     */
    private RelacionamentoReceitaOrcamentariaController controller = new RelacionamentoReceitaOrcamentariaController();
    private Logger log = Logger.getLogger(CadRelacionamentoReceitaOrcamentaria.class);
    /**
     * Built during field initialization by calling getDescricao on Principal.unidadeGestora. This
     * call has no null guard, unlike the constructor arguments, so a panel can only be built while
     * a managing unit is set.
     */
    private EmailSuporte mail = new EmailSuporte(Principal.unidadeGestora.getDescricao());
    /**
     * Each constructor sets this to the new panel, and Fechar sets it back to null, so other code
     * can reach the panel that is currently open.
     */
    public static CadRelacionamentoReceitaOrcamentaria cadRelacionamentoReceitaOrcamentaria = null;
    private JButton jBtAtualizar;
    private JButton jBtFechar;
    private JButton jBtNovo;
    private JButton jBtRemover;
    private JButton jBtSalvar;
    private JComboBox jCBBuscar;
    private JComboBox jCBReceitaOrcamentaria;
    private JCheckBox jCKSituacao;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JTextField jTFBuscar;
    private JTextField jTFCodigoUG;
    private JTextField jTFDescricaoUG;
    private JTextField jTFMensagem;
    private JLabel lblCompetencia;
    private JLabel lblMesAnoRef;
    /**
     * Observable list that feeds the TCE code combo box through its binding. It is filled once in
     * initComponents and is not reloaded by Atualizar.
     */
    private List<CodigoReceitaOrcamentaria> listCodigoReceitaOrcamentaria;
    /**
     * The master table observes this exact list object. Every reload therefore clears it and
     * refills it in place, because assigning a new list to the field would leave the table bound
     * to the old list.
     */
    private List<RelacionamentoReceitaOrcamentaria> listRelacionamentoReceitaOrcamentaria;
    private JScrollPane masterScrollPane;
    private JTable masterTable;
    private JLabel codigoTCELabel;
    private JLabel codigoUGLabel;
    private JLabel descricaoLabel;
    /**
     * Holds the unfiltered link query, which Atualizar reruns through controller.atualizarLista.
     */
    private Query query;
    private Query queryCodigoReceitaOrcamentaria;
    private BindingGroup bindingGroup;

    /**
     * The transaction is begun before initComponents and left open for the life of the panel;
     * recuperaSessao begins a new one after a rollback. The steps run in a fixed order:
     * redefineColunas needs the table columns that initComponents creates through the table
     * binding, and the selection listener is attached only after the table and its bindings exist.
     */
    public CadRelacionamentoReceitaOrcamentaria(JFrame jFramePai) {
        // Passes the unit's reference month and year to the base panel, using 0 for both when no
        // unit is set.
        super(Principal.unidadeGestora == null ? 0 : Principal.unidadeGestora.getMesReferencia(), Principal.unidadeGestora == null ? 0 : Principal.unidadeGestora.getAnoReferencia());
        if (!Beans.isDesignTime()) {
            controller.getEntityManager().getTransaction().begin();
        }
        initComponents();
        cadRelacionamentoReceitaOrcamentaria = this;
        super.setJFramePai(jFramePai, controller);
        redefineColunas();
        controlaSelecaoMasterTable();
        addListenerWindowClosing();
    }

    /**
     * Works the same way as the frame constructor, except that it registers a dialog as the parent
     * instead of a frame.
     */
    public CadRelacionamentoReceitaOrcamentaria(JDialog dialog) {
        super(Principal.unidadeGestora == null ? 0 : Principal.unidadeGestora.getMesReferencia(), Principal.unidadeGestora == null ? 0 : Principal.unidadeGestora.getAnoReferencia());
        if (!Beans.isDesignTime()) {
            controller.getEntityManager().getTransaction().begin();
        }
        initComponents();
        cadRelacionamentoReceitaOrcamentaria = this;
        super.setjDialogPai(dialog, controller);
        redefineColunas();
        controlaSelecaoMasterTable();
        addListenerWindowClosing();
    }

    /**
     * Builds the queries, widgets and bindings. In a GUI builder's design mode, Beans.isDesignTime
     * is true, so the queries stay null and both lists are empty, and the form can be drawn
     * without a database.
     */
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // The inner join fetch loads each link's TCE code together with the link, so table columns
        // 0 and 1 can read it directly. Because the join is inner, links that have no TCE code are
        // left out of the result.
        query = Beans.isDesignTime() ? null : controller.getEntityManager().createQuery("SELECT g FROM RelacionamentoReceitaOrcamentaria g inner join fetch g.codigoReceitaOrcamentaria");
        listRelacionamentoReceitaOrcamentaria = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(query.getResultList());
        queryCodigoReceitaOrcamentaria = Beans.isDesignTime() ? null : controller.getEntityManager().createQuery("Select ap from CodigoReceitaOrcamentaria ap order by numero");
        listCodigoReceitaOrcamentaria = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(queryCodigoReceitaOrcamentaria.getResultList());
        masterScrollPane = new JScrollPane();
        masterTable = new JTable();
        jBtSalvar = new JButton();
        jBtAtualizar = new JButton();
        jBtNovo = new JButton();
        jBtRemover = new JButton();
        jBtFechar = new JButton();
        jPanel1 = new JPanel();
        jTFCodigoUG = new JTextField();
        codigoUGLabel = new JLabel();
        jTFDescricaoUG = new JTextField();
        codigoTCELabel = new JLabel();
        descricaoLabel = new JLabel();
        jCBReceitaOrcamentaria = new JComboBox<>();
        jCKSituacao = new JCheckBox();
        lblCompetencia = new JLabel();
        lblMesAnoRef = new JLabel();
        jTFMensagem = new JTextField();
        jLabel1 = new JLabel();
        jCBBuscar = new JComboBox<>();
        jTFBuscar = new JTextField();
        FormListener formListener = new FormListener();

        // The automatic row sorter lets view rows and list rows differ. For that reason the
        // handlers below convert indices with convertRowIndexToModel and convertRowIndexToView
        // before touching the list.
        masterTable.setAutoCreateRowSorter(true);
        masterTable.getTableHeader().setReorderingAllowed(false);
        // Every column is marked non-editable, so a link can only be changed through the fields in
        // the panel below, which are bound to the selected element.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                listRelacionamentoReceitaOrcamentaria, masterTable);
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${codigoReceitaOrcamentaria.numero}"));
        columnBinding.setColumnName("Código TCE");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${codigoReceitaOrcamentaria.descricao}"));
        columnBinding.setColumnName("Descrição TCE");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${numeroReceitaOrcamentariaUG}"));
        columnBinding.setColumnName("Código UG");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${descricaoReceitaOrcamentariaUG}"));
        columnBinding.setColumnName("Descrição UG");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        // Single selection keeps selectedElement down to one entity, and that entity is what all
        // the detail bindings read and write.
        masterTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        masterScrollPane.setViewportView(masterTable);

        jBtSalvar.setIcon(new ImageIcon(getClass().getResource("/img/salvar.png")));
        jBtSalvar.setMnemonic(KeyEvent.VK_F12);
        jBtSalvar.setText("<html>Salvar- <u>F12</u></html>");
        jBtSalvar.addActionListener(formListener);

        jBtAtualizar.setIcon(new ImageIcon(getClass().getResource("/img/atualizar.png")));
        jBtAtualizar.setMnemonic(KeyEvent.VK_F5);
        jBtAtualizar.setText("<html>Atualizar - <u>F5</u></html>");
        jBtAtualizar.addActionListener(formListener);

        jBtNovo.setIcon(new ImageIcon(getClass().getResource("/img/novo.png")));
        jBtNovo.setMnemonic(KeyEvent.VK_F7);
        jBtNovo.setText("<html>Novo - <u>F7</u></html>");
        jBtNovo.addActionListener(formListener);

        jBtRemover.setIcon(new ImageIcon(getClass().getResource("/img/remover.png")));
        jBtRemover.setText("Remover");
        // Remover is enabled only while the table has a selected element.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ,
                masterTable,
                ELProperty.create("${selectedElement != null}"),
                jBtRemover, BeanProperty.create("enabled"));
        bindingGroup.addBinding(binding);
        jBtRemover.addActionListener(formListener);

        jBtFechar.setIcon(new ImageIcon(getClass().getResource("/img/sair.png")));
        jBtFechar.setMnemonic(KeyEvent.VK_F4);
        jBtFechar.setText("<html>Fechar - <u>F4</u></html>");
        jBtFechar.addActionListener(formListener);

        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)), "Associação de Códigos de Receita Orçamentária"));

        // Two-way binding: text typed into the field is written into numeroReceitaOrcamentariaUG
        // of the selected entity.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, masterTable, ELProperty.create("${selectedElement.numeroReceitaOrcamentariaUG}"), jTFCodigoUG, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        // The UG code can be edited only while the selected entity's idRelReceitaOrcamentaria is
        // null. A row just added by Novo is in this state.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, masterTable, ELProperty.create("${selectedElement.idRelReceitaOrcamentaria == null}"), jTFCodigoUG, BeanProperty.create("enabled"));
        bindingGroup.addBinding(binding);

        codigoUGLabel.setText("Código UG:");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, masterTable, ELProperty.create("${selectedElement.descricaoReceitaOrcamentariaUG}"), jTFDescricaoUG, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, masterTable, ELProperty.create("${selectedElement != null}"), jTFDescricaoUG, BeanProperty.create("enabled"));
        bindingGroup.addBinding(binding);

        codigoTCELabel.setText("Código TCE:");

        descricaoLabel.setText("Descrição:");

        // The combo box items come from the TCE code list. The next binding makes the selected
        // item match the selected link's codigoReceitaOrcamentaria and writes a new choice back
        // into that link.
        JComboBoxBinding jComboBoxBinding = SwingBindings.createJComboBoxBinding(AutoBinding.UpdateStrategy.READ_WRITE, listCodigoReceitaOrcamentaria, jCBReceitaOrcamentaria);
        bindingGroup.addBinding(jComboBoxBinding);

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, masterTable, ELProperty.create("${selectedElement.codigoReceitaOrcamentaria}"), jCBReceitaOrcamentaria, BeanProperty.create("selectedItem"));
        bindingGroup.addBinding(binding);

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, masterTable, ELProperty.create("${selectedElement != null}"), jCBReceitaOrcamentaria, BeanProperty.create("enabled"));
        bindingGroup.addBinding(binding);

        jCKSituacao.setText("Recebe Lançamento");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, masterTable, ELProperty.create("${selectedElement.statusLancamento}"), jCKSituacao, BeanProperty.create("selected"));
        // A null statusLancamento, or no selected row at all, shows as an unchecked box instead of
        // failing the binding.
        binding.setSourceNullValue(false);
        binding.setSourceUnreadableValue(false);
        bindingGroup.addBinding(binding);

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, masterTable, ELProperty.create("${selectedElement != null}"), jCKSituacao, BeanProperty.create("enabled"));
        bindingGroup.addBinding(binding);

        lblCompetencia.setText("Competência: ");

        // Shows month and year of reference joined by a slash. For example, month 3 and year 2020
        // are shown as "3/2020".
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, masterTable, ELProperty.create("${selectedElement.mesReferencia}/${selectedElement.anoReferencia}"), lblMesAnoRef, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGap(28, 28, 28)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(codigoTCELabel)
                                        .addComponent(codigoUGLabel))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                                .addComponent(jCBReceitaOrcamentaria, 0, 612, Short.MAX_VALUE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jCKSituacao))
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addComponent(jTFCodigoUG, GroupLayout.PREFERRED_SIZE, 99, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(descricaoLabel)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jTFDescricaoUG, GroupLayout.DEFAULT_SIZE, 580, Short.MAX_VALUE)))
                                .addContainerGap())
                        .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(lblCompetencia)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(lblMesAnoRef)
                                .addGap(41, 41, 41))
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(lblCompetencia)
                                        .addComponent(lblMesAnoRef))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 6, Short.MAX_VALUE)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(codigoTCELabel)
                                        .addComponent(jCBReceitaOrcamentaria, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jCKSituacao))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(codigoUGLabel)
                                        .addComponent(jTFCodigoUG, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(descricaoLabel)
                                        .addComponent(jTFDescricaoUG, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGap(26, 26, 26))
        );

        jTFMensagem.setEditable(false);
        jTFMensagem.setForeground(new Color(255, 0, 0));

        jLabel1.setText("Buscar:");

        // The order of these options matters: jTFBuscarKeyReleased maps index 0 to the TCE number,
        // index 1 to the TCE description and index 2 to the UG number.
        jCBBuscar.setModel(new DefaultComboBoxModel<>(new String[]{"Código TCE", "Descrição TCE", "Código UG"}));
        jCBBuscar.addActionListener(formListener);

        jTFBuscar.addActionListener(formListener);
        // The key listener runs the search on every key release, which filters the table as the
        // user types.
        jTFBuscar.addKeyListener(formListener);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jTFMensagem, GroupLayout.DEFAULT_SIZE, 848, Short.MAX_VALUE)
                                        .addComponent(masterScrollPane, GroupLayout.DEFAULT_SIZE, 848, Short.MAX_VALUE)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(jLabel1)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jCBBuscar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jTFBuscar, GroupLayout.DEFAULT_SIZE, 709, Short.MAX_VALUE))
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(jBtNovo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jBtRemover)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jBtAtualizar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jBtSalvar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jBtFechar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap())
        );

        // Gives Atualizar, Novo, Remover and Salvar the same width; Fechar keeps its own width.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{jBtAtualizar, jBtNovo, jBtRemover, jBtSalvar});

        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(masterScrollPane, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jTFMensagem, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel1)
                                        .addComponent(jCBBuscar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jTFBuscar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jBtSalvar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jBtAtualizar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jBtRemover)
                                        .addComponent(jBtNovo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jBtFechar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Activates every binding added to the group. The table binding was already bound when it
        // was created.
        bindingGroup.bind();
    }

    /**
     * One listener handles both action and key events. It compares the event source with each
     * widget and calls the matching handler.
     */
    private class FormListener implements ActionListener, KeyListener {

        FormListener() {
        }

        public void actionPerformed(ActionEvent evt) {
            if (evt.getSource() == jBtSalvar) {
                CadRelacionamentoReceitaOrcamentaria.this.jBtSalvarActionPerformed(evt);
            } else if (evt.getSource() == jBtAtualizar) {
                CadRelacionamentoReceitaOrcamentaria.this.jBtAtualizarActionPerformed(evt);
            } else if (evt.getSource() == jBtNovo) {
                CadRelacionamentoReceitaOrcamentaria.this.jBtNovoActionPerformed(evt);
            } else if (evt.getSource() == jBtRemover) {
                CadRelacionamentoReceitaOrcamentaria.this.jBtRemoverActionPerformed(evt);
            } else if (evt.getSource() == jBtFechar) {
                CadRelacionamentoReceitaOrcamentaria.this.jBtFecharActionPerformed(evt);
            } else if (evt.getSource() == jTFBuscar) {
                CadRelacionamentoReceitaOrcamentaria.this.jTFBuscarActionPerformed(evt);
            } else if (evt.getSource() == jCBBuscar) {
                CadRelacionamentoReceitaOrcamentaria.this.jCBBuscarActionPerformed(evt);
            }
        }

        public void keyPressed(KeyEvent evt) {
        }

        /**
         * Reacting on key release means the text field already holds the typed character when the
         * search reads it.
         */
        public void keyReleased(KeyEvent evt) {
            if (evt.getSource() == jTFBuscar) {
                CadRelacionamentoReceitaOrcamentaria.this.jTFBuscarKeyReleased(evt);
            }
        }

        public void keyTyped(KeyEvent evt) {
        }
    }

    /**
     * Stops if cancelarOperacao returns false. Otherwise it reloads through the controller, swaps
     * the contents of the bound list in place and clears the pending flag. The Salvar paths call
     * this method with a null event, which it never reads.
     */
    private void jBtAtualizarActionPerformed(ActionEvent evt) {

        if (!super.cancelarOperacao()) {
            return;
        }

        Collection data = controller.atualizarLista(query);

        listRelacionamentoReceitaOrcamentaria.clear();
        listRelacionamentoReceitaOrcamentaria.addAll(data);

        super.setAlteracaoPendente(Boolean.FALSE);

        jTFMensagem.setText("Para cadastrar clique em 'Novo', para excluir, selecione o item e clique 'Remover'.");
    }

    /**
     * Stops if cancelarOperacao returns false. The selected view row is converted to a list index
     * because sorting can reorder rows; for example, view row 0 may be list index 5. The entity is
     * handed to controller.remover and taken out of the list, and the message tells the user that
     * Salvar makes the removal effective.
     */
    private void jBtRemoverActionPerformed(ActionEvent evt) {

        if (!super.cancelarOperacao()) {
            return;
        }

        RelacionamentoReceitaOrcamentaria entity = listRelacionamentoReceitaOrcamentaria.get(masterTable.convertRowIndexToModel(masterTable.getSelectedRow()));

        controller.setRelacionamentoReceitaOrcamentaria(entity);
        controller.remover();

        listRelacionamentoReceitaOrcamentaria.remove(entity);

        super.setAlteracaoPendente(Boolean.TRUE);
        jTFMensagem.setText("Clique em 'Salvar' para efetivar a exclusão, ou clique em 'Atualizar' para cancelar.");
    }

    /**
     * Adds a new entity, prepared by controller.initialize, to the end of the list. The last list
     * index, size minus 1, is converted to a view row because the sorter may show that row
     * somewhere else. The row is then selected and scrolled into view.
     */
    private void jBtNovoActionPerformed(ActionEvent evt) {

        if (!cancelarOperacao()) {
            return;
        }

        controller.setRelacionamentoReceitaOrcamentaria(new RelacionamentoReceitaOrcamentaria());
        controller.initialize();
        listRelacionamentoReceitaOrcamentaria.add(controller.getRelacionamentoReceitaOrcamentaria());
        int row = masterTable.convertRowIndexToView(listRelacionamentoReceitaOrcamentaria.size() - 1);
        masterTable.setRowSelectionInterval(row, row);
        masterTable.scrollRectToVisible(masterTable.getCellRect(row, 0, Boolean.TRUE));

        // Set after the selection change on purpose: the selection listener clears the pending
        // flag, so setting it earlier would be lost.
        super.setAlteracaoPendente(Boolean.TRUE);

        jTFMensagem.setText("Preencha os campos e clique em 'Salvar'. Para cancelar, clique em 'Atualizar'.");
    }

    /**
     * Works on the controller's current entity. If there is none, for example because the
     * selection listener cleared it, the selected table row's entity is used instead.
     */
    private void jBtSalvarActionPerformed(ActionEvent evt) {
        try {

            if (controller.getRelacionamentoReceitaOrcamentaria() == null) {

                RelacionamentoReceitaOrcamentaria entity = listRelacionamentoReceitaOrcamentaria.get(masterTable.convertRowIndexToModel(masterTable.getSelectedRow()));
                controller.setRelacionamentoReceitaOrcamentaria(entity);
            }

            // validateEntity returns null when the entity is valid; otherwise it returns the
            // message shown to the user, and nothing is saved.
            String erros = controller.validateEntity();

            if (erros != null) {

                JOptionPane.showMessageDialog(this, erros, "Dados incorretos", JOptionPane.ERROR_MESSAGE);

                return;
            }

            controller.salvar();
            super.setAlteracaoPendente(Boolean.FALSE);
            // The reload writes its own message first, so the success text is set after it.
            jBtAtualizarActionPerformed(null);
            jTFMensagem.setText("Transação concluída com sucesso.");
        } catch (RollbackException rex) {
            log.error(getClass().getName() + " - metodo jBtSalvarActionPerformed", rex);
            mail.logSistema(getClass().getName() + " - metodo jBtSalvarActionPerformed", rex);
            recuperaSessao();
            super.setAlteracaoPendente(Boolean.FALSE);
            jBtAtualizarActionPerformed(null);
            jTFMensagem.setText("Não foi possível efetivar operação.");
        } catch (PersistenceException cve) {
            // The duplicate warning appears only when the direct cause is exactly Hibernate's
            // ConstraintViolationException. Other persistence failures only log, reload and show
            // the generic message.
            if (cve.getCause() != null && cve.getCause().getClass().equals(ConstraintViolationException.class)) {
                JOptionPane.showMessageDialog(this, "Atenção! Você está duplicando um registro já cadastrado.", "Duplicação não permitida...", JOptionPane.ERROR_MESSAGE);
            }
            super.setAlteracaoPendente(Boolean.FALSE);
            jBtAtualizarActionPerformed(null);
            log.error(getClass().getName() + " - metodo jBtSalvarActionPerformed", cve);
            mail.logSistema(getClass().getName() + " - metodo jBtSalvarActionPerformed", cve);
            jTFMensagem.setText("Não foi possível efetivar operação.");
        } catch (Exception e) {
            super.setAlteracaoPendente(Boolean.FALSE);
            jBtAtualizarActionPerformed(null);
            log.error(getClass().getName() + " - metodo jBtSalvarActionPerformed", e);
            mail.logSistema(getClass().getName() + " - metodo jBtSalvarActionPerformed", e);
            jTFMensagem.setText("Não foi possível efetivar operação.");
        }

    }

    /**
     * Closes the panel only when cancelarOperacao returns true. The static reference is cleared
     * before disposing so it no longer points to a closed panel.
     */
    private void jBtFecharActionPerformed(ActionEvent evt) {
        if (super.cancelarOperacao()) {
            cadRelacionamentoReceitaOrcamentaria = null;
            super.dispose();
        }
    }

    /**
     * Builds the WHERE clause from the selected search field and does a prefix match; for example,
     * typing "1.1" becomes the parameter "1.1%". Blank or whitespace-only text adds no clause and
     * lists every link. Only fixed clause strings are joined into the query, and the typed text is
     * passed as a named parameter.
     */
    private void jTFBuscarKeyReleased(KeyEvent evt) {
        String condicao = "";
        String busca = jTFBuscar.getText();
        if (!busca.trim().equals("")) {
            if (jCBBuscar.getSelectedIndex() == 0) {
                condicao = "where g.codigoReceitaOrcamentaria.numero like :busca ";
            } else if (jCBBuscar.getSelectedIndex() == 1) {
                condicao = "where g.codigoReceitaOrcamentaria.descricao like :busca ";
            } else if (jCBBuscar.getSelectedIndex() == 2) {
                condicao = "where g.numeroReceitaOrcamentariaUG like :busca ";
            }
        }

        Query consulta = controller.getEntityManager().createQuery("SELECT g FROM RelacionamentoReceitaOrcamentaria g inner join fetch g.codigoReceitaOrcamentaria " + condicao);
        // The parameter is set only when a clause exists, because the unfiltered query has no
        // :busca placeholder.
        if (!condicao.isEmpty()) {
            consulta.setParameter("busca", busca + "%");
        }
        List<RelacionamentoReceitaOrcamentaria> lista = consulta.getResultList();
        // Swaps the bound list's contents in place, the same way Atualizar does, so the table
        // keeps observing the same list.
        listRelacionamentoReceitaOrcamentaria.clear();
        listRelacionamentoReceitaOrcamentaria.addAll(lista);
    }

    private void jTFBuscarActionPerformed(ActionEvent evt) {
    }

    private void jCBBuscarActionPerformed(ActionEvent evt) {
    }

    /**
     * Sets widths by column order, which follows the order of the column bindings: TCE code, TCE
     * description, UG code, UG description. The MesclarTabelas renderer is then applied to every
     * model column. This must run after initComponents has created the columns.
     */
    private void redefineColunas() {
        masterTable.getColumnModel().getColumn(0).setPreferredWidth(80);
        masterTable.getColumnModel().getColumn(1).setPreferredWidth(150);
        masterTable.getColumnModel().getColumn(2).setPreferredWidth(80);
        masterTable.getColumnModel().getColumn(3).setPreferredWidth(150);

        MesclarTabelas mesclar = new MesclarTabelas();
        for (int i = 0; i < masterTable.getModel().getColumnCount(); i++) {
            masterTable.getColumnModel().getColumn(i).setCellRenderer(mesclar);
        }
    }

    /**
     * Reacts only when the selection change has settled. Selecting a row clears the pending flag.
     * The controller's entity is dropped when its UG number is null or differs from the UG code in
     * column 2 of the newly selected row, so a later Salvar falls back to the selected row's
     * entity.
     */
    public void controlaSelecaoMasterTable() {
        ListSelectionModel rowSM = masterTable.getSelectionModel();
        rowSM.addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                if (e.getValueIsAdjusting()) {
                    return;
                }

                ListSelectionModel lsm = (ListSelectionModel) e.getSource();

                if (!lsm.isSelectionEmpty()) {
                    setAlteracaoPendente(Boolean.FALSE);
                    // getValueAt takes view indices, so getSelectedRow can be used here without
                    // conversion. Column 2 is the UG code column, which is declared with class
                    // String.
                    String codUG = (String) masterTable.getValueAt(masterTable.getSelectedRow(), 2);

                    // For example, if the controller holds a link with UG code "10" and the user
                    // selects the row showing "20", the controller's entity is set to null. If the
                    // selected row also shows "10", the controller keeps its entity.
                    if (controller.getRelacionamentoReceitaOrcamentaria() != null && (controller.getRelacionamentoReceitaOrcamentaria().getNumeroReceitaOrcamentariaUG() == null || (controller.getRelacionamentoReceitaOrcamentaria().getNumeroReceitaOrcamentariaUG() != null && !controller.getRelacionamentoReceitaOrcamentaria().getNumeroReceitaOrcamentariaUG().equals(codUG)))) {
                        controller.setRelacionamentoReceitaOrcamentaria(null);
                    }
                }
            }
        });
    }

    /**
     * Exposes the parent frame that the base panel received from the frame constructor.
     */
    public JFrame getJFrame() {
        return super.getJFramePai();
    }

    /**
     * Used after a RollbackException. It begins a new transaction and merges each listed entity.
     * JPA merge returns a managed copy, not the instance passed in, so the list is refilled with
     * the returned copies.
     */
    private void recuperaSessao() {
        controller.getEntityManager().getTransaction().begin();
        List<RelacionamentoReceitaOrcamentaria> merged = new ArrayList<>(listRelacionamentoReceitaOrcamentaria.size());
        for (RelacionamentoReceitaOrcamentaria relacionamento : listRelacionamentoReceitaOrcamentaria) {
            merged.add(controller.getEntityManager().merge(relacionamento));
        }
        listRelacionamentoReceitaOrcamentaria.clear();
        listRelacionamentoReceitaOrcamentaria.addAll(merged);
    }
}
