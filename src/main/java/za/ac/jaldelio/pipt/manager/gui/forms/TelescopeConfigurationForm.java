/*
 * Gives ElementForm a name text field and, when the element has an on-sky position angle, a framed
 * panel for it. That panel puts the angle's text field, units and help in a first row and, in a
 * second row, a check box for using the parallactic angle with its own help; the check box is
 * given the text field.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import javax.swing.JPanel;
import javax.swing.JTextField;

import za.ac.jaldelio.pipt.manager.gui.JDefaultManagerUpdatableTextField;
import za.ac.jaldelio.pipt.manager.gui.ManagerUnitsLabel;
import za.ac.jaldelio.pipt.manager.gui.NodeUpdatingTextField;
import za.ac.jaldelio.pipt.manager.gui.PositionAngleHelpLabels;
import za.ac.jaldelio.pipt.manager.gui.UseParallacticAngleCheckBox;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TelescopeConfig;

/**
 * The form for a telescope configuration element: its position angle can be replaced by a
 * parallactic angle.
 */
public class TelescopeConfigurationForm extends ElementForm
{
    public TelescopeConfigurationForm(TelescopeConfig element)
    {
        super("Telescope Configuration", element, panels(element));
    }

    private static Map<String, Supplier<? extends Component>> panels(final TelescopeConfig telescopeConfig)
    {
        Map<String, Supplier<? extends Component>> panels = new HashMap<String, Supplier<? extends Component>>();
        panels.put("Name", () -> new NodeUpdatingTextField(telescopeConfig, "Name"));
        // The angle is read once, when the map is built; if it is null then, no position angle
        // panel is supplied.
        final TelescopeConfig.OnSkyPositionAngle positionAngle = telescopeConfig.getOnSkyPositionAngle();
        if (positionAngle != null) {
            panels.put("OnSkyPositionAngle", () -> {
                JPanel panel = new JPanel(new GridBagLayout());
                JTextField positionAngleTextField = new JDefaultManagerUpdatableTextField(positionAngle, "Value", 8);
                GridBagConstraints gbc = new GridBagConstraints();
                gbc.anchor = GridBagConstraints.WEST;
                gbc.insets = new Insets(0, 0, 5, 5);
                panel.add(positionAngleTextField, gbc);
                panel.add(new ManagerUnitsLabel(positionAngle), gbc);
                // With gridx left relative, each add goes to the right of the last; the weight
                // makes the help label take up any spare width in the row.
                gbc.weightx = 1;
                panel.add(PositionAngleHelpLabels.positionAngleHelpLabel(), gbc);
                // The second row starts at the left; the check box spans the text field and units
                // columns, so the parallactic help sits in the third column under the position
                // angle help.
                gbc.gridy = 1;
                gbc.weightx = 0;
                gbc.gridwidth = 2;
                panel.add(new UseParallacticAngleCheckBox(positionAngle, positionAngleTextField), gbc);
                gbc.gridwidth = 1;
                panel.add(PositionAngleHelpLabels.parallacticAngleHelpLabel(), gbc);
                return BlockForm.framed("On Sky Position Angle", panel);
            });
        }
        return panels;
    }
}
