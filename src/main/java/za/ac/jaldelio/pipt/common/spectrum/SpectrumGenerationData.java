package za.ac.jaldelio.pipt.common.spectrum;

import java.util.Calendar;

import za.ac.jaldelio.pipt.common.CoatingAndDust;
import za.ac.jaldelio.pipt.common.Mirrors;
import za.ac.jaldelio.pipt.common.TelescopeProperties;

/**
 * The <code>SpectrumGenerationData</code> class contains data needed in order to
 * generate a sample spectrum.
 *
 */
public class SpectrumGenerationData
{
    /**
     * Default year of observation.
     */
    public static final double DEFAULT_OBSERVATION_YEAR = 2005.0;
    
    /**
     * Default solar elongation angle. This is the angle (in degrees) between target and sun as seen from the Earth
     * and measured at the Earth.
     */
    public static final double DEFAULT_SOLAR_ELONGATION = 180.0;
    
    /**
     * Default ecliptic latitude. This is the target's angle (in degrees) above the plane of the Earth's orbit around
     * the sun measured at the Earth.
     */
    public static final double DEFAULT_ECLIPTIC_LATITUDE = -90.0;
    
    /**
     * Default moon's zenith distance (in degrees).
     */
    public static final double DEFAULT_MOON_ZENITH_DISTANCE = 180.0;
    
    /**
     * Default lunar phase (in degrees).
     */
    public static final double DEFAULT_LUNAR_PHASE = 180.0;
    
    /**
     * Default lunar elongation angle. This is the angle (in degrees) between target and moon as seen from the Earth
     * and measured at the Earth. This is not to be confounded with the lunar phase.
     */
    public static final double DEFAULT_LUNAR_ELONGATION = 180.0;
    
    /**
     * Default target zenith distance.
     */
    public static final double DEFAULT_TARGET_ZENITH_DISTANCE = 37.0;
    
    /**
     * Default effective area (in cm<sup>2</sup>).
     */
    public static final double DEFAULT_EFFECTIVE_AREA = 460e3;
    
    /**
     * Default seeing (in arcsec (FWHM)).
     */
    public static final double DEFAULT_SEEING = 2.0;
    
	/** The source spectrum. */
	private TargetSpectrum targetSpectrum;
	
	/** Day (i.e. sun) part of the sky properties. */
	private SolarProperties solarProperties;
	
	/** Night (i.e. moon) part of the sky properties. */
	private LunarProperties lunarProperties;
	
	/** Properties of the telescope, site, and observation. */
	private TelescopeProperties telescopeProperties;
	
	/**
	 * Constructs an instance with default values.
	 * 
	 * @see #DEFAULT_SOLAR_ELONGATION
	 * @see #DEFAULT_ECLIPTIC_LATITUDE
	 * @see #DEFAULT_MOON_ZENITH_DISTANCE
	 * @see #DEFAULT_LUNAR_PHASE
	 * @see #DEFAULT_LUNAR_ELONGATION
	 * @see #DEFAULT_TARGET_ZENITH_DISTANCE
	 * @see #DEFAULT_EFFECTIVE_AREA
	 * @see #DEFAULT_SEEING
	 */
	public SpectrumGenerationData()
	{
	    // Defaults are built into locals and then assigned through the setters, so any logic added
	    // to a setter also runs for the defaults.
	    TargetSpectrum targetSpectrum = new TargetSpectrum();
	    
	    // Solar properties take the current calendar year, not DEFAULT_OBSERVATION_YEAR.
	    Calendar calendar = Calendar.getInstance();
	    SolarProperties solarProperties = new SolarProperties( calendar.get( Calendar.YEAR ), DEFAULT_SOLAR_ELONGATION, DEFAULT_ECLIPTIC_LATITUDE );
	    LunarProperties lunarProperties = new LunarProperties( DEFAULT_MOON_ZENITH_DISTANCE, DEFAULT_LUNAR_PHASE, DEFAULT_LUNAR_ELONGATION );
        TelescopeProperties telescopeProperties = new TelescopeProperties( DEFAULT_TARGET_ZENITH_DISTANCE, DEFAULT_EFFECTIVE_AREA, DEFAULT_SEEING );
        
	    setTargetSpectrum( targetSpectrum );
	    setSolarProperties( solarProperties );
	    setLunarProperties( lunarProperties );
	    setTelescopeProperties( telescopeProperties );
	}
	
