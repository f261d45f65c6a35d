/*
 * Builds the form for an HRS element by giving ElementForm a map from child element names to
 * suppliers of their editors. The name gets a text field bound to the element. The procedure gets
 * a nested ElementForm in which the blue and red exposure patterns are shown as exposure-time
 * tables. Each supplier builds its component when it is called, not when the map is filled.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import za.ac.jaldelio.hrs.datamodel.phase2.xml.Hrs;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.HrsProcedure;
import za.ac.jaldelio.pipt.manager.gui.NodeUpdatingTextField;
import za.ac.jaldelio.pipt.manager.table.ElementListTablePanel;
import za.ac.jaldelio.pipt.manager.table.HrsExposureTimesTable;

/**
 * The form for a HRS element, with the exposure times of the blue and red arms in tables.
 */
public class HrsPanel extends ElementForm
{
    public HrsPanel(Hrs element)
    {
        super("HRS", element, panels(element));
    }

    private static Map<String, Supplier<? extends Component>> panels(final Hrs hrs)
    {
        // The procedure is fetched once, outside the lambdas, so the procedure form and both table
        // suppliers all work on the same object.
        final HrsProcedure procedure = hrs.getHrsProcedure(true);
        Map<String, Supplier<? extends Component>> procedurePanels = new HashMap<String, Supplier<? extends Component>>();
        // The exposure pattern is looked up only when this supplier runs, and the table is built
        // over that pattern's exposure time list.
        procedurePanels.put("BlueExposurePattern", () -> RssForm.table(new ElementListTablePanel("Blue Exposure Times",
                new HrsExposureTimesTable(procedure.getBlueExposurePattern(true).getExposureTime()))));
        procedurePanels.put("RedExposurePattern", () -> RssForm.table(new ElementListTablePanel("Red Exposure Times",
                new HrsExposureTimesTable(procedure.getRedExposurePattern(true).getExposureTime()))));

        Map<String, Supplier<? extends Component>> panels = new HashMap<String, Supplier<? extends Component>>();
        panels.put("Name", () -> new NodeUpdatingTextField(hrs, "Name"));
        // The nested form receives procedurePanels, so the two table suppliers are called by that
        // form and not by the outer one.
        panels.put("HrsProcedure", () -> new ElementForm("Procedure", procedure, procedurePanels).getComponent());
        return panels;
    }
}
