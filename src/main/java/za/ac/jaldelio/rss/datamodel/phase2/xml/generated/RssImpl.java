/*
 * Wraps the RSS Phase 2 element held by RssAux so that every write to a single-valued property
 * goes through assignValue instead of straight into the field. Each such property has four entry
 * points: a getter that defers to RssAux, a validating setter, a NoValidation setter and an
 * underscore setter that stores with super. The two public setters hand assignValue the underscore
 * setter's name, the value type, the current value and the new one, and differ only in the final
 * flag. Child elements also get a synchronized getter that can create a missing child, while the
 * two calibration lists have no setters here.
 */
package za.ac.jaldelio.rss.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.Referenceable;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssCalibration;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssConfig;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssDetector;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssProcedure;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.jaxb.RssAux;
import za.ac.jaldelio.shared.datamodel.xml.Dithering;

/**
 * Binds this class to the XML type RssImpl in the RSS Phase 2 namespace; the other classes below
 * use the same namespace with their own type names.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "RssImpl")
public class RssImpl extends RssAux implements Referenceable {

	@Override
	public Long getCycles() {
		return super.getCycles();
	}

	/**
	 * Reads the current value first and passes it with the new one; the first argument names
	 * _setCycles below, so keep the two names in step if either changes, and true asks assignValue
	 * to validate.
	 */
	@Override
	public void setCycles(Long value) throws IllegalArgumentException {
		this.assignValue("_setCycles", Long.class, this.getCycles(), value, true);
	}

	/**
	 * Takes the same route as setCycles but passes false, so only the validation flag differs
	 * between the two public setters.
	 */
	public void setCyclesNoValidation(Long value) {
		this.assignValue("_setCycles", Long.class, this.getCycles(), value, false);
	}

	/**
	 * Stores with super.setCycles; calling setCycles here would dispatch to the override above and
	 * loop back into assignValue.
	 */
	public void _setCycles(Long value) {
		super.setCycles(value);
	}

	/**
	 * minOccurs 0 makes Dithering optional, so null is a valid result from this getter.
	 */
	@Override
	@Constraints({@Constraint(name = "minOccurs", value = "0")})
	public Dithering getDithering() {
		return super.getDithering();
	}

	/**
	 * With true and no Dithering set, builds one with XmlElement.newInstance and stores it through
	 * the validating setter, then re-reads so the caller gets what was actually stored; with false
	 * it is a plain read that may return null. The lock is this object, so it only orders calls
	 * against other synchronized methods here.
	 */
	public synchronized Dithering getDithering(boolean ensureExistence) {
		if (ensureExistence && getDithering() == null) {
			this.setDithering(XmlElement.newInstance(Dithering.class));
		}
		return this.getDithering();
	}

	@Override
	public void setDithering(Dithering value) throws IllegalArgumentException {
		this.assignValue("_setDithering", Dithering.class, this.getDithering(), value, true);
	}

	public void setDitheringNoValidation(Dithering value) {
		this.assignValue("_setDithering", Dithering.class, this.getDithering(), value, false);
	}

	public void _setDithering(Dithering value) {
		super.setDithering(value);
	}

	/**
	 * Zero or more calibrations (minOccurs 0, maxOccurs unbounded); with no setter here, entries
	 * are added and removed on the returned list.
	 */
	@Override
	@Constraints({@Constraint(name = "minOccurs", value = "0"), @Constraint(name = "maxOccurs", value = "unbounded")})
	public XmlElementList<RssCalibration> getRssCalibration() {
		// The raw cast needs the object from RssAux to be an XmlElementList at runtime, otherwise
		// it throws ClassCastException.
		return (XmlElementList) super.getRssCalibration();
	}

	@Override
	@Constraints({@Constraint(name = "minOccurs", value = "0")})
	public RssProcedure getRssProcedure() {
		return super.getRssProcedure();
	}

	/**
	 * Same create-on-demand rule as getDithering(boolean), for the optional procedure.
	 */
	public synchronized RssProcedure getRssProcedure(boolean ensureExistence) {
		if (ensureExistence && getRssProcedure() == null) {
			this.setRssProcedure(XmlElement.newInstance(RssProcedure.class));
		}
		return this.getRssProcedure();
	}

	@Override
	public void setRssProcedure(RssProcedure value) throws IllegalArgumentException {
		this.assignValue("_setRssProcedure", RssProcedure.class, this.getRssProcedure(), value, true);
	}

	public void setRssProcedureNoValidation(RssProcedure value) {
		this.assignValue("_setRssProcedure", RssProcedure.class, this.getRssProcedure(), value, false);
	}

	public void _setRssProcedure(RssProcedure value) {
		super.setRssProcedure(value);
	}

	@Override
	public RssConfig getRssConfig() {
		return super.getRssConfig();
	}

	/**
	 * RssConfig has no minOccurs constraint, yet with false this still returns whatever is stored,
	 * null included.
	 */
	public synchronized RssConfig getRssConfig(boolean ensureExistence) {
		if (ensureExistence && getRssConfig() == null) {
			this.setRssConfig(XmlElement.newInstance(RssConfig.class));
		}
		return this.getRssConfig();
	}

	@Override
	public void setRssConfig(RssConfig value) throws IllegalArgumentException {
		this.assignValue("_setRssConfig", RssConfig.class, this.getRssConfig(), value, true);
	}

	public void setRssConfigNoValidation(RssConfig value) {
		this.assignValue("_setRssConfig", RssConfig.class, this.getRssConfig(), value, false);
	}

	public void _setRssConfig(RssConfig value) {
		super.setRssConfig(value);
	}

	@Override
	public RssDetector getRssDetector() {
		return super.getRssDetector();
	}

	public synchronized RssDetector getRssDetector(boolean ensureExistence) {
		if (ensureExistence && getRssDetector() == null) {
			this.setRssDetector(XmlElement.newInstance(RssDetector.class));
		}
		return this.getRssDetector();
	}

	@Override
	public void setRssDetector(RssDetector value) throws IllegalArgumentException {
		this.assignValue("_setRssDetector", RssDetector.class, this.getRssDetector(), value, true);
	}

	public void setRssDetectorNoValidation(RssDetector value) {
		this.assignValue("_setRssDetector", RssDetector.class, this.getRssDetector(), value, false);
	}

	public void _setRssDetector(RssDetector value) {
		super.setRssDetector(value);
	}

	@Override
	public Long getMinimumSN() {
		return super.getMinimumSN();
	}

	@Override
	public void setMinimumSN(Long value) throws IllegalArgumentException {
		this.assignValue("_setMinimumSN", Long.class, this.getMinimumSN(), value, true);
	}

	public void setMinimumSNNoValidation(Long value) {
		this.assignValue("_setMinimumSN", Long.class, this.getMinimumSN(), value, false);
	}

	public void _setMinimumSN(Long value) {
		super.setMinimumSN(value);
	}

	/**
	 * Optional Boolean, so it may be null; unboxing it into a boolean would then throw
	 * NullPointerException.
	 */
	@Override
	@Constraints({@Constraint(name = "minOccurs", value = "0")})
	public Boolean isUseNoArc() {
		return super.isUseNoArc();
	}

	@Override
	public void setUseNoArc(Boolean value) throws IllegalArgumentException {
		this.assignValue("_setUseNoArc", Boolean.class, this.isUseNoArc(), value, true);
	}

	public void setUseNoArcNoValidation(Boolean value) {
		this.assignValue("_setUseNoArc", Boolean.class, this.isUseNoArc(), value, false);
	}

	public void _setUseNoArc(Boolean value) {
		super.setUseNoArc(value);
	}

	@Override
	public Boolean isInCalibration() {
		return super.isInCalibration();
	}

	@Override
	public void setInCalibration(Boolean value) throws IllegalArgumentException {
		this.assignValue("_setInCalibration", Boolean.class, this.isInCalibration(), value, true);
	}

	public void setInCalibrationNoValidation(Boolean value) {
		this.assignValue("_setInCalibration", Boolean.class, this.isInCalibration(), value, false);
	}

	public void _setInCalibration(Boolean value) {
		super.setInCalibration(value);
	}

	/**
	 * Optional like useNoArc; the same null caution applies before unboxing.
	 */
	@Override
	@Constraints({@Constraint(name = "minOccurs", value = "0")})
	public Boolean isEnableNonStandardSetup() {
		return super.isEnableNonStandardSetup();
	}

	@Override
	public void setEnableNonStandardSetup(Boolean value) throws IllegalArgumentException {
		this.assignValue("_setEnableNonStandardSetup", Boolean.class, this.isEnableNonStandardSetup(), value, true);
	}

	public void setEnableNonStandardSetupNoValidation(Boolean value) {
		this.assignValue("_setEnableNonStandardSetup", Boolean.class, this.isEnableNonStandardSetup(), value, false);
	}

	public void _setEnableNonStandardSetup(Boolean value) {
		super.setEnableNonStandardSetup(value);
	}

	/**
	 * A second, separate list of the same RssCalibration type; its raw cast has the same
	 * ClassCastException rule as getRssCalibration.
	 */
	@Override
	@Constraints({@Constraint(name = "minOccurs", value = "0"), @Constraint(name = "maxOccurs", value = "unbounded")})
	public XmlElementList<RssCalibration> getRssNonChargedCalibration() {
		return (XmlElementList) super.getRssNonChargedCalibration();
	}

	@Override
	public String getName() {
		return super.getName();
	}

	@Override
	public void setName(String value) throws IllegalArgumentException {
		this.assignValue("_setName", String.class, this.getName(), value, true);
	}

	public void setNameNoValidation(String value) {
		this.assignValue("_setName", String.class, this.getName(), value, false);
	}

	public void _setName(String value) {
		super.setName(value);
	}

	@Override
	public String getId() {
		return super.getId();
	}

	@Override
	public void setId(String value) throws IllegalArgumentException {
		this.assignValue("_setId", String.class, this.getId(), value, true);
	}

	public void setIdNoValidation(String value) {
		this.assignValue("_setId", String.class, this.getId(), value, false);
	}

	@Override
	public void _setId(String value) {
		super.setId(value);
	}
}
