/*
 * Swing panel that imports the month's text files from a chosen folder into the managing unit's
 * database. Pressing Importar checks the folder, disables the buttons and starts a worker thread.
 * That thread calls importa, which opens its own EntityManager, builds the reference matrix with
 * InicializaMapeamentoDireto and runs an Importador inside one transaction, committed only if the
 * run was not aborted. The finished Importador is then passed to exibeResultado on the event
 * thread, which fills the Arquivos table and the Log and Inconsistências tabs and re-enables the
 * buttons. The static opeImportacao field is set by the constructor and cleared by Fechar.
 */
package br.gov.pi.tce.sagres.gui.operacional;

import br.gov.pi.tce.sagres.entity.v2020.ClasseImportacao;
import br.gov.pi.tce.sagres.gui.Principal;
import br.gov.pi.tce.sagres.importacao.Importador;
import br.gov.pi.tce.sagres.utils.TceJPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.apache.log4j.Logger;

/**
 * Importação dos arquivos texto do mês: para cada ClasseImportacao lê o arquivo
 * <UG><MM><AAAA><nome do arquivo> da pasta escolhida, grava os registros numa
 * transação do banco da UG e exibe o log, o resultado de cada arquivo e as
 * inconsistências encontradas.
 */
public class OpeImportacao extends TceJPanel {

    private static final long serialVersionUID = 1L;
    public static OpeImportacao opeImportacao = null;
    private Logger log = Logger.getLogger(OpeImportacao.class);
    /**
     * Worker started for each import; Importar stays disabled until the results are shown, so a
     * second import cannot start from this panel while one is running.
     */
    private Thread tarefa;
    private JButton jBTFechar;
    private JButton jBTImportar;
    private JButton jBTProcurar;
    private JCheckBox jCKDuplicidade;
    private JCheckBox jCKPausa;
    private JLabel jLabel1;
    private JProgressBar jPBImportacao;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JTextArea jTAInconsistencias;
    private JTextArea jTALog;
    private JTable jTBArquivos;
    private JTextField jTFDiretorio;
    private JTabbedPane jTPResultado;

