/*
 * Wraps the JAXB-bound MagnitudeRange. Bandpass, Maximum and Minimum each get a getter over the
 * inherited value and a public setter and NoValidation twin that call assignValue with the flags
 * true and false. Each also gets a _setX method that calls the inherited setter directly.
 */
package za.ac.jaldelio.proposal.datamodel.shared.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.jaxb.MagnitudeRangeAux;

/**
 * Class representing the 'MagnitudeRange' element, with the values 'Maximum', 'Minimum' and 'Bandpass'.
 */
@XmlType(namespace="http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name="MagnitudeRangeImpl")
public class MagnitudeRangeImpl extends MagnitudeRangeAux {

	@Override
	public Bandpass getBandpass() {
		return super.getBandpass();
	}

	@Override
	public void setBandpass(Bandpass value) throws IllegalArgumentException {
		// Bandpass is an enum, so only its five constants or null can be passed.
		assignValue("_setBandpass", Bandpass.class, getBandpass(), value, true);
	}

	public void setBandpassNoValidation(Bandpass value) {
		assignValue("_setBandpass", Bandpass.class, getBandpass(), value, false);
	}
	
	public void _setBandpass(Bandpass value) {
		super.setBandpass(value);
	}

	@Override
	public Double getMaximum() {
		return super.getMaximum();
	}

	/**
	 * Maximum and Minimum are assigned independently; nothing in this class relates one to the
	 * other.
	 */
	@Override
	public void setMaximum(Double value) throws IllegalArgumentException {
		assignValue("_setMaximum", Double.class, getMaximum(), value, true);
	}

	public void setMaximumNoValidation(Double value) {
		assignValue("_setMaximum", Double.class, getMaximum(), value, false);
	}
	
	public void _setMaximum(Double value) {
		super.setMaximum(value);
	}

	@Override
	public Double getMinimum() {
		return super.getMinimum();
	}

	@Override
	public void setMinimum(Double value) throws IllegalArgumentException {
		assignValue("_setMinimum", Double.class, getMinimum(), value, true);
	}

	public void setMinimumNoValidation(Double value) {
		assignValue("_setMinimum", Double.class, getMinimum(), value, false);
	}
	
	public void _setMinimum(Double value) {
		super.setMinimum(value);
	}

}
