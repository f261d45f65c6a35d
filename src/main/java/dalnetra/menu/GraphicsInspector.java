package dalnetra.menu;

import apps.Psmt;

/**
 * An inspector for graphics.
 *
 */
public class GraphicsInspector extends InspectorFrame {

	// singleton
	private static GraphicsInspector inspector;

	/** Creates a new GraphicsInspector. Use getInspector() to get or create
	the singleton instance. */
	private GraphicsInspector() {
		super("Graphics");
	}

	/** Returns the singleton instance. */
	public static GraphicsInspector getInspector() {
		// Created on the first call and reused afterwards, so every caller shares one inspector.
		if (inspector == null)
			inspector = new GraphicsInspector();
		return inspector;
	}

	@Override
	protected InspectorContent createContent(Psmt psmt) {
		// Without a dalnetra there is nothing to edit, so a message panel replaces the graphics
		// content.
		if (psmt == null) {
			return createMessagePanel("No dalnetra selected.");
		}
		return new GraphicsInspectorContent(psmt);
	}

	@Override
	protected String getToggleActionNameForShowing() {
		return "Show Graphics Inspector";
	}

	@Override
	protected String getToggleActionNameForHiding() {
		return "Hide Graphics Inspector";
	}

	@Override
	protected String getToggleActionDescriptionForShowing() {
		return "Show the graphics inspector";
	}

	@Override
	protected String getToggleActionDescriptionForHiding() {
		return "Hide the graphics inspector";
	}
}
