/*
 * Builds the BVIT throughput as the product of fixed optics, the selected filter, the neutral
 * density filter and the phototube quantum efficiency, with the two filters taken from the Bvit
 * model.
 */
package za.ac.jaldelio.pipt.bvit.setup;

import za.ac.jaldelio.bvit.datamodel.phase2.xml.Bvit;
import za.ac.jaldelio.pipt.common.spectrum.ProductSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.Spectrum;

public class BvitThroughput {

	public static Spectrum getThroughputFilter(Bvit bvit) {

        BvitFilter bvitFilter = new BvitFilter(bvit.getFilter().value());
        NeutralDensityFilter ndFilter = new NeutralDensityFilter(bvit.getNeutralDensityFilter());
        return new ProductSpectrum(new Optics(), bvitFilter, ndFilter, new PhototubeEfficiency());

	}



}
