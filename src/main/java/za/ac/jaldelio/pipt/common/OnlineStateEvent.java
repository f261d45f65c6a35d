package za.ac.jaldelio.pipt.common;

import java.util.EventObject;

/**
 * Reports a change of the online state.
 */
public class OnlineStateEvent extends EventObject {

	private final boolean online;

	public OnlineStateEvent(Object source, boolean online) {
		super(source);
		this.online = online;
	}

	/**
	 * True if the new state is online, false if offline.
	 */
	public boolean isOnline() {
		return online;
	}
}
