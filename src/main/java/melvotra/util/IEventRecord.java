package melvotra.util;

import java.util.Collection;

/**
 * One batch of events as seen for objects of type T.
 */
public interface IEventRecord<T> {
	public Collection<T> getRemovedObjs();
	public boolean hasRemovedObjs();
	public boolean hasAddedObjs();
	public boolean containsChange(int change);
}
