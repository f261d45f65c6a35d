/*
 * Builds the manager's single menu bar once, when the class is initialized, and hands it out
 * through getInstance. The private constructor creates a new action object for each entry, wraps
 * it in a menu item, sometimes attaches a keystroke from ManagerAccelerators, and adds the menus
 * to the bar in the order File, Edit, Online, Proposal, Clipboard, Help. One operating-system
 * check, made once in the constructor, decides whether the quit, preferences and about entries and
 * the whole Edit menu are built. A Navigation menu is also assembled with its own actions and
 * keystrokes.
 */
package za.ac.jaldelio.pipt.manager.gui;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import za.ac.jaldelio.pipt.common.DebugMode;
import za.ac.jaldelio.pipt.common.OSDependentCode;
import za.ac.jaldelio.pipt.manager.action.AboutAction;
import za.ac.jaldelio.pipt.manager.action.ChangeSemesterAction;
import za.ac.jaldelio.pipt.manager.action.CleanAction;
import za.ac.jaldelio.pipt.manager.action.ClearClipboardAction;
import za.ac.jaldelio.pipt.manager.action.CloneAction;
import za.ac.jaldelio.pipt.manager.action.CollapseSubtreeAction;
import za.ac.jaldelio.pipt.manager.action.CustomizeComplexityAction;
import za.ac.jaldelio.pipt.manager.action.EnableNonStandardSetupsAction;
import za.ac.jaldelio.pipt.manager.action.ExpandSubtreeAction;
import za.ac.jaldelio.pipt.manager.action.ExportAsPDFAction;
import za.ac.jaldelio.pipt.manager.action.ExportBlocksZipAction;
import za.ac.jaldelio.pipt.manager.action.ExportTargetDataAction;
import za.ac.jaldelio.pipt.manager.action.ExportZipAction;
import za.ac.jaldelio.pipt.manager.action.ImportFromServerAction;
import za.ac.jaldelio.pipt.manager.action.ImportZipAction;
import za.ac.jaldelio.pipt.manager.action.LoginAction;
import za.ac.jaldelio.pipt.manager.action.LogoutAction;
import za.ac.jaldelio.pipt.manager.action.MigrateContentAction;
import za.ac.jaldelio.pipt.manager.action.NewProposalAction;
import za.ac.jaldelio.pipt.manager.action.OnlineHelpAction;
import za.ac.jaldelio.pipt.manager.action.Phase1ToPhase2Action;
import za.ac.jaldelio.pipt.manager.action.QuitAction;
import za.ac.jaldelio.pipt.manager.action.RequestFocusForAction;
import za.ac.jaldelio.pipt.manager.action.SaveAction;
import za.ac.jaldelio.pipt.manager.action.ServerSelectionAction;
import za.ac.jaldelio.pipt.manager.action.ShowClipboardAction;
import za.ac.jaldelio.pipt.manager.action.ShowFeasibilityAction;
import za.ac.jaldelio.pipt.manager.action.ShowObsTimesAction;
import za.ac.jaldelio.pipt.manager.action.ShowTimelineAction;
import za.ac.jaldelio.pipt.manager.action.ShowWarningsAction;
import za.ac.jaldelio.pipt.manager.action.SubmitAction;
import za.ac.jaldelio.pipt.manager.action.UpdateDatabaseInfoAction;
import za.ac.jaldelio.pipt.manager.action.UpdateProposalConstraintsAndReloadAction;
import za.ac.jaldelio.pipt.manager.action.UserPreferencesAction;
import za.ac.jaldelio.pipt.manager.action.ValidateAction;

/**
 * A menu bar contains a collection of menus. A menu is a collection of
 * actions. This menu bar contains the following menus: A menu that contains
 * actions that work on the whole manager ("File" menu), a menu that contains
 * actions to view/change user settings ("Edit" menu), a menu that contains
 * actions that work online ("Online" menu), a menu that contains actions
 * that work on proposals ("Proposal" menu), a menu that contains actions
 * that manipulate the clipboard ("Clipboard" menu) and a menu that contains
 * actions that work on the help application ("Help" menu).
 */
public class MainFrameMenuBar extends JMenuBar {

    /**
     * The only instance of this singleton class, initialized <em>eager</em>.
     */
    private static MainFrameMenuBar menuBar = new MainFrameMenuBar();

    /**
     * Returns the only instance of this class.
     * 
     * @return the only instance of <code>MainFrameMenuBar</code>
     */
    public static MainFrameMenuBar getInstance() {
        // The instance is created when the class is initialized, so the first use of the class
        // builds every menu and action below; every call returns that same object.
        return menuBar;
    }

