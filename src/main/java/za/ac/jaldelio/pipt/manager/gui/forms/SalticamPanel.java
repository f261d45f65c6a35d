/*
 * Builds the Salticam element's form by giving ElementForm a map from child element names to
 * component suppliers. The procedure's filter array is shown as a shortened table. The detector is
 * shown as a nested form whose Window child uses a shortened windows table. Calibrations go
 * through a CalibrationsPanel that knows only flats. It reuses RssForm's table helper and
 * BlockForm's framing, so the layout matches the RSS form.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.Component;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.swing.JComponent;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.manager.gui.NodeUpdatingTextField;
import za.ac.jaldelio.pipt.manager.gui.SalticamNonChargedCalibrationsPanel;
import za.ac.jaldelio.pipt.manager.table.ElementListTablePanel;
import za.ac.jaldelio.pipt.manager.table.SalticamFilterArraysTable;
import za.ac.jaldelio.pipt.manager.table.SalticamWindowsTable;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.Salticam;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamCalibration;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamDetector;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.CalibrationFlatRequirement;

/**
 * The form for a salticam element: the filter array and detector windows in tables, and the
 * calibrations.
 */
public class SalticamPanel extends ElementForm
{
    /**
     * The only calibration type name offered to CalibrationsPanel.
     */
    private static final String FLAT = "Flat";

    public SalticamPanel(Salticam element)
    {
        super("Salticam", element, panels(element));
    }

    private static Map<String, Supplier<? extends Component>> panels(final Salticam salticam)
    {
        // Fetched once with true, so the detector form and the windows table work on the same
        // detector object.
        final SalticamDetector detector = salticam.getSalticamDetector(true);
        Map<String, Supplier<? extends Component>> panels = new HashMap<String, Supplier<? extends Component>>();
        panels.put("Name", () -> new NodeUpdatingTextField(salticam, "Name"));
        // The procedure is shown only as its filter array table, not as an element form.
        panels.put("SalticamProcedure", () -> RssForm.table(new ElementListTablePanel("Filter Array",
                new SalticamFilterArraysTable(salticam.getSalticamProcedure(true).getSalticamFilterArray()))));
        // A nested map with a single entry: the windows table replaces only the detector's Window
        // child, and ElementForm builds the rest of the detector form.
        panels.put("SalticamDetector", () -> new ElementForm("Detector", detector, Collections.<String, Supplier<? extends Component>>singletonMap(
                "Window", () -> RssForm.table(new ElementListTablePanel("Detector Windows", new SalticamWindowsTable(detector))))).getComponent());
        panels.put("SalticamCalibration", () -> calibrationsPanel(salticam));
        panels.put("SalticamNonChargedCalibration", () -> BlockForm.framed("Non-charged Calibrations", new SalticamNonChargedCalibrationsPanel(salticam)));
        return panels;
    }

    private static JComponent calibrationsPanel(Salticam salticam)
    {
        return BlockForm.framed("Calibrations", new CalibrationsPanel<SalticamCalibration>(salticam.getSalticamCalibration(),
                new CalibrationsPanel.CalibrationPanelProvider<SalticamCalibration>() {
                    public List<String> calibrationTypes()
                    {
                        return Collections.singletonList(FLAT);
                    }

                    public String calibrationType(SalticamCalibration calibration)
                    {
                        // Anything without a flat yields null as its type.
                        return calibration.getSalticamCalibrationFlat() != null ? FLAT : null;
                    }

                    public SalticamCalibration createCalibration(String calibrationType)
                    {
                        // The type string passed in is ignored: every new calibration is a flat,
                        // set to after-science.
                        SalticamCalibration calibration = XmlElement.newInstance(SalticamCalibration.class);
                        calibration.getSalticamCalibrationFlat(true).setCalibrationFlatRequirement(CalibrationFlatRequirement.AFTER_SCIENCE);
                        return calibration;
                    }

                    public JComponent createCalibrationPanel(SalticamCalibration calibration)
                    {
                        // Flats are always editable here, because the read-only flag passed is
                        // false.
                        return new SalticamFlatPanel(calibration.getSalticamCalibrationFlat(), false).getComponent();
                    }
                }));
    }
}
