/*
 * A Swing panel asks the user whether to back up Sagres now. Each constructor passes the managing
 * unit's reference month and year to the superclass, builds the form, publishes itself in the
 * static opeBackup field and records its parent window. Sim calls Backup.compactarBase and shows a
 * success message on a true result. Não clears the static reference and disposes the panel. Backup
 * failures are logged and reported in an error dialog, and compactarBase then returns false.
 */
package br.gov.pi.tce.sagres.gui.operacional;

import br.gov.pi.tce.sagres.gui.Principal;
import br.gov.pi.tce.sagres.utils.TceJPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.zip.ZipException;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle.ComponentPlacement;

import org.apache.log4j.Logger;

public class OpeBackup extends TceJPanel{
    private JButton jBTNao;
    private JButton jBTSim;
    private JLabel jLabel1;
    private JLabel jLabel2;
	/**
	 * Holds the most recently constructed panel. Each constructor assigns it, and only the Não
	 * handler sets it back to null.
	 */
	public static OpeBackup opeBackup = null;
    private Logger log = Logger.getLogger(OpeBackup.class);

    /** Creates new form OpeBackup */
    public OpeBackup(JFrame jFramePai) {
        // The reference month and year come from Principal.unidadeGestora as wrapper values
        // narrowed to short. A null unidadeGestora, or a null month or year, throws
        // NullPointerException before the form is built.
        super(Principal.unidadeGestora.getMesReferencia().shortValue(),
        		Principal.unidadeGestora.getAnoReferencia().shortValue() );
        initComponents();
        opeBackup = this;
        // Only this constructor records a parent frame, so getJFrame returns what was passed here.
        // The JDialog constructor records a parent dialog instead.
        super.setJFramePai(jFramePai);
    }
    
    public OpeBackup(JDialog jDialog) {
        super(Principal.unidadeGestora.getMesReferencia().shortValue(),
        		Principal.unidadeGestora.getAnoReferencia().shortValue() );
        initComponents();
        opeBackup = this;
        super.setjDialogPai(jDialog);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jBTSim = new JButton();
        jBTNao = new JButton();

        // Icons are loaded from the classpath root, under /img.
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/img/database.png")));

        jLabel2.setText("Deseja realizar o Backup do Sagres agora?");

        jBTSim.setIcon(new ImageIcon(getClass().getResource("/img/backup.png")));
        jBTSim.setText("Sim");
        jBTSim.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBTSimActionPerformed(evt);
            }
        });

        jBTNao.setIcon(new ImageIcon(getClass().getResource("/img/sair.png")));
        jBTNao.setText("Não");
        jBTNao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBTNaoActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, the icon sits at the left. To its right, a column holds the question label
        // above the two buttons, and the buttons are indented 22 pixels.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jLabel2))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(22, 22, 22)
                        .addComponent(jBTSim)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(jBTNao)))
                .addContainerGap(22, Short.MAX_VALUE))
        );
        // Vertically, the label sits 44 pixels from the top. A stretchable gap of at least 32
        // pixels separates it from the baseline-aligned buttons, with 27 pixels below them. The
        // icon runs the full height in its own group, preferring 128 pixels.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(44, 44, 44)
                .addComponent(jLabel2)
                .addPreferredGap(ComponentPlacement.RELATED, 32, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jBTSim)
                    .addComponent(jBTNao))
                .addGap(27, 27, 27))
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 128, Short.MAX_VALUE)
                .addContainerGap())
        );
    }

    private void jBTNaoActionPerformed(ActionEvent evt) {
        // The static reference is cleared before the inherited dispose is called.
        opeBackup = null;
        super.dispose();
    }

    private void jBTSimActionPerformed(ActionEvent evt) {
        // A message appears only on a true result. A false return without an exception shows
        // nothing, and the exception paths in compactarBase have already shown their own error
        // dialog.
        if (this.compactarBase()) {
            JOptionPane.showMessageDialog(this,
                "Backup realizado com sucesso.",
                "Sucesso...",
                JOptionPane.INFORMATION_MESSAGE);
    	}
    }

    public void controlaSelecaoMasterTable() {
    	
    }

    public JFrame getJFrame() {
    	return super.getJFramePai();
    }

	public boolean compactarBase() {
		// ZipException is a subclass of IOException, so its catch must come first to compile. Both
		// branches log with the class name, show the same disk-space warning and return false.
		try {
			return Backup.compactarBase();
		} catch (ZipException ex) {
			log.error(this.getClass().getName()+" - metodo compactarBase", ex);
			JOptionPane.showMessageDialog(this,
                    "Atenção! Não foi possível realizar o backup.\n" +
                    "Verifique se há espaço em disco para a realização do backup.",
                    "Erro ao realizar o backup...",
                    JOptionPane.ERROR_MESSAGE);
			return false;
		} catch (IOException ex) {
			log.error(this.getClass().getName()+" - metodo compactarBase", ex);
			JOptionPane.showMessageDialog(this,
                    "Atenção! Não foi possível realizar o backup.\n" +
                    "Verifique se há espaço em disco para a realização do backup.",
                    "Erro ao realizar o backup...",
                    JOptionPane.ERROR_MESSAGE);
			return false;
		}
	}

}
