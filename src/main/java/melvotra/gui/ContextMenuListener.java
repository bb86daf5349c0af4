/*
 * Shows a menu when a mouse press or release on the component is the platform's popup trigger. The
 * menu comes from a ContextMenuModel and appears at the pointer's position.
 */
package melvotra.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * Shows the model's context menu at the mouse on a popup trigger.
 */
public class ContextMenuListener extends MouseAdapter {
	private final ContextMenuModel d_model;

	public ContextMenuListener(ContextMenuModel model) {
		d_model = model;
	}

	/**
	 * Presses and releases are both checked because platforms differ on which of the two is the
	 * popup trigger.
	 */
	@Override public void mousePressed(MouseEvent e) {
		showMenu(e);
	}

	@Override public void mouseReleased(MouseEvent e) {
		showMenu(e);
	}

	private void showMenu(MouseEvent e) {
		if (!e.isPopupTrigger()) return;
		JPopupMenu menu = d_model.getContextMenu(e);
		// A null menu from the model means no menu is shown for this event.
		if (menu != null) menu.show(e.getComponent(), e.getX(), e.getY());
	}
}
