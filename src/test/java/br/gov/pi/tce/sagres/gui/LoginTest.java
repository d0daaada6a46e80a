/*
 * Runs the first start of the application end to end through the Swing screens: an empty UG list,
 * a restart against a principal database set back to an older version, releasing the UG,
 * registering users, a wrong password, password recovery by e-mail and the first login into
 * Principal. The SagresTeste helpers click components and read fields by name, and the static
 * login window is replaced in the middle of the test. A GreenMail rule runs a local SMTP server so
 * that the recovery e-mail can be read back and checked.
 */
package br.gov.pi.tce.sagres.gui;

import static br.gov.pi.tce.sagres.SagresTeste.*;
import static org.junit.Assert.*;

import br.gov.pi.tce.sagres.entity.v2020.CadastroConta;
import br.gov.pi.tce.sagres.entity.v2020.CodigoUF;
import br.gov.pi.tce.sagres.entity.v2020.Fornecedor;
import br.gov.pi.tce.sagres.gui.cadastros.CadUsuario;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import java.io.File;

import javax.mail.internet.MimeMessage;
import javax.persistence.EntityManager;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;

/**
 * Jobs 1 a 5: primeiro início, liberação da UG, usuários, senha errada, recuperação de senha e primeiro login.
 */
public class LoginTest {

    /**
     * The rule starts a fresh SMTP server at ServerSetupTest's test port around each test and
     * stops it afterwards.
     */
    @Rule
    public final GreenMailRule greenMail = new GreenMailRule(ServerSetupTest.SMTP);

