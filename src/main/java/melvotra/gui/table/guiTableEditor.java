/*
 * Builds a panel with the table in a scroll pane in column 0 and a column of command buttons
 * beside it, each bound to one of the table's own commands. The option bit flags choose which
 * buttons appear. Buttons stack downward in a fixed order: insert, remove, remove all, up/down,
 * copy/paste/cut, then the sort checkbox. The first button of a group that follows an earlier
 * group gets a larger gap value.
 */
package melvotra.gui.table;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JScrollPane;
import javax.swing.JViewport;

import melvotra.gui.CmdButton;
import melvotra.gui.GridBagUtil;
import melvotra.gui.guiCheckBox;
import melvotra.gui.guiPanel;

/**
 * general table editor panel
 */
public class guiTableEditor extends guiPanel {

	private static final long serialVersionUID = 3116205787528558000L;
	/**
	 * Bit flags that callers combine with OR. ALL leaves out REMOVE_ALL, and ALL2 adds it.
	 */
	public static final int NONE				= 0x0000;
	public static final int REMOVE_ROW			= 0x0002;
	public static final int INSERT_ROW			= 0x0004;
	public static final int MOVE_ROW_UP_DOWN	= 0x0008;
	public static final int CUT_COPY_PASTE		= 0x0010;
	public static final int SORT_BOX			= 0x0020;
	public static final int REMOVE_ALL			= 0x0040;
	public static final int ALL					= REMOVE_ROW | INSERT_ROW | MOVE_ROW_UP_DOWN | CUT_COPY_PASTE | SORT_BOX;
	public static final int ALL_NO_SORT			= REMOVE_ROW | INSERT_ROW | MOVE_ROW_UP_DOWN | CUT_COPY_PASTE;
	public static final int ALL2				= ALL | REMOVE_ALL;
	public static final int ALL_NO_MOVE			= REMOVE_ROW | INSERT_ROW | CUT_COPY_PASTE;

	private final guiTable d_table;
	private CmdButton		d_removeRow;
	private CmdButton		d_removeAll;
	private CmdButton		d_insertRow;
	private CmdButton		d_rowUp;
	private CmdButton		d_rowDown;
	private guiCheckBox		d_sortBox;

	public guiTableEditor(guiTable table, int options) {
		super();
		d_table = table;
		initialize(options);
	}

	private void initialize(int options) {
		setLayout(new GridBagLayout());

		JScrollPane sPane = new JScrollPane(d_table);
		// The scroll pane spans 10 grid rows with weights of 1.0, so it takes all extra space and
		// the buttons keep their natural size.
		GridBagUtil.add(this, sPane, 0, 0, 1, 10, 0, 0, 0, 0, GridBagConstraints.BOTH, 1.0, 1.0, GridBagConstraints.NORTHWEST);
		sPane.getViewport().setScrollMode(JViewport.BACKINGSTORE_SCROLL_MODE);

		// Incremented after each placement, so the buttons fill consecutive grid rows in column 1.
		int nextRow = 0;
		// Extra gap added before the first button of a group. It stays 0 until a preceding group
		// has been placed.
		int separationSpace = 0;

		boolean insert = (options & INSERT_ROW) != 0;
		boolean remove = (options & REMOVE_ROW) != 0;
		boolean removeAll = (options & REMOVE_ALL) != 0;
		boolean sort = (options & SORT_BOX) != 0;
		boolean upDown = (options & MOVE_ROW_UP_DOWN) != 0;
		boolean cutCopyPaste = (options & CUT_COPY_PASTE) != 0;

		if (insert) {
			d_insertRow = new CmdButton(d_table.getInsertRowCommand());
			GridBagUtil.add(this, d_insertRow, 1, nextRow++, 1, 1, 0, 11, 0, 0, GridBagConstraints.HORIZONTAL, 0.0, 0.0, GridBagConstraints.NORTH);
		}
		if (remove) {
			d_removeRow = new CmdButton(d_table.getRemoveRowCommand());
			GridBagUtil.add(this, d_removeRow,  1, nextRow++, 1, 1, 5, 11, 0, 0, GridBagConstraints.HORIZONTAL, 0.0, 0.0, GridBagConstraints.NORTH);
		}
		if (removeAll) {
			d_removeAll = new CmdButton(d_table.getRemoveAllCommand());
			GridBagUtil.add(this, d_removeAll,  1, nextRow++, 1, 1, 5, 11, 0, 0, GridBagConstraints.HORIZONTAL, 0.0, 0.0, GridBagConstraints.NORTH);
		}

		// REMOVE_ALL alone does not set the extra gap. With only REMOVE_ALL and MOVE_ROW_UP_DOWN
		// set, the up button gets 5 + 0 = 5.
		if (insert || remove)  separationSpace = 6;

		if (upDown) {
			d_rowUp = new CmdButton(d_table.getMoveRowUpCommand());
			d_rowDown = new CmdButton(d_table.getMoveRowDownCommand());

			// With insert or remove present, the up button gets 5 + 6 = 11, while the down button
			// keeps 5.
			GridBagUtil.add(this, d_rowUp,  1, nextRow++, 1, 1,	5 + separationSpace, 11, 0, 0, GridBagConstraints.HORIZONTAL, 0.0, 0.0, GridBagConstraints.NORTH);
			GridBagUtil.add(this, d_rowDown, 1,  nextRow++, 1, 1,	5, 11, 0, 0, GridBagConstraints.HORIZONTAL, 0.0, 0.0, GridBagConstraints.NORTH);
			separationSpace = 6;
		}

		if (cutCopyPaste) {
			// Only copy gets the group gap; paste and cut follow with 5. None of these three
			// buttons is kept in a field.
			GridBagUtil.add(this, new CmdButton(d_table.getCopyCommand()), 1, nextRow++, 1, 1,	5+separationSpace, 11, 0, 0, GridBagConstraints.HORIZONTAL, 0.0, 0.0, GridBagConstraints.NORTH);
			GridBagUtil.add(this, new CmdButton(d_table.getPasteCommand()), 1, nextRow++, 1, 1,	5, 11, 0, 0, GridBagConstraints.HORIZONTAL, 0.0, 0.0, GridBagConstraints.NORTH);
			GridBagUtil.add(this, new CmdButton(d_table.getCutCommand()), 1, nextRow++, 1, 1,	5, 11, 0, 0, GridBagConstraints.HORIZONTAL, 0.0, 0.0, GridBagConstraints.NORTH);
			separationSpace = 6;
		}

		if (sort) {
			// The checkbox is bound to the table's enable-sort command, and it is always placed
			// last.
			d_sortBox = new guiCheckBox(d_table.getEnableSortCommand());
			GridBagUtil.add(this, d_sortBox, 1, nextRow++, 1, 1, 5 + separationSpace, 11, 0, 0, GridBagConstraints.HORIZONTAL, 0.0, 0.0, GridBagConstraints.NORTH);
		}


	}

	public guiTable getTable() {
		return d_table;
	}
}
