/*
 * Scales a redshifted flux so that its magnitude in a chosen Johnson band equals a target value.
 * The factor is computed on the first valueAt and cached. Setting the filter, magnitude or flux,
 * or a change event from the wrapped flux, clears the cache and notifies this object's own
 * listeners. Name, information, diffuse and redshift calls are passed to the wrapped flux, which
 * must be set before any of them or valueAt is used.
 */
package za.ac.jaldelio.pipt.common.spectrum;

import java.util.List;

import org.dom4j.Element;

import za.ac.jaldelio.pipt.common.JohnsonFilter;

public class JohnsonNormalizedFlux extends AbstractSimulatorSpectrum
	implements Flux, RedshiftedSpectrum
	{

	public static final double DEFAULT_MAGNITUDE = 20.0;
	
	public static final double DEFAULT_MINIMUM_ALLOWED_MAGNITUDE = -99.0;

	public static final double DEFAULT_MAXIMUM_ALLOWED_MAGNITUDE = 99.0;

	private RedshiftedFlux flux;
	private JohnsonFilter filter;

	/**
	 * Null means the factor must be recomputed; the boxed Double lets null mark that state.
	 */
	private Double normalizationFactor;
	private double magnitude = DEFAULT_MAGNITUDE;
	
	private SpectrumChangeListener spectrumChangeListener;


	public JohnsonNormalizedFlux()
		{
		this.init();
		}
	
	
	public JohnsonNormalizedFlux(RedshiftedFlux flux, JohnsonFilter filter, double magnitude)
		{
		// init must run before setFlux, which registers the listener that init creates.
		this.init();
		this.setFlux(flux);
		this.setFilter(filter);
		this.setMagnitude(magnitude);
		}

	
	private void init()
		{
		this.spectrumChangeListener = new SpectrumChangeListener()
			{
			public void spectrumChanged(SpectrumChangeEvent event)
				{
				JohnsonNormalizedFlux.this.normalizationFactor = null;
				fireSpectrumChangeEvent();
				}
			};
		}

	
	public void setFilter(JohnsonFilter filter)
		{
		this.filter = filter;
		this.normalizationFactor = null;
		fireSpectrumChangeEvent();
		}

	
	public JohnsonFilter getFilter()
		{
		return this.filter;
		}
	
	
	public void setMagnitude(double magnitude)
		{
		this.magnitude = magnitude;
		this.normalizationFactor = null;
		fireSpectrumChangeEvent();
		}

	
	public double getMagnitude()
		{
		return this.magnitude;
		}

	
	public double valueAt(double wavelength)
		{
		// With a target magnitude of 20 and an unscaled band magnitude of 18, the factor is
		// 10^(-0.4·2) ≈ 0.158.
		if (this.normalizationFactor == null)
			this.normalizationFactor = MagnitudeNormalization.normalizationFactor(this.flux, this.filter, this.magnitude);
		return this.normalizationFactor * this.flux.valueAt(wavelength);
		}


	public Flux getFlux()
		{
		return this.flux;
		}

	
	public void setFlux(RedshiftedFlux flux)
		{
		// The listener moves from the old flux to the new one, so only the current flux can clear
		// the cache.
		if (this.flux != null)
			{
			this.flux.removeSpectrumChangeListener(this.spectrumChangeListener);
			}
		this.flux = flux;
		if (this.flux != null)
			{
			this.flux.addSpectrumChangeListener(this.spectrumChangeListener);
			}
		this.normalizationFactor = null;
		fireSpectrumChangeEvent();
		}
	
	
	public String name()
		{
		return this.flux.name();
		}

	
	public String information()
		{
		return this.flux.information();
		}


	public boolean isGridBased()
		{
		return this.flux.isGridBased();
		}


	@Override
	public void setDiffuse(boolean diffuse)
		{
		this.flux.setDiffuse(diffuse);
		}
	

	@Override
	public boolean isDiffuse()
		{
		return this.flux.isDiffuse();
		}
	
	
	@Override
	protected SpectrumStateIO getSpectrumStateIO()
		{
		return new NormalizedFluxStateIO();
		}


	public double getZ()
		{
		return this.flux.getZ();
		}

	
	public void setZ(double z)
		{
		// The cached factor is not cleared here, only by an event from the wrapped flux.
		this.flux.setZ(z);
		fireSpectrumChangeEvent();
		}
	
	
	/**
	 * Writes the filter band, the magnitude and the wrapped flux as child elements, and reads them
	 * back in any order.
	 */
	private class NormalizedFluxStateIO implements SpectrumStateIO
		{

		private static final String FILTER_NAME = "filter";
		private static final String MAGNITUDE_NAME = "magnitude";

		
		public void writeStateContent(Element state)
			{
			Element parameter =
				SimulatorSpectrumSerializer.createParameter(FILTER_NAME, JohnsonNormalizedFlux.this.getFilter().getBand());
			state.add(parameter);			
			parameter =
				SimulatorSpectrumSerializer.createParameter(MAGNITUDE_NAME, JohnsonNormalizedFlux.this.getMagnitude());
			state.add(parameter);
			Element underlyingFlux =
				SimulatorSpectrumSerializer.serialize(JohnsonNormalizedFlux.this.getFlux());
			state.add(underlyingFlux);
			}

		
		public void parseState(Element state)
			{
			// Each setter called here fires a change event; parameters with other names are
			// ignored.
			List children = state.elements();
			for (Object o : children)
				{
				Element element = (Element) o;
				if (SimulatorSpectrumSerializer.isParameter(element))
					{
					String[] nameAndValue =
						SimulatorSpectrumSerializer.parseParameterElement(element);
					if (nameAndValue[0].equals(FILTER_NAME))
						{
						String band = nameAndValue[1];
						JohnsonNormalizedFlux.this.setFilter(JohnsonFilter.filterForBand(band));
						}
					if (nameAndValue[0].equals(MAGNITUDE_NAME))
						{
						double magnitude = Double.parseDouble(nameAndValue[1]);
						JohnsonNormalizedFlux.this.setMagnitude(magnitude);
						}
					}
				else if (SimulatorSpectrumSerializer.isUnserializableSpectrum(element))
					{
					SimulatorSpectrum spectrum = SimulatorSpectrumSerializer.unserialize(element);
					// The restored spectrum is cast to RedshiftedFlux, which throws
					// ClassCastException if it is of another type.
					JohnsonNormalizedFlux.this.setFlux((RedshiftedFlux) spectrum);
					}
				}
			}


		}


	/**
	 * Frees only the wrapped flux; this object's listener stays registered on it.
	 */
	public void free()
		{
		this.flux.free();
		}

	
	}
