package za.ac.jaldelio.pipt.common.spectrum;

import org.dom4j.DocumentFactory;
import org.dom4j.Element;

import za.ac.jaldelio.datamodel.InvalidValueException;
import za.ac.jaldelio.pipt.common.GenericProperties;

/**
 * The properties of the Sun relevant for the sky background: the observation year (for the solar
 * cycle), the solar elongation of the target and the ecliptic latitude of the target, both in
 * degrees. A property change event fires whenever one of them changes.
 */
public class SolarProperties extends GenericProperties {

	public static final String SOLAR_PROPERTIES_TAG = "SolarProperties";
	private static final String OBSERVATION_YEAR_TAG = "ObservationYear";
	private static final String SOLAR_ELONGATION_TAG = "SolarElongation";
	private static final String ECLIPTIC_LATITUDE_TAG = "EclipticLatitude";
	private static final String VALUE_TAG = "Value";
	private static final String UNITS_TAG = "Units";

	private double observationYear;
	private double solarElongation;
	private double eclipticLatitude;

	/**
	 * Values are stored unchecked and without an event; only the setters enforce the angle ranges.
	 */
	public SolarProperties(double observationYear, double solarElongation, double eclipticLatitude) {
		this.observationYear = observationYear;
		this.solarElongation = solarElongation;
		this.eclipticLatitude = eclipticLatitude;
	}

	public double getObservationYear() {
		return observationYear;
	}

	/**
	 * The observation year has no range check, unlike the two angles.
	 */
	public void setObservationYear(double observationYear) {
		Double old = this.observationYear;
		this.observationYear = observationYear;
		firePropertyChange("observationYear", old, observationYear);
	}

	public double getSolarElongation() {
		return solarElongation;
	}

	/**
	 * @throws InvalidValueException if the elongation isn't between 0 and 180 degrees
	 */
	public void setSolarElongation(double solarElongation) {
		// Both 0 and 180 are accepted. On rejection the field keeps its old value and no event
		// fires.
		if (solarElongation < 0 || solarElongation > 180) {
			throw new InvalidValueException(new IllegalArgumentException("The solar elongation must have a value between 0 and 180 degrees."));
		}
		Double old = this.solarElongation;
		this.solarElongation = solarElongation;
		firePropertyChange("solarElongation", old, solarElongation);
	}

	public double getEclipticLatitude() {
		return eclipticLatitude;
	}

	/**
	 * @throws InvalidValueException if the latitude isn't between -90 and 90 degrees
	 */
	public void setEclipticLatitude(double eclipticLatitude) {
		// The latitude is signed: -90 to 90 degrees, ends included.
		if (eclipticLatitude < -90 || eclipticLatitude > 90) {
			throw new InvalidValueException(new IllegalArgumentException("The ecliptic latitude must have a value between -90 and 90 degrees."));
		}
		Double old = this.eclipticLatitude;
		this.eclipticLatitude = eclipticLatitude;
		firePropertyChange("eclipticLatitude", old, eclipticLatitude);
	}

	@Override
	public Element toDOM() {
		Element element = DocumentFactory.getInstance().createElement(SOLAR_PROPERTIES_TAG);
		// The year is written with "years" and the angles with "degrees". fromDOM ignores Units
		// and reads only Value.
		add(element, OBSERVATION_YEAR_TAG, observationYear, "years");
		add(element, SOLAR_ELONGATION_TAG, solarElongation, "degrees");
		add(element, ECLIPTIC_LATITUDE_TAG, eclipticLatitude, "degrees");
		return element;
	}

	private static void add(Element parent, String tag, double value, String units) {
		Element element = parent.addElement(tag);
		element.addElement(VALUE_TAG).addText(String.valueOf(value));
		element.addElement(UNITS_TAG).addText(units);
	}

	/**
	 * @throws IllegalArgumentException if the element isn't a solar properties element
	 */
	public static SolarProperties fromDOM(Element element) {
		// The element name must match exactly. A missing child yields NullPointerException and a
		// non-numeric Value yields NumberFormatException.
		if (!element.getName().equals(SOLAR_PROPERTIES_TAG)) {
			throw new IllegalArgumentException("No solar properties element: " + element.getName());
		}
		return new SolarProperties(
				Double.parseDouble(element.element(OBSERVATION_YEAR_TAG).elementTextTrim(VALUE_TAG)),
				Double.parseDouble(element.element(SOLAR_ELONGATION_TAG).elementTextTrim(VALUE_TAG)),
				Double.parseDouble(element.element(ECLIPTIC_LATITUDE_TAG).elementTextTrim(VALUE_TAG)));
	}
}
