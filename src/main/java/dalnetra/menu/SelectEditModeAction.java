package dalnetra.menu;

import apps.Psmt;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.ImageIcon;

import dalnetra.DalnetraEditMode;
import dalnetra.DalnetraInspectorContent;

/**
 * Select mode only makes sense on a shown dalnetra, on top of the WCS requirement from the
 * superclass.
 */
public class SelectEditModeAction extends WCSRequiringAction {

    private Psmt psmt;


    public SelectEditModeAction(Psmt psmt) {

        super(psmt);

        this.psmt = psmt;
        ImageIcon icon = new ImageIcon(
                DalnetraInspectorContent.class.getResource("/resources/images/SelectIcon.png"));

        putValue(Action.NAME, "Select or move items");
        putValue(Action.SHORT_DESCRIPTION, "Select or move icons in the dalnetra.");
        putValue(Action.SMALL_ICON, icon);

        // Both this listener and the superclass set the enabled state, so whichever event arrived
        // last decides it. Until dalnetra visibility first changes, the WCS check alone applies.
        PropertyChangeListener listener = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                setEnabled(
                        SelectEditModeAction.this.psmt
                                .getDivaWriter()
                                .isDalnetraVisible());
            }
        };
        psmt.getDivaWriter()
                .addPropertyChangeListener(
                        "dalnetraVisible", listener);
    }


    @Override
    public void actionPerformed(ActionEvent e) {
        psmt.setDalnetraEditMode(DalnetraEditMode.SELECT);
    }
}
