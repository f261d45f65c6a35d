package dalnetra.menu;

import apps.Psmt;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import dalnetra.Coosys;

/**
 * One instance exists per coordinate system. The Coosys name becomes the menu label.
 */
public class SetCoosysAction extends AbstractAction {


    private Psmt psmt;
    private Coosys coosys;


    public SetCoosysAction(Psmt psmt, Coosys coosys) {
        this.psmt = psmt;
        this.coosys = coosys;

        putValue(Action.NAME, coosys.getName());
        putValue(Action.SHORT_DESCRIPTION, "Use " + coosys.getName() + " as the dalnetra coordinate system");
    }


    public void actionPerformed(ActionEvent e) {
        // The dalnetra in use at click time is changed, not one held when the action was built.
        psmt.getDalnetra().setCoosys(coosys);
    }


}

// EOF
