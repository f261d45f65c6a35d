/*
 * Holds the track start time as an observable value. setTime replaces the Date and reports the old
 * and new values to listeners registered for the "time" property. PropertyChangeSupport fires
 * nothing when both values are equal and non-null.
 */
package za.ac.jaldelio.pipt.viscalc.view;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Date;

/**
 * PIPT Visibility Tool.
 * 
 * 
 */
public class TrackStart {
	private Date time;
	private PropertyChangeSupport propertyChangeSupport;

	public TrackStart(Date time) {
		this.time = time;
		this.propertyChangeSupport = new PropertyChangeSupport(this);
	}

	public void setTime(Date newTime) {
		Date oldTime = this.time;
		this.time = newTime;
		this.propertyChangeSupport.firePropertyChange("time", oldTime, newTime);
	}

	public Date getTime() {
		return time;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		this.propertyChangeSupport.addPropertyChangeListener("time", listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		this.propertyChangeSupport.removePropertyChangeListener("time",
				listener);
	}
}
