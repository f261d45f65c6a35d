package za.ac.jaldelio.pipt.manager.action;

import java.awt.event.ActionEvent;

import za.ac.jaldelio.pipt.manager.AbstractManagerAction;
import za.ac.jaldelio.pipt.manager.gui.MainFrame;

/**
 * Action named for moving the focus to a part of the main frame. Performing
 * it has no effect.
 * 
 */
public class RequestFocusForAction extends AbstractManagerAction {

	/**
	 * The part of the main frame this action requests focus to.
	 */
	private MainFrame.Part part;

	/**
	 * Creates the action.
	 * 
	 * @param part the part of the main frame this action requests focus to.
	 */
	public RequestFocusForAction(MainFrame.Part part) {
		// The name and description come from static helpers because they are needed in the super
		// call. An unsupported part makes getName throw here, so construction fails.
		super(getName(part), null, getShortDescription(part));
		
		this.part = part;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void actionPerformedCode(ActionEvent event) {
		
	}

	/**
	 * Returns the action name for the given part.
	 */
	private static String getName(MainFrame.Part toPart) {
		// Example: NAVIGATION_TREE gives "Move to Navigation Tree".
		String name = "Move to ";
		switch (toPart) {
			case FORM:
				name += "Form";
				break;
			case NAVIGATION_TREE:
				name += "Navigation Tree";
				break;
			case OBSERVING_TIME_PANEL:
				name += "Observing Time Panel";
				break;
			case STATUS_BAR:
				name += "Status Bar";
				break;
			case TOOL_BAR:
				name += "Tool Bar";
				break;
			default:
				throw new IllegalArgumentException("Unsupported main frame part: " + toPart);
		}
		return name;
	}

	/**
	 * Returns the short description for the given part.
	 */
	private static String getShortDescription(MainFrame.Part part) {
		// There is no default branch here. A part not listed would leave only "Move focus to the
		// ", but getName has already rejected such parts in the constructor.
		String shortDescription = "Move focus to the ";
		switch (part) {
			case FORM:
				shortDescription += "form";
				break;
			case NAVIGATION_TREE:
				shortDescription += "navigation tree";
				break;
			case OBSERVING_TIME_PANEL:
				shortDescription += "observing time panel";
				break;
			case STATUS_BAR:
				shortDescription += "status bar";
				break;
			case TOOL_BAR:
				shortDescription += "tool bar";
				break;
		}
		return shortDescription;
	}
}