    /**
     * Constructor: Initializes the different menus and inserts the proper
     * ("descriptive") text.<br><br> The items in the different menus get
     * chosen according to the operating system. This allows system-conform
     * menus. Example: On Mac OS X the "File -> Exit" and "Edit ->
     * Preferences" menu items are over-flown, that is, they don't appear in
     * the menus of this menu bar.
     */
    private MainFrameMenuBar() {
        // Entries appear in each menu in the order they are added, and each addSeparator puts a
        // divider at the menu's current end, so moving an add call moves the entry and its
        // grouping.
        JMenu fileMenu = new JMenu("File");

        NewProposalAction newProposalAction = new NewProposalAction();
        // Clearing the icon on the action itself, before the item is created from it, leaves the
        // menu entry text-only; the toolbar creates its own action objects, so this change does
        // not reach them.
        newProposalAction.putValue(Action.SMALL_ICON, null);
        JMenuItem newProposalItem = new JMenuItem(newProposalAction);
        // The keystroke is set on this item, not on the action, so only this menu entry carries
        // it.
        newProposalItem
                .setAccelerator(ManagerAccelerators.getNewProposalAccelerator());
        fileMenu.add(newProposalItem);
        fileMenu.addSeparator();

        ImportZipAction importZipAction = new ImportZipAction();
        importZipAction.putValue(Action.SMALL_ICON, null);
        JMenuItem importZipItem = new JMenuItem(importZipAction);
        fileMenu.add(importZipItem);
        fileMenu.addSeparator();

        SaveAction saveAction = new SaveAction();
        saveAction.putValue(Action.SMALL_ICON, null);
        JMenuItem saveItem = new JMenuItem(saveAction);
        saveItem.setAccelerator(ManagerAccelerators.getSaveAccelerator());
        fileMenu.add(saveItem);
        fileMenu.addSeparator();

        // This action keeps its icon because SMALL_ICON is not cleared; the same holds for every
        // entry below that skips the putValue call.
        ExportAsPDFAction generateSummaryAction = new ExportAsPDFAction();
        JMenuItem generateSummaryItem = new JMenuItem(generateSummaryAction);
        fileMenu.add(generateSummaryItem);

        ExportZipAction exportZipAction = new ExportZipAction();
        exportZipAction.putValue(Action.SMALL_ICON, null);
        JMenuItem exportZipItem = new JMenuItem(exportZipAction);
        fileMenu.add(exportZipItem);

        // exporting blocks is only offered in debug mode
        if (DebugMode.isDebugMode()) {
            // The debug flag is read only once, here, so switching debug mode after the bar exists
            // neither adds nor removes this entry.
            ExportBlocksZipAction exportBlocksZipAction = new ExportBlocksZipAction();
            exportBlocksZipAction.putValue(Action.SMALL_ICON, null);
            JMenuItem exportBlocksZipItem = new JMenuItem(exportBlocksZipAction);
            fileMenu.add(exportBlocksZipItem);
        }
        
        ExportTargetDataAction exportTargetDataAction = new ExportTargetDataAction();
        exportTargetDataAction.putValue(Action.SMALL_ICON, null);
        JMenuItem exportTargetDataItem = new JMenuItem(exportTargetDataAction);
        fileMenu.add(exportTargetDataItem);
        
        // Computed once and reused for the quit entry, the Edit menu and the about entry, so all
        // three follow the same test; any operating system other than MAC counts as not Mac.
        boolean noMac = (OSDependentCode.getUsedOperatingSystem() != OSDependentCode.OS.MAC);

        // The separator sits inside the branch so that on Mac the File menu ends with the last
        // export entry rather than a divider.
        if (noMac) {
            fileMenu.addSeparator();

            QuitAction quitAction = new QuitAction();
            quitAction.putValue(Action.SMALL_ICON, null);
            JMenuItem quitItem = new JMenuItem(quitAction);
            quitItem.setAccelerator(ManagerAccelerators.getQuitAccelerator());
            fileMenu.add(quitItem);
        }

        // A menu's position on the bar follows the order of these add calls, so File comes first.
        add(fileMenu);

        // On Mac no Edit menu is created at all, so Online directly follows File on the bar.
        if (noMac) {
            JMenu editMenu = new JMenu("Edit");

            UserPreferencesAction preferencesAction = new UserPreferencesAction();
            JMenuItem preferencesItem = new JMenuItem(preferencesAction);
            editMenu.add(preferencesItem);

            add(editMenu);
        }

        JMenu onlineMenu = new JMenu("Online");

        // Login and logout are both added unconditionally, and this constructor sets no enabled
        // state on either.
        LoginAction loginAction = new LoginAction();
        loginAction.putValue(Action.SMALL_ICON, null);
        JMenuItem loginItem = new JMenuItem(loginAction);
        onlineMenu.add(loginItem);
        LogoutAction logoutAction = new LogoutAction();
        logoutAction.putValue(Action.SMALL_ICON, null);
        JMenuItem logoutItem = new JMenuItem(logoutAction);
        onlineMenu.add(logoutItem);
        onlineMenu.addSeparator();

        UpdateDatabaseInfoAction updateDatabaseInfoAction = new UpdateDatabaseInfoAction();
        JMenuItem updateDatabaseInfoItem = new JMenuItem(updateDatabaseInfoAction);
        onlineMenu.add(updateDatabaseInfoItem);
        ServerSelectionAction serverSelectionAction = new ServerSelectionAction();
        JMenuItem serverSelectionItem = new JMenuItem(serverSelectionAction);
        onlineMenu.add(serverSelectionItem);
        onlineMenu.addSeparator();

        // The three entries after this separator form one group, in the order phase 1 to phase 2,
        // import from server, submit.
        Phase1ToPhase2Action phase1ToPhase2Action = new Phase1ToPhase2Action();
        phase1ToPhase2Action.putValue(Action.SMALL_ICON, null);
        JMenuItem phase1ToPhase2MenuItem = new JMenuItem(phase1ToPhase2Action);
        onlineMenu.add(phase1ToPhase2MenuItem);
        ImportFromServerAction importFromServerAction = new ImportFromServerAction();
        importFromServerAction.putValue(Action.SMALL_ICON, null);
        JMenuItem importFromDatabaseItem = 
                new JMenuItem(importFromServerAction);
        onlineMenu.add(importFromDatabaseItem);
        SubmitAction submitAction = new SubmitAction();
        submitAction.putValue(Action.SMALL_ICON, null);
        JMenuItem submitItem = new JMenuItem(submitAction);
        onlineMenu.add(submitItem);

        add(onlineMenu);

        JMenu proposalMenu = new JMenu("Proposal");

        // Every entry before the separator further down is added as a plain item; only the
        // observation times entry in this group gets a keystroke.
        ShowTimelineAction showTimelineAction = new ShowTimelineAction();
        showTimelineAction.putValue(Action.SMALL_ICON, null);
        JMenuItem showTimelineItem = new JMenuItem(showTimelineAction);
        proposalMenu.add(showTimelineItem);

        ShowObsTimesAction showObsTimesAction = new ShowObsTimesAction();
        showObsTimesAction.putValue(Action.SMALL_ICON, null);
        JMenuItem showObsTimesItem = new JMenuItem(showObsTimesAction);
        showObsTimesItem
                .setAccelerator(ManagerAccelerators.getShowObsTimesAccelerator());
        proposalMenu.add(showObsTimesItem);

        ValidateAction validateAction = new ValidateAction();
        validateAction.putValue(Action.SMALL_ICON, null);
        JMenuItem showXMLItem = new JMenuItem(validateAction);
        proposalMenu.add(showXMLItem);

        ShowWarningsAction showWarningsAction = new ShowWarningsAction();
        showWarningsAction.putValue(Action.SMALL_ICON, null);
        JMenuItem showWarningsItem = new JMenuItem(showWarningsAction);
        proposalMenu.add(showWarningsItem);
        
        ShowFeasibilityAction showFeasibilityAction = new ShowFeasibilityAction();
        showFeasibilityAction.putValue(Action.SMALL_ICON, null);
        JMenuItem showFeasibilityMenuItem = new JMenuItem(showFeasibilityAction);
        proposalMenu.add(showFeasibilityMenuItem);
        
        UpdateProposalConstraintsAndReloadAction upcarAction = new UpdateProposalConstraintsAndReloadAction();
        JMenuItem upcarItem = new JMenuItem(upcarAction);
        proposalMenu.add(upcarItem);

        CloneAction cloneAction = new CloneAction();
        cloneAction.putValue(Action.SMALL_ICON, null);
        JMenuItem cloneItem = new JMenuItem(cloneAction);
        proposalMenu.add(cloneItem);
        
        MigrateContentAction migrateContentAction = new MigrateContentAction();
        JMenuItem migrateContentItem = new JMenuItem(migrateContentAction);
        proposalMenu.add(migrateContentItem);

        ChangeSemesterAction changeSemesterAction = new ChangeSemesterAction();
        JMenuItem changeSemesterItem = new JMenuItem(changeSemesterAction);
        proposalMenu.add(changeSemesterItem);

        CleanAction cleanAction = new CleanAction();
        JMenuItem cleanItem = new JMenuItem(cleanAction);
        proposalMenu.add(cleanItem);

        // A second CleanAction, built with the argument true, gives its own entry right after the
        // no-argument one; the two instances share nothing set here.
        CleanAction cleanWithTargetsAction = new CleanAction(true);
        JMenuItem cleanWithTargetsItem = new JMenuItem(
                cleanWithTargetsAction);
        proposalMenu.add(cleanWithTargetsItem);
        
        proposalMenu.addSeparator();
        
        EnableNonStandardSetupsAction enableNonStandardSetupsAction = new EnableNonStandardSetupsAction();
        // Passing the action straight to JMenu.add lets the menu create the item itself; unlike
        // the items built by hand, no icon is cleared and no keystroke is set for it.
        proposalMenu.add(enableNonStandardSetupsAction);
        
        CustomizeComplexityAction customizeComplexityAction = new CustomizeComplexityAction();
        customizeComplexityAction.putValue(Action.SMALL_ICON, null);
        JMenuItem customizeComplexityItem = new JMenuItem(customizeComplexityAction);
        proposalMenu.add(customizeComplexityItem);

        add(proposalMenu);

        // the navigation menu is built, but not added to the menu bar
        JMenu navigationMenu = new JMenu("Navigation");

        // The actions and keystrokes for these items are created like all the others, even though
        // the menu holding them is not placed on the bar.
        ExpandSubtreeAction expandSubtreeAction = new ExpandSubtreeAction();
        expandSubtreeAction.putValue(Action.SMALL_ICON, null);
        JMenuItem expandSubtreeItem = new JMenuItem(expandSubtreeAction);
        expandSubtreeItem
                .setAccelerator(ManagerAccelerators.getExpandSubtreeAccelerator());
        navigationMenu.add(expandSubtreeItem);

        CollapseSubtreeAction collapseSubtreeAction = new CollapseSubtreeAction();
        collapseSubtreeAction.putValue(Action.SMALL_ICON, null);
        JMenuItem collapseSubtreeItem = new JMenuItem(collapseSubtreeAction);
        collapseSubtreeItem
                .setAccelerator(ManagerAccelerators.getCollapseSubtreeAccelerator());
        navigationMenu.add(collapseSubtreeItem);

        navigationMenu.addSeparator();

        // RequestFocusForAction receives the MainFrame part to target; the two instances differ
        // only in that argument, NAVIGATION_TREE here and FORM below, and pair with the 1 and 2
        // keystrokes.
        RequestFocusForAction focusForNavigationTreeAction = new RequestFocusForAction(
                MainFrame.Part.NAVIGATION_TREE);
        JMenuItem focusForNavigationTreeItem = new JMenuItem(
                focusForNavigationTreeAction);
        focusForNavigationTreeItem
                .setAccelerator(ManagerAccelerators.getFocusForNavigationTreeAccelerator());
        navigationMenu
                .add(focusForNavigationTreeItem);

        RequestFocusForAction focusForFormAction = new RequestFocusForAction(
                MainFrame.Part.FORM);
        JMenuItem focusForFormItem = new JMenuItem(
                focusForFormAction);
        focusForFormItem
                .setAccelerator(ManagerAccelerators.getFocusForFormAccelerator());
        navigationMenu.add(focusForFormItem);

        // Both clipboard entries keep their action icons and have no keystrokes.
        JMenu clipboardMenu = new JMenu("Clipboard");

        ShowClipboardAction showClipboardAction = new ShowClipboardAction();
        JMenuItem showClipboardItem = new JMenuItem(showClipboardAction);
        clipboardMenu.add(showClipboardItem);

        ClearClipboardAction clearClipboardAction = new ClearClipboardAction();
        JMenuItem clearClipboardItem = new JMenuItem(clearClipboardAction);
        clipboardMenu.add(clearClipboardItem);

        add(clipboardMenu);

        JMenu helpMenu = new JMenu("Help");

        OnlineHelpAction onlineHelpAction = new OnlineHelpAction();
        onlineHelpAction.putValue(Action.SMALL_ICON, null);
        JMenuItem onlineDocumentationItem = new JMenuItem(onlineHelpAction);
        helpMenu.add(onlineDocumentationItem);

        // On Mac the about entry is left out, so Help holds only the online help entry.
        if (noMac) {
            AboutAction aboutAction = new AboutAction();
            aboutAction.putValue(Action.SMALL_ICON, null);
            JMenuItem aboutItem = new JMenuItem(aboutAction);
            helpMenu.add(aboutItem);
        }

        // Help is added last, which makes it the rightmost menu on the bar.
        add(helpMenu);
    }

}
