/*
 * Supplies the HRS instrument throughput curve as a filter backed by a tabulated grid resource.
 * The exposure mode is fixed at construction, and allocateGrid loads the file that the mode names.
 */
package za.ac.jaldelio.pipt.hrs.setup;

import za.ac.jaldelio.hrs.datamodel.phase2.xml.HrsConfig;
import za.ac.jaldelio.hrs.datamodel.shared.xml.generated.Mode;
import za.ac.jaldelio.pipt.common.Filter;
import za.ac.jaldelio.pipt.common.GridResource;
import za.ac.jaldelio.pipt.common.SpectrumGrid;

public class InstrumentThroughput extends Filter {
	
	private Mode exposureMode;

	public InstrumentThroughput(HrsConfig hrsConfig) {
		this.exposureMode  = hrsConfig.getMode();
	}
	
	@Override
	protected void allocateGrid() {
		// Low resolution, for example, yields hrs/InstrumentThroughput_LowResolution.txt; a null
		// mode fails in the switch with a NullPointerException.
		String filepath = "hrs/InstrumentThroughput_";
		
		switch(this.exposureMode) {
		case LOW_RESOLUTION:
			filepath += "LowResolution";
			break;
		case MEDIUM_RESOLUTION:
			filepath += "MediumResolution";
			break;
		case HIGH_RESOLUTION:
			filepath += "HighResolution";
			break;
		case HIGH_STABILITY:
			filepath += "HighStability";
			break;
		default:
			throw new IllegalArgumentException("Unsupported exposure mode: " + this.exposureMode);
		}
		
		filepath += ".txt";
		
		GridResource gr = new GridResource(filepath);
		grid = new SpectrumGrid(gr.getInputStream(), false);
		
	}

	@Override
	public String information() {
		return "HRS instrument throughput";
	}

}
