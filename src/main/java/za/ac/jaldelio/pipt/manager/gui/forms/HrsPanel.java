package za.ac.jaldelio.pipt.manager.gui.forms;

import za.ac.jaldelio.hrs.datamodel.phase2.xml.Hrs;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.HrsProcedure;
import za.ac.jaldelio.pipt.manager.table.ElementListTablePanel;
import za.ac.jaldelio.pipt.manager.table.HrsExposureTimesTable;

/**
 * The form for a HRS element, with the exposure times of the blue and red arms in tables.
 */
public class HrsPanel extends ElementForm
{
    public HrsPanel(Hrs element)
    {
        super("HRS", element, "BlueExposurePattern", "RedExposurePattern");
        HrsProcedure procedure = element.getHrsProcedure(true);
        add(RssForm.table(new ElementListTablePanel("Blue Exposure Times", new HrsExposureTimesTable(procedure.getBlueExposurePattern(true).getExposureTime()))), null);
        add(RssForm.table(new ElementListTablePanel("Red Exposure Times", new HrsExposureTimesTable(procedure.getRedExposurePattern(true).getExposureTime()))), null);
    }
}
