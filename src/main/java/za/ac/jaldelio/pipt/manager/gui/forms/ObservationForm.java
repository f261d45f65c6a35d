/*
 * Builds an observation form by giving ElementForm a map of custom components: a name field and
 * two table panels, one for phase constraints and one for time restrictions. Each entry is a
 * supplier, so its component is created only when the form asks for it.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import za.ac.jaldelio.pipt.manager.gui.NodeUpdatingTextField;
import za.ac.jaldelio.pipt.manager.table.ElementListTable;
import za.ac.jaldelio.pipt.manager.table.ElementListTablePanel;
import za.ac.jaldelio.pipt.manager.table.PhaseConstraintsTable;
import za.ac.jaldelio.pipt.manager.table.TimeRestrictionsTable;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Observation;

/**
 * The form for an observation element, with the tables of its phase constraints and time
 * restrictions.
 */
public class ObservationForm extends ElementForm
{
    public ObservationForm(Observation element)
    {
        super("Observation", element, panels(element));
    }

    private static Map<String, Supplier<? extends Component>> panels(final Observation observation)
    {
        Map<String, Supplier<? extends Component>> panels = new HashMap<String, Supplier<? extends Component>>();
        panels.put("Name", () -> new NodeUpdatingTextField(observation, "Name"));
        panels.put("PhaseConstraint", () -> table("Phase Constraints", new PhaseConstraintsTable(observation)));
        panels.put("TimeRestriction", () -> table("Time Restrictions", new TimeRestrictionsTable(observation)));
        return panels;
    }

    /**
     * Wraps a table in an ElementListTablePanel with the given title and rescales it by factors
     * 1.0 and 0.4 before returning its component.
     */
    private static Component table(String title, ElementListTable table)
    {
        ElementListTablePanel tablePanel = new ElementListTablePanel(title, table);
        tablePanel.rescale(1.0, 0.4);
        return tablePanel.getComponent();
    }
}
