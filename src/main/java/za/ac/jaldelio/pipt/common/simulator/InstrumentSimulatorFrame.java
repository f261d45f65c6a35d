/*
 * Builds the Swing window of an instrument simulator: a tabbed pane whose first tab defines the
 * target spectrum and whose further tabs come from the subclass's instrumentTabs(), each shown in
 * a scroll pane with an optional action button beneath it. Subclasses must call init() once after
 * construction, since the constructor only stores the simulator. update() throws the tabs away and
 * builds them anew, keeping the selected tab where it still exists. The list tabContents is kept
 * in the same order as the tabs, so that a tab change can ask the matching panel to restore its
 * plots. Closing the window is handed to the simulator's quit method.
 */
package za.ac.jaldelio.pipt.common.simulator;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.InstrumentSimulatorPanel;
import za.ac.jaldelio.pipt.common.UpdateEnforcable;
import za.ac.jaldelio.pipt.common.gui.ApplicationFrame;
import za.ac.jaldelio.pipt.common.gui.ReplacedFormListenerTargetUse;
import za.ac.jaldelio.pipt.common.spectrum.view.SpectrumGenerationPanel;

/**
 * The frame of an instrument simulator. It has a tab for defining the target spectrum, followed by
 * the instrument's tabs; each tab has a button for its action.
 */
public abstract class InstrumentSimulatorFrame extends JFrame implements ApplicationFrame {

    protected InstrumentSimulator instrumentSimulator;

    /**
     * Null until createContent runs for the first time, and replaced by a new pane on every
     * update.
     */
    private JTabbedPane tabbedPane;

    /**
     * Entry i belongs to tab i; it is cleared and refilled together with tabbedPane, which keeps
     * the indices aligned.
     */
    private List<InstrumentSimulatorPanel> tabContents = new ArrayList<InstrumentSimulatorPanel>();

    protected InstrumentSimulatorFrame(InstrumentSimulator instrumentSimulator) {
        this.instrumentSimulator = instrumentSimulator;
    }

    /**
     * Creates the menu bar and the tabs.
     */
    protected void init() {
        setTitle(title());
        setJMenuBar(menuBar());
        // The frame does not close itself; the window listener below hands the close request to
        // the simulator instead.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                instrumentSimulator.quit();
            }
        });
        createContent();
    }

    /**
     * Shows the current simulation setup, creating the tabs anew.
     */
    public void update() {
        // Before init has run there is no pane, so the first tab is assumed; getSelectedIndex
        // gives -1 when no tab is selected.
        int selectedIndex = tabbedPane != null ? tabbedPane.getSelectedIndex() : 0;
        if (tabbedPane != null) {
            // Listeners matched by the old pane are taken off the XML elements before that pane is
            // replaced.
            XmlElement.removeListeners(new ReplacedFormListenerTargetUse(tabbedPane));
        }
        createContent();
        // The new pane may have fewer tabs: if tab 3 was selected and only 2 tabs are built now,
        // the new pane's own selection stays, and -1 is skipped as well.
        if (selectedIndex >= 0 && selectedIndex < tabbedPane.getTabCount()) {
            tabbedPane.setSelectedIndex(selectedIndex);
        }
        packWithinScreen();
    }

    /**
     * Sizes the frame to its content, but no larger than the screen (the tabs scroll).
     */
    public void packWithinScreen() {
        pack();
        // Example: if pack yields 1400 x 1100 and the usable screen area is 1280 x 1000, the frame
        // is set to 1280 x 1000 and the scroll panes take up the rest.
        Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        setSize(Math.min(getWidth(), screen.width), Math.min(getHeight(), screen.height));
    }

    private void createContent() {
        tabbedPane = new JTabbedPane();
        tabContents.clear();

        // The spectrum tab always comes first, so the instrument tabs start at index 1.
        SpectrumGenerationPanel spectrumPanel = new SpectrumGenerationPanel(instrumentSimulator);
        addTab("Define a Spectrum", spectrumPanel, spectrumPanel.getDisplayAction());
        for (InstrumentSimulatorTab tab : instrumentTabs()) {
            addTab(tab.getTitle(), tab.getContent(), tab.getAction());
        }

        // The listener is added only after all tabs exist, so the selection made while tabs are
        // added doesn't call restorePlots on a half-built list.
        tabbedPane.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                int index = tabbedPane.getSelectedIndex();
                if (index >= 0) {
                    // The index is valid for tabContents because addTab appends to the pane and
                    // the list in the same order.
                    tabContents.get(index).restorePlots();
                }
            }
        });
        setContentPane(tabbedPane);
    }

    private void addTab(String title, InstrumentSimulatorPanel content, Action action) {
        JPanel panel = new JPanel(new BorderLayout());
        // Each content panel must also be a Component, or this cast throws a ClassCastException.
        panel.add(new JScrollPane((Component) content), BorderLayout.CENTER);
        // A null action gives a tab without a button row.
        if (action != null) {
            JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
            buttonPanel.add(new JButton(action));
            panel.add(buttonPanel, BorderLayout.SOUTH);
        }
        tabbedPane.addTab(title, panel);
        tabContents.add(content);
    }

    /**
     * Passes the value of the component being edited on to the model.
     */
    public void ensureUpdatedValues() {
        // Only a focus owner that implements UpdateEnforcable is flushed; for any other component,
        // or none, nothing happens.
        Component focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        if (focusOwner instanceof UpdateEnforcable) {
            ((UpdateEnforcable) focusOwner).forceUpdate();
        }
    }

    public String getFormListenerId() {
        return instrumentSimulator.getFormListenerId();
    }

    /**
     * Called once, from init.
     */
    protected abstract JMenuBar menuBar();

    /**
     * Called on every createContent, so each update asks the subclass for its tabs again.
     */
    protected abstract List<InstrumentSimulatorTab> instrumentTabs();

    protected abstract String title();
}
