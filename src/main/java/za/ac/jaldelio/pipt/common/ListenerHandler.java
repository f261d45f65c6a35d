package za.ac.jaldelio.pipt.common;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>Registers and deregisters {@link EventListener}s on target objects via
 * their add/remove methods.</p>
 * Each listener has to be registered together with an application id, so that a 
 * specific id can trigger the removal of all listeners.<br/>
 * Notice: This handler is not thread safe, which means external code have to ensure
 * synchronized access to this code.
 */
public class ListenerHandler
{
	
	/**
	 * This map stores all the informations required to remove listeners, using
	 * application id's. When {@link ListenerHandler#removeListeners2} is called, 
	 * this map will be analyzed to remove all listeners for a specific id.
	 */
	private static Map<String, ArrayList<ListenerInformation2>> idListenerMap = 
				new HashMap<String, ArrayList<ListenerInformation2>>();
	
	
	
	/**
	 * This method registers a listener with a target object by invoking the
	 * target's add method for the listener type. In addition, an application id
	 * is defined for the listener to allow removing listeners by application id.<br/>
	 * Notice: This handler is not thread safe, which means external code have to 
	 * ensure synchronized access to this code.
	 * @param listener The listener which should be registered.
	 * @param listenerType Needed to identify the add-method.
	 * @param target The object whose add method will be invoked.
	 * @param applicationId The id which will be used to remove the listeners. 
	 * @throws IllegalArgumentException Thrown if a listener couldn't be registered.
	 */
	public static void addListener2(EventListener listener, Class listenerType, 
						 Object target, String applicationId) throws IllegalArgumentException
	{
		String methodName = null;
		try {
			// The method name comes from the type's simple name: for ChangeListener it is
			// addChangeListener, taking exactly that parameter type.
			methodName = "add" + listenerType.getSimpleName();
			Method method = target.getClass().getMethod(
							methodName, listenerType);

			method.invoke(target, listener);
			
		} catch (Exception exception) {
			// Any failure here is reported as a missing method, including an exception thrown by
			// the add method itself.
			throw new IllegalArgumentException(
					"There exists no " + methodName + " method for the class " +
					target.getClass().getName(), exception);
		} 
		
		// The listener is recorded only after the add method has succeeded.
		if (!idListenerMap.containsKey(applicationId)) {
			idListenerMap.put(applicationId, new ArrayList<ListenerInformation2>());
		}
		
		idListenerMap.get(applicationId).add(
				new ListenerInformation2(listener, listenerType, target));
		
	}
	
	public static void removeListeners2(String applicationId)
			throws IllegalArgumentException
	{
		// An unknown id is a no-op.
		if (!idListenerMap.containsKey(applicationId)) {
			return;
		}

		try {
			// for all remove methods for the application id
			for (ListenerInformation2 pair : idListenerMap.get(applicationId)) {
				String methodName = "remove" + pair.listenerType.getSimpleName();
				Method method = pair.target.getClass()
						.getMethod(methodName, pair.listenerType);
				method.invoke(pair.target,pair.listener);
			}
		} catch (Exception exception) {
			throw new IllegalArgumentException(
					"The listeners for the application id " + applicationId +
					" couldn't be removed.", exception);
		} finally {
			// Runs even when a removal fails; entries after the failing one are dropped without
			// their remove method being called. The id's key stays in the map with an empty list.
			idListenerMap.get(applicationId).clear();
		}
	}
	
	
	public static void removeListener2(EventListener listener, String applicationId)
	{
		if (!idListenerMap.containsKey(applicationId)) {
			return;
		}
		
		// Searches the entries of every id, not only applicationId. Matched entries stay in the
		// map.
		for(String key : idListenerMap.keySet()) {
			// for all registered listeners under this key
			for (ListenerInformation2 pair : idListenerMap.get(key)) {
				if(pair.listener.equals(listener)) {
					try
					{
						String methodName = "remove" + pair.listenerType.getSimpleName();
						Method method = pair.target.getClass()
								.getMethod(methodName, pair.listenerType);
						method.invoke(pair.target,pair.listener);
					}
					catch(Exception exception)
					{
						throw new IllegalArgumentException(
								"The listener for the application id " + applicationId +
								" couldn't be removed.", exception);
					}
				}
			}
		}
	}
	
}
