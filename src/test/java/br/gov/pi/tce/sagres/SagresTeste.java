package br.gov.pi.tce.sagres;

import br.gov.pi.tce.sagres.gui.Login;
import br.gov.pi.tce.sagres.gui.Principal;
import br.gov.pi.tce.sagres.gui.cadastros.CadCodigoUGestora;
import br.gov.pi.tce.sagres.gui.cadastros.CadUsuario;
import br.gov.pi.tce.sagres.utils.GeradorArquivosIniciais;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Conduz o programa como o usuário, na pasta de execução dos testes (target/sagres-teste, limpa a cada JVM):
 * gera os arquivos iniciais, abre o Login, libera a UG, cadastra o usuário e entra. Mexe nas telas na thread de
 * eventos do Swing, como o programa; os diálogos JOptionPane que um clique abre ali são fechados pelo fechador.
 */
public final class SagresTeste {

    /**
     * The unit released by loginUG. A folder with this name is also deleted by inicia.
     */
    public static final String UG = "123001";
    private static final List<String> MENSAGENS = new ArrayList<String>();
    private static Thread fechador;
    public static Login login;

    private SagresTeste() {
    }

    /** Deixa Principal.entityManagerFactory e Principal.unidadeGestora prontos, como depois do login. */
    public static synchronized void loginUG() throws Exception {
        // Only the first call does the full setup. The method is synchronized, so test classes
        // sharing the JVM reuse one login.
        if (Principal.entityManagerFactory != null) {
            return;
        }
        inicia();
        liberaUG(UG);
        cadastraUsuario("admin", "123", "admin@localhost", "Administrador");
        entra("admin", "123");
    }

    /** Pasta de execução limpa, arquivos iniciais gerados, Login aberto e conectado ao banco principal. */
    public static void inicia() throws Exception {
        // Removes what an earlier run left in the working directory.
        for (String nome : new String[]{"SagresDesktop", UG, "123002", ".sys32"}) {
            apaga(new File(nome));
        }
        GeradorArquivosIniciais.main(new String[]{"."});
        // Started before Login opens, so any dialog raised while it connects is closed too.
        fechaDialogos();
        naTela(() -> {
            login = new Login();
            login.setVisible(true);
            login.conecta();
        });
    }

    public static void liberaUG(String codigo) throws Exception {
        clica(login, "jBTCadUGestora");
        // The click on jBTCadUGestora is what sets cadCodigoUGestora. If no screen opened, campo
        // is called on null and throws NullPointerException.
        texto(CadCodigoUGestora.cadCodigoUGestora, "jTFCodigoUG", codigo);
        clica(CadCodigoUGestora.cadCodigoUGestora, "jBTSalvar");
        // Closes the screen if the save failed and left it open.
        naTela(() -> {
            if (CadCodigoUGestora.cadCodigoUGestora != null) {
                CadCodigoUGestora.cadCodigoUGestora.dispose();
            }
        });
    }

    public static void cadastraUsuario(String nome, String senha, String email, String nivel) throws Exception {
        clica(login, "jBTCadastroUsuario");
        CadUsuario tela = CadUsuario.cadUsuario;
        // If the screen did not open, the registration is skipped without an error.
        if (tela == null) {
            return;
        }
        texto(tela, "jTFNome", nome);
        texto(tela, "jPFSenha", senha);
        texto(tela, "jTFEmail", email);
        naTela(() -> ((javax.swing.JComboBox) campo(tela, "jCBNivel")).setSelectedItem(nivel));
        clica(tela, "jBTSalvar");
        naTela(() -> {
            if (CadUsuario.cadUsuario != null) {
                CadUsuario.cadUsuario.dispose();
            }
        });
    }

    public static void entra(String nome, String senha) throws Exception {
        texto(login, "jTFUsuario", nome);
        texto(login, "jPFSenha", senha);
        clica(login, "jBTLogin");
    }

    public static Object campo(Object objeto, String nome) throws Exception {
        Field campo = objeto.getClass().getDeclaredField(nome);
        campo.setAccessible(true);
        return campo.get(objeto);
    }

    public static void clica(Object tela, String botao) throws Exception {
        naTela(() -> ((AbstractButton) campo(tela, botao)).doClick());
    }

    public static void texto(Object tela, String nome, String valor) throws Exception {
        naTela(() -> ((JTextComponent) campo(tela, nome)).setText(valor));
    }

    /** Uma ação sobre as telas que não devolve nada. */
    public interface Acao {
        void faz() throws Exception;
    }

    public static void naTela(Acao acao) throws Exception {
        naTela(() -> {
            acao.faz();
            return null;
        });
    }

    /** Faz a ação na thread de eventos do Swing e espera o seu resultado, ou relança o seu erro. */
    public static <T> T naTela(Callable<T> acao) throws Exception {
        // Already on the event thread, the action runs directly. Queuing it there and waiting
        // would block forever behind the current event.
        if (SwingUtilities.isEventDispatchThread()) {
            return acao.call();
        }
        FutureTask<T> tarefa = new FutureTask<T>(acao);
        SwingUtilities.invokeLater(tarefa);
        try {
            return tarefa.get();
        } catch (ExecutionException e) {
            // Unwraps the cause so the caller sees the original error. Callable.call only throws
            // Exception, so any cause that is not an Error is an Exception.
            if (e.getCause() instanceof Error) {
                throw (Error) e.getCause();
            }
            throw (Exception) e.getCause();
        }
    }

    /** Devolve e limpa as mensagens dos diálogos fechados. */
    public static List<String> mensagens() {
        // Copies and clears under the same lock the closer thread uses to add messages.
        synchronized (MENSAGENS) {
            List<String> lista = new ArrayList<String>(MENSAGENS);
            MENSAGENS.clear();
            return lista;
        }
    }

    /** Fecha, em segundo plano, todo diálogo JOptionPane aberto, guardando a sua mensagem. */
    public static synchronized void fechaDialogos() {
        // At most one closer thread is started per JVM.
        if (fechador != null) {
            return;
        }
        fechador = new Thread(new Runnable() {
            public void run() {
                java.util.Set<Window> vistas = new java.util.HashSet<Window>();
                while (true) {
                    for (final Window janela : Window.getWindows()) {
                        JOptionPane painel = janela instanceof JDialog && janela.isShowing() ? procura(janela) : null;
                        // só fecha o diálogo na segunda passada, depois de ele terminar de abrir
                        if (painel != null && !vistas.add(janela)) {
                            // Forgets the window so that, if it is shown again, it again waits two
                            // passes before closing.
                            vistas.remove(janela);
                            synchronized (MENSAGENS) {
                                MENSAGENS.add(String.valueOf(painel.getMessage()));
                            }
                            // The window is disposed on the event thread, not on the closer
                            // thread.
                            SwingUtilities.invokeLater(new Runnable() {
                                public void run() {
                                    janela.dispose();
                                }
                            });
                        }
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        });
        // A daemon thread, so it never keeps the JVM alive. Its loop ends only on interrupt.
        fechador.setDaemon(true);
        fechador.start();
    }

    private static JOptionPane procura(Container container) {
        for (Component c : container.getComponents()) {
            if (c instanceof JOptionPane) {
                return (JOptionPane) c;
            }
            if (c instanceof Container) {
                JOptionPane p = procura((Container) c);
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }

    private static void apaga(File arquivo) {
        // listFiles returns null for plain files and for missing paths, which stops the recursion.
        // A failed delete is ignored.
        File[] filhos = arquivo.listFiles();
        if (filhos != null) {
            for (File filho : filhos) {
                apaga(filho);
            }
        }
        arquivo.delete();
    }
}
