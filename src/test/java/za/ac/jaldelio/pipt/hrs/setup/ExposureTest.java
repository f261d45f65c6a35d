/*
 * Runs the HRS exposure pipeline on a small synthetic target spectrum and prints the target
 * electron counts at ten wavelengths covering both detectors. It sets a low-resolution
 * configuration with one iteration and an exposure time of 1.0 per detector, builds an Exposure
 * and wraps its target counts grid as a spectrum to sample. It then prints the filtered source at
 * 3700 scaled back by λ/hc. Nothing is asserted.
 */
package za.ac.jaldelio.pipt.hrs.setup;

import java.util.List;

import org.junit.Test;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.Hrs;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.HrsProcedure;
import za.ac.jaldelio.hrs.datamodel.shared.xml.generated.Mode;
import za.ac.jaldelio.pipt.common.SNRMode;
import za.ac.jaldelio.pipt.common.SNRModes;
import za.ac.jaldelio.pipt.common.SpectrumGrid;
import za.ac.jaldelio.pipt.common.spectrum.GenericSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.ProductSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.RedshiftedGenericSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.SourceExtent;
import za.ac.jaldelio.pipt.common.spectrum.Spectrum;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumGenerationData;
import za.ac.jaldelio.pipt.common.spectrum.TargetSpectrum;
import za.ac.jaldelio.shared.datamodel.xml.ExposureTime;

public class ExposureTest {
	
	@Test
	public void testExposure() {
		// The points run from 3700 to 8900 and place 5500 and 5600 on either side of the 5550
		// boundary, so both detectors are sampled.
		double[] appWavelengths = { 3700, 4150, 4600, 5050, 5500, 5600, 6450, 7250, 8100, 8900};
		
		TargetSpectrum ts = new TargetSpectrum();
		ts.add(new RedshiftedGenericSpectrum() {
			
			@Override
			protected void allocateGrid() {
				final double hc = 1.986484121e-8;
				final double v = 0.04;
			
				double[] corrections = { 90851, 115095, 135350, 149655, 160040, 162042, 186450,
						212472, 234099, 251686 };
			
				double[] fluxes = new double[appWavelengths.length];
				for (int i = 0; i < appWavelengths.length; i++) {
					// For the first point: 1.986484121e-8/3700 × 0.04 / 90851 ≈ 2.364e-18.
					fluxes[i] = hc / appWavelengths[i] * v / corrections[i];
				}
			
				grid = new SpectrumGrid(appWavelengths,
						fluxes,
						appWavelengths.length,
						false);
			
			}
			
			@Override
			public String information() {
				return "test spectrum";
			};
			});
		
		SpectrumGenerationData sgd = new SpectrumGenerationData();
		sgd.setTargetSpectrum(ts);
		new ProductSpectrum(ts, sgd.getFilter());
		
		Hrs hrs = XmlElement.newInstance(Hrs.class);
		// Low resolution selects the wider fibre and the LowResolution throughput table.
		hrs.getHrsConfig(true).setMode(Mode.LOW_RESOLUTION);
		hrs.getHrsBlueDetector(true).setIterations(1L);
		hrs.getHrsRedDetector(true).setIterations(1L);
		HrsProcedure procedure = hrs.getHrsProcedure(true);
		
		List<ExposureTime> blueExposureTimes = procedure.getBlueExposurePattern(true)
				.getExposureTime();
		// Without an entry, get(0) below would throw IndexOutOfBoundsException.
		if (blueExposureTimes.size() == 0) {
			// we are initialising this for the first time with the default exposure time
			blueExposureTimes.add(XmlElement.newInstance(ExposureTime.class));
		}
		List<ExposureTime> redExposureTimes = procedure.getRedExposurePattern(true)
				.getExposureTime();
		if (redExposureTimes.size() == 0) {
			// we are initialising this for the first time with the default exposure time
			redExposureTimes.add(XmlElement.newInstance(ExposureTime.class));
		}
		
		blueExposureTimes.get(0).setValue(1.0);
		redExposureTimes.get(0).setValue(1.0);
		
		new SpectrumPropagationFilter(hrs, sgd, SourceExtent.POINT);
		
		Exposure exposure = new Exposure(sgd, hrs, new SNRModes(SNRMode.ALL_BINS, SNRMode.PER_BIN),
				null, null);
		SpectrumGrid electronGrid = exposure.getTargetCountsGrid();
		
		Spectrum electrons = new GenericSpectrum() {
			
			@Override
			protected void allocateGrid() {
				// Uses the Exposure's grid directly, so valueAt samples the computed counts.
				grid = electronGrid;
			}
			
			@Override
			public String information() {
				return "electrons";
			};
			
		};
		
		double fibreRadius = HrsProperties.getFibreRadius(hrs.getHrsConfig().getMode());
		HrsThroughput.fibreWidthThroughput(sgd.getTelescopeProperties().getFWHM(),
				fibreRadius,
				SourceExtent.POINT);
		new DetectorBinSize();
		HrsThroughput.getThroughputFilter(hrs, sgd.getTelescopeProperties(), SourceExtent.POINT);
		
		for (double w : appWavelengths) {
			System.out.println(w + ": " + electrons.valueAt(w));
		}
		
		Spectrum source = new ProductSpectrum(sgd.getTargetSpectrum(), sgd.getFilter());
		new SpectrumPropagationFilter(hrs, sgd, SourceExtent.POINT);
		double hc = 1.986484121e-8;
		// Multiplying by 3700/hc undoes the hc/λ factor used to build the input flux at that
		// wavelength.
		System.out.println("TPF:: " + source.valueAt(3700) * 3700 / hc);
	}
}
