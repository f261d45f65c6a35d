package za.ac.jaldelio.pipt.salticam.setup;

import java.io.File;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.simulator.InstrumentSimulationSetup;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.Salticam;

/**
 * The simulation setup of a Salticam exposure.
 */
public class SalticamSimulationSetup extends InstrumentSimulationSetup {
    /**
     * Leaves the setup empty; use the File constructor to read an existing setup file.
     */
    public SalticamSimulationSetup() {
    }

    /**
     * Reads the setup from a simulation setup file.
     */
    public SalticamSimulationSetup(File in) throws Exception {
        load(in);
    }

    @Override
    protected String instrumentFile() {
        // This file name and the element type below belong together; both refer to Salticam.
        return "Salticam.xml";
    }

    @Override
    protected Class<? extends XmlElement> instrumentType() {
        return Salticam.class;
    }
}
