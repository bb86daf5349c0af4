/*
 * Wraps a JTable around a DefaultTableModel and exposes each row operation as an Action, which the
 * table editor turns into buttons. Every command reads the selection in view rows and converts it
 * to model rows, so under a sorter it acts on the rows the user sees. Copy writes the selected
 * rows to the system clipboard as tab- and newline-separated text, and paste parses such text back
 * into new rows inserted before the selection. The sort command is a toggle: its SELECTED_KEY
 * value decides whether a TableRowSorter is installed.
 */
package melvotra.gui.table;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringJoiner;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

import melvotra.Intl;

/**
 * The project's table, with a command for each row operation. While sorted, the commands act on
 * the model rows that the selected view rows show.
 */
public class guiTable extends JTable {
	private static final long serialVersionUID = 1L;
	/**
	 * This is the same model passed to super, kept with its DefaultTableModel type for its
	 * insertRow, removeRow and moveRow methods.
	 */
	private final DefaultTableModel d_model;
	/**
	 * These initializers run before the constructor body sets d_model; that works because the
	 * lambdas only call instance methods when a command is performed.
	 */
	private final Action d_insertRowCmd = command("Insert Row", (e) -> insertRow());
	private final Action d_removeRowCmd = command("Remove Row", (e) -> removeRows());
	private final Action d_removeAllCmd = command("Remove All", (e) -> removeAllRows());
	private final Action d_moveRowUpCmd = command("Move Up", (e) -> moveRow(-1));
	private final Action d_moveRowDownCmd = command("Move Down", (e) -> moveRow(1));
	private final Action d_copyCmd = command("Copy", (e) -> copyRows());
	/**
	 * The copy comes first, so the clipboard gets the rows while they still exist.
	 */
	private final Action d_cutCmd = command("Cut", (e) -> { copyRows(); removeRows(); });
	private final Action d_pasteCmd = command("Paste", (e) -> pasteRows());
	private final Action d_enableSortCmd = command("Sort", (e) -> enableSort());

	public guiTable(DefaultTableModel model) {
		super(model);
		d_model = model;
		// A SELECTED_KEY value starts the toggle unchecked and lets a check box bound to this
		// Action keep it updated; enableSort reads it.
		d_enableSortCmd.putValue(Action.SELECTED_KEY, false);
	}

	private static Action command(String name, ActionListener work) {
		return new AbstractAction(Intl.intl(name)) {
			private static final long serialVersionUID = 1L;
			@Override public void actionPerformed(ActionEvent e) {
				work.actionPerformed(e);
			}
		};
	}

	/**
	 * Returns -1 when nothing is selected; otherwise it converts the lowest selected view row to
	 * its model row.
	 */
	private int selectedModelRow() {
		int row = getSelectedRow();
		return row < 0 ? -1 : convertRowIndexToModel(row);
	}

	private void selectModelRow(int row) {
		// The row must exist in the model; the view index may differ from the model index while a
		// sorter is active.
		int view = convertRowIndexToView(row);
		setRowSelectionInterval(view, view);
	}

	/** Inserts the rows before the selected row, or at the end; returns where they start. */
	private int insertRows(List<String[]> rows) {
		int at = selectedModelRow();
		// With no selection, the rows are appended; an empty list returns this position and
		// changes nothing.
		if (at < 0) at = d_model.getRowCount();
		// The rows keep their order. For example, with model row 1 selected, two rows go to 1 and
		// 2, and the old row 1 moves to 3.
		for (int r = 0; r < rows.size(); ++r) d_model.insertRow(at + r, rows.get(r));
		return at;
	}

	private void insertRow() {
		// An empty array gives a row of nulls, because DefaultTableModel pads short rows to the
		// column count; the new row is then selected.
		selectModelRow(insertRows(List.<String[]>of(new String[0])));
	}

	private void removeRows() {
		// All view rows are converted before anything is removed, because each removal changes the
		// view-to-model mapping.
		int[] rows = Arrays.stream(getSelectedRows()).map(this::convertRowIndexToModel).sorted().toArray();
		// Removing from the highest index down keeps the lower indices valid; for model rows {0,
		// 2}, row 2 goes first, then row 0.
		for (int r = rows.length - 1; r >= 0; --r) d_model.removeRow(rows[r]);
	}

	private void removeAllRows() {
		d_model.setRowCount(0);
	}

	private void moveRow(int by) {
		int from = selectedModelRow();
		int to = from + by;
		// Stops when nothing is selected or the move would leave the table; in three rows, moving
		// row 2 down gives to = 3, which is rejected.
		if (from < 0 || to < 0 || to >= d_model.getRowCount()) return;
		d_model.moveRow(from, from, to);
		// The selection is set again in view terms so the moved row stays selected.
		selectModelRow(to);
	}

	private static Clipboard clipboard() {
		return Toolkit.getDefaultToolkit().getSystemClipboard();
	}

	/** Selected rows as text: cells separated by tabs, rows by line breaks. */
	private void copyRows() {
		if (getSelectedRowCount() == 0) return;
		StringJoiner text = new StringJoiner("\n");
		for (int view : getSelectedRows()) {
			int row = convertRowIndexToModel(view);
			StringJoiner line = new StringJoiner("\t");
			for (int c = 0; c < d_model.getColumnCount(); ++c) {
				Object value = d_model.getValueAt(row, c);
				// A null cell becomes an empty string, which a later paste brings back as ""
				// rather than null.
				line.add(value == null ? "" : value.toString());
			}
			text.add(line.toString());
		}
		StringSelection contents = new StringSelection(text.toString());
		// The StringSelection serves as both the contents and the clipboard owner.
		clipboard().setContents(contents, contents);
	}

	private void pasteRows() {
		String text;
		try {
			text = (String) clipboard().getData(DataFlavor.stringFlavor);
		} catch (UnsupportedFlavorException | IOException e) {
			return; // no text to paste
		}
		List<String[]> rows = new ArrayList<String[]>();
		// \r?\n accepts both LF and CRLF text. split without a limit drops trailing empty lines,
		// but the tab split uses -1 so trailing empty cells stay; "a\t" gives two cells. Every
		// pasted cell is a String.
		for (String line : text.split("\r?\n")) rows.add(line.split("\t", -1));
		// The pasted rows are inserted but not selected.
		insertRows(rows);
	}

	private void enableSort() {
		// Boolean.TRUE.equals treats a missing value as false.
		boolean sort = Boolean.TRUE.equals(d_enableSortCmd.getValue(Action.SELECTED_KEY));
		// Setting the sorter to null shows the rows in model order again.
		setRowSorter(sort ? new TableRowSorter<DefaultTableModel>(d_model) : null);
	}

	public Action getInsertRowCommand() {
		return d_insertRowCmd;
	}

	public Action getRemoveRowCommand() {
		return d_removeRowCmd;
	}

	public Action getRemoveAllCommand() {
		return d_removeAllCmd;
	}

	public Action getMoveRowUpCommand() {
		return d_moveRowUpCmd;
	}

	public Action getMoveRowDownCommand() {
		return d_moveRowDownCmd;
	}

	public Action getCopyCommand() {
		return d_copyCmd;
	}

	public Action getCutCommand() {
		return d_cutCmd;
	}

	public Action getPasteCommand() {
		return d_pasteCmd;
	}

	public Action getEnableSortCommand() {
		return d_enableSortCmd;
	}
}
