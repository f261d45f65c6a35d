/*
 * Starts the desktop program and holds the state its main window shares: the proposals, the
 * navigation tree model and tree, the element selection and the frame. main prepares a data
 * directory, builds the single instance, initialises it and loads the proposals, then builds and
 * shows the window on the Swing event thread before checking for news and updates. Many instance
 * methods forward to the selection or the frame, and those that use the frame do nothing before it
 * exists. An inner listener turns simple property changes of elements into undoable edits, and a
 * flag stops undo and redo from recording their own writes.
 */
package za.ac.jaldelio.pipt.manager;

import java.awt.Cursor;
import java.awt.dnd.DnDConstants;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.undo.AbstractUndoableEdit;

import za.ac.jaldelio.astro.HorizonsEphemeridesQuery;
import za.ac.jaldelio.datamodel.ElementChangeEvent;
import za.ac.jaldelio.datamodel.GlobalChangeListener;
import za.ac.jaldelio.datamodel.NavigationTreeNode;
import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.ThrowableHandler;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.Application;
import za.ac.jaldelio.pipt.common.OSDependentCode;
import za.ac.jaldelio.pipt.manager.action.QuitAction;
import za.ac.jaldelio.pipt.manager.gui.MainFrame;
import za.ac.jaldelio.pipt.manager.tree.NavigationTree;
import za.ac.jaldelio.pipt.manager.tree.NavigationTreeModel;
import za.ac.jaldelio.pipt.manager.tree.Proposals;
import za.ac.jaldelio.pipt.manager.tree.TreeDragSource;
import za.ac.jaldelio.pipt.manager.tree.TreeDropTarget;
import za.ac.jaldelio.pipt.manager.tree.TreeNodeHandler;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;

/**
 * The PIPT Manager: the program's start and the shared state of its main window (the open
 * proposals, the selected element, the navigation tree and the frame).
 */
public class PIPTManager extends Application
{
    private static final String NAME = "PIPT";

    private static final String VERSION_FILE = "/conf/manager/Version.conf";

    /**
     * Created lazily by getInstance; because the constructor is private, that method is the only
     * way to get an instance.
     */
    private static PIPTManager instance;

    /**
     * Static and lazily created in getProposals, so the constructor can use it to build the tree
     * root.
     */
    private static Proposals proposals;

    private ElementSelection elementSelection;

    private NavigationTreeModel navigationTreeModel;

    private NavigationTree navigationTree;

    private MainFrame mainFrame;

    private boolean nonStandardSetupsEnabled;

    /**
     * Read from the pipt.horizons.url system property, with a local fallback; main passes its
     * value to the ephemerides query at start-up.
     */
    private String horizonsUrl = System.getProperty("pipt.horizons.url", "http://127.0.0.1:8765/horizons");

    /**
     * True while an undo or redo writes a value back, so UndoRecorder ignores the change event
     * that write causes instead of recording it as a new edit.
     */
    private boolean undoing;

    public static synchronized PIPTManager getInstance()
    {
        // synchronized stops two threads that call at the same time from each creating an
        // instance.
        if (instance == null) {
            instance = new PIPTManager();
        }
        return instance;
    }

    private PIPTManager()
    {
        // The tree root wraps the shared proposals, and the selection is tied to this model.
        navigationTreeModel = new NavigationTreeModel(new NavigationTreeNode(getProposals()));
        elementSelection = new ElementSelection(navigationTreeModel);
        // Registers the undo recorder for element changes from this point on.
        XmlElement.addGlobalChangeListener(new UndoRecorder(), () -> null);
    }

