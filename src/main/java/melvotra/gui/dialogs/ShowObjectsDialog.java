/*
 * Shows a resizable dialog that lists objects, with each cell drawn by the default renderer and
 * then adjusted by the callback. When linkSelection is true, the dialog observes the callback's
 * Events: user selection changes go out through setSelection, and update() pulls the callback's
 * selection back into the list. The lock/unlock semaphore keeps these two directions from echoing
 * each other. The observer is registered in the constructor and removed when the dialog is hidden,
 * so a linked dialog is meant to be shown only once.
 */
package melvotra.gui.dialogs;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.stream.IntStream;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.miginfocom.swing.MigLayout;

import melvotra.Intl;
import melvotra.gui.ContextMenuListener;
import melvotra.gui.ContextMenuModel;
import melvotra.gui.guiDialog;
import melvotra.gui.guiPanel;
import melvotra.util.Events;
import melvotra.util.IEventObserver;
import melvotra.util.IEventRecord;
import melvotra.util.theUtil;

/**
 * Dialog for viewing objects in a list.
 * 
 */
public class ShowObjectsDialog<T> extends guiDialog implements ContextMenuModel, IEventObserver {
	private static final long serialVersionUID = 1L;
	private final ICallback<T> d_callback;
	private DefaultListModel<T> d_objectsListModel;
	private final JList<T> d_objectsList;
	private final boolean d_linkSelection;
	/**
	 * Single permit taken with tryAcquire, so a second direction of syncing is skipped rather than
	 * blocked while the first is still running.
	 */
	private final Semaphore d_sema;

	/**
	 * The show-once check in setVisible runs only when assertions are enabled for this class.
	 */
	private final static boolean assertionsOff = !ShowObjectsDialog.class.desiredAssertionStatus();

