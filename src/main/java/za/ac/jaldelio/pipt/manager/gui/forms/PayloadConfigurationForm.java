/*
 * Builds the payload configuration form by giving ElementForm suppliers for three of its rows: the
 * name, a pellicle configuration check box with a help label beside it, and a
 * wait-on-other-instrument check box. Each of these components is bound to payloadConfig through
 * its own class.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.Component;
import java.awt.FlowLayout;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import javax.swing.JPanel;

import za.ac.jaldelio.pipt.manager.gui.JDefaultManagerUpdatableCheckBox;
import za.ac.jaldelio.pipt.manager.gui.NodeUpdatingTextField;
import za.ac.jaldelio.pipt.manager.gui.PellicleConfigHelpLabel;
import za.ac.jaldelio.pipt.manager.gui.WaitOnOtherCheckBox;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PayloadConfig;

/**
 * The form for a payload configuration element: waiting on the other instrument can only be
 * chosen for a pellicle configuration.
 */
public class PayloadConfigurationForm extends ElementForm
{
    public PayloadConfigurationForm(PayloadConfig element)
    {
        super("Payload Configuration", element, panels(element));
    }

    private static Map<String, Supplier<? extends Component>> panels(final PayloadConfig payloadConfig)
    {
        Map<String, Supplier<? extends Component>> panels = new HashMap<String, Supplier<? extends Component>>();
        panels.put("Name", () -> new NodeUpdatingTextField(payloadConfig, "Name"));
        panels.put("PellicleConfig", () -> {
            // A left-aligned flow with 5-pixel horizontal gaps and no vertical gap keeps the help
            // label on the same line as the check box.
            JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
            panel.add(new JDefaultManagerUpdatableCheckBox(payloadConfig, "PellicleConfig", "Pellicle configuration"));
            panel.add(new PellicleConfigHelpLabel());
            return panel;
        });
        panels.put("WaitOnOtherInstrument", () -> new WaitOnOtherCheckBox(payloadConfig));
        return panels;
    }
}
