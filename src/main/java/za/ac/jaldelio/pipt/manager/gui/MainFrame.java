/*
 * The application's main window, laid out with a BorderLayout: the tool bar to the north, a split
 * pane with the navigation tree and the form in the centre, and the status bar to the south. The
 * first form comes from the element PIPTManager has selected when the frame is built. Later
 * selections reach the frame through an ElementSelectionListener, which swaps the form and scrolls
 * the tree to the element. Ctrl+Z and Ctrl+Y are bound at the root pane for undo and redo. Closing
 * the window is routed to QuitAction.quit().
 */
package za.ac.jaldelio.pipt.manager.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.tree.TreePath;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.gui.ReplacedFormListenerTargetUse;
import za.ac.jaldelio.pipt.manager.ElementSelectionEvent;
import za.ac.jaldelio.pipt.manager.ElementSelectionListener;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.manager.action.QuitAction;
import za.ac.jaldelio.pipt.manager.action.RedoAction;
import za.ac.jaldelio.pipt.manager.navigation.FormFactory;
import za.ac.jaldelio.pipt.manager.tree.NavigationTree;

/**
 * The Manager's main window: the menu bar and tool bar at the top, the navigation tree on the
 * left, the form of the selected element on the right and the status bar at the bottom.
 */
public class MainFrame extends JFrame
{
    /**
     * The parts of the main frame.
     */
    public enum Part { FORM, NAVIGATION_TREE, OBSERVING_TIME_PANEL, STATUS_BAR, TOOL_BAR }

    /**
     * Kept so that the selection listener can ask the tree's model for paths and scroll to them.
     */
    private NavigationTree navigationTree;

    /**
     * Owns the scrollable pane whose form showForm replaces.
     */
    private UpdatableFormPage formPage;

    private MainFrameStatusBar statusBar;

    private MainFrameToolBar toolBar;

    public MainFrame(NavigationTree navigationTree)
    {
        super("PIPT Manager");
        this.navigationTree = navigationTree;

        setJMenuBar(MainFrameMenuBar.getInstance());
        toolBar = new MainFrameToolBar();
        statusBar = new MainFrameStatusBar();

        // Builds the form for the element selected at construction time; later forms come only
        // from showForm.
        formPage = new UpdatableFormPage(FormFactory.newInstance(PIPTManager.getInstance().selectedElement()));
        JScrollPane treePane = new JScrollPane(navigationTree);
        treePane.setMinimumSize(new Dimension(200, 200));
        JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treePane, formPage.getFormPane());
        splitPane.setDividerLocation(300);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(toolBar, BorderLayout.NORTH);
        getContentPane().add(splitPane, BorderLayout.CENTER);
        getContentPane().add(statusBar, BorderLayout.SOUTH);

        // On each selection the form is replaced first, and the tree is then scrolled to the
        // selected element.
        PIPTManager.getInstance().addElementSelectionListener(new ElementSelectionListener() {
            @Override
            public void elementSelected(ElementSelectionEvent event)
            {
                showForm(event.getSelected());
                // An element can appear under several tree paths, and only the first is scrolled
                // to. The list is empty when the element has no tree node, and the tree is then
                // left as it is.
                List<TreePath> paths = MainFrame.this.navigationTree.getModel().pathsForElement(event.getSelected());
                if (!paths.isEmpty()) {
                    MainFrame.this.navigationTree.scrollPathToVisible(paths.get(0));
                }
            }
        });

        JComponent root = getRootPane();
        // WHEN_IN_FOCUSED_WINDOW makes the shortcut work whichever component in the frame has
        // focus.
        root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_Z, KeyEvent.CTRL_DOWN_MASK), "undo");
        root.getActionMap().put("undo", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent event)
            {
                PIPTManager.getUndoManager().undo();
            }
        });
        root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_Y, KeyEvent.CTRL_DOWN_MASK), "redo");
        root.getActionMap().put("redo", new RedoAction());

        // Swing takes no action on close; the window listener hands the decision to
        // QuitAction.quit().
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent event)
            {
                QuitAction.quit();
            }
        });

        setSize(1200, 800);
        // A null argument centres the frame on the screen.
        setLocationRelativeTo(null);
    }

    /**
     * Replaces the form by the form for the given element. The listeners of the replaced form's
     * widgets are removed.
     */
    public void showForm(XmlElement element)
    {
        // The old form's component has to be captured before setForm replaces it, because it
        // identifies the listeners to remove. With no previous form, nothing is removed.
        Component oldComponent = formPage.getForm() != null ? formPage.getForm().getComponent() : null;
        if (oldComponent != null) {
            XmlElement.removeListeners(new ReplacedFormListenerTargetUse(oldComponent));
        }
        formPage.setForm(FormFactory.newInstance(element));
        // Needed because the component is swapped inside a pane that is already showing.
        formPage.getFormPane().revalidate();
        formPage.getFormPane().repaint();
    }

    public MainFrameStatusBar getStatusBar()
    {
        return statusBar;
    }
}
