/*
 * Builds the acquisition form from ElementForm, replacing two of the element's entries with custom
 * panels. Name gets a text field, and FindingChart gets the finding charts table with a guidelines
 * button below it.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import javax.swing.JButton;
import javax.swing.JPanel;

import za.ac.jaldelio.pipt.manager.action.GuidelinesAction;
import za.ac.jaldelio.pipt.manager.gui.NodeUpdatingTextField;
import za.ac.jaldelio.pipt.manager.table.ElementListTablePanel;
import za.ac.jaldelio.pipt.manager.table.FindingChartsTable;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Acquisition;

/**
 * The form for an acquisition element, with the table of its finding charts.
 */
public class AcquisitionForm extends ElementForm
{
    public AcquisitionForm(Acquisition element)
    {
        super("Acquisition", element, panels(element));
    }

    /**
     * The keys must match the element names ElementForm iterates over. Each supplier is called
     * only while ElementForm builds its content.
     */
    private static Map<String, Supplier<? extends Component>> panels(final Acquisition acquisition)
    {
        Map<String, Supplier<? extends Component>> panels = new HashMap<String, Supplier<? extends Component>>();
        panels.put("Name", () -> new NodeUpdatingTextField(acquisition, "Name"));
        panels.put("FindingChart", () -> {
            JPanel findingCharts = new JPanel(new BorderLayout());
            findingCharts.add(new ElementListTablePanel("Finding Charts", new FindingChartsTable(acquisition.getFindingChart(), true)).getComponent(), BorderLayout.CENTER);
            // A left-aligned row with no horizontal gap and 5 pixels above and below, keeping the
            // button apart from the table.
            JPanel guidelines = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 5));
            guidelines.add(new JButton(new GuidelinesAction()));
            findingCharts.add(guidelines, BorderLayout.SOUTH);
            return findingCharts;
        });
        return panels;
    }
}
