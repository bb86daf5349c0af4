package melvotra.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Event hub: collects a batch of added and removed objects and change codes for its observers.
 */
public class Events {
	public static final int EVT_GENERAL = 1;

	private final List<IEventObserver> d_observers = new ArrayList<IEventObserver>();
	private final List<Object> d_added = new ArrayList<Object>();
	private final List<Object> d_removed = new ArrayList<Object>();
	private final Set<Integer> d_changes = new HashSet<Integer>();

	public void addObserver(IEventObserver observer) {
		d_observers.add(observer);
	}

	public void removeObserver(IEventObserver observer) {
		d_observers.remove(observer);
	}

	public boolean isObserver(IEventObserver observer) {
		return d_observers.contains(observer);
	}

	public void recordAdded(Object obj) {
		d_added.add(obj);
	}

	public void recordRemoved(Object obj) {
		d_removed.add(obj);
	}

	public void recordChange(int change) {
		d_changes.add(change);
	}

	/** Updates each observer with the pending batch, then clears it. */
	public void fire() {
		// over a copy: an observer may remove itself
		for (IEventObserver observer : new ArrayList<IEventObserver>(d_observers)) observer.update(this);
		d_added.clear();
		d_removed.clear();
		d_changes.clear();
	}

	/** The pending batch as seen for instances of {@code cls}. */
	public <T> IEventRecord<T> getEvents(Class<T> cls) {
		return new IEventRecord<T>() {
			@Override public Collection<T> getRemovedObjs() {
				return d_removed.stream().filter(cls::isInstance).map(cls::cast).toList();
			}
			@Override public boolean hasRemovedObjs() {
				return d_removed.stream().anyMatch(cls::isInstance);
			}
			@Override public boolean hasAddedObjs() {
				return d_added.stream().anyMatch(cls::isInstance);
			}
			@Override public boolean containsChange(int change) {
				return d_changes.contains(change);
			}
		};
	}
}
