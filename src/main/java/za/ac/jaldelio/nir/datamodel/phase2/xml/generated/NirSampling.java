/*
 * Lists three NIR sampling values, each bound to its exact XML spelling, spaces and hyphens
 * included. toString and fromValue convert in both directions.
 */
package za.ac.jaldelio.nir.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "NirSampling")
@XmlEnum
public enum NirSampling {
	@XmlEnumValue("Fowler")
	FOWLER("Fowler"),
	@XmlEnumValue("Fowler-60")
	FOWLER_MINUS_60("Fowler-60"),
	@XmlEnumValue("Up-the-Ramp Group")
	UP_MINUS_THE_MINUS_RAMP_GROUP("Up-the-Ramp Group");
	
	@Override
	public String toString() {
		return this.value();
	}
	
	private final String value;

	NirSampling(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * Lookup uses the XML spelling, not the constant name: "Fowler-60" returns FOWLER_MINUS_60,
	 * while "FOWLER_MINUS_60" or "fowler" throws IllegalArgumentException.
	 */
	public static NirSampling fromValue(String v) {
		for (NirSampling c : NirSampling.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
