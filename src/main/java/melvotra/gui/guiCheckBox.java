package melvotra.gui;

import javax.swing.Action;
import javax.swing.JCheckBox;

/**
 * A check box on a command, whose Action.SELECTED_KEY holds the selected state.
 */
public class guiCheckBox extends JCheckBox {
	private static final long serialVersionUID = 1L;

	public guiCheckBox(Action cmd) {
		super(cmd);
	}
}
