/*
 * Keeps a list of change listeners and sends each of them one shared event. It also routes
 * writeState and restoreState through a SpectrumStateIO that subclasses supply; the default hook
 * throws, so serialization works only where a subclass overrides it.
 */
package za.ac.jaldelio.pipt.common.spectrum;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

/**
 * This is a default writeState and restoreState interface for serialization 
 */
public abstract class AbstractSimulatorSpectrum implements SimulatorSpectrum
	{
	
	/**
	 * The ArrayList accepts the same listener twice, and that listener then gets each event twice;
	 * remove drops only one occurrence.
	 */
	private List<SpectrumChangeListener> listeners;

	
	public AbstractSimulatorSpectrum()
		{
		this.listeners = new ArrayList<SpectrumChangeListener>();
		}
	
	
	public void addSpectrumChangeListener(SpectrumChangeListener listener)
		{
		this.listeners.add(listener);
		}
	
	
	public void removeSpectrumChangeListener(SpectrumChangeListener listener)
		{
		this.listeners.remove(listener);
		}
	
	public void removeSpectrumChangeListeners()
		{
		this.listeners.clear();
		
		}
	
	public void fireSpectrumChangeEvent()
		{
		SpectrumChangeEvent event = new SpectrumChangeEvent(this);
		// Adding or removing listeners from inside spectrumChanged changes this list during the
		// loop and throws ConcurrentModificationException.
		for (SpectrumChangeListener listener : this.listeners)
			{
			listener.spectrumChanged(event);
			}
		}

	public void writeState(Element state)
		{
		getSpectrumStateIO().writeStateContent(state);
		}
	
	
	public void restoreState(Element state)
		{
		getSpectrumStateIO().parseState(state);
		}

	
	protected SpectrumStateIO getSpectrumStateIO()
		{
		throw new UnsupportedOperationException("Serialization not supported");
		}
	
	
	public void free()
		{
		}
	
	}
