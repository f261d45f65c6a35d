/*
 * Lists the two procedure types, each bound to the exact string used in the XML. toString returns
 * that string, and fromValue scans the constants for an exact, case-sensitive match.
 */
package za.ac.jaldelio.nir.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "NirProcedureType")
@XmlEnum
public enum NirProcedureType {
	@XmlEnumValue("Focus")
	FOCUS("Focus"),
	@XmlEnumValue("Normal")
	NORMAL("Normal");
	
	@Override
	public String toString() {
		return this.value();
	}
	
	private final String value;

	NirProcedureType(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	public static NirProcedureType fromValue(String v) {
		for (NirProcedureType c : NirProcedureType.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		// Unknown strings, including null, end up here with the input as the message.
		throw new IllegalArgumentException(v);
	}

}
