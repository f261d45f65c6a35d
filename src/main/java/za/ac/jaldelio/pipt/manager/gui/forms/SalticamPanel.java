package za.ac.jaldelio.pipt.manager.gui.forms;

import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.manager.gui.SalticamNonChargedCalibrationsPanel;
import za.ac.jaldelio.pipt.manager.table.ElementListTablePanel;
import za.ac.jaldelio.pipt.manager.table.SalticamFilterArraysTable;
import za.ac.jaldelio.pipt.manager.table.SalticamWindowsTable;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.Salticam;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamCalibration;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.CalibrationFlatRequirement;

/**
 * The form for a salticam element: the filter array and detector windows in tables, and the
 * calibrations.
 */
public class SalticamPanel extends ElementForm
{
    private static final String FLAT = "Flat";

    public SalticamPanel(Salticam element)
    {
        super("Salticam", element, "SalticamProcedure", "Window", "SalticamCalibration", "SalticamNonChargedCalibration");
        add(RssForm.table(new ElementListTablePanel("Filter Array", new SalticamFilterArraysTable(element.getSalticamProcedure(true).getSalticamFilterArray()))), null);
        add(RssForm.table(new ElementListTablePanel("Detector Windows", new SalticamWindowsTable(element.getSalticamDetector(true)))), null);
        add(RssForm.framed("Calibrations", new CalibrationsPanel<SalticamCalibration>(element.getSalticamCalibration(),
                new CalibrationsPanel.CalibrationPanelProvider<SalticamCalibration>() {
                    public List<String> calibrationTypes()
                    {
                        return Collections.singletonList(FLAT);
                    }

                    public String calibrationType(SalticamCalibration calibration)
                    {
                        return calibration.getSalticamCalibrationFlat() != null ? FLAT : null;
                    }

                    public SalticamCalibration createCalibration(String calibrationType)
                    {
                        SalticamCalibration calibration = XmlElement.newInstance(SalticamCalibration.class);
                        calibration.getSalticamCalibrationFlat(true).setCalibrationFlatRequirement(CalibrationFlatRequirement.AFTER_SCIENCE);
                        return calibration;
                    }

                    public JComponent createCalibrationPanel(SalticamCalibration calibration)
                    {
                        return new SalticamFlatPanel(calibration.getSalticamCalibrationFlat(), false).getComponent();
                    }
                })), null);
        add(RssForm.framed("Non-charged Calibrations", new SalticamNonChargedCalibrationsPanel(element)), null);
    }
}
