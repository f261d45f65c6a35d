/*
 * Carries the grating, grating angle and ART station of an RSS spectroscopy setup, each written
 * through assignValue with a validating and a NoValidation setter and stored by an underscore
 * setter that calls super. Only the grating angle has a getter that creates a missing value, so
 * grating and ART station must be supplied by callers.
 */
package za.ac.jaldelio.rss.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.jaxb.RssSpectroscopyAux;
import za.ac.jaldelio.rss.datamodel.shared.xml.GratingAngle;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.ArtStation;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.Grating;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "RssSpectroscopyImpl")
public class RssSpectroscopyImpl extends RssSpectroscopyAux {

	@Override
	public Grating getGrating() {
		return super.getGrating();
	}

	/**
	 * Passes the current grating with the new one; the name string has to stay equal to
	 * _setGrating.
	 */
	@Override
	public void setGrating(Grating value) throws IllegalArgumentException {
		this.assignValue("_setGrating", Grating.class, this.getGrating(), value, true);
	}

	public void setGratingNoValidation(Grating value) {
		this.assignValue("_setGrating", Grating.class, this.getGrating(), value, false);
	}

	public void _setGrating(Grating value) {
		super.setGrating(value);
	}

	@Override
	public GratingAngle getGratingAngle() {
		return super.getGratingAngle();
	}

	/**
	 * true with no angle set creates one via XmlElement.newInstance and stores it through the
	 * validating setter; the re-read returns what was stored.
	 */
	public synchronized GratingAngle getGratingAngle(boolean ensureExistence) {
		if (ensureExistence && getGratingAngle() == null) {
			this.setGratingAngle(XmlElement.newInstance(GratingAngle.class));
		}
		return this.getGratingAngle();
	}

	@Override
	public void setGratingAngle(GratingAngle value) throws IllegalArgumentException {
		this.assignValue("_setGratingAngle", GratingAngle.class, this.getGratingAngle(), value, true);
	}

	public void setGratingAngleNoValidation(GratingAngle value) {
		this.assignValue("_setGratingAngle", GratingAngle.class, this.getGratingAngle(), value, false);
	}

	public void _setGratingAngle(GratingAngle value) {
		super.setGratingAngle(value);
	}

	@Override
	public ArtStation getArtStation() {
		return super.getArtStation();
	}

	@Override
	public void setArtStation(ArtStation value) throws IllegalArgumentException {
		this.assignValue("_setArtStation", ArtStation.class, this.getArtStation(), value, true);
	}

	public void setArtStationNoValidation(ArtStation value) {
		this.assignValue("_setArtStation", ArtStation.class, this.getArtStation(), value, false);
	}

	/**
	 * super keeps this store from re-entering setArtStation.
	 */
	public void _setArtStation(ArtStation value) {
		super.setArtStation(value);
	}
}
