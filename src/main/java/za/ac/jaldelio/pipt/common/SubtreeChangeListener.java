/*
 * Single-method listener interface that receives each SubtreeChangeEvent passed to subtreeChanged.
 */
package za.ac.jaldelio.pipt.common;

import java.util.EventListener;

public interface SubtreeChangeListener extends EventListener {
	public void subtreeChanged(SubtreeChangeEvent event);
}
