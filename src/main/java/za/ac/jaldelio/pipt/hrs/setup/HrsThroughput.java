/*
 * Builds HRS throughput as the product of fibre acceptance, a constant 0.5, the mode's tabulated
 * instrument throughput and the iodine cell factor. Only the instrument throughput can vary with
 * wavelength; the other three factors are constants.
 */
package za.ac.jaldelio.pipt.hrs.setup;

import za.ac.jaldelio.hrs.datamodel.phase2.xml.Hrs;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.HrsConfig;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.generated.IodineCellPosition;
import za.ac.jaldelio.pipt.common.TelescopeProperties;
import za.ac.jaldelio.pipt.common.spectrum.ConstantSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.ProductSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.SourceExtent;
import za.ac.jaldelio.pipt.common.spectrum.Spectrum;

public class HrsThroughput {

	/* Returns the instrument throughput, including fibre width and iodine cell throughput */
	public static Spectrum getThroughputFilter(Hrs hrs, TelescopeProperties telescopeProperties,
			SourceExtent sourceExtent) {

		HrsConfig hrsConfig = hrs.getHrsConfig();
		IodineCellPosition iodineCellPosition = hrsConfig.getIodineCellPosition();
		double iodineCellThroughput = iodineCellThroughput(iodineCellPosition);

		double fibreRadius = HrsProperties.getFibreRadius(hrsConfig.getMode());
		double fibreWidthThroughput = fibreWidthThroughput(telescopeProperties.getFWHM(),
				fibreRadius, sourceExtent);

		return new ProductSpectrum(new ConstantSpectrum(fibreWidthThroughput),
				new ConstantSpectrum(0.5), new InstrumentThroughput(hrsConfig),
				new ConstantSpectrum(iodineCellThroughput));
	}

	public static double fibreWidthThroughput(double fwhm, double fibreRadius,
			SourceExtent sourceExtent) {
		// Fraction of a circular Gaussian image inside the fibre radius, using fwhm/2.3548 as
		// sigma. For example, FWHM 1.5 and radius 1.1057 give sigma 0.637 and 1 - exp(-1.51) ≈
		// 0.78. Any other extent, including null, gives 1.
		if (sourceExtent == SourceExtent.POINT) { // point source
			return 1 - Math.exp(-fibreRadius * fibreRadius / //
					(2 * (fwhm / 2.3548) * (fwhm / 2.3548)));
		} else { // extended source
			return 1.0;
		}
	}

	// ------------- iodine cell throughput ---------------------
	private static double iodineCellThroughput(IodineCellPosition iodineCellPosition) {
		// Any position other than IN, including null, leaves the throughput at 1.
		if (iodineCellPosition == IodineCellPosition.IN) {
			return .4255;
		}
		return 1.0;
	}

}
