package br.gov.pi.tce.sagres.gui.cadastros;

import br.gov.pi.tce.sagres.controller.CodigoUGestoraController;
import br.gov.pi.tce.sagres.entity.v2020.CodigoUGestora;
import br.gov.pi.tce.sagres.utils.ObserverListener;
import br.gov.pi.tce.sagres.utils.TceJPanel;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * Libera, no banco principal, uma Unidade Gestora do arquivo UG.zip pelo seu código.
 */
public class CadCodigoUGestora extends TceJPanel {

    private static final long serialVersionUID = 1L;
    /**
     * Points at the open screen, or is null when none is open. It is set in the constructor and
     * cleared in dispose, so other code can reach the current instance.
     */
    public static CadCodigoUGestora cadCodigoUGestora = null;
    private CodigoUGestoraController controller;
    private ObserverListener listener;
    private Logger log = Logger.getLogger(CadCodigoUGestora.class);

    public CadCodigoUGestora(JFrame jFramePai, EntityManager entityManager) {
        super(0, 0);
        initComponents();
        cadCodigoUGestora = this;
        controller = new CodigoUGestoraController(entityManager);
        super.setJFramePai(jFramePai);
        addListenerWindowClosing();
    }

    public void setObserverListener(ObserverListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jTFCodigoUG = new javax.swing.JTextField();
        jBTSalvar = new javax.swing.JButton();
        jBTFechar = new javax.swing.JButton();

        jLabel1.setText("Código da Unidade Gestora:");

        // Pressing Enter in the code field runs the same save as the Salvar button.
        jTFCodigoUG.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBTSalvarActionPerformed(evt);
            }
        });

        jBTSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/salvar.png")));
        jBTSalvar.setText("Salvar");
        jBTSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBTSalvarActionPerformed(evt);
            }
        });

        jBTFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/sair.png")));
        jBTFechar.setText("Fechar");
        jBTFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBTFecharActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTFCodigoUG, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jBTSalvar)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jBTFechar)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jTFCodigoUG, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jBTSalvar)
                    .addComponent(jBTFechar))
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Procura o código entre as Unidades Gestoras ainda não liberadas, libera-a e avisa a tela de Login.
     */
    private void jBTSalvarActionPerformed(java.awt.event.ActionEvent evt) {
        // If the shared EntityManager already has an active transaction, it is reused rather than
        // begun again. Calling begin on an active transaction would throw IllegalStateException.
        EntityTransaction transacao = controller.getEntityManager().getTransaction();
        if (!transacao.isActive()) {
            transacao.begin();
        }
        // The code is trimmed before the lookup, so blank input arrives as an empty string.
        controller.carregaCodigoUGestora(jTFCodigoUG.getText().trim());
        CodigoUGestora codigoUGestora = controller.getCodigoUGestora();
        if (codigoUGestora == null) {
            // Rolls back whichever transaction is active, including one begun before this click.
            // This keeps the EntityManager from being left with an open transaction.
            transacao.rollback();
            JOptionPane.showMessageDialog(this, "Código de Unidade Gestora não encontrado ou já liberado.",
                    "Código inválido...", JOptionPane.ERROR_MESSAGE);
            jTFCodigoUG.requestFocus();
            return;
        }
        try {
            codigoUGestora.setLiberada(true);
            controller.salvar();
            // This is the same transaction object that was begun or reused above.
            controller.getEntityManager().getTransaction().commit();
        } catch (Exception ex) {
            log.error(getClass().getName() + " - metodo jBTSalvarActionPerformed", ex);
            // The commit may fail after the transaction has already ended. Calling rollback on an
            // inactive transaction would throw IllegalStateException.
            if (controller.getEntityManager().getTransaction().isActive()) {
                controller.getEntityManager().getTransaction().rollback();
            }
            JOptionPane.showMessageDialog(this, "Não foi possível liberar a Unidade Gestora.",
                    "Erro...", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // The listener is told only after the commit succeeds, and only when one was set.
        if (listener != null) {
            listener.getDado(codigoUGestora);
        }
        JOptionPane.showMessageDialog(this, "Unidade Gestora " + codigoUGestora + " liberada.",
                "Sucesso...", JOptionPane.INFORMATION_MESSAGE);
        // dispose also clears the static reference to this screen.
        dispose();
    }

    private void jBTFecharActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    @Override
    public void dispose() {
        // The reference is cleared first so a later lookup never finds a closed screen.
        cadCodigoUGestora = null;
        super.dispose();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jBTFechar;
    private javax.swing.JButton jBTSalvar;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JTextField jTFCodigoUG;
    // End of variables declaration//GEN-END:variables
}
