/*
 * Callback notified with an OnlineStateEvent when an online state changes.
 */
package za.ac.jaldelio.pipt.common;

import java.util.EventListener;

public interface OnlineStateListener extends EventListener {
    public void onlineStateChanged(OnlineStateEvent event);
}
