package melvotra.gui;

import javax.swing.Action;
import javax.swing.JButton;

/**
 * A button that runs a command.
 */
public class CmdButton extends JButton {
	private static final long serialVersionUID = 1L;

	public CmdButton(Action cmd) {
		super(cmd);
	}
}
