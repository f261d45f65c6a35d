/*
 * Loads an HRS simulation set-up file through the base class and reads the spatial and spectral
 * SNR modes from its simulator properties. The modes stay null unless both properties are present.
 * The base class is given the HRS.xml file name and the Hrs type.
 */
package za.ac.jaldelio.pipt.hrs.setup;

import java.io.File;
import java.util.Map;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.Hrs;
import za.ac.jaldelio.pipt.common.SNRMode;
import za.ac.jaldelio.pipt.common.SNRModes;
import za.ac.jaldelio.pipt.common.simulator.InstrumentSimulationSetup;

public class HrsSimulationSetup extends InstrumentSimulationSetup {

	private SNRModes snrModes = null;

	public HrsSimulationSetup() {
		super();
	}

	public HrsSimulationSetup(File in) throws Exception {
		super();
		load(in);
		Map<String, String> simulatorProprties = getSimulatorProperties();
		if (simulatorProprties.containsKey("Spatial SNR mode")
 && simulatorProprties.containsKey("Spectral SNR mode")) {
			this.snrModes = new SNRModes(SNRMode.fromValue(simulatorProprties.get("Spatial SNR mode")),
					SNRMode.fromValue(simulatorProprties.get("Spectral SNR mode")));
		}
	}

	@Override
	protected String instrumentFile() {
		return "HRS.xml";
	}

	@Override
	protected Class<? extends XmlElement> instrumentType() {
		return Hrs.class;
	}

	public SNRModes getSNRModes() {
		return this.snrModes;
	}

	/**
	 * Replaces whatever modes were read from the file.
	 */
	public void setSNRModes(SNRModes snrModes) {
		this.snrModes = snrModes;
	}
}
