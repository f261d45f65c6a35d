package dalnetra;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
* class to store some parameters required for the validation.
* delegates the spectrum height, spectrum width, spectrum offset and polarisationSplit properties to Dalnetra 
* such that other classes need only to read/write the dalnetra in some situations.
*/
public class ValidationSetup
{
	// data managed by this class
	private Dalnetra dalnetra; // the active dalnetra to work on. This class modifies it for spectrum width, spectrum offset, spectrum height and polarisationSplit.

	/**
	 * All fields below start at Java defaults (false, 0, 0.0, null) until a setter runs; the
	 * constructor sets only the dalnetra.
	 */
	private boolean optimizePointing; // whether to optimize the pointing
	private double ra_stepwidth;
	private double dec_stepwidth;
	private double rotation_stepwidth;
	private int ra_stepcount;
	private int dec_stepcount; 
	private int rotation_stepcount; 

	private double safetyX;
	private double safetyY;

	private int dalnetraCount;

	private WeightScheme weightScheme;
	private boolean userWeights; // whether user weights are used
	private NSMode nsMode; 


	//<allocation & event utilities>

	// implement class-specific events.
	private PropertyChangeSupport propertyChangeSupport; 

	// event to inform about polarisation split changes
	public static final String POLARISATION_SPLIT="polarisationSplit";

	/**
	 * dalnetra must be non-null, because the delegated getters and setters dereference it
	 * unchecked. Each instance starts with no listeners.
	 */
	public ValidationSetup(Dalnetra dalnetra)
	{
		this.dalnetra=dalnetra;
		propertyChangeSupport=new PropertyChangeSupport(this);
	}

	// copy c'tor
	public ValidationSetup(ValidationSetup validation_setup)
	{
		// Shares the same Dalnetra instead of copying it, so both setups see spectrum and
		// polarisation split changes. A change made through one notifies only that setup's
		// listeners, since listeners are not copied. weightScheme and nsMode references are copied
		// as they are.
		this(validation_setup.dalnetra);
		this.optimizePointing=validation_setup.optimizePointing;
		this.ra_stepwidth=validation_setup.ra_stepwidth;
		this.dec_stepwidth=validation_setup.dec_stepwidth;
		this.rotation_stepwidth=validation_setup.rotation_stepwidth;
		this.ra_stepcount=validation_setup.ra_stepcount;
		this.dec_stepcount=validation_setup.dec_stepcount;
		this.rotation_stepcount=validation_setup.rotation_stepcount;
		this.safetyX=validation_setup.safetyX;
		this.safetyY=validation_setup.safetyY;
		this.dalnetraCount=validation_setup.dalnetraCount;
		this.weightScheme=validation_setup.weightScheme;
		this.userWeights=validation_setup.userWeights;
		this.nsMode=validation_setup.nsMode;		
	}
	//</allocation & event utilities>


	//<event utility methods>


