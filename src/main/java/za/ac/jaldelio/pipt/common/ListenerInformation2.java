package za.ac.jaldelio.pipt.common;

import java.util.EventListener;

/**
 * This class contains all information required to register or unregister
 * an {@link EventListener}.
 */
class ListenerInformation2 {
	/**
	 * The target's class and listenerType select the add or remove method by reflection.
	 */
	public EventListener listener;
	public Class listenerType;
	public Object target;
	
	public ListenerInformation2(EventListener listener, Class listenerType,
			Object target) 
	{
		this.listener = listener;
		this.listenerType = listenerType;
		this.target = target;
	}
	
}
