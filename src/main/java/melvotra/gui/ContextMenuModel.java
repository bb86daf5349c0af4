package melvotra.gui;

import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * Gives the context menu for a mouse event, or null for none.
 */
public interface ContextMenuModel {
	public JPopupMenu getContextMenu(MouseEvent e);
}
