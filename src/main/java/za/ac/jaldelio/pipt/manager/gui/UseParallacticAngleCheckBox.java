/*
 * Binds a check box to the on-sky position angle. The box is checked when the model's
 * useParallacticAngle marker is non-null, and the position angle text field is enabled only while
 * the box is unchecked. The initial state is read from the model, and later toggles write back to
 * it.
 */
package za.ac.jaldelio.pipt.manager.gui;

import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import za.ac.jaldelio.proposal.datamodel.phase2.xml.TelescopeConfig;

@SuppressWarnings("serial")
public class UseParallacticAngleCheckBox extends JCheckBox {

    public UseParallacticAngleCheckBox(final TelescopeConfig.OnSkyPositionAngle positionAngle, final JTextField positionAngleTextField) {
        super("Use a parallactic angle.");
        String useParallacticAngle = positionAngle.getUseParallacticAngle();
        setSelected(useParallacticAngle != null);
        positionAngleTextField.setEnabled(useParallacticAngle == null);

        addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent e) {
                // Selecting clears the value and units and sets the marker to an empty string; the
                // empty string counts as in use, because only null means unused.
                if (isSelected()) {
                    positionAngle.setValue(null);
                    positionAngle.setUnits(null);
                    positionAngle.setUseParallacticAngle("");
                    positionAngleTextField.setEnabled(false);
                } else {
                    // Unchecking restores degrees as the unit but leaves the value null until the
                    // user enters one in the re-enabled field.
                    positionAngle.setUseParallacticAngle(null);
                    positionAngle.setUnits("degrees");
                    positionAngleTextField.setEnabled(true);
                }
            }

        });
    }

}
