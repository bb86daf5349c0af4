/*
 * Tests the table editor and the guiTable commands behind it by clicking the editor's buttons,
 * found by their text. The model starts unsorted as c, a, b. names() reads column 0 through the
 * table in view order, so sorted tests see the displayed order.
 */
package melvotra.gui.table;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

import melvotra.gui.Find;

class guiTableEditorTest {
	/**
	 * The initial order c, a, b is unsorted, so sorting by name visibly reorders it.
	 */
	final DefaultTableModel model = new DefaultTableModel(new Object[][] {{"c", 3}, {"a", 1}, {"b", 2}}, new Object[] {"Name", "Value"});
	final guiTable table = new guiTable(model);
	final guiTableEditor editor = new guiTableEditor(table, guiTableEditor.ALL2);

	void click(String control) {
		Find.button(editor, control).doClick();
	}

	List<Object> names() {
		List<Object> names = new ArrayList<Object>();
		for (int r = 0; r < table.getRowCount(); ++r) names.add(table.getValueAt(r, 0));
		return names;
	}

	/**
	 * Builds a separate editor with the given options and lists its buttons' texts in component
	 * order.
	 */
	static List<String> controls(int options) {
		List<String> texts = new ArrayList<String>();
		guiTableEditor editor = new guiTableEditor(new guiTable(new DefaultTableModel()), options);
		for (Component c : editor.getComponents()) if (c instanceof AbstractButton) texts.add(((AbstractButton) c).getText());
		return texts;
	}

	@Test
	void optionsChooseTheControlsAndTheirGaps() {
		// ALL2 gives all nine controls in this order, options combined with | give just those
		// controls, and NONE gives none.
		assertEquals(List.of("Insert Row", "Remove Row", "Remove All", "Move Up", "Move Down", "Copy", "Paste", "Cut", "Sort"), controls(guiTableEditor.ALL2));
		assertEquals(List.of("Remove All", "Move Up", "Move Down"), controls(guiTableEditor.REMOVE_ALL | guiTableEditor.MOVE_ROW_UP_DOWN));
		assertEquals(List.of(), controls(guiTableEditor.NONE));
		GridBagLayout layout = (GridBagLayout) editor.getLayout();
		// The editor lays out its controls with GridBagLayout; Move Up has a top inset of 11, and
		// Sort sits in grid row 8, the ninth row.
		assertEquals(11, layout.getConstraints(Find.button(editor, "Move Up")).insets.top);
		assertEquals(8, layout.getConstraints(Find.button(editor, "Sort")).gridy);
	}

	@Test
	void insertRowGoesBeforeTheSelectedRowOrAtTheEnd() {
		// With nothing selected, the new row is appended at index 3 and selected.
		click("Insert Row");
		assertEquals(4, table.getRowCount());
		assertEquals(3, table.getSelectedRow());
		table.setRowSelectionInterval(1, 1);
		// With view row 1 selected, the null row goes before "a" and becomes the selected row.
		click("Insert Row");
		assertEquals(Arrays.asList("c", null, "a", "b", null), names());
		assertEquals(1, table.getSelectedRow());
	}

	@Test
	void removeRowRemovesTheSelectedRows() {
		// With nothing selected, Remove Row removes nothing.
		click("Remove Row");
		assertEquals(3, table.getRowCount());
		table.addRowSelectionInterval(0, 0);
		table.addRowSelectionInterval(2, 2);
		// Rows 0 and 2 are removed together, which leaves "a".
		click("Remove Row");
		assertEquals(List.of("a"), names());
	}

	@Test
	void removeAllEmptiesTheTable() {
		click("Remove All");
		assertEquals(0, model.getRowCount());
	}

	@Test
	void moveKeepsTheRowSelectedAndStopsAtTheEnds() {
		table.setRowSelectionInterval(1, 1);
		click("Move Up");
		// "a" moves from 1 to 0, then the second click does nothing at the top. Below, "c" goes
		// from 1 to 2, and the second Move Down does nothing at the bottom.
		click("Move Up");
		assertEquals(List.of("a", "c", "b"), names());
		assertEquals(0, table.getSelectedRow());
		table.setRowSelectionInterval(1, 1);
		click("Move Down");
		click("Move Down");
		assertEquals(List.of("a", "b", "c"), names());
		assertEquals(2, table.getSelectedRow());
	}

	@Test
	void cutCopyAndPasteRowsAsTabSeparatedText() throws Exception {
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		table.setRowSelectionInterval(0, 1);
		// Cutting rows 0 and 1 puts "c\t3\na\t1" on the clipboard and leaves only "b".
		click("Cut");
		assertEquals("c\t3\na\t1", clipboard.getData(DataFlavor.stringFlavor));
		assertEquals(List.of("b"), names());
		table.setRowSelectionInterval(0, 0);
		// Pasting before "b" restores c, a, b, but the count comes back as the String "3", not the
		// Integer 3.
		click("Paste");
		assertEquals(List.of("c", "a", "b"), names());
		assertEquals("3", table.getValueAt(0, 1));
		table.setRowSelectionInterval(2, 2);
		click("Copy");
		assertEquals("b\t2", clipboard.getData(DataFlavor.stringFlavor));
	}

	@Test
	void sortBoxSortsByHeaderAndCommandsActOnTheShownRows() {
		// The first click checks the Sort box and installs a sorter, and sorting column 0 shows a,
		// b, c. Removing view row 0 removes "a", which is model row 1. The second click removes
		// the sorter, leaving model order c, b.
		click("Sort");
		table.getRowSorter().toggleSortOrder(0);
		assertEquals(List.of("a", "b", "c"), names());
		table.setRowSelectionInterval(0, 0);
		click("Remove Row");
		assertEquals(List.of("b", "c"), names());
		click("Sort");
		assertNull(table.getRowSorter());
		assertEquals(List.of("c", "b"), names());
	}
}
