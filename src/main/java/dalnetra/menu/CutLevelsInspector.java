package dalnetra.menu;

import apps.Psmt;

import javax.swing.ImageIcon;

/**
 * An inspector for modifying the image cut levels.
 */
public class CutLevelsInspector extends InspectorFrame {

	/** Instance of this class (singleton). */
	private static CutLevelsInspector cutLevelsInspector;
	
	/**
	 * @return an instance of this class (singleton).
	 */
	public static CutLevelsInspector getInspector() {
		// Created lazily on the first call; there is no locking, so calls must come from a single
		// thread.
		if (cutLevelsInspector == null) {
			cutLevelsInspector = new CutLevelsInspector();
		}
		return cutLevelsInspector;
	}
	
	/**
	 * Constructor.
	 */
	private CutLevelsInspector() {
		super("Image cut levels");
	}
	
	/**
	 * @return the action icon.
	 */
	protected ImageIcon getActionIcon() {
		// The path is absolute, so SaveAction's class only serves as the classpath anchor.
		return new ImageIcon(SaveAction.class.getResource("/resources/images/CutLevelsInspectorIcon.png"));
	}

	/**
	 * @see InspectorFrame#createContent(Psmt)
	 */
	protected InspectorContent createContent(Psmt psmt) {
		// Without a psmt a message panel replaces the cut level controls.
		if (psmt == null) {
			return createMessagePanel("No dalnetra selected.");
		}
		try {
			return new CutLevelsInspectorContent(psmt);
		}
		catch (Exception e) {
			return createMessagePanel("No cut level information available.");
		}
	}
	
	/**
	 * @see InspectorFrame#getToggleActionNameForShowing()
	 */
	protected String getToggleActionNameForShowing() {
		return "Show Image Cut Levels";
	}

	/**
	 * @see InspectorFrame#getToggleActionNameForHiding()
	 */
	protected String getToggleActionNameForHiding() {
		return "Hide Image Cut Levels";
	}

	/**
	 * @see InspectorFrame#getToggleActionDescriptionForShowing()
	 */
	protected String getToggleActionDescriptionForShowing() {
		return "Show the inspector for image cut levels";
	}

	/**
	 * @see InspectorFrame#getToggleActionDescriptionForHiding()
	 */
	protected String getToggleActionDescriptionForHiding() {
		return "Hide the inspector for image cut levels";
	}

}
