/*
 * Provides the single Dalnetra inspector window, reached through getInspector. It supplies the
 * icon and the show and hide action texts. It builds the content for a given Psmt and falls back
 * to a message panel when there is none.
 */
package dalnetra;

import apps.Psmt;

import javax.swing.ImageIcon;

import dalnetra.menu.InspectorContent;
import dalnetra.menu.InspectorFrame;
import dalnetra.menu.SaveAction;

public class DalnetraInspector extends InspectorFrame {

    /**
     * Created when the class loads; the private constructor keeps this the only instance.
     */
    private static DalnetraInspector inspector = new DalnetraInspector();
    private DalnetraInspectorContent dalnetraInspectorContent;

    private DalnetraInspector() {
        super("Dalnetra");
    }

    public static DalnetraInspector getInspector() {
        return inspector;
    }

    @Override
    protected ImageIcon getActionIcon() {
        // Loaded as a classpath resource through SaveAction's class; the leading slash makes the
        // path absolute.
        return new ImageIcon(SaveAction.class.getResource("/resources/images/DalnetraInspectorIcon.png"));
    }

    @Override
    protected InspectorContent createContent(Psmt psmt) {
        // With no Psmt, a message panel is shown instead of dalnetra content.
        if (psmt == null)
            return createMessagePanel("No dalnetra selected.");

        return new DalnetraInspectorContent(psmt);
    }


    @Override
    protected String getToggleActionNameForShowing() {
        return "Show Dalnetra Inspector";
    }

    @Override
    protected String getToggleActionNameForHiding() {
        return "Hide Dalnetra Inspector";
    }

    @Override
    protected String getToggleActionDescriptionForShowing() {
        return "Show the Dalnetra Inspector";
    }

    @Override
    protected String getToggleActionDescriptionForHiding() {
        return "Hide the Dalnetra Inspector";
    }
}
