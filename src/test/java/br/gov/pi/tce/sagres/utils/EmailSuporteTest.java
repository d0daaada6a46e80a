package br.gov.pi.tce.sagres.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;
import javax.mail.internet.MimeMessage;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;

/**
 * Recuperação de senha por e-mail com um servidor GreenMail na própria JVM
 * (localhost:3025, o padrão de EmailSuporte quando não há email.properties na
 * pasta de execução, que nos testes é a raiz do projeto).
 */
public class EmailSuporteTest
{
    /**
     * The rule starts a fresh GreenMail SMTP server on the test port 3025 for each test, so every
     * test starts with an empty inbox.
     */
    @Rule
    public final GreenMailRule greenMail = new GreenMailRule(ServerSetupTest.SMTP);

    @BeforeClass
    public static void semTela()
    {
        // Evita as caixas de diálogo durante o teste
        System.setProperty("java.awt.headless", "true");
    }

    @Test
    public void senhaEnviadaAoEmailDoUsuario() throws Exception
    {
        EmailSuporte email = new EmailSuporte("usuario@localhost", "Recuperação de Senha");
        assertTrue(email.solicitarSenhaPerdida("201001", "joao", "segredo123"));

        MimeMessage[] recebidas = greenMail.getReceivedMessagesForDomain("usuario@localhost");
        assertEquals(1, recebidas.length);
        assertEquals("Recuperação de Senha", recebidas[0].getSubject());
        assertTrue(GreenMailUtil.getBody(recebidas[0]).contains("segredo123"));
    }

    @Test
    public void semEmailPedidoVaiParaOSuporte() throws Exception
    {
        // An empty address is the no-email case: the request must go to the support mailbox
        // instead of the user.
        EmailSuporte email = new EmailSuporte("", "Recuperação de Senha");
        assertTrue(email.solicitarSenhaPerdida("201001", "maria", "segredo456"));

        MimeMessage[] recebidas = greenMail.getReceivedMessages();
        assertEquals(1, recebidas.length);
        assertEquals("suporte@localhost", recebidas[0].getAllRecipients()[0].toString());
        String corpo = GreenMailUtil.getBody(recebidas[0]);
        assertTrue(corpo.contains("maria"));
        // Support gets the user's name but never the password itself.
        assertFalse(corpo.contains("segredo456"));
    }
}
