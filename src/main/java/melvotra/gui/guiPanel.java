/*
 * A JPanel subclass with nothing added; guiDialog lays its content into one.
 */
package melvotra.gui;

import javax.swing.JPanel;

/**
 * The project's panel.
 */
public class guiPanel extends JPanel {
	private static final long serialVersionUID = 1L;
}
