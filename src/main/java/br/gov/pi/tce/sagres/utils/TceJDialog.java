package br.gov.pi.tce.sagres.utils;

import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Base dos diálogos de cadastro: guarda a janela que os abriu e controla as
 * alterações pendentes. A transação do controlador fica a cargo do diálogo,
 * que a desfaz ao fechar.
 */
public class TceJDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    private JFrame jFramePai;
    private Boolean alteracaoPendente = Boolean.FALSE;

    public TceJDialog(Frame parent, boolean modal) {
        super(parent, modal);
    }

    /**
     * @param jFramePai janela que abriu o diálogo
     * @param controller controlador da tela (o diálogo cuida da transação)
     */
    public void setJFramePai(JFrame jFramePai, ControllerTCE<?> controller) {
        this.jFramePai = jFramePai;
    }

    public JFrame getJFramePai() {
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
}
