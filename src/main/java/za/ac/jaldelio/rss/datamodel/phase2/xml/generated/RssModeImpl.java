/*
 * Holds the RSS mode's three child elements, Fabry-Perot, spectroscopy and imaging, each with a
 * getter over RssModeAux, validating and NoValidation setters routed through assignValue, an
 * underscore setter that stores with super, and a synchronized getter that can create the child.
 * Setting one child here leaves the other two as they are, so nothing in this class keeps them
 * mutually exclusive.
 */
package za.ac.jaldelio.rss.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssFabryPerot;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssImaging;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssSpectroscopy;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.jaxb.RssModeAux;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "RssModeImpl")
public class RssModeImpl extends RssModeAux {

	@Override
	public RssFabryPerot getFabryPerot() {
		return super.getFabryPerot();
	}

	/**
	 * Passing true when no Fabry-Perot child exists creates and stores one, so a later
	 * getFabryPerot() no longer returns null; false only reads.
	 */
	public synchronized RssFabryPerot getFabryPerot(boolean ensureExistence) {
		if (ensureExistence && getFabryPerot() == null) {
			this.setFabryPerot(XmlElement.newInstance(RssFabryPerot.class));
		}
		return this.getFabryPerot();
	}

	@Override
	public void setFabryPerot(RssFabryPerot value) throws IllegalArgumentException {
		// true selects validation; setFabryPerotNoValidation differs only in passing false.
		this.assignValue("_setFabryPerot", RssFabryPerot.class, this.getFabryPerot(), value, true);
	}

	public void setFabryPerotNoValidation(RssFabryPerot value) {
		this.assignValue("_setFabryPerot", RssFabryPerot.class, this.getFabryPerot(), value, false);
	}

	/**
	 * Uses super so the store does not re-enter the overriding setter and assignValue.
	 */
	public void _setFabryPerot(RssFabryPerot value) {
		super.setFabryPerot(value);
	}

	@Override
	public RssSpectroscopy getSpectroscopy() {
		return super.getSpectroscopy();
	}

	public synchronized RssSpectroscopy getSpectroscopy(boolean ensureExistence) {
		if (ensureExistence && getSpectroscopy() == null) {
			this.setSpectroscopy(XmlElement.newInstance(RssSpectroscopy.class));
		}
		return this.getSpectroscopy();
	}

	@Override
	public void setSpectroscopy(RssSpectroscopy value) throws IllegalArgumentException {
		this.assignValue("_setSpectroscopy", RssSpectroscopy.class, this.getSpectroscopy(), value, true);
	}

	public void setSpectroscopyNoValidation(RssSpectroscopy value) {
		this.assignValue("_setSpectroscopy", RssSpectroscopy.class, this.getSpectroscopy(), value, false);
	}

	public void _setSpectroscopy(RssSpectroscopy value) {
		super.setSpectroscopy(value);
	}

	@Override
	public RssImaging getImaging() {
		return super.getImaging();
	}

	public synchronized RssImaging getImaging(boolean ensureExistence) {
		if (ensureExistence && getImaging() == null) {
			this.setImaging(XmlElement.newInstance(RssImaging.class));
		}
		return this.getImaging();
	}

	@Override
	public void setImaging(RssImaging value) throws IllegalArgumentException {
		this.assignValue("_setImaging", RssImaging.class, this.getImaging(), value, true);
	}

	public void setImagingNoValidation(RssImaging value) {
		this.assignValue("_setImaging", RssImaging.class, this.getImaging(), value, false);
	}

	public void _setImaging(RssImaging value) {
		super.setImaging(value);
	}
}