	/*******************************************************
	* Add a property change listener that will only listen to
	changes of a specific property.
	@param propertyName property name that should be observed 
	@param listener the listener to add
	*/
	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		// Listeners added here hear only events whose name matches propertyName exactly, such as
		// POLARISATION_SPLIT or "safetyX".
		propertyChangeSupport.addPropertyChangeListener(
				propertyName, listener);
	}

	/*******************************************************
	* Add a general property change listener that will listen
	to changes on any property.
	@param listener the listener to add
	*/
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(listener);
	}

	/*******************************************************
	* Removes a property change listener from listening to a specific 
	property. Does not remove it as general property change listener.
	@param propertyName name of the property in question
	@param listener the listener to be removed
	*/
	public void removePropertyChangeListener(
			String propertyName, PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(
				propertyName, listener);
	}

	/*******************************************************
	* Removes a property change listener from listening to 
	all properties. 
	@param listener the listener to be removed
	*/
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(listener);
	}

	/**
	* Fire changes to observing objects.
	@param propertyName the name of the property that has
	changed
	@param oldValue the value that the property has before it has changed
	@param newValue the value that the property obtain from now on 
	*/
	public void firePropertyChange(
			String propertyName, Object oldValue, Object newValue) {
		// Primitive values arrive boxed, and PropertyChangeSupport drops the event when old and
		// new are both non-null and equal.
		propertyChangeSupport.firePropertyChange(
				propertyName, oldValue, newValue);
	}

	//</event utility methods>



	//<getter and setter methods>

	// delegated to dalnetra
	public double getPolarisationSplit()
	{
		return dalnetra.getPolarisationSplit();
	}

	// delegated to dalnetra
	public void setPolarisationSplit(double polarisationSplit)
	{
		// The old value lives in the dalnetra, so it must be read before writing. The != test
		// treats 0.0 and -0.0 as equal. A NaN always passes it and is written, but the boxed NaNs
		// compare equal, so no event reaches listeners.
		double old_polarisationSplit=getPolarisationSplit();
		if (old_polarisationSplit!=polarisationSplit)
		{
			dalnetra.setPolarisationSplit(polarisationSplit);
			// Only this property has a public name constant; all others fire under string literals
			// that listeners must match exactly.
			firePropertyChange(POLARISATION_SPLIT, old_polarisationSplit, polarisationSplit);
		}
	}

	public boolean isOptimizePointing() 
	{
		return optimizePointing; 
	}

	public void setOptimizePointing(boolean optimizePointing)
	{
		boolean old_optimizePointing=isOptimizePointing();
		if (old_optimizePointing!=optimizePointing)
		{
			this.optimizePointing=optimizePointing;
			firePropertyChange("optimizePointing", old_optimizePointing, optimizePointing);
		}
	}

	public double getRAStepwidth()
	{
		return ra_stepwidth; 
	}
	
	public void setRAStepwidth(double ra_stepwidth)
	{
		double old_ra_stepwidth=getRAStepwidth();
		if (old_ra_stepwidth!=ra_stepwidth)
		{
			this.ra_stepwidth=ra_stepwidth;
			// The event name is "raStepwidth", not the field name ra_stepwidth.
			firePropertyChange("raStepwidth", old_ra_stepwidth, ra_stepwidth);
		}
	}
	
	public double getDecStepwidth()
	{
		return dec_stepwidth;
	}

	public void setDecStepwidth(double dec_stepwidth)
	{
		double old_dec_stepwidth=getDecStepwidth();
		if (old_dec_stepwidth!=dec_stepwidth)
		{
			this.dec_stepwidth=dec_stepwidth;
			firePropertyChange("decStepwidth", old_dec_stepwidth, dec_stepwidth);
		}
	}

	public double getRotationStepwidth()
	{
		return rotation_stepwidth;
	}

	public void setRotationStepwidth(double rotation_stepwidth)
	{
		double old_rotation_stepwidth=getRotationStepwidth();
		if (old_rotation_stepwidth!=rotation_stepwidth)
		{
			this.rotation_stepwidth=rotation_stepwidth;
			firePropertyChange("rotationStepwidth", old_rotation_stepwidth, rotation_stepwidth);
		}
	}

	public int getRAStepCount()
	{
		return ra_stepcount; 
	}
	
	public void setRAStepCount(int ra_stepcount)
	{
		int old_ra_stepcount=getRAStepCount();
		// Counts are not range-checked; zero or negative values are stored and announced like any
		// other.
		if (old_ra_stepcount!=ra_stepcount)
		{
			this.ra_stepcount=ra_stepcount;
			firePropertyChange("raStepCount", old_ra_stepcount, ra_stepcount);
		}
	}
	
	public int getDecStepCount()
	{
		return dec_stepcount; 
	}

	public void setDecStepCount(int dec_stepcount)
	{
		int old_dec_stepcount=getDecStepCount();
		if (old_dec_stepcount!=dec_stepcount)
		{
			this.dec_stepcount=dec_stepcount;
			firePropertyChange("decStepCount", old_dec_stepcount, dec_stepcount);
		}
	}
	
	public int getRotationStepCount()
	{
		return rotation_stepcount; 
	}
	
	public void setRotationStepCount(int rotation_stepcount)
	{
		int old_rotation_stepcount=getRotationStepCount();
		if (old_rotation_stepcount!=rotation_stepcount)
		{
			this.rotation_stepcount=rotation_stepcount;
			firePropertyChange("rotationStepCount", old_rotation_stepcount, rotation_stepcount);
		}
	}

	public double getSpectrumWidth()
	{
		return dalnetra.getSpectrumWidth();
	}

	public void setSpectrumWidth(double spectrum_width)
	{
		double old_spectrum_width=getSpectrumWidth();
		if (old_spectrum_width!=spectrum_width)
		{
			// Written to the shared dalnetra, so every setup wrapping it sees the new width.
			dalnetra.setSpectrumWidth(spectrum_width); 
			firePropertyChange("spectrumWidth", old_spectrum_width, spectrum_width);
		}
	}

	public double getSpectrumOffset()
	{
		return dalnetra.getSpectrumOffset();
	}

	public void setSpectrumOffset(double spectrum_offset)
	{
		double old_spectrum_offset=getSpectrumOffset();
		if (old_spectrum_offset!=spectrum_offset)
		{
			dalnetra.setSpectrumOffset(spectrum_offset);
			firePropertyChange("spectrumOffset", old_spectrum_offset, spectrum_offset);
		}
	}

	public double getSafetyX()
	{
		return safetyX; 
	}

	public void setSafetyX(double safetyX)
	{
		double old_safetyX=getSafetyX();
		if (old_safetyX!=safetyX)
		{
			this.safetyX=safetyX;
			firePropertyChange("safetyX", old_safetyX, safetyX);
		}
	}

	public double getSafetyY()
	{
		return safetyY; 
	}

	public void setSafetyY(double safetyY)
	{
		double old_safetyY=getSafetyY();
		if (old_safetyY!=safetyY)
		{
			this.safetyY=safetyY;
			firePropertyChange("safetyY", old_safetyY, safetyY);
		}
	}

	public double getYExtension()
	{
		return dalnetra.getSpectrumHeight();
	}

	public void setYExtension(double yExtension)
	{
		double old_yExtension=getYExtension();
		if (old_yExtension!=yExtension)
		{
			dalnetra.setSpectrumHeight(yExtension); 
			// Fired as "yExtension" although the stored value is the dalnetra's spectrum height.
			firePropertyChange("yExtension", old_yExtension, yExtension);
		}
	}
	
	public int getDalnetraCount()
	{
		return dalnetraCount; 
	}

	public void setDalnetraCount(int dalnetraCount)
	{
		int old_dalnetraCount=getDalnetraCount();
		if (old_dalnetraCount!=dalnetraCount)
		{
			this.dalnetraCount=dalnetraCount;
			firePropertyChange("dalnetraCount", old_dalnetraCount, dalnetraCount);
		}
	}

	public WeightScheme getWeightScheme() 
	{
		return weightScheme;
	}

	public void setWeightScheme(WeightScheme weightScheme)
	{
		WeightScheme old_weightScheme=getWeightScheme();
		// Compared by reference, so a distinct but equal instance still replaces the field. The
		// event is then dropped if the two are equal by equals().
		if (old_weightScheme!=weightScheme)
		{
			this.weightScheme=weightScheme;
			firePropertyChange("weightScheme", old_weightScheme, weightScheme);
		}
	}

	// returns whether user weights are used
	public boolean isUserWeights() 
	{
		return userWeights; 
	}

	// sets whether user weights are used
	public void setUserWeights(boolean userWeights)
	{
		boolean old_userWeights=isUserWeights();
		if (old_userWeights!=userWeights)
		{
			this.userWeights=userWeights;
			firePropertyChange("userWeights", old_userWeights, userWeights);
		}
	}

	public NSMode getNSMode()
	{
		return nsMode;
	}

	public void setNSMode(NSMode nsMode)
	{
		NSMode old_nsMode=getNSMode();
		// Same reference comparison as weightScheme. Passing null clears the mode and fires with a
		// null new value.
		if (old_nsMode!=nsMode)
		{
			this.nsMode=nsMode;
			firePropertyChange("nsMode", old_nsMode, nsMode);
		}
	}

	//</getter and setter methods>
}
