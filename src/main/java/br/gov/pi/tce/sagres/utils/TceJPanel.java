package br.gov.pi.tce.sagres.utils;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.persistence.EntityManager;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import org.apache.log4j.Logger;

/**
 * Base das telas de cadastro e operação: um painel exibido numa janela
 * própria (JFrame) ou num diálogo, que controla as alterações pendentes e, ao
 * ser fechado, desfaz a transação do seu controlador.
 */
public class TceJPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private static final Logger log = Logger.getLogger(TceJPanel.class);

    /** Competência (mês e ano de referência) da tela. */
    protected final int mesReferencia;
    protected final int anoReferencia;

    private JFrame jFramePai;
    private JDialog jDialogPai;
    private transient ControllerTCE<?> controller;
    private Boolean alteracaoPendente = Boolean.FALSE;

    public TceJPanel(int mes, int ano) {
        this.mesReferencia = mes;
        this.anoReferencia = ano;
    }

    /**
     * @param jFramePai janela em que o painel é exibido
     */
    public void setJFramePai(JFrame jFramePai) {
        setJFramePai(jFramePai, null);
    }

    /**
     * @param jFramePai janela em que o painel é exibido
     * @param controller controlador da tela, cuja transação é desfeita ao
     * fechar
     */
    public void setJFramePai(JFrame jFramePai, ControllerTCE<?> controller) {
        this.jFramePai = jFramePai;
        this.jDialogPai = null;
        this.controller = controller;
    }

    /**
     * @param jDialogPai diálogo em que o painel é exibido
     */
    public void setjDialogPai(JDialog jDialogPai) {
        setjDialogPai(jDialogPai, null);
    }

    /**
     * @param jDialogPai diálogo em que o painel é exibido
     * @param controller controlador da tela, cuja transação é desfeita ao
     * fechar
     */
    public void setjDialogPai(JDialog jDialogPai, ControllerTCE<?> controller) {
        this.jDialogPai = jDialogPai;
        this.jFramePai = null;
        this.controller = controller;
    }

    public JFrame getJFramePai() {
        return jFramePai;
    }

    /**
     * @return a janela em que o painel é exibido
     */
    public JFrame getJFrame() {
        return jFramePai;
    }

    public void setAlteracaoPendente(Boolean alteracaoPendente) {
        this.alteracaoPendente = alteracaoPendente;
    }

    /**
     * Pergunta ao usuário, quando há alterações não salvas, se elas podem ser
     * descartadas.
     *
     * @return true se não há alteração pendente ou se o usuário aceitou
     * descartá-la
     */
    public boolean cancelarOperacao() {
        if (!Boolean.TRUE.equals(alteracaoPendente)) {
            return true;
        }
        int resposta = JOptionPane.showConfirmDialog(this,
                "Existem alterações que não foram salvas e serão perdidas.\nDeseja continuar?",
                "Alterações pendentes...", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
        return resposta == JOptionPane.YES_OPTION;
    }

    /**
     * Faz o botão Fechar da janela passar por cancelarOperacao(): a janela só
     * fecha se não houver alteração pendente ou se o usuário aceitar
     * perdê-la.
     */
    public void addListenerWindowClosing() {
        Window janela = getJanela();
        if (janela == null) {
            return;
        }
        if (janela instanceof JFrame) {
            ((JFrame) janela).setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        } else {
            ((JDialog) janela).setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        }
        janela.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                if (cancelarOperacao()) {
                    dispose();
                }
            }
        });
    }

    /**
     * Fecha a janela da tela, desfazendo a transação pendente do controlador
     * e liberando o seu EntityManager.
     */
    public void dispose() {
        liberaController();
        Window janela = getJanela();
        if (janela != null) {
            janela.dispose();
        }
    }

    private Window getJanela() {
        return jFramePai != null ? jFramePai : jDialogPai;
    }

    private void liberaController() {
        if (controller == null) {
            return;
        }
        EntityManager em = controller.getEntityManager();
        controller = null;
        try {
            if (em != null && em.isOpen()) {
                if (em.getTransaction().isActive()) {
                    em.getTransaction().rollback();
                }
                em.close();
            }
        } catch (RuntimeException ex) {
            log.error("Erro ao liberar o EntityManager da tela " + getClass().getName(), ex);
        }
    }
}
