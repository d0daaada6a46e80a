package br.gov.pi.tce.sagres.utils;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Properties;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.swing.JOptionPane;
import org.apache.log4j.Logger;

/**
 * Envio de e-mails do Sagres Desktop: recuperação de senha do usuário e
 * registro de erros do sistema para o suporte do TCE.
 *
 * As configurações (servidor SMTP, porta, remetente e endereço do suporte) são
 * lidas do arquivo {@value #ARQUIVO_CONFIGURACAO} da pasta de execução do
 * programa. Na ausência do arquivo ou de alguma chave, são usados os valores
 * padrão (servidor local na porta 3025).
 *
 * Falhas no envio são registradas no log e nunca lançadas ao chamador.
 */
public class EmailSuporte
{
    /** Arquivo de configurações de e-mail, na pasta de execução. */
    public static final String ARQUIVO_CONFIGURACAO = "email.properties";

    private static final String TITULO = "Recuperação de Senha - Sagres";

    private static final Logger log = Logger.getLogger(EmailSuporte.class);

    private String emailUsuario;
    private String assunto;
    private String descricaoUG;

    /**
     * Construtor usado na recuperação de senha.
     * @param emailUsuario e-mail cadastrado do usuário (pode ser vazio)
     * @param assunto assunto da mensagem
     */
    public EmailSuporte(String emailUsuario, String assunto)
    {
        this.emailUsuario = emailUsuario;
        this.assunto = assunto;
    }

    /**
     * Construtor usado no registro de erros do sistema.
     * @param descricaoUG descrição da Unidade Gestora em uso
     */
    public EmailSuporte(String descricaoUG)
    {
        this.descricaoUG = descricaoUG;
        this.assunto = "Erro no Sagres Desktop - " + descricaoUG;
    }

    /**
     * Envia a senha para o e-mail do usuário. Se o usuário não possui e-mail
     * cadastrado, envia ao suporte do TCE o pedido de recuperação (sem a senha).
     * Informa ao usuário se o e-mail foi enviado.
     * @param ug Unidade Gestora
     * @param usuario nome do usuário
     * @param senha senha do usuário
     * @return true se o e-mail foi enviado
     */
    public boolean solicitarSenhaPerdida(String ug, String usuario, String senha)
    {
        Properties config = carregarConfiguracao();
        boolean semEmail = emailUsuario == null || emailUsuario.trim().isEmpty();
        String destinatario;
        StringBuilder texto = new StringBuilder();
        if (semEmail)
        {
            destinatario = config.getProperty("email.suporte");
            texto.append("Pedido de recuperação de senha do Sagres Desktop.\n\n")
                 .append("Unidade Gestora: ").append(ug).append('\n')
                 .append("Usuário: ").append(usuario).append("\n\n")
                 .append("O usuário não possui e-mail cadastrado e deverá entrar em contato ")
                 .append("com o setor de informática do TCE informando um endereço de e-mail válido.\n");
        }
        else
        {
            destinatario = emailUsuario.trim();
            texto.append("Recuperação de senha do Sagres Desktop.\n\n")
                 .append("Unidade Gestora: ").append(ug).append('\n')
                 .append("Usuário: ").append(usuario).append('\n')
                 .append("Senha: ").append(senha).append('\n');
        }

        boolean enviado = enviar(config, destinatario, assunto, texto.toString());
        if (enviado)
        {
            mostrarMensagem(semEmail
                    ? "O pedido de recuperação de senha foi enviado ao suporte do TCE."
                    : "A senha foi enviada para o e-mail " + destinatario + ".",
                    JOptionPane.INFORMATION_MESSAGE);
        }
        else
        {
            mostrarMensagem("Não foi possível enviar o e-mail de recuperação de senha.\n"
                    + "Verifique a conexão e as configurações do arquivo " + ARQUIVO_CONFIGURACAO + ".",
                    JOptionPane.ERROR_MESSAGE);
        }
        return enviado;
    }

    /**
     * Envia ao suporte do TCE o erro ocorrido no sistema (mensagem e pilha).
     * Uma falha no envio é apenas registrada no log.
     * @param local classe e método onde ocorreu o erro
     * @param e exceção ocorrida
     * @return true se o e-mail foi enviado
     */
    public boolean logSistema(String local, Exception e)
    {
        Properties config = carregarConfiguracao();
        StringWriter pilha = new StringWriter();
        if (e != null)
        {
            e.printStackTrace(new PrintWriter(pilha));
        }
        String texto = "Erro no Sagres Desktop.\n\n"
                + "Unidade Gestora: " + descricaoUG + '\n'
                + "Local: " + local + '\n'
                + "Data: " + new Date() + '\n'
                + "Mensagem: " + (e == null ? "" : e.getMessage()) + "\n\n"
                + pilha;
        return enviar(config, config.getProperty("email.suporte"), assunto, texto);
    }

    /**
     * Lê o arquivo de configurações da pasta de execução, completando com os
     * valores padrão.
     */
    private Properties carregarConfiguracao()
    {
        Properties config = new Properties();
        config.setProperty("mail.smtp.host", "localhost");
        config.setProperty("mail.smtp.port", "3025");
        config.setProperty("mail.smtp.connectiontimeout", "10000");
        config.setProperty("mail.smtp.timeout", "10000");
        config.setProperty("email.remetente", "sagres@localhost");
        config.setProperty("email.suporte", "suporte@localhost");

        File arquivo = new File(ARQUIVO_CONFIGURACAO);
        if (arquivo.isFile())
        {
            try (Reader leitor = new InputStreamReader(new FileInputStream(arquivo), StandardCharsets.UTF_8))
            {
                config.load(leitor);
            }
            catch (Exception ex)
            {
                log.error("Erro ao ler o arquivo " + arquivo.getAbsolutePath() + "; usando valores padrão", ex);
            }
        }
        return config;
    }

    /**
     * Envia uma mensagem de texto. Não lança exceção: uma falha é registrada no log.
     */
    private boolean enviar(Properties config, String destinatario, String assuntoMensagem, String texto)
    {
        try
        {
            Session sessao = Session.getInstance(config);
            MimeMessage mensagem = new MimeMessage(sessao);
            mensagem.setFrom(new InternetAddress(config.getProperty("email.remetente")));
            mensagem.setRecipients(Message.RecipientType.TO, InternetAddress.parse(destinatario));
            mensagem.setSubject(assuntoMensagem, "UTF-8");
            mensagem.setText(texto, "UTF-8");
            mensagem.setSentDate(new Date());
            Transport.send(mensagem);
            return true;
        }
        catch (MessagingException | RuntimeException ex)
        {
            log.error("Erro ao enviar e-mail para " + destinatario + " (servidor "
                    + config.getProperty("mail.smtp.host") + ":" + config.getProperty("mail.smtp.port") + ")", ex);
            return false;
        }
    }

    /** Mostra uma mensagem ao usuário, exceto em ambiente sem tela. */
    private void mostrarMensagem(String mensagem, int tipo)
    {
        if (!GraphicsEnvironment.isHeadless())
        {
            JOptionPane.showMessageDialog(null, mensagem, TITULO, tipo);
        }
    }
}
