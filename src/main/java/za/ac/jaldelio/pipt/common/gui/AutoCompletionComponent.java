/*
 * Callbacks from AutoCompletion for emptied input and finished input.
 */
package za.ac.jaldelio.pipt.common.gui;

public interface AutoCompletionComponent {

	public void processEmptyInput();

	public void tidyUp();
}
