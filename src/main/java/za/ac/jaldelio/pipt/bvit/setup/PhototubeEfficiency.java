/*
 * Loads the phototube quantum efficiency curve from the bvit/PhototubeQuantumEfficiency.txt grid
 * resource, and BvitThroughput multiplies it into the total throughput.
 */
package za.ac.jaldelio.pipt.bvit.setup;

import za.ac.jaldelio.pipt.common.Filter;
import za.ac.jaldelio.pipt.common.GridResource;
import za.ac.jaldelio.pipt.common.SpectrumGrid;

public class PhototubeEfficiency extends Filter {

    public PhototubeEfficiency() {
    }

	protected void allocateGrid() {
        GridResource gr = new GridResource("bvit/PhototubeQuantumEfficiency.txt");
		grid = new SpectrumGrid(gr.getInputStream(), false);
	}

	public String information() {
        return "quantum efficiency of the BVIT phototube";
    }
    
}
