/*
 * Groups the proposal's Partner entries and answers whether time is asked from a given partner by
 * scanning every entry with that name.
 */
package za.ac.jaldelio.proposal.datamodel.shared.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.PartnerName;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.PartnersImpl;

@XmlType(name = "Partners", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
@XmlRootElement(name = "Partners", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
public class Partners extends PartnersImpl {
	
	public Partners() {
		init();
	}

	@Override
	protected void customInit() {
	}

	/**
	 * True on the first distribution with a value above zero; null and zero values, or no
	 * distributions, give false, and a null name throws NullPointerException.
	 */
	public boolean isTimeRequestedFrom(PartnerName name) {
		for (Partner p : getPartner()) {
			if (name.equals(p.getName())) {
				for (Partner.TimeDistribution timeDistribution : p.getTimeDistribution()) {
					if (timeDistribution.getValue() != null && timeDistribution.getValue() > 0) return true;
				}
			}
		}
		return false;
	}
	
}
