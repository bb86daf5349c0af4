package melvotra.gui;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import melvotra.Intl;

/**
 * The project's modeless dialog; a subclass lays out its content in getDialogPane(). Closing,
 * by button or window frame (HIDE_ON_CLOSE), calls setVisible(false).
 */
public class guiDialog extends JDialog {
	private static final long serialVersionUID = 1L;
	private final guiPanel d_dialogPane = new guiPanel();

	/**
	 * @param buttons 1 puts a Close button under the pane
	 */
	public guiDialog(Window owner, String title, int buttons) {
		super(owner, title, ModalityType.MODELESS);
		add(d_dialogPane, BorderLayout.CENTER);
		if (buttons == 1) {
			JButton closeBtn = new JButton(Intl.intl("Close"));
			closeBtn.addActionListener((e) -> setVisible(false));
			JPanel buttonRow = new JPanel();
			buttonRow.add(closeBtn);
			add(buttonRow, BorderLayout.SOUTH);
		}
	}

	public guiPanel getDialogPane() {
		return d_dialogPane;
	}
}
