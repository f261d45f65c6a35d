package dalnetra;

import apps.Psmt;

import java.awt.event.ActionEvent;

import dalnetra.menu.GraphicsSelectionRequiredAction;

/**
 * Sends the selected  user graphics to the back.
 *
 */
public class SendSelectedToBackAction extends GraphicsSelectionRequiredAction {

    /**
     * Psmt object this action is belonging to.
     */
    private Psmt psmt;

    /**
     * Constructor.
     * @param psmt Psmt object this action is belonging to
     */
    public SendSelectedToBackAction(Psmt psmt) {
        super(psmt);
        this.psmt = psmt;

        // NAME is the Swing action label and SHORT_DESCRIPTION its tooltip text.
        putValue(NAME, "Send to Back");
        putValue(SHORT_DESCRIPTION, "Send the selected figures to the back");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // This acts on the figures currently selected on this window's canvas.
        psmt.getCanvasDraw().sendSelectedToBack();
    }
}