    @Test
    public void doPrimeiroInicioAoPrincipal() throws Exception {
        inicia();
        JComboBox ugs = (JComboBox) campo(login, "jCBCodigoUGestora");
        assertEquals(0, ugs.getItemCount());
        assertEquals("Clique no ícone à direita para adicionar a Unidade Gestora.", ((JTextField) campo(login, "jTFMensagem")).getText());
        // Before anything is released, the principal database already holds two UGs marked as not
        // released.
        assertEquals(2L, Login.entityManagerFactory.createEntityManager().createQuery("select count(*) from CodigoUGestora where liberada = false").getSingleResult());

        // Sem UG na lista não há login nem recuperação de senha
        entra("admin", "123");
        clica(login, "jBTRecuperarSenha");
        assertEquals("Informe seu usuário e senha. Em caso de perda da senha de acesso, clique no botão \"Recuperar Senha\".",
                ((JTextField) campo(login, "jTFMensagem")).getText());

        // Novo início com a base principal numa versão anterior: a atualização traz as UGs do UG.zip que faltam
        EntityManager emPrincipal = Login.entityManagerFactory.createEntityManager();
        emPrincipal.getTransaction().begin();
        // The updates leave one administrative UG and one UG fewer and mark the database as older.
        // Reconnecting must then run the update that adds back the missing UGs and raises the
        // version.
        emPrincipal.createNativeQuery("DELETE FROM TCE.CODIGO_UGESTORAADM WHERE NU_CODUGESTORAADM <> '123001'").executeUpdate();
        emPrincipal.createNativeQuery("DELETE FROM TCE.CODIGO_UGESTORA WHERE NU_UGESTORA = '123002'").executeUpdate();
        emPrincipal.createNativeQuery("UPDATE TCE.VERSAOBANCO SET NU_VERSAO = '1.8'").executeUpdate();
        emPrincipal.getTransaction().commit();
        // The old login window is disposed and a new one connects, so the startup update runs
        // against the altered database.
        naTela(() -> {
            login.dispose();
            login = new Login();
            login.setVisible(true);
            login.conecta();
        });
        // A new EntityManager is needed so that the checks see the state written by the update
        // rather than values cached earlier.
        emPrincipal = Login.entityManagerFactory.createEntityManager();
        assertEquals("1.9", emPrincipal.createNativeQuery("SELECT NU_VERSAO FROM TCE.VERSAOBANCO").getSingleResult());
        assertEquals(2L, emPrincipal.createQuery("select count(*) from CodigoUGestora where liberada = false").getSingleResult());
        assertEquals(3L, emPrincipal.createQuery("select count(*) from CodigoUGestoraAdm").getSingleResult());
        ugs = (JComboBox) campo(login, "jCBCodigoUGestora");

        // An unknown code gives a message and leaves the combo empty. Releasing the real UG adds
        // exactly one item, and releasing it again is refused with the same message.
        liberaUG("999999");
        assertTrue(mensagens().contains("Código de Unidade Gestora não encontrado ou já liberado."));
        assertEquals(0, ugs.getItemCount());
        liberaUG(UG);
        assertEquals(1, ugs.getItemCount());
        assertEquals(UG, ((br.gov.pi.tce.sagres.entity.v2020.CodigoUGestora) ugs.getSelectedItem()).getCodigoUG());
        mensagens();
        liberaUG(UG);
        assertTrue(mensagens().contains("Código de Unidade Gestora não encontrado ou já liberado."));

        // An empty password is rejected. After the administrator is registered, a second user
        // cannot be registered without the administrator's credentials, so no CadUsuario screen is
        // left open.
        cadastraUsuario("admin", "", "admin@localhost", "Administrador");
        assertTrue(mensagens().contains("O usuário e a senha são de preenchimento obrigatório."));
        cadastraUsuario("admin", "123", "admin@localhost", "Administrador");
        cadastraUsuario("outro", "456", "", "Operador");
        assertNull(CadUsuario.cadUsuario);
        assertEquals("Para cadastrar um novo usuário, informe o usuário e senha do Administrador.", ((JTextField) campo(login, "jTFMensagem")).getText());

        mensagens();
        entra("admin", "errada");
        assertTrue(mensagens().contains("Atenção! Usuário e/ou senha inválido."));
        assertNull(Principal.unidadeGestora);

        // Recovery needs the user field filled. The test waits up to 5 seconds for one message,
        // sent to the registered address, whose body contains the password.
        texto(login, "jTFUsuario", "admin");
        clica(login, "jBTRecuperarSenha");
        assertTrue(greenMail.waitForIncomingEmail(5000, 1));
        MimeMessage mensagem = greenMail.getReceivedMessages()[0];
        assertEquals("admin@localhost", mensagem.getAllRecipients()[0].toString());
        assertTrue(GreenMailUtil.getBody(mensagem).contains("123"));

        entra("admin", "123");
        assertEquals(UG, Principal.unidadeGestora.getCodigoUG());
        Principal principal = null;
        // Keeps the last showing Principal frame found. If none is showing, principal stays null
        // and the field reads below fail.
        for (java.awt.Frame janela : java.awt.Frame.getFrames()) {
            principal = janela instanceof Principal && janela.isShowing() ? (Principal) janela : principal;
        }
        assertEquals("01/2020", ((javax.swing.JLabel) campo(principal, "jLBCompetencia")).getText());
        // Closing the main window ends the application.
        assertEquals(javax.swing.WindowConstants.EXIT_ON_CLOSE, principal.getDefaultCloseOperation());
        EntityManager em = Principal.entityManagerFactory.createEntityManager();
        // The new UG database is seeded with two UFs, a single supplier whose document is all
        // zeros, and one account described as "Caixa".
        assertEquals(2, em.createQuery("From CodigoUF").getResultList().size());
        assertEquals("00000000000000", ((Fornecedor) em.createQuery("From Fornecedor").getSingleResult()).getCpfCnpj());
        assertEquals("Caixa", ((CadastroConta) em.createQuery("From CadastroConta").getSingleResult()).getDescricao());
        assertEquals("1.0", em.createNativeQuery("SELECT NU_VERSAO FROM TCE.VERSAOBANCO").getSingleResult());
        // The first login creates the UG's four working folders.
        for (String pasta : new String[]{"Banco", "Backup", "Importar", "Exportar"}) {
            assertTrue(pasta, new File(UG, pasta).isDirectory());
        }
    }
}