    public static void main(String[] args) throws Exception
    {
        // With no stored data directory, a .PIPT folder in the user's home is created and saved
        // under the root directory preference before anything else uses the directory.
        if (LocalDataStorage.getPiptDirectory() == null) {
            File piptDirectory = new File(System.getProperty("user.home"), ".PIPT");
            piptDirectory.mkdirs();
            java.util.prefs.Preferences.userRoot().put(WhereAmI.ROOT_DIRECTORY_PREFERENCE, piptDirectory.getAbsolutePath());
        }
        final PIPTManager manager = getInstance();
        // Targets get their ephemerides from a query built on the Horizons URL as it is at this
        // moment.
        Target.setEphemeridesQuery(new HorizonsEphemeridesQuery(manager.getHorizonsUrl()));
        manager.init();
        new OSDependentCode(manager).initializeApplication();
        Autosaving.checkForAutosaveFiles();
        // Proposals are loaded before start runs, so the tree built there already contains them.
        getProposals().readInExistingProposals();
        // invokeAndWait builds the window on the Swing event thread and blocks until that is done,
        // so the news and update checks run only after the frame exists.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                manager.start();
            }
        });
        new ManagerNewsChecker().check();
        manager.checkForUpdates();
    }

    /**
     * Builds the navigation tree and the main frame, shows the frame, and sets undo recording and
     * autosaving going.
     */
    private void start()
    {
        // Called before the tree is created, so navigationTree is still null and the expansion
        // step in redoNavigationTree is skipped.
        redoNavigationTree();
        navigationTree = new NavigationTree(navigationTreeModel);
        new TreeDragSource(navigationTree, DnDConstants.ACTION_COPY_OR_MOVE | DnDConstants.ACTION_LINK);
        new TreeDropTarget(navigationTree);
        mainFrame = new MainFrame(navigationTree);
        mainFrame.setVisible(true);
        // Selects the proposals root, so the window starts with a selection.
        select(getProposals());

        // The Swing timer fires on the event thread every AUTOSAVING_PERIOD milliseconds and keeps
        // repeating, since it is never stopped here.
        Timer autosaveTimer = new Timer(Autosaving.AUTOSAVING_PERIOD, event -> Autosaving.autosave());
        autosaveTimer.start();
    }

    public static Proposals getProposals()
    {
        // Not synchronized; the first call, from the constructor, creates the set.
        if (proposals == null) {
            proposals = new Proposals();
        }
        return proposals;
    }

    public Proposal getProposal(String code)
    {
        // Linear search by code: a null or unknown code gives null, and if two proposals share a
        // code the first one found wins.
        for (XmlElement proposal : getProposals().getProposal()) {
            if (code != null && code.equals(((Proposal) proposal).getCode())) {
                return (Proposal) proposal;
            }
        }
        return null;
    }

    public XmlElement selectedElement()
    {
        return elementSelection.getSelected();
    }

    public Proposal selectedProposal()
    {
        XmlElement selected = selectedElement();
        // Null when nothing is selected; otherwise the proposal that holds the selected element.
        return selected != null ? selected.proposal() : null;
    }

    public void select(XmlElement element)
    {
        elementSelection.select(element);
    }

    public void updateSelectionOnRemove(XmlElement removed)
    {
        elementSelection.updateSelectionOnRemove(removed);
    }

    public void addElementSelectionListener(ElementSelectionListener listener)
    {
        elementSelection.addElementSelectionListener(listener);
    }

    public void removeElementSelectionListener(ElementSelectionListener listener)
    {
        elementSelection.removeElementSelectionListener(listener);
    }

    /**
     * Rebuilds the nodes of the navigation tree from the proposals.
     */
    public void redoNavigationTree()
    {
        NavigationTreeNode root = (NavigationTreeNode) navigationTreeModel.getRoot();
        // The children are dropped and rebuilt by TreeNodeHandler, then reload tells the tree that
        // its whole structure has changed.
        root.removeAllChildren();
        TreeNodeHandler.handle(root);
        navigationTreeModel.reload();
        // Skipped before start has built the tree; afterwards all paths below the root are
        // expanded again after the reload.
        if (navigationTree != null) {
            navigationTree.expandPathRecursively(new javax.swing.tree.TreePath(root));
        }
    }

    public void reloadForm()
    {
        if (mainFrame != null) {
            mainFrame.showForm(selectedElement());
        }
    }

    public void setStatusMessage(String message)
    {
        if (mainFrame != null) {
            mainFrame.getStatusBar().setStatusMessage(message);
        }
    }

    public void clearStatusMessage()
    {
        if (mainFrame != null) {
            mainFrame.getStatusBar().clear();
        }
    }

    /**
     * Performs the action's work with a wait cursor; exceptions are shown to the user.
     */
    public void execute(AbstractManagerAction action, ActionEvent event)
    {
        // The wait cursor is set only once the frame exists, and the finally block restores the
        // default cursor even when the action throws.
        if (mainFrame != null) {
            mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }
        try {
            action.actionPerformedCode(event);
        }
        catch (Throwable throwable) {
            ThrowableHandler.display(throwable);
        }
        finally {
            if (mainFrame != null) {
                mainFrame.setCursor(Cursor.getDefaultCursor());
            }
        }
    }

    public static ManagerUndoManager getUndoManager()
    {
        return ManagerUndoManager.getInstance();
    }

    public static ManagerUserPreferences getUserPreferencesValues()
    {
        return ManagerUserPreferences.getInstance();
    }

    @Override
    public ManagerUserPreferences getUserPreferences()
    {
        return ManagerUserPreferences.getInstance();
    }

    public boolean isNonStandardSetupsEnabled()
    {
        return nonStandardSetupsEnabled;
    }

    public void setNonStandardSetupsEnabled(boolean nonStandardSetupsEnabled)
    {
        this.nonStandardSetupsEnabled = nonStandardSetupsEnabled;
    }

    public String getHorizonsUrl()
    {
        return horizonsUrl;
    }

    public void setHorizonsUrl(String horizonsUrl)
    {
        this.horizonsUrl = horizonsUrl;
    }

    @Override
    public File getRootDirectory()
    {
        return LocalDataStorage.getPiptDirectory();
    }

    @Override
    public String getName()
    {
        return NAME;
    }

    @Override
    public String getVersion() throws IOException
    {
        // The version is the trimmed UTF-8 text of a classpath resource; a missing resource gives
        // an IOException, which getVersionString turns into "unknown".
        InputStream in = PIPTManager.class.getResourceAsStream(VERSION_FILE);
        if (in == null) {
            throw new IOException("No version information found.");
        }
        try {
            return new String(in.readAllBytes(), "UTF-8").trim();
        }
        finally {
            in.close();
        }
    }

    public static String getVersionString()
    {
        try {
            return getInstance().getVersion();
        }
        catch (IOException e) {
            return "unknown";
        }
    }

    @Override
    public String about()
    {
        // HTML, so the dialog shows the name in bold and puts each item on its own line.
        return "<html><b>" + getName() + " Manager</b><br>Version " + getVersionString()
               + "<br>Schema version " + XmlElement.currentSchemaVersion() + "</html>";
    }

    @Override
    public void quit()
    {
        QuitAction.quit();
    }

    @Override
    public JFrame getFrame()
    {
        return mainFrame;
    }

    public NavigationTree getNavigationTree()
    {
        return navigationTree;
    }

    /**
     * Records every value change of an element as an undoable edit.
     */
    private class UndoRecorder implements GlobalChangeListener
    {
        @Override
        public void elementChanged(ElementChangeEvent event)
        {
            // Changes made by an undo or redo, and events that have no changed element, are not
            // recorded.
            if (undoing || event.getChangedElement() == null) {
                return;
            }
            final XmlElement parent = event.getChangedElement().getParent();
            final String name = event.getChangedElement().getName();
            final Object oldValue = event.getOldValue();
            final Object newValue = event.getNewValue();
            // Only property values of a parent are recorded. A change to an element with no
            // parent, to a name the parent has no property for, or to a value that is itself an
            // element is left out, so structural changes are not undoable here.
            if (parent == null || !parent.hasProperty(name)
                    || (oldValue instanceof XmlElement) || (newValue instanceof XmlElement)) {
                return;
            }
            // The edit keeps the parent, the name and both values, so undo writes oldValue back
            // under the same property name and redo writes newValue.
            getUndoManager().addEdit(new AbstractUndoableEdit() {
                @Override
                public void undo()
                {
                    // AbstractUndoableEdit's undo and redo check the edit's state and throw
                    // CannotUndoException or CannotRedoException before any value is written.
                    super.undo();
                    set(oldValue);
                }

                @Override
                public void redo()
                {
                    super.redo();
                    set(newValue);
                }

                private void set(Object value)
                {
                    // The flag is raised around the write so that elementChanged returns early for
                    // it, and finally lowers it even if setProperty throws.
                    undoing = true;
                    try {
                        parent.setProperty(name, value);
                    }
                    finally {
                        undoing = false;
                    }
                    // Reloads the form so the shown values match the value just restored.
                    reloadForm();
                }

                @Override
                public String getPresentationName()
                {
                    return "change of " + name;
                }
            });
        }
    }
}
