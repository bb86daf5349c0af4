/*
 * Tests ShowObjectsDialog by acting as its callback. The test keeps the selection in a set and
 * fires EVT_SELECTION whenever setSelection is called, and it logs every selection the dialog
 * hands over in pushed. That log lets each test check both what the dialog sends and that updates
 * coming from the event hub are not sent back. open() builds a dialog over "a", "b", "c" and finds
 * its JList, press() sends that list a synthetic mouse press, and close() disposes of the dialog
 * after every test.
 */
package melvotra.gui.dialogs;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JPopupMenu;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import melvotra.gui.Find;
import melvotra.util.Events;
import melvotra.util.IEventRecord;

/** The test is the dialog's client: it keeps the selection and fires an event when it changes. */
class ShowObjectsDialogTest implements ShowObjectsDialog.ICallback<String> {
	static final int EVT_SELECTION = 2;
	final Events events = new Events();
	final Set<String> selected = new HashSet<String>();
	/**
	 * One entry per setSelection call, so the absence of an echo shows up as an empty list.
	 */
	final List<List<String>> pushed = new ArrayList<List<String>>();
	/**
	 * A single menu instance lets the tests check whether it was shown.
	 */
	final JPopupMenu menu = new JPopupMenu();

	@Override public Events getEvents() { return events; }
	@Override public boolean isSelectionEvent(IEventRecord<?> rec) { return rec.containsChange(EVT_SELECTION); }
	@Override public boolean isDecorationEvent(IEventRecord<?> rec) { return false; }
	@Override public boolean isSelected(String obj) { return selected.contains(obj); }
	@Override public void setSelection(ShowObjectsDialog<String> source, Collection<? extends String> newSel) {
		// A snapshot, so the log keeps the selection as it was at the time of the call.
		pushed.add(List.copyOf(newSel));
		selected.clear();
		selected.addAll(newSel);
		events.recordChange(EVT_SELECTION);
		events.fire();
	}
	@Override public void decorateCells(DefaultListCellRenderer renderer, JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		renderer.setText("#" + value);
	}
	@Override public JPopupMenu getContextMenu(MouseEvent e) { return menu; }

	ShowObjectsDialog<String> dialog;
	JList<?> list;

	void open(boolean linked) {
		dialog = new ShowObjectsDialog<String>(null, "Objects", linked, this, List.of("a", "b", "c"));
		dialog.pack();
		dialog.setVisible(true);
		// The dialog's first JList is the list of objects.
		list = Find.first(dialog, JList.class, (l) -> true);
	}

	void press(Point p, int button) {
		// The event is a popup trigger only for BUTTON3, and p is in the list's own coordinates.
		list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_PRESSED, 0, 0, p.x, p.y, 1, button == MouseEvent.BUTTON3, button));
	}

	@AfterEach
	void close() {
		dialog.dispose();
	}

	@Test
	void showsDecoratedObjectsAndClearsOnClickBelowLastCell() {
		open(false);
		assertEquals(3, list.getModel().getSize());
		DefaultListCellRenderer cell = (DefaultListCellRenderer) list.getCellRenderer();
		// Rendering "b" through the list's own renderer checks that decorateCells is applied.
		cell.getListCellRendererComponent((JList) list, "b", 1, false, false);
		assertEquals("#b", cell.getText());
		list.setSelectedIndex(1);
		Rectangle last = list.getCellBounds(2, 2);
		// Five pixels below the bottom of the last cell lies outside every cell.
		press(new Point(last.x + 5, last.y + last.height + 5), MouseEvent.BUTTON1);
		assertTrue(list.isSelectionEmpty());
		assertTrue(pushed.isEmpty());
		assertFalse(events.isObserver(dialog));
	}

	@Test
	void choosingItemsHandsTheSettledSelectionToTheClient() {
		open(true);
		list.setValueIsAdjusting(true);
		list.setSelectionInterval(0, 1);
		assertTrue(pushed.isEmpty());
		list.setValueIsAdjusting(false);
		assertEquals(List.of(List.of("a", "b")), pushed);
	}

	@Test
	void selectAllGoesThroughTheClientAndTheListFollows() {
		open(true);
		Find.button(dialog, "Select All").doClick();
		assertEquals(List.of(List.of("a", "b", "c")), pushed);
		assertArrayEquals(new int[] {0, 1, 2}, list.getSelectedIndices());
	}

	@Test
	void updateDropsRemovedObjectsAndRebuildsSelectionWithoutEcho() {
		open(true);
		// The set is changed directly rather than through setSelection, so this change itself adds
		// nothing to pushed.
		selected.add("c");
		events.recordRemoved("a");
		events.recordChange(EVT_SELECTION);
		events.fire();
		assertEquals(2, list.getModel().getSize());
		assertEquals("c", list.getSelectedValue());
		assertTrue(pushed.isEmpty());
	}

	@Test
	void rightClickSelectsTheCellAndShowsTheMenuUnlessDisabled() {
		open(true);
		list.setSelectedIndex(0);
		Rectangle second = list.getCellBounds(1, 1);
		// Two pixels below the second cell's top edge lies inside that cell.
		Point p = new Point(second.x + 5, second.y + 2);
		press(p, MouseEvent.BUTTON3);
		assertEquals(List.of(List.of("a"), List.of("b")), pushed);
		assertTrue(menu.isVisible());
		menu.setVisible(false);
		dialog.setEnabled(false);
		press(p, MouseEvent.BUTTON3);
		assertFalse(menu.isVisible());
	}

	@Test
	void closingStopsObservingAndTheDialogCannotBeShownAgain() {
		open(true);
		assertTrue(events.isObserver(dialog));
		Find.button(dialog, "Close").doClick();
		assertFalse(dialog.isVisible());
		assertFalse(events.isObserver(dialog));
		assertThrows(AssertionError.class, () -> dialog.setVisible(true));
	}
}
