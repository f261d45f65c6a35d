/*
 * Wraps the JAXB-bound SourceOfFunding string so that writes go through assignValue. The public
 * setter passes true as the last argument, the NoValidation variant passes false, and
 * _setSourceOfFunding calls the inherited setter directly.
 */
package za.ac.jaldelio.proposal.datamodel.shared.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.jaxb.ExternalFundingAux;

/**
 * Class representing the 'ExternalFunding' element type, with its string sub-element 'SourceOfFunding'.
 */
@XmlType(namespace="http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name="ExternalFundingImpl")
public class ExternalFundingImpl extends ExternalFundingAux {

	@Override
	public String getSourceOfFunding() {
		return super.getSourceOfFunding();
	}

	@Override
	public void setSourceOfFunding(String value) throws IllegalArgumentException {
		// The target setter is named by a string that the compiler does not check, so renaming
		// _setSourceOfFunding means changing this string too.
		assignValue("_setSourceOfFunding", String.class, getSourceOfFunding(), value, true);
	}

	public void setSourceOfFundingNoValidation(String value) {
		assignValue("_setSourceOfFunding", String.class, getSourceOfFunding(), value, false);
	}
	
	public void _setSourceOfFunding(String value) {
		super.setSourceOfFunding(value);
	}

}
