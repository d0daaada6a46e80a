/*
 * Swing panel that creates a user for one managing unit, identified by a CodigoUGestora, or lets
 * an existing user change their e-mail after entering the stored password. The constructor builds
 * the widgets, records itself in the static cadUsuario field and keeps the EntityManager it is
 * given, which the save action uses for both the lookup and the write. Saving checks the name and
 * password, looks the name up within the unit, and then creates a new user, updates the e-mail or
 * refuses. It persists inside a transaction of that shared EntityManager. Closing, either by the
 * button or after a successful save, goes through dispose, which clears the static reference.
 */
package br.gov.pi.tce.sagres.gui.cadastros;

import br.gov.pi.tce.sagres.entity.v2020.CodigoUGestora;
import br.gov.pi.tce.sagres.entity.v2020.Usuario;
import br.gov.pi.tce.sagres.utils.TceJPanel;

import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * Cadastro dos usuários de uma Unidade Gestora; um usuário já cadastrado pode atualizar o seu e-mail.
 */
public class CadUsuario extends TceJPanel {

    private static final long serialVersionUID = 1L;
    /**
     * Set to the panel constructed last and reset to null by dispose.
     */
    public static CadUsuario cadUsuario = null;
    private EntityManager entityManager;
    private CodigoUGestora codigoUGestora;
    private Logger log = Logger.getLogger(CadUsuario.class);

    public CadUsuario(JFrame jFramePai, EntityManager entityManager, CodigoUGestora codigoUGestora) {
        super(0, 0);
        // Must run before the label below is filled, because it creates that label and the field
        // is null before then.
        initComponents();
        cadUsuario = this;
        this.entityManager = entityManager;
        this.codigoUGestora = codigoUGestora;
        jLBUnidadeGestora.setText(codigoUGestora.toString());
        super.setJFramePai(jFramePai);
        addListenerWindowClosing();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jLBUnidadeGestora = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jTFNome = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jPFSenha = new javax.swing.JPasswordField();
        jLabel4 = new javax.swing.JLabel();
        jTFEmail = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        jCBNivel = new javax.swing.JComboBox();
        jBTSalvar = new javax.swing.JButton();
        jBTFechar = new javax.swing.JButton();

        jLabel1.setText("Unidade Gestora:");

        jLabel2.setText("Usuário:");

        jLabel3.setText("Senha:");

        jLabel4.setText("E-mail:");

        jLabel5.setText("Nível:");

        // The chosen text, Administrador or Operador, is stored as the level of a new user; the
        // save action does not change an existing user's level.
        jCBNivel.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Administrador", "Operador" }));

        // Both button icons are read from the classpath under /img.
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
        // The labels share one right-aligned column and the fields share one left-aligned column.
        // The name field starts 250 pixels wide and, like the other fields, can stretch, while the
        // buttons sit at the right below them.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel1)
                            .addComponent(jLabel2)
                            .addComponent(jLabel3)
                            .addComponent(jLabel4)
                            .addComponent(jLabel5))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLBUnidadeGestora)
                            .addComponent(jTFNome, javax.swing.GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(jPFSenha)
                            .addComponent(jTFEmail)
                            .addComponent(jCBNivel, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jBTSalvar)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jBTFechar)))
                .addContainerGap())
        );
        // Each label sits on the baseline of its field, with an 18-pixel gap before the button
        // row.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jLBUnidadeGestora))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jTFNome, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(jPFSenha, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(jTFEmail, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(jCBNivel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jBTSalvar)
                    .addComponent(jBTFechar))
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Cadastra o usuário; se ele já existe na Unidade Gestora e a senha confere, atualiza o seu e-mail.
     */
    private void jBTSalvarActionPerformed(java.awt.event.ActionEvent evt) {
        // The name is trimmed but the password is taken exactly as typed. A name of only spaces
        // therefore becomes empty and fails the check below, while a password of two spaces passes
        // it.
        String nome = jTFNome.getText().trim();
        // getPassword returns a char array; String.valueOf turns it into the text that is compared
        // with the stored password.
        String senha = String.valueOf(jPFSenha.getPassword());
        if (nome.equals("") || senha.equals("")) {
            JOptionPane.showMessageDialog(this, "O usuário e a senha são de preenchimento obrigatório.",
                    "Dados inválidos...", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Only users of this unit, matched by idCodUGestora, are searched, so the same name may
        // exist in other units; only the first match is used below.
        List<Usuario> lista = entityManager.createQuery("From Usuario where nome = :nome and unidadeGestora.idCodUGestora = :idCodUGestora")
                .setParameter("nome", nome)
                .setParameter("idCodUGestora", codigoUGestora.getIdCodUGestora()).getResultList();
        Usuario usuario;
        // No match: a new user gets the name, password, chosen level and this unit.
        if (lista.isEmpty()) {
            usuario = new Usuario();
            usuario.setNome(nome);
            usuario.setSenha(senha);
            usuario.setNivel(jCBNivel.getSelectedItem().toString());
            usuario.setUnidadeGestora(codigoUGestora);
        } else if (lista.get(0).getSenha().equals(senha)) {
            usuario = lista.get(0);
        } else {
            JOptionPane.showMessageDialog(this, "Já existe um usuário com este nome para a Unidade Gestora.",
                    "Dados inválidos...", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Every branch that reaches this line sets the e-mail, so a blank field saves an empty
        // e-mail.
        usuario.setEmail(jTFEmail.getText().trim());
        try {
            // For a new user, persist schedules the insert. A user loaded by this same
            // EntityManager is already managed, so its e-mail change is written at commit.
            entityManager.getTransaction().begin();
            entityManager.persist(usuario);
            entityManager.getTransaction().commit();
        } catch (Exception ex) {
            log.error(getClass().getName() + " - metodo jBTSalvarActionPerformed", ex);
            // The transaction may already be inactive if commit itself failed, so rollback is
            // called only while it is still active.
            if (entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().rollback();
            }
            JOptionPane.showMessageDialog(this, "Não foi possível salvar o usuário.", "Erro...", JOptionPane.ERROR_MESSAGE);
            // Returning here keeps the panel open with the typed data so the user can try again.
            return;
        }
        JOptionPane.showMessageDialog(this, "Usuário " + nome + " salvo com sucesso.", "Sucesso...", JOptionPane.INFORMATION_MESSAGE);
        // The panel closes only after a successful commit.
        dispose();
    }

    /**
     * Closes without saving.
     */
    private void jBTFecharActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    /**
     * Clears the static reference before delegating to the inherited dispose.
     */
    @Override
    public void dispose() {
        cadUsuario = null;
        super.dispose();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jBTFechar;
    private javax.swing.JButton jBTSalvar;
    private javax.swing.JComboBox jCBNivel;
    private javax.swing.JLabel jLBUnidadeGestora;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPasswordField jPFSenha;
    private javax.swing.JTextField jTFEmail;
    private javax.swing.JTextField jTFNome;
    // End of variables declaration//GEN-END:variables
}
