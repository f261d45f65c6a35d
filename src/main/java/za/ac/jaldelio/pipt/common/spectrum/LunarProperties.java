package za.ac.jaldelio.pipt.common.spectrum;

import org.dom4j.DocumentFactory;
import org.dom4j.Element;

import za.ac.jaldelio.datamodel.InvalidValueException;
import za.ac.jaldelio.pipt.common.GenericProperties;

/**
 * The properties of the Moon relevant for the sky background, all in degrees: the zenith distance
 * of the Moon, the lunar phase (0 for full Moon, 180 for new Moon) and the lunar elongation of the
 * target. A property change event fires whenever one of them changes.
 */
public class LunarProperties extends GenericProperties {

	/**
	 * Name of the root element, checked by fromDOM.
	 */
	public static final String LUNAR_PROPERTIES_TAG = "LunarProperties";
	private static final String MOON_ZENITH_DISTANCE_TAG = "MoonZenithDistance";
	private static final String LUNAR_PHASE_TAG = "LunarPhase";
	private static final String LUNAR_ELONGATION_TAG = "LunarElongation";
	private static final String VALUE_TAG = "Value";
	private static final String UNITS_TAG = "Units";

	private double moonZenithDistance;
	private double lunarPhase;
	private double lunarElongation;

	public LunarProperties(double moonZenithDistance, double lunarPhase, double lunarElongation) {
		this.moonZenithDistance = moonZenithDistance;
		this.lunarPhase = lunarPhase;
		this.lunarElongation = lunarElongation;
	}

	public double getMoonZenithDistance() {
		return moonZenithDistance;
	}

	public void setMoonZenithDistance(double moonZenithDistance) {
		check("moon zenith distance", moonZenithDistance);
		// The previous value is kept so that the change event can report both old and new values.
		Double old = this.moonZenithDistance;
		this.moonZenithDistance = moonZenithDistance;
		firePropertyChange("moonZenithDistance", old, moonZenithDistance);
	}

	public double getLunarPhase() {
		return lunarPhase;
	}

	public void setLunarPhase(double lunarPhase) {
		check("lunar phase", lunarPhase);
		Double old = this.lunarPhase;
		this.lunarPhase = lunarPhase;
		firePropertyChange("lunarPhase", old, lunarPhase);
	}

	public double getLunarElongation() {
		return lunarElongation;
	}

	public void setLunarElongation(double lunarElongation) {
		check("lunar elongation", lunarElongation);
		Double old = this.lunarElongation;
		this.lunarElongation = lunarElongation;
		firePropertyChange("lunarElongation", old, lunarElongation);
	}

	/**
	 * Both bounds are inclusive: 0 and 180 pass, while -0.1 and 180.5 are rejected; NaN passes,
	 * because every comparison with NaN is false.
	 */
	private static void check(String name, double value) {
		if (value < 0 || value > 180) {
			// The IllegalArgumentException carrying the message is wrapped in an
			// InvalidValueException.
			throw new InvalidValueException(new IllegalArgumentException("The " + name + " must have a value between 0 and 180 degrees."));
		}
	}

	@Override
	public Element toDOM() {
		Element element = DocumentFactory.getInstance().createElement(LUNAR_PROPERTIES_TAG);
		add(element, MOON_ZENITH_DISTANCE_TAG, moonZenithDistance);
		add(element, LUNAR_PHASE_TAG, lunarPhase);
		add(element, LUNAR_ELONGATION_TAG, lunarElongation);
		return element;
	}

	/**
	 * Example: a lunar phase of 45 becomes LunarPhase with Value "45.0" and Units "degrees".
	 */
	private static void add(Element parent, String tag, double value) {
		Element element = parent.addElement(tag);
		element.addElement(VALUE_TAG).addText(String.valueOf(value));
		element.addElement(UNITS_TAG).addText("degrees");
	}

	/**
	 * @throws IllegalArgumentException if the element isn't a lunar properties element
	 */
	public static LunarProperties fromDOM(Element element) {
		// Only the root name is checked; a missing child element or Value text makes the parsing
		// below fail with an exception.
		if (!element.getName().equals(LUNAR_PROPERTIES_TAG)) {
			throw new IllegalArgumentException("No lunar properties element: " + element.getName());
		}
		// The units are not read; the values are taken as degrees.
		return new LunarProperties(
				Double.parseDouble(element.element(MOON_ZENITH_DISTANCE_TAG).elementTextTrim(VALUE_TAG)),
				Double.parseDouble(element.element(LUNAR_PHASE_TAG).elementTextTrim(VALUE_TAG)),
				Double.parseDouble(element.element(LUNAR_ELONGATION_TAG).elementTextTrim(VALUE_TAG)));
	}
}