	/**
	 * Creates a new dialog
	 * 
	 * @param owner owner of the dialog
	 * @param title title of the dialog
	 * @param linkSelection if {@code true}, the dialog is bidirectionally linked to the relevant 
	 * data and will automatically update as the data changes. Otherwise some
	 * of the dialog's functionality will be degraded.
	 * @param callback callback to interact with the client of the dialog
	 * @param objs starting objects to show on the dialog
	 */
	public ShowObjectsDialog(Window owner, String title, boolean linkSelection, ICallback<T> callback, Collection<? extends T> objs) {
		super(owner, title, 1);
		this.setResizable(true);
		d_linkSelection = linkSelection;
		d_callback = callback;
		d_sema = new Semaphore(1);

		final JButton selectAllBtn = new JButton(Intl.intl("Select All"));

		d_objectsListModel = new DefaultListModel<T>();
		d_objectsListModel.addAll(objs);
		d_objectsList = new JList<T>(d_objectsListModel);
		JScrollPane currentObjsSP = new JScrollPane(d_objectsList);
		currentObjsSP.setPreferredSize(new Dimension(200, 300));

		final guiPanel mainPanel = getDialogPane();
		mainPanel.setLayout(new MigLayout("fill, insets 0", "", "[][grow 0]"));
		mainPanel.add(currentObjsSP, "grow, wrap");
		if (linkSelection)mainPanel.add(selectAllBtn, "center, wrap");

		d_objectsList.setCellRenderer(new ObjectRenderer());
		
		d_objectsList.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				int selectedIx = d_objectsList.locationToIndex(e.getPoint());
				// locationToIndex returns the nearest cell even for a point below the last row, so
				// the bounds test is what makes a click on empty space clear the selection.
				if (selectedIx == -1 || !d_objectsList.getCellBounds(selectedIx, selectedIx).contains(e.getPoint())) {
					d_objectsList.clearSelection();
				} else if (SwingUtilities.isRightMouseButton(e)) {
					// right-click on an unselected cell selects only that cell
					if (d_objectsList.getSelectedValuesList().isEmpty()
							|| !d_objectsList.getSelectedValuesList().contains(d_objectsListModel.get(selectedIx))) {
						d_objectsList.setSelectedIndex(selectedIx);
					}
				}
			}
		});

		if (d_linkSelection) {
			d_callback.getEvents().addObserver(this);
			ListSelectionListener updateSelAction = new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					// Skips drag-in-progress events. If the lock is already held, the change came
					// from update() applying the callback's selection and is not sent back.
					if (e.getValueIsAdjusting() || !lock()) return;
					d_callback.setSelection(ShowObjectsDialog.this, d_objectsList.getSelectedValuesList());
					unlock();
				}
			};
			d_objectsList.addListSelectionListener(updateSelAction);
			d_objectsList.addMouseListener(new ContextMenuListener(this));

			selectAllBtn.addActionListener((e) -> {
				// Collects every model element in list order and hands them to the callback rather
				// than selecting them in the list directly.
				List<T> all = IntStream.range(0, d_objectsList.getModel().getSize()).mapToObj(d_objectsList.getModel()::getElementAt).toList();
				d_callback.setSelection(this, all);
			});
		} else {
			if (!objs.isEmpty()) {
				selectAllBtn.addActionListener((e) -> {
					d_objectsList.setSelectionInterval(0, d_objectsList.getModel().getSize() - 1);
				});
			}
		}
	}

	@Override
	public void setVisible(boolean visible) {
		// After a hide has removed this dialog as observer, showing it again fails this check.
		if (d_linkSelection && visible && !assertionsOff && !d_callback.getEvents().isObserver(this)) {
			throw new AssertionError("ShowObjectsDialog must only be shown once");
		}
		super.setVisible(visible);
		if (d_linkSelection && !visible) d_callback.getEvents().removeObserver(this);
	}

	/**
	 * Returns false without waiting when the permit is taken; callers must call unlock only after
	 * a true result.
	 */
	public boolean lock() {
		return d_sema.tryAcquire();
	}

	public void unlock() {
		d_sema.release();
	}

	@Override public JPopupMenu getContextMenu(MouseEvent e) {
		// A disabled dialog offers no popup; otherwise the callback builds it from the mouse
		// event.
		if (!isEnabled()) return null;
		return d_callback.getContextMenu(e);
	}

	@Override
	public void update(Events events) {
		// Removals are applied before the lock check, so removed objects leave the list even while
		// this dialog's own setSelection is in progress.
		for (Object obj : events.getEvents(Object.class).getRemovedObjs()) d_objectsListModel.removeElement(obj);
		if (!lock()) return;

		IEventRecord<Object> rec = events.getEvents(Object.class);

		// Rebuilds the list selection from isSelected. For a model [a, b, c] where a and c are
		// selected, the indices are [0, 2]. The selection events this fires find the lock held and
		// are not echoed.
		if (d_callback.isSelectionEvent(rec) || rec.hasRemovedObjs() || rec.hasAddedObjs()) {
			d_objectsList.clearSelection();
			List<Integer> selection = new ArrayList<Integer>();
			for (int m = 0; m < d_objectsListModel.getSize(); ++m) {
				T obj = d_objectsListModel.get(m);
				if (d_callback.isSelected(obj)) selection.add(m);
			}
			d_objectsList.setSelectedIndices(theUtil.toIntArray(selection));
		}
		// Repaints so the renderer asks decorateCells again for every visible cell.
		if (rec.containsChange(Events.EVT_GENERAL) || d_callback.isDecorationEvent(rec)) {
			repaint();
		}

		unlock();
	}

	/**
	 * Lets the default label rendering run first, then lets the callback change that same
	 * component.
	 */
	public class ObjectRenderer extends DefaultListCellRenderer {
		private static final long serialVersionUID = -4728473626474637628L;
		@Override
		public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			d_callback.decorateCells(this, list, value, index, isSelected, cellHasFocus);
			return this;
		}
	}

	/** Interface for handling dialog behaviour */
	public interface ICallback<T> {
		public Events getEvents();
		public boolean isSelectionEvent(IEventRecord<?> rec);
		public boolean isDecorationEvent(IEventRecord<?> rec);
		public boolean isSelected(T obj);
		/**
		 * Receives the dialog that originated the change as source, along with the full new
		 * selection.
		 */
		public void setSelection(final ShowObjectsDialog<T> source, final Collection<? extends T> newSel);
		public void decorateCells(final DefaultListCellRenderer renderer, final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus);
		public JPopupMenu getContextMenu(MouseEvent e);
	}
}
