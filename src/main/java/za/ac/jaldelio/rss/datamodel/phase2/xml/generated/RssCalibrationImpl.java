/*
 * Maps an RSS calibration block and its nested calibration elements to XML through JAXB type
 * annotations, wrapping the setters inherited from the Aux superclasses so that the public setters
 * pass through assignValue. For each property the plain getter reads the superclass value. The
 * public setter and its NoValidation twin both call assignValue with the underscore method's name,
 * the property class, the current value and the new value, and differ only in a final true or
 * false flag. The underscore method writes straight to the superclass, and the top-level class
 * adds synchronized forceInstance getters that create a missing child with XmlElement.newInstance
 * and store it through the validating setter.
 */
package za.ac.jaldelio.rss.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssCalibration;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.jaxb.RssCalibrationAux;
import za.ac.jaldelio.shared.datamodel.xml.ExposureTime;

/**
 * Eight child properties live here, each stored by RssCalibrationAux, and each has the same five
 * members: plain getter, forcing getter, validating setter, NoValidation setter and underscore
 * setter. The nested static classes below follow that pattern for their own fields, and all of
 * them share one XML namespace with a distinct type name each.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "RssCalibrationImpl")
public class RssCalibrationImpl extends RssCalibrationAux {

	/**
	 * Only delegates to the superclass, so the result is whatever was last stored there, and null
	 * when no imaging flat has been set.
	 */
	@Override
	public RssCalibration.RssImagingFlat getRssImagingFlat() {
		return super.getRssImagingFlat();
	}

	/**
	 * Returns the stored imaging flat and, when asked, creates one on the fly. With forceInstance
	 * false this is the same as the plain getter and may return null. With true and nothing
	 * stored, a new instance is set and then returned, so callers can fill in a child without a
	 * null check. It is synchronized so two threads forcing the same object cannot both see null
	 * and each create and store a separate instance.
	 */
	public synchronized RssCalibration.RssImagingFlat getRssImagingFlat(boolean forceInstance) {

		// The forceInstance test comes first, so a false flag never triggers creation, and an
		// existing value is never replaced.
		if (forceInstance && getRssImagingFlat() == null) {
			// Stores the fresh instance through the public setter rather than the underscore one,
			// so it reaches assignValue with the true flag like any value a caller passes in.
			this.setRssImagingFlat(XmlElement.newInstance(RssCalibration.RssImagingFlat.class));
		}

		// Reads the property again instead of returning the created object, so the result is
		// whatever the store holds once the setter has run.
		return getRssImagingFlat();

	}

	/**
	 * The current value is read before the call and passed along with the new one, so assignValue
	 * receives both the old and the new value. The method name is a string, so renaming the
	 * underscore method is not caught by the compiler here.
	 */
	@Override
	public void setRssImagingFlat(RssCalibration.RssImagingFlat rssImagingFlat) throws IllegalArgumentException {
		assignValue("_setRssImagingFlat", RssCalibration.RssImagingFlat.class, this.getRssImagingFlat(), rssImagingFlat, true);
	}

	/**
	 * Identical to the setter above except for the last argument, false instead of true. Both go
	 * through assignValue with the same underscore method name, so they share every step except
	 * what that flag selects.
	 */
	public void setRssImagingFlatNoValidation(RssCalibration.RssImagingFlat rssImagingFlat) {
		assignValue("_setRssImagingFlat", RssCalibration.RssImagingFlat.class, this.getRssImagingFlat(), rssImagingFlat, false);
	}

	/**
	 * Must call super: calling this.setRssImagingFlat would go back into the override above and
	 * into assignValue again instead of writing the value.
	 */
	public void _setRssImagingFlat(RssCalibration.RssImagingFlat rssImagingFlat) {
		super.setRssImagingFlat(rssImagingFlat);
	}

	@Override
	public RssCalibration.RssStandard getRssStandard() {
		return super.getRssStandard();
	}

	/**
	 * Same create-if-missing pattern as the imaging flat getter: with true and no standard stored,
	 * a new one is built, set through setRssStandard and then re-read.
	 */
	public synchronized RssCalibration.RssStandard getRssStandard(boolean forceInstance) {

		if (forceInstance && getRssStandard() == null) {
			this.setRssStandard(XmlElement.newInstance(RssCalibration.RssStandard.class));
		}

		return getRssStandard();

	}

	@Override
	public void setRssStandard(RssCalibration.RssStandard rssStandard) throws IllegalArgumentException {
		assignValue("_setRssStandard", RssCalibration.RssStandard.class, this.getRssStandard(), rssStandard, true);
	}

	/**
	 * Passes false where setRssStandard passes true, and is otherwise the same call.
	 */
	public void setRssStandardNoValidation(RssCalibration.RssStandard rssStandard) {
		assignValue("_setRssStandard", RssCalibration.RssStandard.class, this.getRssStandard(), rssStandard, false);
	}

	public void _setRssStandard(RssCalibration.RssStandard rssStandard) {
		super.setRssStandard(rssStandard);
	}

	@Override
	public RssCalibration.RssBias getRssBias() {
		return super.getRssBias();
	}

	/**
	 * Forces a bias child the same way. Creation happens only when the flag is true and the
	 * current value is null.
	 */
	public synchronized RssCalibration.RssBias getRssBias(boolean forceInstance) {

		if (forceInstance && getRssBias() == null) {
			this.setRssBias(XmlElement.newInstance(RssCalibration.RssBias.class));
		}

		return getRssBias();

	}

	@Override
	public void setRssBias(RssCalibration.RssBias rssBias) throws IllegalArgumentException {
		assignValue("_setRssBias", RssCalibration.RssBias.class, this.getRssBias(), rssBias, true);
	}

	public void setRssBiasNoValidation(RssCalibration.RssBias rssBias) {
		assignValue("_setRssBias", RssCalibration.RssBias.class, this.getRssBias(), rssBias, false);
	}

	/**
	 * Writes through super so the value bypasses the overriding setter and its assignValue call.
	 */
	public void _setRssBias(RssCalibration.RssBias rssBias) {
		super.setRssBias(rssBias);
	}

	@Override
	public RssCalibration.RssSpectroscopicFlat getRssSpectroscopicFlat() {
		return super.getRssSpectroscopicFlat();
	}

	/**
	 * Forcing getter for the spectroscopic flat. The new instance goes through
	 * setRssSpectroscopicFlat, which declares IllegalArgumentException, so a forced call can
	 * surface that exception too.
	 */
	public synchronized RssCalibration.RssSpectroscopicFlat getRssSpectroscopicFlat(boolean forceInstance) {

		if (forceInstance && getRssSpectroscopicFlat() == null) {
			this.setRssSpectroscopicFlat(XmlElement.newInstance(RssCalibration.RssSpectroscopicFlat.class));
		}

		return getRssSpectroscopicFlat();

	}

	@Override
	public void setRssSpectroscopicFlat(RssCalibration.RssSpectroscopicFlat rssSpectroscopicFlat) throws IllegalArgumentException {
		// The call spans two lines, but its arguments follow the same order as the other setters:
		// name, class, old value, new value, flag.
		assignValue("_setRssSpectroscopicFlat", RssCalibration.RssSpectroscopicFlat.class, this.getRssSpectroscopicFlat(),
				rssSpectroscopicFlat, true);
	}

	public void setRssSpectroscopicFlatNoValidation(RssCalibration.RssSpectroscopicFlat rssSpectroscopicFlat) {
		assignValue("_setRssSpectroscopicFlat", RssCalibration.RssSpectroscopicFlat.class, this.getRssSpectroscopicFlat(),
				rssSpectroscopicFlat, false);
	}

	public void _setRssSpectroscopicFlat(RssCalibration.RssSpectroscopicFlat rssSpectroscopicFlat) {
		super.setRssSpectroscopicFlat(rssSpectroscopicFlat);
	}

	@Override
	public RssCalibration.RssCalibrationFlat getRssCalibrationFlat() {
		return super.getRssCalibrationFlat();
	}

	/**
	 * Forcing getter for the calibration flat, built the same way as the others through
	 * XmlElement.newInstance with the interface type.
	 */
	public synchronized RssCalibration.RssCalibrationFlat getRssCalibrationFlat(boolean forceInstance) {

		if (forceInstance && getRssCalibrationFlat() == null) {
			this.setRssCalibrationFlat(XmlElement.newInstance(RssCalibration.RssCalibrationFlat.class));
		}

		return getRssCalibrationFlat();

	}

	@Override
	public void setRssCalibrationFlat(RssCalibration.RssCalibrationFlat rssCalibrationFlat) throws IllegalArgumentException {
		assignValue("_setRssCalibrationFlat", RssCalibration.RssCalibrationFlat.class, this.getRssCalibrationFlat(), rssCalibrationFlat,
				true);
	}

	public void setRssCalibrationFlatNoValidation(RssCalibration.RssCalibrationFlat rssCalibrationFlat) {
		assignValue("_setRssCalibrationFlat", RssCalibration.RssCalibrationFlat.class, this.getRssCalibrationFlat(), rssCalibrationFlat,
				false);
	}

	public void _setRssCalibrationFlat(RssCalibration.RssCalibrationFlat rssCalibrationFlat) {
		super.setRssCalibrationFlat(rssCalibrationFlat);
	}

	@Override
	public RssCalibration.RssArc getRssArc() {
		return super.getRssArc();
	}

	/**
	 * Forcing getter for the arc child. A later plain getRssArc call returns the same stored
	 * instance, because nothing replaces it once it is set.
	 */
	public synchronized RssCalibration.RssArc getRssArc(boolean forceInstance) {

		if (forceInstance && getRssArc() == null) {
			this.setRssArc(XmlElement.newInstance(RssCalibration.RssArc.class));
		}

		return getRssArc();

	}

	@Override
	public void setRssArc(RssCalibration.RssArc rssArc) throws IllegalArgumentException {
		assignValue("_setRssArc", RssCalibration.RssArc.class, this.getRssArc(), rssArc, true);
	}

	public void setRssArcNoValidation(RssCalibration.RssArc rssArc) {
		assignValue("_setRssArc", RssCalibration.RssArc.class, this.getRssArc(), rssArc, false);
	}

	public void _setRssArc(RssCalibration.RssArc rssArc) {
		super.setRssArc(rssArc);
	}

	@Override
	public RssCalibration.Ring getRing() {
		return super.getRing();
	}

	/**
	 * Forcing getter for the ring child, which follows the same steps as the RSS-prefixed
	 * properties despite its shorter name.
	 */
	public synchronized RssCalibration.Ring getRing(boolean forceInstance) {

		if (forceInstance && getRing() == null) {
			this.setRing(XmlElement.newInstance(RssCalibration.Ring.class));
		}

		return getRing();

	}

	@Override
	public void setRing(RssCalibration.Ring ring) throws IllegalArgumentException {
		assignValue("_setRing", RssCalibration.Ring.class, this.getRing(), ring, true);
	}

	public void setRingNoValidation(RssCalibration.Ring ring) {
		assignValue("_setRing", RssCalibration.Ring.class, this.getRing(), ring, false);
	}

	/**
	 * Reaches RssCalibrationAux directly; this is the only place in the class that writes the ring
	 * field without assignValue.
	 */
	public void _setRing(RssCalibration.Ring ring) {
		super.setRing(ring);
	}

	@Override
	public RssCalibration.RssFabryPerotCalibration getRssFabryPerotCalibration() {
		return super.getRssFabryPerotCalibration();
	}

	/**
	 * Last forcing getter of the top-level class. Like the other seven, it holds this object's
	 * lock only for the check and the set.
	 */
	public synchronized RssCalibration.RssFabryPerotCalibration getRssFabryPerotCalibration(boolean forceInstance) {

		if (forceInstance && getRssFabryPerotCalibration() == null) {
			this.setRssFabryPerotCalibration(XmlElement.newInstance(RssCalibration.RssFabryPerotCalibration.class));
		}

		return getRssFabryPerotCalibration();

	}

	@Override
	public void setRssFabryPerotCalibration(RssCalibration.RssFabryPerotCalibration rssFabryPerotCalibration) throws IllegalArgumentException {
		assignValue("_setRssFabryPerotCalibration", RssCalibration.RssFabryPerotCalibration.class, this.getRssFabryPerotCalibration(),
				rssFabryPerotCalibration, true);
	}

	public void setRssFabryPerotCalibrationNoValidation(RssCalibration.RssFabryPerotCalibration rssFabryPerotCalibration) {
		assignValue("_setRssFabryPerotCalibration", RssCalibration.RssFabryPerotCalibration.class, this.getRssFabryPerotCalibration(),
				rssFabryPerotCalibration, false);
	}

	/**
	 * Writes the Fabry-Perot calibration straight to the superclass, skipping the overriding
	 * setter above.
	 */
	public void _setRssFabryPerotCalibration(RssCalibration.RssFabryPerotCalibration rssFabryPerotCalibration) {
		super.setRssFabryPerotCalibration(rssFabryPerotCalibration);
	}

	/**
	 * Holds a single property, the standard type, with no forcing getter. It is assigned only as a
	 * whole value through the three setters.
	 */
	@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "FakeType-17")
	public static class RssStandardImpl extends RssStandardAux {

		@Override
		public StandardType getStandardType() {
			return super.getStandardType();
		}

		@Override
		public void setStandardType(StandardType standardType) throws IllegalArgumentException {
			// Passes StandardType.class so assignValue receives the declared type of the property
			// along with the old and new values.
			assignValue("_setStandardType", StandardType.class, this.getStandardType(), standardType, true);
		}

		public void setStandardTypeNoValidation(StandardType standardType) {
			assignValue("_setStandardType", StandardType.class, this.getStandardType(), standardType, false);
		}

		public void _setStandardType(StandardType standardType) {
			super.setStandardType(standardType);
		}

	}

	/**
	 * Carries an iteration count and a morning flat type, the same two properties and method
	 * shapes as RssImagingFlatImpl below.
	 */
	@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "FakeType-18")
	public static class RssSpectroscopicFlatImpl extends RssSpectroscopicFlatAux {

		@Override
		public Long getIterations() {
			return super.getIterations();
		}

		@Override
		public void setIterations(Long iterations) throws IllegalArgumentException {
			// Iterations are a boxed Long, so null can be stored and passed as the old or new
			// value, unlike a primitive long.
			assignValue("_setIterations", Long.class, this.getIterations(), iterations, true);
		}

		public void setIterationsNoValidation(Long iterations) {
			assignValue("_setIterations", Long.class, this.getIterations(), iterations, false);
		}

		public void _setIterations(Long iterations) {
			super.setIterations(iterations);
		}

		@Override
		public MorningFlatType getType() {
			return super.getType();
		}

		@Override
		public void setType(MorningFlatType type) throws IllegalArgumentException {
			// Same validating route for the flat type; the current type is read through getType
			// before the call.
			assignValue("_setType", MorningFlatType.class, this.getType(), type, true);
		}

		public void setTypeNoValidation(MorningFlatType type) {
			assignValue("_setType", MorningFlatType.class, this.getType(), type, false);
		}

		public void _setType(MorningFlatType type) {
			super.setType(type);
		}

	}

	/**
	 * Same two properties as the spectroscopic flat class, with its own XML type name so JAXB
	 * keeps the two mappings apart.
	 */
	@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "FakeType-19")
	public static class RssImagingFlatImpl extends RssImagingFlatAux {

		@Override
		public Long getIterations() {
			return super.getIterations();
		}

		@Override
		public void setIterations(Long iterations) throws IllegalArgumentException {
			// The current count is read through this.getIterations, which resolves to the override
			// above and so to the superclass value.
			assignValue("_setIterations", Long.class, this.getIterations(), iterations, true);
		}

		public void setIterationsNoValidation(Long iterations) {
			assignValue("_setIterations", Long.class, this.getIterations(), iterations, false);
		}

		public void _setIterations(Long iterations) {
			super.setIterations(iterations);
		}

		@Override
		public MorningFlatType getType() {
			return super.getType();
		}

		@Override
		public void setType(MorningFlatType type) throws IllegalArgumentException {
			assignValue("_setType", MorningFlatType.class, this.getType(), type, true);
		}

		public void setTypeNoValidation(MorningFlatType type) {
			assignValue("_setType", MorningFlatType.class, this.getType(), type, false);
		}

		public void _setType(MorningFlatType type) {
			super.setType(type);
		}

	}

	/**
	 * Holds one boxed Boolean, so the flag has three states: true, false, or null when unset.
	 */
	@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "FakeType-20")
	public static class RssFabryPerotCalibrationImpl extends RssFabryPerotCalibrationAux {

		@Override
		public Boolean isBetweenScans() {
			return super.isBetweenScans();
		}

		@Override
		public void setBetweenScans(Boolean betweenScans) throws IllegalArgumentException {
			// The current value comes from isBetweenScans, the getter name used for this Boolean,
			// rather than a get-prefixed method.
			assignValue("_setBetweenScans", Boolean.class, this.isBetweenScans(), betweenScans, true);
		}

		public void setBetweenScansNoValidation(Boolean betweenScans) {
			assignValue("_setBetweenScans", Boolean.class, this.isBetweenScans(), betweenScans, false);
		}

		public void _setBetweenScans(Boolean betweenScans) {
			super.setBetweenScans(betweenScans);
		}

	}

	/**
	 * The richest nested type, with five properties: iterations, lamp, exposure time, requirement
	 * and cycle interval. Only the exposure time, an ExposureTime object, gets a forcing getter.
	 */
	@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "FakeType-21")
	public static class RssCalibrationFlatImpl extends RssCalibrationFlatAux {

		@Override
		public Long getIterations() {
			return super.getIterations();
		}

		@Override
		public void setIterations(Long iterations) throws IllegalArgumentException {
			assignValue("_setIterations", Long.class, this.getIterations(), iterations, true);
		}

		public void setIterationsNoValidation(Long iterations) {
			assignValue("_setIterations", Long.class, this.getIterations(), iterations, false);
		}

		public void _setIterations(Long iterations) {
			super.setIterations(iterations);
		}

		@Override
		public CalibrationFlatLamp getCalibrationFlatLamp() {
			return super.getCalibrationFlatLamp();
		}

		@Override
		public void setCalibrationFlatLamp(CalibrationFlatLamp calibrationFlatLamp) throws IllegalArgumentException {
			// Lamp setter with the same argument order; CalibrationFlatLamp.class tells
			// assignValue the property's type.
			assignValue("_setCalibrationFlatLamp", CalibrationFlatLamp.class, this.getCalibrationFlatLamp(), calibrationFlatLamp, true);
		}

		public void setCalibrationFlatLampNoValidation(CalibrationFlatLamp calibrationFlatLamp) {
			assignValue("_setCalibrationFlatLamp", CalibrationFlatLamp.class, this.getCalibrationFlatLamp(), calibrationFlatLamp, false);
		}

		public void _setCalibrationFlatLamp(CalibrationFlatLamp calibrationFlatLamp) {
			super.setCalibrationFlatLamp(calibrationFlatLamp);
		}

		@Override
		public ExposureTime getCalibrationFlatExposureTime() {
			return super.getCalibrationFlatExposureTime();
		}

		/**
		 * Creates an ExposureTime when forceInstance is true and none is stored. It stores it
		 * through setCalibrationFlatExposureTime, then returns the re-read value, mirroring the
		 * top-level forcing getters.
		 */
		public synchronized ExposureTime getCalibrationFlatExposureTime(boolean forceInstance) {

			if (forceInstance && getCalibrationFlatExposureTime() == null) {
				this.setCalibrationFlatExposureTime(XmlElement.newInstance(ExposureTime.class));
			}

			return getCalibrationFlatExposureTime();

		}

		@Override
		public void setCalibrationFlatExposureTime(ExposureTime calibrationFlatExposureTime) throws IllegalArgumentException {
			assignValue("_setCalibrationFlatExposureTime", ExposureTime.class, this.getCalibrationFlatExposureTime(),
					calibrationFlatExposureTime, true);
		}

		public void setCalibrationFlatExposureTimeNoValidation(ExposureTime calibrationFlatExposureTime) {
			assignValue("_setCalibrationFlatExposureTime", ExposureTime.class, this.getCalibrationFlatExposureTime(),
					calibrationFlatExposureTime, false);
		}

		public void _setCalibrationFlatExposureTime(ExposureTime calibrationFlatExposureTime) {
			super.setCalibrationFlatExposureTime(calibrationFlatExposureTime);
		}

		@Override
		public CalibrationFlatRequirement getCalibrationFlatRequirement() {
			return super.getCalibrationFlatRequirement();
		}

		@Override
		public void setCalibrationFlatRequirement(CalibrationFlatRequirement calibrationFlatRequirement) throws IllegalArgumentException {
			// The requirement setter passes the current requirement first and the new one second,
			// as every setter here does.
			assignValue("_setCalibrationFlatRequirement", CalibrationFlatRequirement.class, this.getCalibrationFlatRequirement(),
					calibrationFlatRequirement, true);
		}

		public void setCalibrationFlatRequirementNoValidation(CalibrationFlatRequirement calibrationFlatRequirement) {
			assignValue("_setCalibrationFlatRequirement", CalibrationFlatRequirement.class, this.getCalibrationFlatRequirement(),
					calibrationFlatRequirement, false);
		}

		public void _setCalibrationFlatRequirement(CalibrationFlatRequirement calibrationFlatRequirement) {
			super.setCalibrationFlatRequirement(calibrationFlatRequirement);
		}

		/**
		 * The minOccurs 0 constraint is an XML Schema occurrence count of zero, which marks the
		 * cycle interval as an element that may be absent. This getter and getArcCycleInterval are
		 * the only ones carrying it.
		 */
		@Override
		@Constraints({ @Constraint(name = "minOccurs", value = "0") })
		public Long getCalibrationFlatCycleInterval() {
			return super.getCalibrationFlatCycleInterval();
		}

		@Override
		public void setCalibrationFlatCycleInterval(Long calibrationFlatCycleInterval) throws IllegalArgumentException {
			// The validating flag is true here, as in every public setter, even for this optional
			// value.
			assignValue("_setCalibrationFlatCycleInterval", Long.class, this.getCalibrationFlatCycleInterval(), calibrationFlatCycleInterval,
					true);
		}

		public void setCalibrationFlatCycleIntervalNoValidation(Long calibrationFlatCycleInterval) {
			assignValue("_setCalibrationFlatCycleInterval", Long.class, this.getCalibrationFlatCycleInterval(), calibrationFlatCycleInterval,
					false);
		}

		public void _setCalibrationFlatCycleInterval(Long calibrationFlatCycleInterval) {
			super.setCalibrationFlatCycleInterval(calibrationFlatCycleInterval);
		}

	}

	/**
	 * Holds only an iteration count, with the same validating, NoValidation and underscore setters
	 * as the flat classes.
	 */
	@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "FakeType-22")
	public static class RssBiasImpl extends RssBiasAux {

		@Override
		public Long getIterations() {
			return super.getIterations();
		}

		@Override
		public void setIterations(Long iterations) throws IllegalArgumentException {
			assignValue("_setIterations", Long.class, this.getIterations(), iterations, true);
		}

		public void setIterationsNoValidation(Long iterations) {
			assignValue("_setIterations", Long.class, this.getIterations(), iterations, false);
		}

		public void _setIterations(Long iterations) {
			super.setIterations(iterations);
		}

	}

	/**
	 * Seven properties: cycle interval, requirement, exposure time, iterations, default lamp
	 * string, lamp and a dithering flag. Only the exposure time has a forcing getter.
	 */
	@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "FakeType-23")
	public static class RssArcImpl extends RssArcAux {

		/**
		 * Marked minOccurs 0 like the calibration flat cycle interval, so the arc cycle interval
		 * may be left out.
		 */
		@Override
		@Constraints({ @Constraint(name = "minOccurs", value = "0") })
		public Long getArcCycleInterval() {
			return super.getArcCycleInterval();
		}

		@Override
		public void setArcCycleInterval(Long arcCycleInterval) throws IllegalArgumentException {
			assignValue("_setArcCycleInterval", Long.class, this.getArcCycleInterval(), arcCycleInterval, true);
		}

		public void setArcCycleIntervalNoValidation(Long arcCycleInterval) {
			assignValue("_setArcCycleInterval", Long.class, this.getArcCycleInterval(), arcCycleInterval, false);
		}

		public void _setArcCycleInterval(Long arcCycleInterval) {
			super.setArcCycleInterval(arcCycleInterval);
		}

		@Override
		public ArcRequirement getArcRequirement() {
			return super.getArcRequirement();
		}

		@Override
		public void setArcRequirement(ArcRequirement arcRequirement) throws IllegalArgumentException {
			assignValue("_setArcRequirement", ArcRequirement.class, this.getArcRequirement(), arcRequirement, true);
		}

		public void setArcRequirementNoValidation(ArcRequirement arcRequirement) {
			assignValue("_setArcRequirement", ArcRequirement.class, this.getArcRequirement(), arcRequirement, false);
		}

		public void _setArcRequirement(ArcRequirement arcRequirement) {
			super.setArcRequirement(arcRequirement);
		}

		@Override
		public ExposureTime getArcExposureTime() {
			return super.getArcExposureTime();
		}

		/**
		 * Same create-if-missing steps as getCalibrationFlatExposureTime, applied to the arc
		 * exposure time. A false flag returns null when nothing is stored.
		 */
		public synchronized ExposureTime getArcExposureTime(boolean forceInstance) {

			if (forceInstance && getArcExposureTime() == null) {
				this.setArcExposureTime(XmlElement.newInstance(ExposureTime.class));
			}

			return getArcExposureTime();

		}

		@Override
		public void setArcExposureTime(ExposureTime arcExposureTime) throws IllegalArgumentException {
			assignValue("_setArcExposureTime", ExposureTime.class, this.getArcExposureTime(), arcExposureTime, true);
		}

		public void setArcExposureTimeNoValidation(ExposureTime arcExposureTime) {
			assignValue("_setArcExposureTime", ExposureTime.class, this.getArcExposureTime(), arcExposureTime, false);
		}

		public void _setArcExposureTime(ExposureTime arcExposureTime) {
			super.setArcExposureTime(arcExposureTime);
		}

		@Override
		public Long getIterations() {
			return super.getIterations();
		}

		@Override
		public void setIterations(Long iterations) throws IllegalArgumentException {
			assignValue("_setIterations", Long.class, this.getIterations(), iterations, true);
		}

		public void setIterationsNoValidation(Long iterations) {
			assignValue("_setIterations", Long.class, this.getIterations(), iterations, false);
		}

		public void _setIterations(Long iterations) {
			super.setIterations(iterations);
		}

		@Override
		public String getUseDefaultArcLamp() {
			return super.getUseDefaultArcLamp();
		}

		@Override
		public void setUseDefaultArcLamp(String useDefaultArcLamp) throws IllegalArgumentException {
			// This property is a String, so String.class is passed as the type and a null string
			// can be stored.
			assignValue("_setUseDefaultArcLamp", String.class, this.getUseDefaultArcLamp(), useDefaultArcLamp, true);
		}

		public void setUseDefaultArcLampNoValidation(String useDefaultArcLamp) {
			assignValue("_setUseDefaultArcLamp", String.class, this.getUseDefaultArcLamp(), useDefaultArcLamp, false);
		}

		public void _setUseDefaultArcLamp(String useDefaultArcLamp) {
			super.setUseDefaultArcLamp(useDefaultArcLamp);
		}

		@Override
		public ArcLamp getArcLamp() {
			return super.getArcLamp();
		}

		@Override
		public void setArcLamp(ArcLamp arcLamp) throws IllegalArgumentException {
			// Lamp setter in the same form; ArcLamp.class goes with the old and new lamp to
			// assignValue.
			assignValue("_setArcLamp", ArcLamp.class, this.getArcLamp(), arcLamp, true);
		}

		public void setArcLampNoValidation(ArcLamp arcLamp) {
			assignValue("_setArcLamp", ArcLamp.class, this.getArcLamp(), arcLamp, false);
		}

		public void _setArcLamp(ArcLamp arcLamp) {
			super.setArcLamp(arcLamp);
		}

		@Override
		public Boolean isDoneBetweenDitheringSteps() {
			return super.isDoneBetweenDitheringSteps();
		}

		@Override
		public void setDoneBetweenDitheringSteps(Boolean doneBetweenDitheringSteps) throws IllegalArgumentException {
			// The current value is read through isDoneBetweenDitheringSteps, a boxed Boolean that
			// may be null.
			assignValue("_setDoneBetweenDitheringSteps", Boolean.class, this.isDoneBetweenDitheringSteps(), doneBetweenDitheringSteps, true);
		}

		public void setDoneBetweenDitheringStepsNoValidation(Boolean doneBetweenDitheringSteps) {
			assignValue("_setDoneBetweenDitheringSteps", Boolean.class, this.isDoneBetweenDitheringSteps(), doneBetweenDitheringSteps, false);
		}

		/**
		 * Calls super so the dithering flag is stored without going back through the overriding
		 * setter.
		 */
		public void _setDoneBetweenDitheringSteps(Boolean doneBetweenDitheringSteps) {
			super.setDoneBetweenDitheringSteps(doneBetweenDitheringSteps);
		}

	}

	/**
	 * Same single boxed Boolean betweenScans property and method shapes as
	 * RssFabryPerotCalibrationImpl, under its own XML type name.
	 */
	@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "FakeType-24")
	public static class RingImpl extends RingAux {

		@Override
		public Boolean isBetweenScans() {
			return super.isBetweenScans();
		}

		@Override
		public void setBetweenScans(Boolean betweenScans) throws IllegalArgumentException {
			// Passes the flag with Boolean.class and true, like the Fabry-Perot version.
			assignValue("_setBetweenScans", Boolean.class, this.isBetweenScans(), betweenScans, true);
		}

		public void setBetweenScansNoValidation(Boolean betweenScans) {
			assignValue("_setBetweenScans", Boolean.class, this.isBetweenScans(), betweenScans, false);
		}

		/**
		 * Writes directly to RingAux. It is the target named by the string in both setters above,
		 * so its name must stay in step with them.
		 */
		public void _setBetweenScans(Boolean betweenScans) {
			super.setBetweenScans(betweenScans);
		}

	}

}
