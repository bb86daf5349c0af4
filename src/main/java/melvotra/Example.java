/*
 * Builds a window holding a table editor over a three-row name/count model, plus a button that
 * opens a dialog listing the names in column 0 at that moment. Example is the callback for every
 * dialog it opens, so they all share one selection set and one Events hub. A new selection
 * replaces the set, records change code EVT_SELECTION and fires the hub, so observers of that hub
 * see the change. The context menu's Remove item records each selected name as removed, empties
 * the set and fires, with no selection change code in that batch.
 */
package melvotra;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import melvotra.gui.dialogs.ShowObjectsDialog;
import melvotra.gui.table.guiTable;
import melvotra.gui.table.guiTableEditor;
import melvotra.util.Events;
import melvotra.util.IEventRecord;

/**
 * Example caller: a table editor, and linked object dialogs that share one selection.
 */
public class Example implements ShowObjectsDialog.ICallback<String> {
	/**
	 * Change code for selection updates; it differs from Events.EVT_GENERAL (1), so
	 * isSelectionEvent does not match a general change.
	 */
	private static final int EVT_SELECTION = 2;
	/**
	 * The one hub returned by getEvents; every dialog opened here gets this callback and therefore
	 * this same hub.
	 */
	private final Events d_events = new Events();
	/**
	 * A HashSet, so duplicates in a new selection collapse and the order of the objects is lost.
	 */
	private final Set<String> d_selection = new HashSet<String>();

	public static void main(String[] args) {
		// The Swing components are created on the event dispatch thread.
		SwingUtilities.invokeLater(() -> new Example().show());
	}

	private void show() {
		DefaultTableModel model = new DefaultTableModel(new Object[][] {{"Alpha", 3}, {"Beta", 1}, {"Gamma", 2}},
				new Object[] {"Name", "Count"});
		JFrame frame = new JFrame(Intl.intl("Example"));
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// ALL2 gives the editor all nine row controls, as guiTableEditorTest checks.
		frame.add(new guiTableEditor(new guiTable(model), guiTableEditor.ALL2), BorderLayout.CENTER);
		JButton showBtn = new JButton(Intl.intl("Show Objects"));
		showBtn.addActionListener((e) -> {
			List<String> names = new ArrayList<String>();
			// The names are read at click time, so rows edited since show() are listed as they are
			// now; String.valueOf turns a null cell into "null".
			for (int r = 0; r < model.getRowCount(); ++r) names.add(String.valueOf(model.getValueAt(r, 0)));
			// true opens the dialog linked; in the tests a linked dialog becomes an observer of
			// the callback's Events.
			ShowObjectsDialog<String> dialog = new ShowObjectsDialog<String>(frame, Intl.intl("Objects"), true, this, names);
			dialog.pack();
			dialog.setVisible(true);
		});
		frame.add(showBtn, BorderLayout.SOUTH);
		frame.pack();
		frame.setVisible(true);
	}

	@Override public Events getEvents() {
		return d_events;
	}

	@Override public boolean isSelectionEvent(IEventRecord<?> rec) {
		return rec.containsChange(EVT_SELECTION);
	}

	@Override public boolean isDecorationEvent(IEventRecord<?> rec) {
		return false;
	}

	@Override public boolean isSelected(String obj) {
		return d_selection.contains(obj);
	}

	/**
	 * The source dialog is ignored. The change is recorded before fire(), because fire() clears
	 * the pending batch after it updates the observers.
	 */
	@Override public void setSelection(ShowObjectsDialog<String> source, Collection<? extends String> newSel) {
		d_selection.clear();
		d_selection.addAll(newSel);
		d_events.recordChange(EVT_SELECTION);
		d_events.fire();
	}

	@Override public void decorateCells(DefaultListCellRenderer renderer, JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// The index is zero-based, so the first object shows as "1. Alpha".
		renderer.setText((index + 1) + ". " + value);
	}

	@Override public JPopupMenu getContextMenu(MouseEvent e) {
		JPopupMenu menu = new JPopupMenu();
		JMenuItem removeItem = new JMenuItem(Intl.intl("Remove"));
		removeItem.addActionListener((a) -> {
			// Each name is recorded before the set is cleared, since clearing first would leave
			// nothing to report as removed.
			for (String obj : d_selection) d_events.recordRemoved(obj);
			d_selection.clear();
			d_events.fire();
		});
		menu.add(removeItem);
		return menu;
	}
}
