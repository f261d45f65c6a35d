package dalnetra.menu;

import apps.Psmt;

import javax.swing.ImageIcon;

/**
 * An inspector frame that displays a {@link dalnetra.menu.PickDalnetraObject}.
 *
 */
public class PickObjectInspector extends InspectorFrame {

    /** The singleton object. */
    private static PickObjectInspector pickObjectInspector;

    /**
     * Initialize the object pick inspector.
     */
    private PickObjectInspector() {
        super("Pick Object");
    }

    /**
     * Return the singleton pick object inspector instance.
     */
    public static PickObjectInspector getInspector() {
        // Created on first use. All slitmasks share this one frame, which swaps its content when
        // the active dalnetra changes.
        if (pickObjectInspector == null)
            pickObjectInspector = new PickObjectInspector();
        return pickObjectInspector;
    }

    /**
     * @see dalnetra.menu.InspectorFrame#getActionIcon()
     */
    protected ImageIcon getActionIcon() {
        // This is called while the superclass constructor runs, so it uses no instance fields. A
        // new icon is created on each call.
        return new ImageIcon(SaveAction.class.getResource("/resources/images/ObjectInspectorIcon.png"));
    }

    /**
     * @see dalnetra.menu.InspectorFrame#createContent(apps.Psmt)
     */
    protected InspectorContent createContent(Psmt psmt) {
        if (psmt == null)
            return createMessagePanel(NO_DALNETRA_SLECTED);
        // The object picker is shown only when the image has world coordinates; otherwise a
        // message is shown.
        if (psmt.getImageStatus().isWCS())
            return psmt.getPickObjectPanel();
        return createMessagePanel(NO_WCS_AVAILABLE);
    }

    protected String getToggleActionNameForShowing() {
        return "Show Object Inspector";
    }

    protected String getToggleActionNameForHiding() {
        return "Hide Object Inspector";
    }

    protected String getToggleActionDescriptionForShowing() {
        return "Show the inspector for picking objects";
    }

    protected String getToggleActionDescriptionForHiding() {
        return "Hide the inspector for picking objects";
    }
}
