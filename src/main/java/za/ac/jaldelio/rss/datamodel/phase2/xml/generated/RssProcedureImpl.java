/*
 * Adds to the RSS procedure element three optional children, an etalon pattern, a waveplate
 * pattern and a Fabry-Perot calibration region, each readable, settable with or without validation
 * through assignValue, and creatable on demand. The create-on-demand getters build the child with
 * XmlElement.newInstance and store it through the validating setter, so a new child takes the same
 * path as one set by a caller. The underscore setters store with super and are the names handed to
 * assignValue.
 */
package za.ac.jaldelio.rss.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.rss.datamodel.phase2.xml.FabryPerotCalibrationRegion;
import za.ac.jaldelio.rss.datamodel.phase2.xml.WaveplatePattern;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.jaxb.RssProcedureAux;
import za.ac.jaldelio.rss.datamodel.shared.xml.EtalonPattern;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "RssProcedureImpl")
public class RssProcedureImpl extends RssProcedureAux {

	/**
	 * minOccurs 0: a procedure without an etalon pattern is valid, so null is an expected result.
	 */
	@Override
	@Constraints({@Constraint(name = "minOccurs", value = "0")})
	public EtalonPattern getEtalonPattern() {
		return super.getEtalonPattern();
	}

	/**
	 * Checks and creates under this object's lock, then re-reads, so the returned pattern is the
	 * stored one rather than the local new instance.
	 */
	public synchronized EtalonPattern getEtalonPattern(boolean ensureExistence) {
		if (ensureExistence && getEtalonPattern() == null) {
			this.setEtalonPattern(XmlElement.newInstance(EtalonPattern.class));
		}
		return this.getEtalonPattern();
	}

	@Override
	public void setEtalonPattern(EtalonPattern value) throws IllegalArgumentException {
		// Current value goes first, new value second; true marks the validating path.
		this.assignValue("_setEtalonPattern", EtalonPattern.class, this.getEtalonPattern(), value, true);
	}

	public void setEtalonPatternNoValidation(EtalonPattern value) {
		this.assignValue("_setEtalonPattern", EtalonPattern.class, this.getEtalonPattern(), value, false);
	}

	public void _setEtalonPattern(EtalonPattern value) {
		super.setEtalonPattern(value);
	}

	/**
	 * Optional like the etalon pattern; call getWaveplatePattern(true) when a non-null pattern is
	 * needed before editing it.
	 */
	@Override
	@Constraints({@Constraint(name = "minOccurs", value = "0")})
	public WaveplatePattern getWaveplatePattern() {
		return super.getWaveplatePattern();
	}

	public synchronized WaveplatePattern getWaveplatePattern(boolean ensureExistence) {
		if (ensureExistence && getWaveplatePattern() == null) {
			this.setWaveplatePattern(XmlElement.newInstance(WaveplatePattern.class));
		}
		return this.getWaveplatePattern();
	}

	@Override
	public void setWaveplatePattern(WaveplatePattern value) throws IllegalArgumentException {
		this.assignValue("_setWaveplatePattern", WaveplatePattern.class, this.getWaveplatePattern(), value, true);
	}

	public void setWaveplatePatternNoValidation(WaveplatePattern value) {
		this.assignValue("_setWaveplatePattern", WaveplatePattern.class, this.getWaveplatePattern(), value, false);
	}

	public void _setWaveplatePattern(WaveplatePattern value) {
		super.setWaveplatePattern(value);
	}

	/**
	 * Same optional rule; getFabryPerotCalibrationRegion(true) gives a region to fill in place.
	 */
	@Override
	@Constraints({@Constraint(name = "minOccurs", value = "0")})
	public FabryPerotCalibrationRegion getFabryPerotCalibrationRegion() {
		return super.getFabryPerotCalibrationRegion();
	}

	public synchronized FabryPerotCalibrationRegion getFabryPerotCalibrationRegion(boolean ensureExistence) {
		if (ensureExistence && getFabryPerotCalibrationRegion() == null) {
			this.setFabryPerotCalibrationRegion(XmlElement.newInstance(FabryPerotCalibrationRegion.class));
		}
		return this.getFabryPerotCalibrationRegion();
	}

	@Override
	public void setFabryPerotCalibrationRegion(FabryPerotCalibrationRegion value) throws IllegalArgumentException {
		this.assignValue("_setFabryPerotCalibrationRegion", FabryPerotCalibrationRegion.class, this.getFabryPerotCalibrationRegion(), value, true);
	}

	public void setFabryPerotCalibrationRegionNoValidation(FabryPerotCalibrationRegion value) {
		this.assignValue("_setFabryPerotCalibrationRegion", FabryPerotCalibrationRegion.class, this.getFabryPerotCalibrationRegion(), value, false);
	}

	/**
	 * The super call keeps this raw store clear of assignValue.
	 */
	public void _setFabryPerotCalibrationRegion(FabryPerotCalibrationRegion value) {
		super.setFabryPerotCalibrationRegion(value);
	}
}
