/*
 * Builds the menu bar for one Psmt window: the constructor first creates every action into fields,
 * then builds the File, View, Dalnetra, Graphics and Help menus from those fields, so
 * createActions must run before createMenus. Two listeners keep items in step with outside state.
 * One, registered statically on Psmt, enables clearing the image only while a FITS image is shown.
 * The other, on the window's dalnetra, moves the coordinate-system check marks. tidyUp removes
 * both listeners. setImageLoadingEnabled lets callers switch the two image-loading actions as a
 * pair.
 */
package dalnetra.menu;

import apps.Psmt;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import dalnetra.Coosys;
import dalnetra.SendSelectedToBackAction;
import dalnetra.DalnetraInspector;

import za.ac.jaldelio.pipt.common.OperatingSystem;

/**
 * The menu bar.
 * Defines the menus and contains
 * code to support enabling/disabling menu items etc
 *
 */
public class PsmtMenuBar extends JMenuBar {
    /**
     * Window that every action is built for; it also supplies the dalnetra whose coordinate system
     * the check items mirror.
     */
    private Psmt psmt;

    private Action newDalnetraAction;

    /**
     * The two loading actions are kept in fields so setImageLoadingEnabled can switch them on and
     * off together after the menus are built.
     */
    private Action loadImageAction;
    private Action loadImageFromUrlAction;
    private Action exportAction;
    private Action exportSlitDataAction;
    private Action importSlitDataAction;
    private Action printAction;
    private Action showInViewerAction;
    private Action quitAction;
    private Action saveAction;
    private Action saveAsAction;
    private Action openAction;
    private Action closeAction;
    private Action toggleToolbarAction;

    // Inspectors
    private Action toggleDalnetraInspectorAction;
    /**
     * The inspector toggles are not built here but fetched from each inspector in createActions.
     */
    private Action toggleImageColorsInspectorAction;
    private Action toggleCutLevelsInspectorAction;
    private Action togglePickObjectInspectorAction;
    private Action toggleGraphicsInspectorAction;

    // Zooming
    private Action[] zoomInActions;
    /**
     * Filled in createActions so that index k holds scale k+1 for zooming in and -(k+1) for
     * zooming out.
     */
    private Action[] zoomOutActions;

    private Action toggleCenterOnObjectAction;
    private Action toggleDalnetraAction;
    private Action validationAction;
    private Action optimizationAction;
    private Action radecCoosysAction;
    private Action pfisccdCoosysAction;
    private Action deleteSelectedAction;
    private Action clearUserGraphicsAction;
    private Action clearImageAction;
    private Action bringToFrontAction;
    private Action sendToBackAction;
    private Action toggleGraphicsAction;
    private Action aboutAction;
    private Action preferencesAction;
    private Action getStartedAction;

    /**
     * Kept in fields so updateCoosysMenuItems can set both check marks whenever the coordinate
     * system changes.
     */
    private JCheckBoxMenuItem radecCoosysMenuItem;
    private JCheckBoxMenuItem pfisccdCoosysMenuItem;

    /**
     * Both listeners are kept so tidyUp can remove the very instances that were registered; new
     * instances would not match.
     */
    private PropertyChangeListener coosysListener;
    private PropertyChangeListener clearImageListener;

    /**
     * Constructor.
     * @param psmt Psmt instance
     */
    public PsmtMenuBar(Psmt psmt) {
        // createMenus reads the action fields, so it would add null actions if it ran before
        // createActions.
        this.psmt = psmt;
        createActions();
        createMenus();
    }

