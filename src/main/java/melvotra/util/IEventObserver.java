package melvotra.util;

/**
 * Is updated by {@link Events#fire()}.
 */
public interface IEventObserver {
	public void update(Events events);
}