    /** Creates new form OpeImportacao */
    public OpeImportacao(JFrame jFramePai) {
        // The reference month and year come from Principal.unidadeGestora, which must already be
        // loaded when this panel is built.
        super(Principal.unidadeGestora.getMesReferencia().shortValue(),
                Principal.unidadeGestora.getAnoReferencia().shortValue());
        initComponents();
        // The default folder is Importar under a folder named after the unit code; a relative code
        // resolves against the working directory, so code 123 gives 123/Importar there.
        jTFDiretorio.setText(new File(Principal.unidadeGestora.getCodigoUG(), "Importar").getAbsolutePath());
        opeImportacao = this;
        super.setJFramePai(jFramePai);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        jLabel1 = new JLabel();
        jTFDiretorio = new JTextField();
        jBTProcurar = new JButton();
        jCKPausa = new JCheckBox();
        jCKDuplicidade = new JCheckBox();
        jBTImportar = new JButton();
        jBTFechar = new JButton();
        jPBImportacao = new JProgressBar();
        jTPResultado = new JTabbedPane();
        jScrollPane1 = new JScrollPane();
        jTBArquivos = new JTable();
        jScrollPane2 = new JScrollPane();
        jTALog = new JTextArea();
        jScrollPane3 = new JScrollPane();
        jTAInconsistencias = new JTextArea();

        jLabel1.setText("Pasta dos arquivos:");

        jBTProcurar.setText("Procurar...");
        jBTProcurar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBTProcurarActionPerformed(evt);
            }
        });

        jCKPausa.setText("Parar a cada erro para perguntar se prossegue");

        // Starts checked; its state is read once when Importar is pressed and then passed to the
        // Importador.
        jCKDuplicidade.setSelected(true);
        jCKDuplicidade.setText("Ignorar linhas repetidas e registros já gravados");

        jBTImportar.setText("Importar");
        jBTImportar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBTImportarActionPerformed(evt);
            }
        });

        jBTFechar.setText("Fechar");
        jBTFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBTFecharActionPerformed(evt);
            }
        });

        jPBImportacao.setStringPainted(true);
        jPBImportacao.setString("");

        // Read-only table whose five columns match, in order, the five values exibeResultado adds
        // for each ClasseImportacao.
        jTBArquivos.setModel(new DefaultTableModel(new Object[][]{},
                new String[]{"Classe", "Arquivo", "Registros lidos", "Situação", "Valor"}) {
            private static final long serialVersionUID = 1L;

            @Override
            public boolean isCellEditable(int linha, int coluna) {
                return false;
            }
        });
        jScrollPane1.setViewportView(jTBArquivos);

        jTPResultado.addTab("Arquivos", jScrollPane1);

        jTALog.setEditable(false);
        jTALog.setColumns(60);
        jTALog.setRows(12);
        jScrollPane2.setViewportView(jTALog);

        jTPResultado.addTab("Log", jScrollPane2);

        jTAInconsistencias.setEditable(false);
        jTAInconsistencias.setColumns(60);
        jTAInconsistencias.setRows(12);
        jScrollPane3.setViewportView(jTAInconsistencias);

        // Tab order matters: Arquivos is 0, Log is 1 and Inconsistências is 2, the index
        // exibeResultado selects when there are inconsistencies.
        jTPResultado.addTab("Inconsistências", jScrollPane3);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The tabs and progress bar span the full width from a 680-pixel start. The folder field
        // grows between its label and the Procurar button, and a flexible gap pushes Importar and
        // Fechar to the right of the checkboxes.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jTPResultado, GroupLayout.DEFAULT_SIZE, 680, Short.MAX_VALUE)
                    .addComponent(jPBImportacao, GroupLayout.DEFAULT_SIZE, 680, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jTFDiretorio, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jBTProcurar))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(jCKPausa)
                            .addComponent(jCKDuplicidade))
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jBTImportar)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jBTFechar)))
                .addContainerGap())
        );
        // From top to bottom the rows are the folder line, the checkboxes beside the buttons, the
        // progress bar and then the tab pane, which takes any extra height from a 300-pixel start.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jTFDiretorio, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jBTProcurar))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jCKPausa)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jCKDuplicidade))
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jBTImportar)
                        .addComponent(jBTFechar)))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPBImportacao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jTPResultado, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addContainerGap())
        );
    }

    /**
     * Opens at the folder currently typed and accepts only directories; cancelling leaves the
     * field unchanged.
     */
    private void jBTProcurarActionPerformed(ActionEvent evt) {
        JFileChooser seletor = new JFileChooser(jTFDiretorio.getText());
        seletor.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (seletor.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            jTFDiretorio.setText(seletor.getSelectedFile().getAbsolutePath());
        }
    }

    /**
     * Clears the static reference and closes; this button is disabled while an import runs.
     */
    private void jBTFecharActionPerformed(ActionEvent evt) {
        opeImportacao = null;
        super.dispose();
    }

    /**
     * Importa em segundo plano, para a barra de progresso andar; o resultado é exibido ao final.
     */
    private void jBTImportarActionPerformed(ActionEvent evt) {
        // The folder is checked on the event thread before anything starts; a missing path or a
        // plain file shows a warning and leaves the buttons enabled.
        final File diretorio = new File(jTFDiretorio.getText().trim());
        if (!diretorio.isDirectory()) {
            JOptionPane.showMessageDialog(this, "A pasta " + diretorio.getPath() + " não existe.",
                    "Importação...", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // The checkbox states are copied into finals here so the worker thread does not read Swing
        // components.
        final boolean pausa = jCKPausa.isSelected();
        final boolean verificarDuplicidade = jCKDuplicidade.isSelected();
        // Disabling both buttons prevents a second import or closing the panel mid-run;
        // exibeResultado enables them again.
        jBTImportar.setEnabled(false);
        jBTFechar.setEnabled(false);
        // The bar stays indeterminate until exibeResultado sets it to its maximum.
        jPBImportacao.setIndeterminate(true);
        jPBImportacao.setString("Importando os arquivos de " + diretorio.getPath() + " ...");
        tarefa = new Thread(new Runnable() {
            public void run() {
                // importa runs on this worker thread, which keeps the event thread free to repaint
                // the progress bar.
                final Importador importador = importa(diretorio, pausa, verificarDuplicidade);
                try {
                    // invokeAndWait runs the display step on the event thread, where Swing
                    // components must be updated, and the worker ends once that step returns.
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {
                            exibeResultado(importador);
                        }
                    });
                } catch (InterruptedException ex) {
                    // An interrupted wait or an exception thrown inside exibeResultado is only
                    // logged here.
                    log.error(getClass().getName() + " - metodo jBTImportarActionPerformed", ex);
                } catch (InvocationTargetException ex) {
                    log.error(getClass().getName() + " - metodo jBTImportarActionPerformed", ex);
                }
            }
        });
        tarefa.start();
    }

    /**
     * Monta a matriz das tabelas de referência e processa os arquivos numa transação
     * do banco da UG, gravada ao final (desfeita se o usuário abortar).
     * @return o importador, com o log, as inconsistências e o resultado de cada classe
     */
    private Importador importa(File diretorio, boolean pausa, boolean verificarDuplicidade) {
        // Each run gets its own EntityManager and therefore its own transaction; it is closed in
        // finally.
        EntityManager em = Principal.entityManagerFactory.createEntityManager();
        Importador importador = null;
        try {
            // The matrix is built before the transaction begins. A failure here leaves importador
            // null, which exibeResultado reports as an import that could not start.
            InicializaMapeamentoDireto mapeamento = new InicializaMapeamentoDireto(em);
            mapeamento.run();
            em.getTransaction().begin();
            importador = new Importador(pausa, em, diretorio, Principal.unidadeGestora, this,
                    mapeamento.getMatriz(), verificarDuplicidade);
            // All work that processar does through em stays uncommitted until the check below.
            importador.processar(jPBImportacao);
            // Commits only when the transaction is still active and the user did not abort;
            // otherwise it rolls back whatever is still active.
            if (em.getTransaction().isActive() && !importador.isAbortar()) {
                em.getTransaction().commit();
                importador.getListaLog().add("Importação concluída e gravada.");
            } else {
                if (em.getTransaction().isActive()) {
                    em.getTransaction().rollback();
                }
                // Every outcome path ends with one log line. exibeResultado shows the last log
                // line in its final dialog, so this must stay the last entry added.
                importador.getListaLog().add("Importação interrompida: nenhum registro foi gravado.");
            }
        } catch (Exception ex) {
            // Any failure, including one from commit, rolls back an active transaction and adds
            // the error message to the log when an Importador exists.
            log.error(getClass().getName() + " - metodo importa", ex);
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
            if (importador != null) {
                importador.getListaLog().add("Erro ao gravar a importação, nenhum registro foi gravado: " + ex.getMessage());
            }
        } finally {
            // Runs on every path, after the commit or rollback.
            em.close();
        }
        // Null only when the failure happened before the Importador was built.
        return importador;
    }

    /**
     * Runs on the event thread. It restores the buttons and progress bar first so the panel is
     * usable even when there is no result to show.
     */
    private void exibeResultado(Importador importador) {
        jPBImportacao.setIndeterminate(false);
        jBTImportar.setEnabled(true);
        jBTFechar.setEnabled(true);
        if (importador == null) {
            jPBImportacao.setString("Erro na importação.");
            JOptionPane.showMessageDialog(this, "Não foi possível iniciar a importação. Verifique o log do sistema.",
                    "Erro na importação...", JOptionPane.ERROR_MESSAGE);
            return;
        }
        DefaultTableModel modelo = (DefaultTableModel) jTBArquivos.getModel();
        // Clearing the rows first stops a second import from adding to the table left by the
        // first.
        modelo.setRowCount(0);
        for (ClasseImportacao c : importador.getListaTabelas()) {
            modelo.addRow(new Object[]{c.getNome(), c.getNomeArquivo(), c.getRegistrosLidos(), c.getSituacao(), c.getValor()});
        }
        // Each list becomes the text of its tab, with one entry per line.
        jTALog.setText(junta(importador.getListaLog()));
        jTAInconsistencias.setText(junta(importador.getListaInconsistencia()));
        int inconsistencias = importador.getListaInconsistencia().size();
        // The bar is set full whatever the per-file results; the text carries the count, so 3
        // gives Importação concluída: 3 inconsistência(s).
        jPBImportacao.setValue(jPBImportacao.getMaximum());
        jPBImportacao.setString("Importação concluída: " + inconsistencias + " inconsistência(s).");
        // With at least one inconsistency, the Inconsistências tab at index 2 is brought forward
        // and the final dialog is a warning instead of information.
        if (inconsistencias > 0) {
            jTPResultado.setSelectedIndex(2);
        }
        // Shows the last log entry, which importa set to the commit, interruption or error
        // outcome.
        JOptionPane.showMessageDialog(this, importador.getListaLog().get(importador.getListaLog().size() - 1)
                + "\nInconsistências encontradas: " + inconsistencias + ".",
                "Importação...", inconsistencias > 0 ? JOptionPane.WARNING_MESSAGE : JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Appends a newline after every entry, the last one included; an empty list yields an empty
     * string, and entries a and b give a, newline, b, newline.
     */
    private static String junta(List<String> linhas) {
        StringBuilder texto = new StringBuilder();
        for (String linha : linhas) {
            texto.append(linha).append('\n');
        }
        return texto.toString();
    }
}
