/*
 * Lays out the main window's fixed toolbar as a row of MainFrameToolBarButtons, each wrapping a
 * newly created action, in groups split by separators: new proposal; import; save and export;
 * login and logout; the proposal actions; quit. These action objects are separate from the ones
 * the menu bar creates, so a property changed on one, such as the icon the menu bar clears, does
 * not reach the other.
 */
package za.ac.jaldelio.pipt.manager.gui;

import javax.swing.JToolBar;

import za.ac.jaldelio.pipt.manager.action.CloneAction;
import za.ac.jaldelio.pipt.manager.action.ExportZipAction;
import za.ac.jaldelio.pipt.manager.action.ImportZipAction;
import za.ac.jaldelio.pipt.manager.action.LoginAction;
import za.ac.jaldelio.pipt.manager.action.LogoutAction;
import za.ac.jaldelio.pipt.manager.action.NewProposalAction;
import za.ac.jaldelio.pipt.manager.action.Phase1ToPhase2Action;
import za.ac.jaldelio.pipt.manager.action.QuitAction;
import za.ac.jaldelio.pipt.manager.action.SaveAction;
import za.ac.jaldelio.pipt.manager.action.ShowObsTimesAction;
import za.ac.jaldelio.pipt.manager.action.ShowTimelineAction;
import za.ac.jaldelio.pipt.manager.action.ShowWarningsAction;
import za.ac.jaldelio.pipt.manager.action.SubmitAction;
import za.ac.jaldelio.pipt.manager.action.ValidateAction;

public class MainFrameToolBar
    extends JToolBar
{
    public MainFrameToolBar()
    {
        super();

        add(new MainFrameToolBarButton(new NewProposalAction()));
        this.addSeparator();
        add(new MainFrameToolBarButton(new ImportZipAction()));
        this.addSeparator();
        add(new MainFrameToolBarButton(new SaveAction()));
        add(new MainFrameToolBarButton(new ExportZipAction()));
        this.addSeparator();
        add(new MainFrameToolBarButton(new LoginAction()));
        add(new MainFrameToolBarButton(new LogoutAction()));
        this.addSeparator();
        add(new MainFrameToolBarButton(new ShowTimelineAction()));
        add(new MainFrameToolBarButton(new ShowObsTimesAction()));
        add(new MainFrameToolBarButton(new ValidateAction()));
        add(new MainFrameToolBarButton(new ShowWarningsAction()));
        add(new MainFrameToolBarButton(new SubmitAction()));
        add(new MainFrameToolBarButton(new Phase1ToPhase2Action()));
        add(new MainFrameToolBarButton(new CloneAction()));
        this.addSeparator();
        // Quit is placed here on every operating system, while the menu bar leaves out its quit
        // entry on Mac.
        add(new MainFrameToolBarButton(new QuitAction()));

        // With floating turned off, the user cannot drag the toolbar out of the frame into its own
        // window.
        this.setFloatable(false);
    }
}