    private void createActions() {

        // File menu
        newDalnetraAction = new NewDalnetraAction();
        loadImageAction = new LoadImageAction(psmt);
        loadImageFromUrlAction = new LoadImageFromUrlAction(psmt);
        exportAction = new ExportAction(psmt, null);
        exportSlitDataAction = new ExportSlitDataAction(psmt);
        importSlitDataAction = new ImportSlitDataAction(psmt);
        printAction = new PrintAction(psmt);
        showInViewerAction = new ShowInViewerAction(psmt);
        quitAction = new QuitAction(psmt);
        // The save action is the one the window supplies, not a new SaveAction, so the menu item
        // drives that same Action object.
        saveAction = psmt.getSaveAction();
        saveAsAction = new SaveAsAction(psmt);
        openAction = new OpenAction(psmt);
        closeAction = new CloseAction(psmt);

        // View menu
        toggleToolbarAction = new ToggleToolbarAction(psmt);

        // Each inspector's toggle comes from its static getInspector() rather than being built
        // with psmt.
        toggleDalnetraInspectorAction = DalnetraInspector.getInspector().getToggleAction();
        toggleImageColorsInspectorAction = ImageColorsInspector.getInspector().getToggleAction();
        toggleCutLevelsInspectorAction = CutLevelsInspector.getInspector().getToggleAction();
        togglePickObjectInspectorAction = PickObjectInspector.getInspector().getToggleAction();
        toggleGraphicsInspectorAction = GraphicsInspector.getInspector().getToggleAction();

        // For example, i = 1 fills zoomInActions[0] with scale 1 and zoomOutActions[0] with scale
        // -1, and i = 20 fills index 19 with 20 and -20.
        final int ZOOM_COUNT = 20; // zoom scales 1 to 20 in each direction
        zoomInActions = new Action[ZOOM_COUNT];
        zoomOutActions = new Action[ZOOM_COUNT];
        for (int i = 1; i <= ZOOM_COUNT; i++) {
            zoomInActions[i - 1] = new ZoomToScaleAction(psmt, i);
            zoomOutActions[i - 1] = new ZoomToScaleAction(psmt, -i);
        }

        // Dalnetra menu
        toggleCenterOnObjectAction = new ToggleCenterOnObjectAction(psmt);
        toggleDalnetraAction = new ToggleDalnetraAction(psmt);
        validationAction = new ValidationAction(psmt);
        optimizationAction = new OptimizationAction(psmt);
        radecCoosysAction = new SetCoosysAction(psmt, Coosys.RADEC);
        pfisccdCoosysAction = new SetCoosysAction(psmt, Coosys.PFISCCD);

        // Graphics menu
        deleteSelectedAction = new DeleteSelectedGraphicsAction(psmt);
        clearUserGraphicsAction = new ClearUserGraphicsAction(psmt);
        clearImageAction = new ClearFitsImageAction(psmt);
        // The initial state is set here because the listener below only reacts to later
        // imageStatus changes.
        clearImageAction.setEnabled(psmt.getImageStatus().isFitsImage());

        // only allow clearing the image while a FITS image is shown
        clearImageListener = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent event) {
                clearImageAction.setEnabled(psmt.getImageStatus().isFitsImage());
            }
        };
        // The listener is static on Psmt and ignores the event's contents, rereading this window's
        // image status on each imageStatus change from any source.
        Psmt.addStaticPropertyChangeListener("imageStatus", clearImageListener);

        bringToFrontAction = new BringSelectedToFrontAction(psmt);
        sendToBackAction = new SendSelectedToBackAction(psmt);
        toggleGraphicsAction = new ToggleGraphicsAction(psmt);

        // Help menu
        aboutAction = new AboutAction();
        preferencesAction = new PreferencesAction();
        getStartedAction = new GetStartedAction();
    }

    private void createMenus() {

        // ...................................................................... File menu

        JMenu fileMenu = new JMenu("File");

        JMenuItem newDalnetraItem = new JMenuItem(newDalnetraAction);
        // acceleratorKeyStroke adds the platform menu key, so a modifier of 0 gives Ctrl+N or
        // Cmd+N.
        newDalnetraItem.setAccelerator(acceleratorKeyStroke(KeyEvent.VK_N, 0));
        fileMenu.add(newDalnetraItem);

        JMenuItem loadImageItem = new JMenuItem(loadImageAction);
        fileMenu.add(loadImageItem);

        // Adding the action directly lets the menu build its own item, which gets no accelerator.
        fileMenu.add(loadImageFromUrlAction);

        // Open RSS Dalnetra Tool file menu item
        JMenuItem openItem = new JMenuItem(openAction);
        openItem.setAccelerator(acceleratorKeyStroke(KeyEvent.VK_O, 0));
        fileMenu.add(openItem);
        fileMenu.addSeparator();

        fileMenu.add(clearImageAction);

        JMenuItem closeItem = new JMenuItem(closeAction);
        closeItem.setAccelerator(acceleratorKeyStroke(KeyEvent.VK_W, 0));
        fileMenu.add(closeItem);

        JMenuItem saveItem = new JMenuItem(saveAction);
        saveItem.setAccelerator(acceleratorKeyStroke(KeyEvent.VK_S, 0));
        fileMenu.add(saveItem);

        JMenuItem saveAsItem = new JMenuItem(saveAsAction);
        // The Shift mask is combined with the menu key, giving Ctrl+Shift+S or Cmd+Shift+S, which
        // keeps it apart from plain Save.
        saveAsItem.setAccelerator(acceleratorKeyStroke(KeyEvent.VK_S, KeyEvent.SHIFT_MASK));
        fileMenu.add(saveAsItem);

        fileMenu.add(exportAction);
        fileMenu.add(importSlitDataAction);
        fileMenu.add(exportSlitDataAction);
        fileMenu.addSeparator();

        fileMenu.add(showInViewerAction);

        JMenuItem printItem = new JMenuItem(printAction);
        printItem.setAccelerator(acceleratorKeyStroke(KeyEvent.VK_P, 0));
        fileMenu.add(printItem);

        // On macOS no Quit item is added; quitAction is still created but is placed in no menu
        // there.
        if (!OperatingSystem.isMacOS()) {
            JMenuItem quitItem = new JMenuItem(quitAction);
            quitItem.setAccelerator(acceleratorKeyStroke(KeyEvent.VK_Q, 0));
            fileMenu.add(quitItem);
        }

        add(fileMenu);


        // ...................................................................... View menu

        JMenu viewMenu = new JMenu("View");
        viewMenu.add(toggleToolbarAction);
        // This toggle is added straight from its action, while the Dalnetra and Graphics inspector
        // toggles are placed in their own menus further down.
        viewMenu.add(toggleImageColorsInspectorAction);

        JMenuItem toggleCutLevelsInspectorItem = new JMenuItem(toggleCutLevelsInspectorAction);
        viewMenu.add(toggleCutLevelsInspectorItem);

        JMenuItem togglePickObjectInspectorItem = new JMenuItem(togglePickObjectInspectorAction);
        viewMenu.add(togglePickObjectInspectorItem);

        viewMenu.addSeparator();

        JMenu zoomMenu = new JMenu("Scale");
        // These two scale actions are created inline and not kept in fields, unlike the other
        // actions.
        zoomMenu.add(new ZoomAction(psmt, true));
        zoomMenu.add(new ZoomAction(psmt, false));

        JMenu zoomInMenu = new JMenu("Zoom in to");
        JMenu zoomOutMenu = new JMenu("Zoom out to");

        // One loop fills both submenus because createActions gives both arrays the same length,
        // pairing scale n with -n.
        for (int i = 0; i < zoomInActions.length; i++) {
            zoomInMenu.add(zoomInActions[i]);
            zoomOutMenu.add(zoomOutActions[i]);
        }

        viewMenu.add(zoomInMenu);
        viewMenu.add(zoomOutMenu);

        add(viewMenu);


        // ...................................................................... Dalnetra menu

        JMenu dalnetraMenu = new JMenu("Dalnetra");

        JMenuItem toggleDalnetraInspectorItem = new JMenuItem(toggleDalnetraInspectorAction);
        toggleDalnetraInspectorItem.setAccelerator(acceleratorKeyStroke(KeyEvent.VK_I, 0));
        dalnetraMenu.add(toggleDalnetraInspectorItem);

        dalnetraMenu.add(toggleCenterOnObjectAction);
        dalnetraMenu.add(toggleDalnetraAction);

        JMenuItem validationItem = new JMenuItem(validationAction);
        // Shift is added so validation does not clash with other accelerators on V; the same
        // applies to optimization, which uses Shift with the O key that Open uses alone.
        validationItem.setAccelerator(acceleratorKeyStroke(KeyEvent.VK_V, KeyEvent.SHIFT_MASK));
        dalnetraMenu.add(validationItem);

        JMenuItem optimizationItem = new JMenuItem(optimizationAction);
        optimizationItem.setAccelerator(acceleratorKeyStroke(KeyEvent.VK_O, KeyEvent.SHIFT_MASK));
        dalnetraMenu.add(optimizationItem);

        dalnetraMenu.addSeparator();

        JMenu coosysMenu = new JMenu("Coordinate System");

        radecCoosysMenuItem = new JCheckBoxMenuItem(radecCoosysAction);
        coosysMenu.add(radecCoosysMenuItem);

        // The override only calls super, so this item behaves as a plain check box item.
        pfisccdCoosysMenuItem = new JCheckBoxMenuItem(pfisccdCoosysAction) {

            @Override
            public void setSelected(boolean b) {
                super.setSelected(b);
            }
        };
        coosysMenu.add(pfisccdCoosysMenuItem);

        dalnetraMenu.add(coosysMenu);

        // listen for changes in coosys and update the JCheckBoxMenuItems accordingly
        coosysListener = new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent event) {
                // Only events whose source is the dalnetra psmt holds at event time update the
                // check marks.
                if (event.getSource() != null && event.getSource().equals(psmt.getDalnetra())) {
                    updateCoosysMenuItems();
                }
            }
        };
        // The check marks are synced once before the listener is added, since the listener only
        // reacts to later COOSYS changes; both check items must exist by now, as the update sets
        // both.
        updateCoosysMenuItems();
        // tidyUp removes this listener from whatever psmt.getDalnetra() returns at that time. Both
        // calls must reach the same dalnetra.
        psmt.getDalnetra().addPropertyChangeListener("COOSYS", coosysListener);

        add(dalnetraMenu);


        // ...................................................................... Graphics menu

        JMenu graphicsMenu = new JMenu("Graphics");

        graphicsMenu.add(toggleGraphicsInspectorAction);
        graphicsMenu.addSeparator();

        graphicsMenu.add(toggleGraphicsAction);
        graphicsMenu.add(deleteSelectedAction);
        graphicsMenu.add(clearUserGraphicsAction);
        graphicsMenu.addSeparator();

        graphicsMenu.add(bringToFrontAction);
        graphicsMenu.add(sendToBackAction);

        add(graphicsMenu);


        // ...................................................................... Help menu

        JMenu helpMenu = new JMenu("Help");
        // About and Preferences, and the separator after them, are added only off macOS; Get
        // Started always appears.
        if (!OperatingSystem.isMacOS()) {
            helpMenu.add(aboutAction);
            helpMenu.add(preferencesAction);
            helpMenu.addSeparator();
        }
        helpMenu.add(getStartedAction);
        add(helpMenu);
    }

    /**
     * Clean up listeners.
     */
    public void tidyUp() {
        // Removal looks up the dalnetra again, so it only takes effect if psmt still returns the
        // one the listener was added to.
        psmt.getDalnetra().removePropertyChangeListener("COOSYS", coosysListener);
        // Without this the static Psmt registry keeps referencing clearImageListener, and through
        // it this menu bar and its window.
        Psmt.removeStaticPropertyChangeListener("imageStatus", clearImageListener);
    }

    /**
     * Enable/disable image loading actions.
     *
     * @param enabled true or false
     */
    public void setImageLoadingEnabled(boolean enabled) {
        // Both actions change together; any items built from them follow their enabled state.
        loadImageAction.setEnabled(enabled);
        loadImageFromUrlAction.setEnabled(enabled);
    }

    private void updateCoosysMenuItems() {
        // Each check mark is set by an identity comparison, so a value other than RADEC or
        // PFISCCD, or null, leaves both unchecked.
        Coosys coosys = psmt.getDalnetra().getCoosys();
        radecCoosysMenuItem.setSelected(coosys == Coosys.RADEC);
        pfisccdCoosysMenuItem.setSelected(coosys == Coosys.PFISCCD);
    }

    private static KeyStroke acceleratorKeyStroke(int character, int modifierMask) {
        // The platform menu shortcut key (Ctrl on most systems, Command on macOS) is ORed into any
        // given modifiers; for example, VK_S with SHIFT_MASK becomes Shift+Ctrl+S.
        modifierMask |= Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(); // control or command key
        // Passing false makes the stroke fire on key press rather than on release.
        return KeyStroke.getKeyStroke(character, modifierMask, false);
    }
}
