package za.ac.jaldelio.pipt.common.spectrum;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EventObject;
import java.util.List;

import org.dom4j.DocumentFactory;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * Composite of one or more spectra for the source. The sum of all individual spectra is returned when
 * {@link #valueAt(double)} is called.
 *
 */
public class TargetSpectrum extends AbstractSimulatorSpectrum implements RedshiftedSpectrum, Flux
{
    /** The individual component spectra. */
    private List<RedshiftedSpectrum> spectra;
    
    /** Notified if spectrum is added/removed. */
    private List<SpectrumCountChangeListener> spectrumCountChangeListeners;
    
    /** The sum spectrum. */
    private SumSpectrum sumSpectrum;
    
    /** Redshift factor. */
    private double z = 0.0;
    
    /** Flag indicating if the source is diffuse. */
    private boolean diffuse = false;
    
    /** Start wavelength of sum spectrum. */
    private double xminSumSpectrum = Math.pow( 2, 11 );
 
    /** Wavelength sampling scale. */
    private double dxSumSpectrum = Math.pow( 2, -4 );

    /** Largest wavelength of sum spectrum. */
    private double xmaxSumSpectrum = xminSumSpectrum + Math.pow( 2, 13 );

    /** Constituent spectrum change listener. */
    private SpectrumChangeListener spectrumChangeListener = new SpectrumChangeListener()
    {
        public void spectrumChanged(SpectrumChangeEvent e)
        {
            fireSpectrumChangeEvent();
        }
    };

    /**
     * Constructs a source without individual spectra.
     */
    public TargetSpectrum()
    {
        spectra = new ArrayList< RedshiftedSpectrum >();
        spectrumCountChangeListeners = new ArrayList< SpectrumCountChangeListener >();
    }

    public double valueAt( double wavelength )
    {
        if ( sumSpectrum == null )
        {
    		allocateSumSpectrum();
        }

    	double value = sumSpectrum.valueAt( wavelength );

        // Negative sums, which constituents may produce, are clipped to zero.
        return Math.max( value, 0.0 );
    }

	private void allocateSumSpectrum() {
		// The sum is built lazily from a snapshot of the current constituents. Any change to the
		// constituent list must call free() so that the next access rebuilds it.
		sumSpectrum = new SumSpectrum( spectra.toArray( new RedshiftedSpectrum[ spectra.size() ] ) );
		// Resizes the grid to this target's wavelength range; this has no effect when no
		// constituent is grid-based.
		sumSpectrum.reset( xminSumSpectrum, dxSumSpectrum, xmaxSumSpectrum - xminSumSpectrum );
	}
    
    /**
     * Adds a spectrum to the constituent spectra and fires the appropriate
     * events.
     * 
     * @param spectrum the spectrum to add
     */
	public void add( RedshiftedSpectrum spectrum )
	{
		// A new constituent takes this target's redshift, so all constituents share one z.
		spectrum.setZ( getZ() );
		spectra.add( spectrum );

		spectrum.addSpectrumChangeListener( spectrumChangeListener );

		// invalidate sum and fire appropriate events
        free();
		fireSpectrumChangeEvent();
		fireSpectrumCountChangeEvent( spectrum, true );
	}

	public void remove( RedshiftedSpectrum spectrum )
	{
		spectrum.removeSpectrumChangeListener( spectrumChangeListener );
		
		spectra.remove( spectrum );

        // invalidate sum and fire appropriate events
        free();
		fireSpectrumChangeEvent();
		fireSpectrumCountChangeEvent( spectrum, false );
	}

	public void removeAll()
	{
	    // Iterates over a copy so that removing from spectra does not invalidate the iterator. One
	    // count event is fired per spectrum, but only one change event is fired at the end.
	    List< RedshiftedSpectrum > currentSpectra = new ArrayList< RedshiftedSpectrum >(); 
	    currentSpectra.addAll( spectra );
	    
        for ( RedshiftedSpectrum spectrum : currentSpectra )
        {
    		spectrum.removeSpectrumChangeListener( spectrumChangeListener );
    		
    		spectra.remove( spectrum );

            fireSpectrumCountChangeEvent( spectrum, false );
        }

        // invalidate sum and fire appropriate events
        free();
		fireSpectrumChangeEvent();
	}
	
	/**
	 * Takes over the other target's constituent instances rather than copies, so both targets then
	 * hold and listen to the same spectra.
	 */
	public void update( TargetSpectrum otherTargetSpectrum )
	{
	    setZ( otherTargetSpectrum.getZ() );
	    setDiffuse( otherTargetSpectrum.isDiffuse() );
	    
	    removeAll();
	    for ( RedshiftedSpectrum spectrum : otherTargetSpectrum.spectra )
	        add( spectrum );
	    
	    free();
	}
	
	public int getSpectrumCount()
	{
		return spectra.size();
	}
	
    public List< RedshiftedSpectrum > getSpectra()
    {
        return Collections.unmodifiableList( spectra );
    }
    
    public String name()
    {
        StringBuffer buffer = new StringBuffer();

        for ( int i = 0; i < spectra.size(); i++ )
        {
            buffer.append( spectra.get( i ).name() );

            if ( i < spectra.size() - 1 )
                buffer.append( "::" );
        }

        return buffer.toString();
    }
    
    public String information()
    {
        if ( sumSpectrum == null )
        	allocateSumSpectrum();
        
        return sumSpectrum.information();
    }
    
    public boolean isGridBased()
    {
        if ( sumSpectrum == null )
        	allocateSumSpectrum();
        
        return sumSpectrum.isGridBased();
    }
	
	/**
	 * Sets the redshift factor for the source spectrum. It will be applied to all constituent spectra (see
	 * {@link RedshiftedSpectrum} for an explanation). This method enforces this restriction by calling
	 * method {@link RedshiftedSpectrum#setZ(double)} on all constituent spectra.
	 * 
	 * @param z the redshift factor
	 * @see RedshiftedSpectrum
	 */
    public void setZ( double z )
    {
        // z of -1 or less is rejected, since 1 + z must stay positive.
        if ( z <= -1.0 )
            throw new IllegalArgumentException( "The z factor must be greater than -1" );

        this.z = z;

        // getSpectra() is read-only; the redshift change reaches each constituent through its own
        // setZ().
        for ( RedshiftedSpectrum spectrum : getSpectra() )
        {
            spectrum.setZ( z );
        }

		fireSpectrumChangeEvent();
    }

    public double getZ()
    {
        return z;
    }

    /**
     * Sets the diffuse flag for the source spectrum.
     * 
     * @param diffuse <code>true</code> if the source spectrum should be diffuse; <code>false</code>
     *        otherwise
     */
    public void setDiffuse( boolean diffuse )
    {
        this.diffuse = diffuse;
		fireSpectrumChangeEvent();
    }

    public boolean isDiffuse()
    {
        return diffuse;
    }
    
    /**
     * Adds the given spectrum count listener to the internal list of listeners.
     * 
     * @param listener the listener to add
     */
    public void addSpectrumCountChangeListener( SpectrumCountChangeListener listener )
    {
        spectrumCountChangeListeners.add( listener );
    }

    /**
     * Removes the given spectrum count listener from the internal list of listeners.
     * 
     * @param listener the listener to remove
     */
    public void removeSpectrumCountChangeListener( SpectrumCountChangeListener listener )
    {
        spectrumCountChangeListeners.remove( listener );
    }

    /**
     * Removes all spectrum count listeners from the internal list of listeners.
     */
    public void removeSpectrumCountChangeListeners()
    {
        spectrumCountChangeListeners.clear();
    }
    
    public void removeAllListeners()
    {
        removeSpectrumChangeListeners();
        removeSpectrumCountChangeListeners();
    }

	private void fireSpectrumCountChangeEvent(RedshiftedSpectrum spectrum, boolean countIncreased) {
		SpectrumCountChangeEvent event = new SpectrumCountChangeEvent( this, spectrum, countIncreased );
		for ( SpectrumCountChangeListener listener : spectrumCountChangeListeners ) {
			listener.spectrumCountChanged( event );
		}
	}	
	
	protected SpectrumStateIO getSpectrumStateIO()
    {
        return new TargetSpectrumStateIO();
    }

	/**
	 * Safe to call repeatedly; after this call the sum is rebuilt on the next access.
	 */
	public void free() {
		if ( sumSpectrum != null ) {
			sumSpectrum.free();
		}
		
		sumSpectrum = null;
	}
	
	private class TargetSpectrumStateIO implements SpectrumStateIO
	{
        private final String REDSHIFT_ID = "z";
        private final String DIFFUSE_ID = "diffuse";
        
        public void writeStateContent( Element state )
        {
            // store redshift property
            Element parameter = SimulatorSpectrumSerializer.createParameter( REDSHIFT_ID, getZ() );
            state.add( parameter );
            
            parameter = SimulatorSpectrumSerializer.createParameter( DIFFUSE_ID, isDiffuse() );
            state.add( parameter );
            
            // store all the constituent spectra
            for ( SimulatorSpectrum spectrum : spectra )
            {
                Element constituentSpectrum = SimulatorSpectrumSerializer.serialize( spectrum );
                state.add( constituentSpectrum );
            }
        }

        /**
         * Spectra are collected first and then replace the current ones in a single removeAll()
         * and add() pass. Parameters are applied afterwards, so the restored z overrides the z
         * each spectrum inherited in add().
         */
        public void parseState( Element state )
        {
            // parse sub-elements
            List< RedshiftedSpectrum > spectra = new ArrayList< RedshiftedSpectrum >();
            List targetSpectrumElementChildren = state.elements();
            
            // restore this instance's inner spectra
            for ( Object o : targetSpectrumElementChildren )
            {
                Element element = (Element) o;
                
                if ( SimulatorSpectrumSerializer.isUnserializableSpectrum( element ) )
                {
                    spectra.add( SimulatorSpectrumSerializer.unserialize( element ) );
                }
            }
            
            // set this instance's inner spectra
            removeAll();
            for ( RedshiftedSpectrum spectrum : spectra )
            {
                add( spectrum );
            }
            
            // get all parameters
            List< Element > parameterElements = SimulatorSpectrumSerializer.getParameters( state );
            for ( Element parameterElement : parameterElements )
            {
                String[] parameter = SimulatorSpectrumSerializer.parseParameterElement( parameterElement );
                
                // restore redshift
                if ( parameter[ 0 ].equals( REDSHIFT_ID ) )
                {
                    double z = Double.parseDouble( parameter[ 1 ] );
                    setZ( z );
                }
                
                // restore diffuse flag
                if ( parameter[ 0 ].equals( DIFFUSE_ID ) )
                {
                    boolean diffuse = Boolean.parseBoolean( parameter[ 1 ] );
                    setDiffuse( diffuse );
                }
            }
        }
	}
	
	public static interface SpectrumCountChangeListener 
	{
		public void spectrumCountChanged( SpectrumCountChangeEvent event );
	}
	
    public static class SpectrumCountChangeEvent extends EventObject
    {
        private RedshiftedSpectrum spectrum;
        private boolean countIncreased;

        public SpectrumCountChangeEvent( Object source, RedshiftedSpectrum spectrum, boolean countIncreased )
        {
            super( source );
            this.spectrum = spectrum;
            this.countIncreased = countIncreased;
        }   
        
        public RedshiftedSpectrum getSpectrum()
        {
            return spectrum;
        }
        
        public boolean isCountIncreased()
        {
            return countIncreased;
        }
    }

    public String toXML() {
        Element targetSpectrum = DocumentFactory.getInstance().createElement( TARGET_SPECTRUM_ELEMENT );
        getSpectrumStateIO().writeStateContent( targetSpectrum );
        return targetSpectrum.asXML();
    }

    public static TargetSpectrum fromXML(InputStream xml) throws Exception {
        SAXReader reader = new SAXReader();
        // don't resolve external entities or DTDs
        reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        // The root element is parsed whatever its name; it is not checked against
        // TARGET_SPECTRUM_ELEMENT.
        Element targetSpectrumElement = reader.read(xml).getRootElement();

        TargetSpectrum targetSpectrum = new TargetSpectrum();
        targetSpectrum.getSpectrumStateIO().parseState(targetSpectrumElement);
        return targetSpectrum;
    }

    private static final String TARGET_SPECTRUM_ELEMENT = "TargetSpectrum";
}
