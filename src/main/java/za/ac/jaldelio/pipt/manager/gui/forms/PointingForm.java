/*
 * Builds the pointing element's form by passing ElementForm a map from child element names to
 * suppliers of their editing components. The name gets a text field that updates the node. When
 * the pointing has a minimum useful time, that time gets a framed row of its value field, units
 * label and help label.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.Component;
import java.awt.FlowLayout;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import javax.swing.JPanel;

import za.ac.jaldelio.pipt.manager.gui.JDefaultManagerUpdatableTextField;
import za.ac.jaldelio.pipt.manager.gui.ManagerUnitsLabel;
import za.ac.jaldelio.pipt.manager.gui.MinimumUsefulTimeHelpLabel;
import za.ac.jaldelio.pipt.manager.gui.NodeUpdatingTextField;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Pointing;
import za.ac.jaldelio.shared.datamodel.xml.ExposureTime;

/**
 * The form for a pointing element, with the minimum useful time and its help.
 */
public class PointingForm extends ElementForm
{
    public PointingForm(Pointing element)
    {
        super("Pointing", element, panels(element));
    }

    private static Map<String, Supplier<? extends Component>> panels(final Pointing pointing)
    {
        Map<String, Supplier<? extends Component>> panels = new HashMap<String, Supplier<? extends Component>>();
        panels.put("Name", () -> new NodeUpdatingTextField(pointing, "Name"));
        // Read once here, so the supplier below edits this same exposure time object.
        final ExposureTime minimumUsefulTime = pointing.getMinimumUsefulTime();
        // A null minimum useful time adds no entry, and nothing here creates one.
        if (minimumUsefulTime != null) {
            panels.put("MinimumUsefulTime", () -> {
                JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
                panel.add(new JDefaultManagerUpdatableTextField(minimumUsefulTime, "Value", 8));
                panel.add(new ManagerUnitsLabel(minimumUsefulTime));
                panel.add(new MinimumUsefulTimeHelpLabel());
                return BlockForm.framed("Minimum Useful Time", panel);
            });
        }
        return panels;
    }
}
