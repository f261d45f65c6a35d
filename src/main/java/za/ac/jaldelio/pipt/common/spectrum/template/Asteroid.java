package za.ac.jaldelio.pipt.common.spectrum.template;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import za.ac.jaldelio.pipt.common.ColumnDataReader;
import za.ac.jaldelio.pipt.common.SpectrumGrid;
import za.ac.jaldelio.pipt.common.spectrum.AbstractSimulatorSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.DefaultSpectrumStateIO;
import za.ac.jaldelio.pipt.common.spectrum.RedshiftedSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumStateIO;

/**
 * Class that can be used to emulate a spectrum usually associated with an asteroid.
 * The spectrum can be one of four different types: C, D, S, or X; this corresponds
 * to the Bus-DeMeo classification.
 */
public class Asteroid extends AbstractSimulatorSpectrum implements RedshiftedSpectrum
{
	public static enum AsteroidType { C, D, S, X };
	
	private AsteroidType asteroidType;
	private Map<AsteroidType, List<double[]>> reflectance = new HashMap<AsteroidType, List<double[]>>();
	private SpectrumGrid reflectanceGrid;
	private Blackbody blackbody = new Blackbody(5780);
	private final static String RESOURCE_BASE_DIR = "/za/ac/jaldelio/pipt/common/spectrum/data/";
	private final static AsteroidType[] ASTEROID_TYPES = new AsteroidType[] { AsteroidType.C, AsteroidType.D, AsteroidType.S, AsteroidType.X };
	private double z = 0;
	
	/**
	 * Constructor that builds an Asteroid of type C.
	 */
	public Asteroid()
	{
		this(AsteroidType.C);
	}
	
	/**
	 * Constructor that takes the asteroid type as parameter.
	 * 
	 * @param asteroidType one of C, D, S, or X
	 */
	public Asteroid(AsteroidType asteroidType)
	{
		String dataResource = RESOURCE_BASE_DIR + "asteroid_reflectance.txt";
		InputStream input = Asteroid.class.getResourceAsStream(dataResource);
		if (input == null)
			throw new RuntimeException("Asteroid reflectance data not found: " + dataResource);
		List<double[]> data;
		try
		{
			// The data is read as five columns: wavelength first, then one reflectance column per
			// entry of ASTEROID_TYPES, in that order.
			data = ColumnDataReader.readDoubleData(input, 1 + ASTEROID_TYPES.length);
		}
		catch (IOException ioe)
		{
			throw new RuntimeException("Asteroid reflectance data couldN#t be read: " + ioe.getMessage(), ioe);
		}
		double[] wavelengths = data.get(0);
		// Column i holds the reflectance for ASTEROID_TYPES[i-1]; every type shares the same
		// wavelength array.
		for (int i = 1; i <= ASTEROID_TYPES.length; i++)
		{
			List<double[]> asteroidReflectance = new ArrayList<double[]>();
			asteroidReflectance.add(wavelengths);
			asteroidReflectance.add(data.get(i));
			reflectance.put(ASTEROID_TYPES[i-1], asteroidReflectance);
		}
		
		setAsteroidType(asteroidType);
	}

	/**
	 * Change the asteroid type to the specified type.
	 * 
	 * @param asteroidType the new type of asteroid
	 */
	public void setAsteroidType(AsteroidType asteroidType)
	{
		this.asteroidType = asteroidType;
		// Clearing the grid first forces updateReflectanceGrid to rebuild it from the new type's
		// data rather than keep the old one.
		reflectanceGrid = null;
		updateReflectanceGrid();
		fireSpectrumChangeEvent();
	}
	
	/**
	 * Get the type of asteroid currently in use.
	 * 
	 * @return the current type of asteroid
	 */
	public AsteroidType getAsteroidType()
	{
		return asteroidType;
	}
	
	/**
	 * Returns an array of the available asteroid types, which is essentially a 
	 * list of the classes that were used in the classification.
	 * 
	 * @return an array of available asteroid types
	 */
	public static AsteroidType[] getAsteroidTypes()
	{
		// The shared array is returned as is, so a caller can change its contents.
		return ASTEROID_TYPES;
	}
	
	@Override
	public double valueAt(double wavelength)
	{
		// The grid may have been dropped by free(), so it is rebuilt on demand before
		// interpolating.
		updateReflectanceGrid();
		// Both the reflectance and the solar blackbody are sampled at the rest-frame wavelength;
		// with z = 1, a request at 8000 looks up 4000.
		return reflectanceGrid.interp(wavelength / (1 + z)) * blackbody.valueAt(wavelength / (1 + z));
	}

	// Builds the reflectance grid for the current type if it doesn't exist yet.
	private void updateReflectanceGrid()
	{
        // A null type finds no entry here, and building the grid then fails.
        List<double[]> asteroidReflectance = reflectance.get(asteroidType);
        if (reflectanceGrid == null) {
		    reflectanceGrid = new SpectrumGrid(asteroidReflectance.get(0), asteroidReflectance.get(1), asteroidReflectance.get(0).length, false);
        }
	}
	
	@Override
	public void free()
	{
		// Only the grid is released; the raw reflectance columns stay in memory so the grid can be
		// rebuilt later.
		reflectanceGrid = null;
	}

	@Override
	public String name()
	{
		return "Asteroid (" + asteroidType + ")";
	}

	@Override
	public String information()
	{
		return "Asteroid spectrum according to the Bus-DeMeo classification.";
	}

	@Override
	public boolean isGridBased()
	{
		return false;
	}

	@Override
	protected SpectrumStateIO getSpectrumStateIO()
	{
		return new AsteroidStateIO();
	}

	@Override
	public double getZ()
	{
		return z;
	}

	@Override
	public void setZ(double z)
	{
		this.z = z;
		fireSpectrumChangeEvent();
	}

	private class AsteroidStateIO extends DefaultSpectrumStateIO
	{
		private String TYPE_ID = "asteroid_type";

		@Override
		protected Map<String, Object> getStateParameters()
		{
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put(TYPE_ID, getAsteroidType());
			return parameters;
		}

		@Override
		protected void setStateParameters(Map<String, String> parameters)
		{
			// valueOf throws if the stored name is missing or is not one of C, D, S or X.
			AsteroidType asteroidType = AsteroidType.valueOf(parameters.get(TYPE_ID));
			setAsteroidType(asteroidType);
		}
	}
}