	/**
	 * Constructs composite optical filter (not including the source spectrum and the sky background);
	 * 
	 * @return composite optical filter
	 */
	public Spectrum getFilter()
	{
	    // The filter is the product of mirrors, coating and dust, airmass extinction and a
	    // constant 0.8 throughput factor. Each call builds new objects, so later changes to the
	    // telescope properties are picked up.
	    Mirrors mirrors = new Mirrors( telescopeProperties.getEffectiveArea() );
	    CoatingAndDust coatingAndDust = new CoatingAndDust();
	    Atmosphere.AirmassExtinction airmassExtinction = getAtmosphereFilter();
	    Spectrum throughputFudgeFactor = new ConstantSpectrum( 0.800 );
	    return new ProductSpectrum( mirrors, coatingAndDust, airmassExtinction, throughputFudgeFactor );
	}
	
	/**
	 * Constructs filter representation a atmosphere's airmass extinction.
	 * 
	 * @return filter representation of airmass extinction
	 */
	public Atmosphere.AirmassExtinction getAtmosphereFilter()
	{
	    double targetZenithDistance = telescopeProperties.getTargetZenithDistance();
        // Plane-parallel airmass, sec(zenith distance): 37 degrees gives about 1.25 and 60 degrees
        // gives 2.0. It grows without bound near 90 degrees and turns negative beyond it.
        double airmass = 1.0 / Math.cos( Math.toRadians( targetZenithDistance ) );
        return new Atmosphere.AirmassExtinction( airmass );
	}

	/**
	 * Setter for {@link #targetSpectrum}.
	 * 
	 * @param targetSpectrum the source spectrum
	 */
	public void setTargetSpectrum( TargetSpectrum targetSpectrum )
	{
		this.targetSpectrum = targetSpectrum;
	}

	/**
	 * @return source spectrum
	 */
	public TargetSpectrum getTargetSpectrum()
	{
		return targetSpectrum;
	}

	/**
	 * Constructs the sky spectrum.
	 * 
	 * @return a representation of the sky
	 */
	public SkySpectrum getSkySpectrum()
	{
	    return new SkySpectrum( getTelescopeProperties(), getSolarProperties(), getLunarProperties() );
	}

	/**
	 * Setter for {@link #solarProperties}.
	 * 
	 * @param solarProperties the solar properties
	 */
	public void setSolarProperties( SolarProperties solarProperties )
	{
		this.solarProperties = solarProperties;
	}

	/**
	 * @return the solar properties
	 */
	public SolarProperties getSolarProperties()
	{
		return solarProperties;
	}

	/**
	 * Setter for {@link #lunarProperties}.
	 * 
	 * @param lunarProperties the lunar properties
	 */
	public void setLunarProperties( LunarProperties lunarProperties )
	{
		this.lunarProperties = lunarProperties;
	}

	/**
	 * @return the lunar properties
	 */
	public LunarProperties getLunarProperties()
	{
		return lunarProperties;
	}

	/**
	 * Setter for {@link #telescopeProperties}.
	 * 
	 * @param telescopeProperties the telescope properties
	 */
	public void setTelescopeProperties( TelescopeProperties telescopeProperties )
	{
		this.telescopeProperties = telescopeProperties;
	}

	/**
	 * @return the telescope properties
	 */
	public TelescopeProperties getTelescopeProperties()
	{
		return telescopeProperties;
	}
	
	public SourceExtent getSourceExtent()
	{
	    // Throws if the target spectrum has been set to null.
	    return getTargetSpectrum().isDiffuse() ? SourceExtent.DIFFUSE : SourceExtent.POINT;
	}
	
	/**
	 * Calculates the solid angle of a circular object.
	 * 
	 * @param fwhm full width at half maximum (angular diameter)
	 * @return solid angle
	 */
	public static double Omega( final double fwhm )
	{
	    // Area of a disc whose diameter is fwhm, in squared units of fwhm. For example, 2 arcsec
	    // gives pi, about 3.14 square arcsec.
	    return Math.PI * fwhm * fwhm / 4.0;
	}
}
