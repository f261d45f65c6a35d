/*
 * Models a spectrum whose value is the rest-frame wavelength, wavelength/(1+z), raised to the
 * power index, computed directly rather than read from a grid. Both setters fire a spectrum change
 * event, so listeners see every index or redshift update. Saved state holds only the index,
 * written and read back through the nested state class. The static factory wraps an index -2
 * instance in a flux normalized to magnitude 20 in the Johnson V band.
 */
package za.ac.jaldelio.pipt.common.spectrum.template;

import java.util.HashMap;
import java.util.Map;

import za.ac.jaldelio.pipt.common.JohnsonFilter;
import za.ac.jaldelio.pipt.common.spectrum.AbstractSimulatorSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.DefaultSpectrumStateIO;
import za.ac.jaldelio.pipt.common.spectrum.JohnsonNormalizedFlux;
import za.ac.jaldelio.pipt.common.spectrum.RedshiftedSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.SimulatorSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumFlux;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumStateIO;

public class PowerLaw extends AbstractSimulatorSpectrum implements RedshiftedSpectrum {

	private class PowerLawStateIO extends DefaultSpectrumStateIO {

		/**
		 * Key under which the index is stored in the state parameter map.
		 */
		private String INDEX_ID = "index";

		@Override
		protected Map<String, Object> getStateParameters() {
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put(INDEX_ID, getIndex());
			return parameters;
		}

		@Override
		protected void setStateParameters(Map<String, String> parameters) {
			// A missing key gives null, which Double.parseDouble rejects with an exception, as it
			// does non-numeric text.
			double index = Double.parseDouble(parameters.get(INDEX_ID));
			setIndex(index);
		}
	}

	/**
	 * Starts as NaN, but each constructor replaces it through setIndex before the object is
	 * returned.
	 */
	protected double index = Double.NaN;
	/**
	 * Redshift; 0 means the observed and rest frames coincide. With z=1 and index -2,
	 * valueAt(6000) evaluates 3000^-2.
	 */
	private double z = 0;

	public PowerLaw() {
		// Defaults to index -2, the same index the static factory uses.
		this(-2.0);
	}

	public PowerLaw(double index) {
		setIndex(index);
	}

	/**
	 * @see za.ac.jaldelio.pipt.common.spectrum.Spectrum#valueAt(double)
	 */
	public double valueAt(double wavelength) {
		// return (rest frame wavelength)^index
		return Math.pow(wavelength / (1 + z), index);
	}

	public void setIndex(double index) {
		this.index = index;

		// Fires even when the new index equals the old one.
		fireSpectrumChangeEvent();
	}

	public double getIndex() {
		return index;
	}

	public String name() {
		return "Power Law";
	}

	public String information() {
		return "This is a power law spectrum.";
	}

	/**
	 * @see za.ac.jaldelio.pipt.common.spectrum.Spectrum#isGridBased
	 */
	public boolean isGridBased() {
		// No grid exists because each value comes straight from the formula.
		return false;
	}

	/**
	 * Returns a new power law spectrum with index -2, normalized to a
	 * magnitude of 20 in the Johnson V band.
	 */
	public static SimulatorSpectrum newInstance() {
		return new JohnsonNormalizedFlux(new SpectrumFlux(new PowerLaw(-2)), JohnsonFilter.V, 20.0);
	}

	@Override
	protected SpectrumStateIO getSpectrumStateIO() {
		return new PowerLawStateIO();
	}

	public double getZ() {
		return z;
	}

	public void setZ(double z) {
		// Keeps 1+z positive: z=-1 would divide by zero in valueAt, while z=-0.5 is accepted and
		// doubles the rest wavelength.
		if (z <= -1) {
			throw new IllegalArgumentException("The z factor must be greater than -1");
		}

		this.z = z;

		fireSpectrumChangeEvent();
	}
}
