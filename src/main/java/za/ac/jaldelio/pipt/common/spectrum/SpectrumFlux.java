package za.ac.jaldelio.pipt.common.spectrum;

import java.util.List;

import org.dom4j.Element;

/**
 * <code>SpectrumFlux</code> is a flux that contains another {@link Spectrum} instance. This enables other classes to
 * work with all {@link Flux} instances in a generic and uniform way by only taking into account the {@link Flux}
 * interface.
 *
 */
public class SpectrumFlux extends AbstractSimulatorSpectrum implements RedshiftedFlux
{
    /** The embedded spectrum. */
    private RedshiftedSpectrum spectrum;

    /** Flag indicating if the source is diffuse. */
    private boolean diffuse;

    /** The embedded spectrum's spectrum change listener. */
    private SpectrumChangeListener spectrumChangeListener = new SpectrumChangeListener()
    {
        public void spectrumChanged(SpectrumChangeEvent event)
        {
            fireSpectrumChangeEvent();
        }
    };

    /**
     * Constructs an instance.
     */
    public SpectrumFlux()
    {
        // Delegates with a null spectrum, so name(), valueAt() and the other forwarding methods
        // throw until setSpectrum() is given a non-null spectrum.
        this( null );
    }

    /**
     * Constructs an instance.
     * 
     * @param spectrum the embedded spectrum
     */
    public SpectrumFlux( RedshiftedSpectrum spectrum )
    {
        setSpectrum( spectrum );
    }

    public void setDiffuse( boolean diffuse )
    {
        this.diffuse = diffuse;
        fireSpectrumChangeEvent();
    }

    public boolean isDiffuse()
    {
        return diffuse;
    }

    public double valueAt( double wavelength )
    {
        return spectrum.valueAt( wavelength );
    }

    public SimulatorSpectrum getSpectrum()
    {
        return spectrum;
    }

    /**
     * Sets the embedded spectrum instance. 
     * 
     * @param spectrum the embedded spectrum
     */
    public void setSpectrum( RedshiftedSpectrum spectrum )
    {
        // Detach from the old spectrum first; otherwise its changes would still reach this flux's
        // listeners after it is replaced.
        if ( this.spectrum != null )
        {
            this.spectrum.removeSpectrumChangeListener( spectrumChangeListener );
        }

        this.spectrum = spectrum;

        if ( this.spectrum != null )
        {
            this.spectrum.addSpectrumChangeListener( spectrumChangeListener );
        }

        // Fires even when null is set, so listeners learn that the embedded spectrum is gone.
        fireSpectrumChangeEvent();
    }

    public String name()
    {
        return spectrum.name();
    }

    public String information()
    {
        return spectrum.information();
    }

    public boolean isGridBased()
    {
        return spectrum.isGridBased();
    }

    protected SpectrumStateIO getSpectrumStateIO()
    {
        return new SpectrumFluxStateIO();
    }

    public void free()
    {
        spectrum.free();
    }

    public double getZ()
    {
        return spectrum.getZ();
    }

    public void setZ( double z )
    {
        // Delegates without a null check; calling this before a spectrum is set throws a
        // NullPointerException.
        spectrum.setZ( z );
        fireSpectrumChangeEvent();
    }

    private class SpectrumFluxStateIO implements SpectrumStateIO
    {
        private static final String DIFFUSE_TAG = "diffuse";

        public void writeStateContent( Element state )
        {
            Element parameter = SimulatorSpectrumSerializer.createParameter( DIFFUSE_TAG, isDiffuse() );
            state.add( parameter );
    
            Element underlyingSpectrum = SimulatorSpectrumSerializer.serialize( getSpectrum() );
            state.add( underlyingSpectrum );
        }
    
        /**
         * Children are applied in document order, each through the public setters, so every
         * parameter or spectrum element fires its own change event. Elements that are neither are
         * ignored.
         */
        public void parseState( Element state )
        {
            // parse sub-elements
            List children = state.elements();
            for ( Object o : children )
            {
                Element element = (Element) o;
    
                if ( SimulatorSpectrumSerializer.isParameter( element ) )
                {
                    // parse parameter values
                    String[] nameAndValue = SimulatorSpectrumSerializer.parseParameterElement( element );
    
                    // Unknown parameter names are skipped silently.
                    if ( nameAndValue[ 0 ].equals( DIFFUSE_TAG ) )
                    {
                        boolean diffuse = Boolean.parseBoolean( nameAndValue[ 1 ] );
                        setDiffuse( diffuse );
                    }
                }
                else if ( SimulatorSpectrumSerializer.isUnserializableSpectrum( element ) )
                {
                    RedshiftedSpectrum spectrum = SimulatorSpectrumSerializer.unserialize( element );
                    setSpectrum( spectrum );
                }
            }
        }
    }
}
