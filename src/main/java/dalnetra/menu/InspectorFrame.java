package dalnetra.menu;

import apps.Psmt;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A class for creating frame based inspectors.  Subclasses should implement
 * {@link #createContent(Psmt)}, which returns the inspector content that is
 * displayed inside the frame's content pane.
 *
 */
public abstract class InspectorFrame extends JFrame {

    protected static final String NO_DALNETRA_SLECTED = "No dalnetra selected.";
    protected static final String NO_WCS_AVAILABLE = "No world coordinates available.";

    /** The dalnetra for which this inspector is used. */
    private Psmt psmt;

    /** Panel for the content pane. */
    private JPanel contentPanel;

    /** The current content. */
    private InspectorContent content;

    /** Keeps track of the currently visible JMenuBar on Mac OS X. */
    private PsmtMenuBar menuBar;

    /** Whether the content has been initialized already. */
    private boolean isContentSet = false;

    /**
     * Its constructor calls update(), which calls the abstract name, description and icon getters.
     * This happens while InspectorFrame is still being built, so subclass overrides of those
     * methods must not depend on the subclass's own instance fields.
     */
    private ToggleInspectorAction toggleAction;

    protected InspectorFrame(String title) {
        super(title);

        contentPanel = new JPanel();
        setContentPane(contentPanel);

        // Created here, before any setVisible call, because the overridden setVisible calls
        // toggleAction.update().
        toggleAction = new ToggleInspectorAction();

        // Show the content for the dalnetra that becomes active
        PropertyChangeListener activePsmtListener = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent event) {
                // The new value may be null. setContent then falls back to the active dalnetra,
                // and does nothing if there is none.
                setContent((Psmt) event.getNewValue());
            }
        };

        // Recreate the content when the image status changes
        PropertyChangeListener imageStatusListener = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                // The rebuild is forced because the dalnetra is unchanged and only its image
                // status differs. A null psmt falls back to the active dalnetra.
                setContent(psmt, true);
            }
        };

        // These listeners are registered on Psmt as a whole, not on one dalnetra, so this frame
        // hears every activation and image status change.
        Psmt.addStaticPropertyChangeListener("activePsmt", activePsmtListener);
        Psmt.addStaticPropertyChangeListener("imageStatus", imageStatusListener);
    }

    /**
     * Set the dalnetra displayed by the inspector frame.  If <code>psmt == null</code>,
     * the active dalnetra is assumed.  If the dalnetra is the same as before, nothing
     * is done.
     *
     * @param psmt the new dalnetra
     * @see #setContent(Psmt, boolean)
     */
    public void setContent(Psmt psmt) {
        setContent(psmt, false);
    }

    /**
     * Set the dalnetra displayed by the inspector frame.
     *
     * @param psmt the new dalnetra
     * @param forceUpdate if true, the content is cleanly updated, even when the dalnetra
     *                    has not changed
     * @see #setContent(Psmt)
     * @see #createContent(Psmt)
     */
    public void setContent(Psmt psmt, boolean forceUpdate) {
        if (psmt == null) {
            psmt = Psmt.getActiveComponent();
        }

        // No dalnetra at all leaves the current content untouched. The same dalnetra is only
        // rebuilt when forceUpdate is true.
        if (psmt == null || (psmt.equals(this.psmt) && !forceUpdate)) {
            return;
        }

        // Releases the old menu bar before it is replaced further down.
        tidyUp();

        this.psmt = psmt;

        // Old components are removed and the old content releases its links before the new content
        // is created.
        contentPanel.removeAll();

        if (content != null) {
            content.tidyUp();
        }

        content = createContent(psmt);

        contentPanel.add(content.getComponent());

        contentPanel.revalidate();
        contentPanel.repaint();
        // Resizes the frame to fit the new content.
        pack();

        // Once set, setVisible no longer forces a rebuild on each showing.
        if (!isContentSet) {
            isContentSet = true;
        }

        // Only on Mac OS X does each inspector get its own menu bar for the current dalnetra.
        // Elsewhere no menu bar is set here.
        if (System.getProperty("os.name").toLowerCase().contains("mac")) {
            menuBar = new PsmtMenuBar(psmt);
            setJMenuBar(menuBar);
        }
    }

    /** Give up any obligations and links into other objects. */
    private void tidyUp() {
        if (menuBar != null) {
            menuBar.tidyUp();
        }
    }

    /**
     * Return the {@link Action} for showing and hiding this inspector frame.
     *
     * @return the toggle action
     */
    public Action getToggleAction() {
        return toggleAction;
    }

    /**
     * Return the content of this inspector frame for the given dalnetra.
     *
     * @param psmt a dalnetra object
     * @return the inspector content object
     */
    protected abstract InspectorContent createContent(Psmt psmt);

    /**
     * Create a panel showing just a message. This is useful if no content can be created
     * at this time.
     *
     * @param message a message text
     * @return a panel showing the message
     */
    protected InspectorContent createMessagePanel(String message) {
        return new InspectorMessagePanel(message);
    }

    /**
     * @see java.awt.Component#setVisible(boolean)
     */
    public void setVisible(boolean visible) {
        // The first showing builds the content. If no dalnetra is available yet, the flag stays
        // false and the next showing tries again.
        if (!isContentSet) {
            setContent(this.psmt, true);
        }
        super.setVisible(visible);
        // Keeps the toggle label and description in step with the new visibility.
        toggleAction.update();
    }

    /**
     * @return the icon to use for the toggle action
     */
    protected ImageIcon getActionIcon() {
        return null;
    }

    /**
     * @return the name of the toggle action for showing
     */
    protected abstract String getToggleActionNameForShowing();

    /**
     * @return the name of the toggle action for hiding
     */
    protected abstract String getToggleActionNameForHiding();

    /**
     * @return the description of the toggle action for showing
     */
    protected abstract String getToggleActionDescriptionForShowing();

    /**
     * @return the description of the toggle action for hiding
     */
    protected abstract String getToggleActionDescriptionForHiding();

    /**
     * Toggle the visibility of the inspector frame.
     */
    private class ToggleInspectorAction extends AbstractAction {

        public ToggleInspectorAction() {
            update();
        }

        public void actionPerformed(ActionEvent e) {
            // Goes through the overridden setVisible, so the first showing also builds the
            // content.
            InspectorFrame.this.setVisible(!InspectorFrame.this.isVisible());
        }

        public void update() {
            boolean visible = InspectorFrame.this.isVisible();
            // While visible, the action offers hiding; while hidden, it offers showing.
            String name = visible ? getToggleActionNameForHiding() : getToggleActionNameForShowing();
            String description = visible ? getToggleActionDescriptionForHiding() : getToggleActionDescriptionForShowing();
            putValue(NAME, name);
            putValue(SHORT_DESCRIPTION, description);
            putValue(SMALL_ICON, getActionIcon());
        }
    }

    /**
     * Content that only shows a text and holds no links to release.
     */
    private static class InspectorMessagePanel implements InspectorContent {
        private JPanel messagePanel = new JPanel();

        public InspectorMessagePanel(String message) {
            JLabel messageLabel = new JLabel(message);
            messageLabel.setBorder(BorderFactory.createEmptyBorder(50, 50, 50, 50));
            messagePanel.add(messageLabel);
        }

        public JComponent getComponent() {
            return messagePanel;
        }

        public void tidyUp() {
            // nothing
        }
    }
}
