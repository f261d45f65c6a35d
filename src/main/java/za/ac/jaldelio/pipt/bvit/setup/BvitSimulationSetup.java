/*
 * Provides the BVIT instrument file name and the Bvit model class to the generic setup; the file
 * constructor loads a saved setup through the base class and passes any exception on.
 */
package za.ac.jaldelio.pipt.bvit.setup;

import java.io.File;

import za.ac.jaldelio.bvit.datamodel.phase2.xml.Bvit;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.simulator.InstrumentSimulationSetup;

public class BvitSimulationSetup extends InstrumentSimulationSetup {

	public BvitSimulationSetup() { }

	public BvitSimulationSetup(File simulationSetupFile) throws Exception {
		super.load(simulationSetupFile);
	}

    protected String instrumentFile() {
        return "BVIT.xml";
    }

    protected Class<? extends XmlElement> instrumentType() {
        return Bvit.class;
    }
    
}
