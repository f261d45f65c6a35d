/*
 * Samples the HRS SNR across the whole blue-to-red range once, at construction, using each
 * wavelength's exposure time from Detector and the mode from the HRS configuration. The samples
 * become the plot grid, and the mean of the positive samples becomes the single SNR value. Each
 * getter then returns these stored results or fixed labels.
 */
package za.ac.jaldelio.pipt.hrs.setup;

import za.ac.jaldelio.hrs.datamodel.phase2.xml.Hrs;
import za.ac.jaldelio.pipt.common.Grid;
import za.ac.jaldelio.pipt.common.SNRMode;
import za.ac.jaldelio.pipt.common.SNRModes;
import za.ac.jaldelio.pipt.common.SimulatorSNR;
import za.ac.jaldelio.pipt.common.SpectrumGrid;
import za.ac.jaldelio.pipt.common.spectrum.Spectrum;

public class HrsSNRFromTime implements SimulatorSNR {

	private HrsSNR snr;
	
	private SpectrumGrid snrGrid;
	private double specificSNR;

	public HrsSNRFromTime(Spectrum targetCountRate, Spectrum skyCountRate, Hrs hrs, double fwhm,
			SNRModes snrModes) {
		
		int numberOfWavelengths = 5201;
		
		double lambdaStart = HrsProperties.getMinimumBlueDetectorWavelength();
		double lambdaEnd = HrsProperties.getMaximumRedDetectorWavelength();
		// 5201 points over 3700 to 8900 give a step of 5200/5200 = 1 per sample, with both ends
		// included.
		double dlambda = (lambdaEnd - lambdaStart) / (numberOfWavelengths - 1);
		
		this.snr = new HrsSNR(targetCountRate, skyCountRate, hrs, fwhm, snrModes);
		
		double[] wavelengths = new double[numberOfWavelengths];
		double[] snrValues = new double[numberOfWavelengths];
		
		double sum_Q = 0;
		int n_Q = 0;
		
		for(int i = 0; i < numberOfWavelengths; i++) {
			
			double lambda = lambdaStart + i*dlambda;
			double Q = this.snr.getSNR(lambda, hrs.getHrsConfig().getMode(), Detector.exposureTime(hrs, lambda));
			
			wavelengths[i] = lambda;
			snrValues[i] = Q;
			
			// Zero or negative samples still go into the grid but are left out of the average; if
			// none is positive, 0.0/0 makes the average NaN.
			if(Q > 0) {
				sum_Q += Q;
				n_Q++;
			}
		}
		
		this.snrGrid = new SpectrumGrid(wavelengths, snrValues, numberOfWavelengths, false);
		
		this.specificSNR = sum_Q / n_Q; // this is the average SNR for all wavelengths; right now, ignoring specifics of detector (blue or red or both), see Detector.java
		
	}

	@Override
	public Grid getGrid() {
		return this.snrGrid;
	}

	@Override
	public double getSNR() {
		return this.specificSNR;
	}

	@Override
	public double getTime() {
		// the exposure time is not calculated here
		return 0;
	}

	@Override
	public String getPlotTitle() {
		return this.snr.snrLabelText();
	}

	@Override
	public String getAbscissaLabel() {
		return "Wavelength";
	}

	@Override
	public String getAbscissaUnits() {
		return "Å";
	}

	@Override
	public String getOrdinateLabel() {
		return "SNR";
	}

	@Override
	public String getOrdinateUnits() {
		return null;
		
	}

	@Override
	public SNRModes getSNRModes() {
		return new SNRModes(SNRMode.ALL_BINS, SNRMode.PER_BIN);
	}

	@Override
	public boolean isSNRCalculated() {
		return true;
	}

	@Override
	public String getSNRInfoLabelString() {
		return "Average SNR per bin in spectral direction";
	}

	@Override
	public String getExposureTimeInfoLabelString() {
		return "Exposure time per exposure";
	}
}
