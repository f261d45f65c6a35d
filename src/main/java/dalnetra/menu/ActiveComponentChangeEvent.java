package dalnetra.menu;

import java.util.EventObject;

/**
 * An event indicating that the active component has changed.
 */
public class ActiveComponentChangeEvent<T> extends EventObject {
	
	/** Previous active component. */
	private T oldActiveComponent;
	
	/** New active component */
	private T newActiveComponent;
	
	/**
	 * Constructor.
	 * 
	 * @param source the source component
	 * @param oldActiveComponent the old active component
	 * @param newActiveComponent the new active component
	 */
	public ActiveComponentChangeEvent(Object source, T oldActiveComponent, T newActiveComponent) {
		// EventObject throws IllegalArgumentException for a null source, so a source is always
		// required.
		super(source);
		this.oldActiveComponent = oldActiveComponent;
		this.newActiveComponent = newActiveComponent;
	}
	
	/**
	 * T lets listeners get the old and new components without casting.
	 */
	public T getOldActiveComponent() {
		return oldActiveComponent;
	}
	
	public T getNewActiveComponent() {
		return newActiveComponent;
	}
	
}
