/*
 * Gives a stellar model spectrum taken from a whitespace-separated table resource for a
 * temperature, log gravity and log metallicity. allocateGrid reads the whole table, picks the
 * parameter set nearest to the requested one, collects its wavelength and flux points in file
 * order and stores them as the grid. Each setter drops the current grid with deallocateGrid and
 * fires a change event. The constructor stores its values without either step. The inner state IO
 * class saves and restores the three parameters.
 */
package za.ac.jaldelio.pipt.common.spectrum.template;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import za.ac.jaldelio.pipt.common.GridResource;
import za.ac.jaldelio.pipt.common.SpectrumGrid;
import za.ac.jaldelio.pipt.common.spectrum.DefaultSpectrumStateIO;
import za.ac.jaldelio.pipt.common.spectrum.RedshiftedGenericSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumStateIO;

/**
 * A stellar atmosphere model spectrum for an effective temperature, a (decimal) logarithm of the
 * surface gravity (in cgs units) and a logarithm of the metallicity (relative to the Sun). The
 * model closest to these parameters in the model table (resource kurucz/models.txt, with lines of
 * temperature, log gravity, log metallicity, wavelength and flux) is used.
 */
public class KuruczModel extends RedshiftedGenericSpectrum {

	public static final String MODEL_TABLE = "kurucz/models.txt";

	public static final double DEFAULT_TEMPERATURE = 10000;

	private double temperature;

	private double logGravity;

	private double logMetallicity;

	/**
	 * Restoring goes through the three setters, so the grid is dropped and three change events
	 * fire.
	 */
	private class KuruczModelStateIO extends DefaultSpectrumStateIO {

		private static final String TEMPERATURE_ID = "temperature";
		private static final String LOG_GRAVITY_ID = "logGravity";
		private static final String LOG_METALLICITY_ID = "logMetallicity";

		@Override
		protected Map<String, Object> getStateParameters() {
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put(TEMPERATURE_ID, getTemperature());
			parameters.put(LOG_GRAVITY_ID, getLogGravity());
			parameters.put(LOG_METALLICITY_ID, getLogMetallicity());
			return parameters;
		}

		@Override
		protected void setStateParameters(Map<String, String> parameters) {
			setTemperature(Double.parseDouble(parameters.get(TEMPERATURE_ID)));
			setLogGravity(Double.parseDouble(parameters.get(LOG_GRAVITY_ID)));
			setLogMetallicity(Double.parseDouble(parameters.get(LOG_METALLICITY_ID)));
		}
	}

	public KuruczModel() {
		// The default model has a log gravity and log metallicity of 0.
		this(DEFAULT_TEMPERATURE, 0, 0);
	}

	public KuruczModel(double temperature, double logGravity, double logMetallicity) {
		this.temperature = temperature;
		this.logGravity = logGravity;
		this.logMetallicity = logMetallicity;
	}

	@Override
	protected void allocateGrid() {
		List<double[]> rows = new ArrayList<double[]>();
		try {
			// The whole table is read again each time a grid is allocated.
			BufferedReader reader = new BufferedReader(new InputStreamReader(new GridResource(MODEL_TABLE).getInputStream(), "UTF-8"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					line = line.trim();
					// Blank lines and lines starting with # are skipped.
					if (line.isEmpty() || line.startsWith("#")) {
						continue;
					}
					// Only the first five columns are used; a row with fewer columns throws an
					// ArrayIndexOutOfBoundsException, and a non-number throws a
					// NumberFormatException.
					String[] columns = line.split("\\s+");
					double[] row = new double[5];
					for (int i = 0; i < 5; i++) {
						row[i] = Double.parseDouble(columns[i]);
					}
					rows.add(row);
				}
			} finally {
				// The finally block closes the reader even when a row fails to parse.
				reader.close();
			}
		} catch (IOException e) {
			// A read failure becomes an unchecked IllegalStateException carrying the IOException
			// as its cause.
			throw new IllegalStateException("The Kurucz model table couldn't be read", e);
		}

		// find the closest model
		double[] best = null;
		double bestDistance = Double.POSITIVE_INFINITY;
		for (double[] row : rows) {
			// The temperature difference is divided by 1000, so 1000 K weighs as much as one dex
			// in either logarithm. For T = 10000, log g = 0 and log Z = 0, a row (9750, 0.5, 0)
			// scores 0.25 + 0.5 = 0.75 and a row (10500, 0, 0) scores 0.5, so the latter wins.
			double distance = Math.abs(row[0] - temperature) / 1000 + Math.abs(row[1] - logGravity)
					+ Math.abs(row[2] - logMetallicity);
			// The comparison is strict, so on a tie the first row in file order is kept.
			if (distance < bestDistance) {
				bestDistance = distance;
				best = row;
			}
		}
		List<double[]> points = new ArrayList<double[]>();
		for (double[] row : rows) {
			// Exact comparison suffices because best is itself one of these parsed rows. If the
			// table has no data rows, best is null and this line throws a NullPointerException.
			if (row[0] == best[0] && row[1] == best[1] && row[2] == best[2]) {
				points.add(new double[] { row[3], row[4] });
			}
		}
		// The points are kept in file order and are not sorted here.
		double[] wavelengths = new double[points.size()];
		double[] fluxes = new double[points.size()];
		for (int i = 0; i < points.size(); i++) {
			wavelengths[i] = points.get(i)[0];
			fluxes[i] = points.get(i)[1];
		}
		grid = new SpectrumGrid(wavelengths, fluxes, wavelengths.length, false);
	}

	public double getTemperature() {
		return temperature;
	}

	public void setTemperature(double temperature) {
		this.temperature = temperature;
		// The grid of the previous parameters is dropped so that a grid built for the new values
		// can take its place.
		deallocateGrid();
		fireSpectrumChangeEvent();
	}

	public double getLogGravity() {
		return logGravity;
	}

	public void setLogGravity(double logGravity) {
		this.logGravity = logGravity;
		deallocateGrid();
		fireSpectrumChangeEvent();
	}

	public double getLogMetallicity() {
		return logMetallicity;
	}

	public void setLogMetallicity(double logMetallicity) {
		this.logMetallicity = logMetallicity;
		deallocateGrid();
		fireSpectrumChangeEvent();
	}

	public String name() {
		return "Kurucz Model";
	}

	public String information() {
		return "Kurucz model for T = " + temperature + " K, log g = " + logGravity + ", log Z = " + logMetallicity + ".";
	}

	@Override
	protected SpectrumStateIO getSpectrumStateIO() {
		return new KuruczModelStateIO();
	}
}
