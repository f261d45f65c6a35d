/*
 * Checks applyTo against a proposal built in memory. The first case reuses a partner the proposal
 * already has, the second adds a partner it lacks, and each time differences must drop to zero
 * afterwards. A second test confirms that an investigator outside any proposal is rejected.
 */
package za.ac.jaldelio.pipt.common.contact;

import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Investigator;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Partner;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.PartnerName;

public class ContactDetailsApplyToTest {

    @Test
    public void testApplyTo() throws Exception {

        ContactDetails contactDetails = new DefaultContactDetailsImpl("observer@mail.example",
                                                                      "Priscilla",
                                                                      "Parow",
                                                                      PartnerName.POLAND,
                                                                      "Krakow University",
                                                                      "Observatory",
                                                                      "123466",
                                                                      "876543");

        // The proposal starts with one Poland partner, matching the first contact details, so
        // applyTo should link to it rather than create another.
        Proposal proposal = XmlElement.newInstance(Proposal.class);
        Partner partner1 = XmlElement.newInstance(Partner.class);
        partner1.setName(PartnerName.POLAND);
        proposal.getPartners(true).getPartner().add(partner1);

        Investigator investigator1 = XmlElement.newInstance(Investigator.class);
        // The investigator is added to the proposal before applyTo, which needs proposal() to be
        // non-null.
        proposal.getInvestigators(true).getInvestigator().add(investigator1);
        // A newly created investigator has none of its fields set, so the differences count is
        // pinned here as the starting point.
        Assert.assertEquals(8, contactDetails.differences(investigator1).size());

        contactDetails.applyTo(investigator1);
        Assert.assertEquals(0, contactDetails.differences(investigator1).size());
        // Resolving the investigator's partner reference must give back the very partner1 object,
        // and the partner list must still have one entry, showing that no duplicate was added.
        Assert.assertEquals(partner1, investigator1.referenceHandler().get(Partner.class, investigator1.getPartner()));
        Assert.assertEquals(1, proposal.getPartners(true).getPartner().size());

        // The same person, but with a partner absent from the proposal, to exercise the branch
        // that creates and appends a new Partner.
        contactDetails = new DefaultContactDetailsImpl("observer@mail.example",
                                                       "Priscilla",
                                                       "Parow",
                                                       PartnerName.UNIVERSITY_OF_WISCONSIN_MINUS_MADISON,
                                                       "University of Wisconsin - Madison",
                                                       "Observatory",
                                                       "123466",
                                                       "876543");

        Investigator investigator2 = XmlElement.newInstance(Investigator.class);
        proposal.getInvestigators(true).getInvestigator().add(investigator2);
        Assert.assertEquals(8, contactDetails.differences(investigator2).size());

        contactDetails.applyTo(investigator2);
        Assert.assertEquals(0, contactDetails.differences(investigator2).size());
        // One partner from the first apply plus the newly created one.
        Assert.assertEquals(2, proposal.getPartners(true).getPartner().size());
    }

    @Test(expected=IllegalStateException.class)
    public void testIllegalState() {
        ContactDetails contactDetails = new DefaultContactDetailsImpl("observer@mail.example",
                                                                      "Priscilla",
                                                                      "Parow",
                                                                      PartnerName.POLAND,
                                                                      "Krakow University",
                                                                      "Observatory",
                                                                      "123466",
                                                                      "876543");

        // Never added to a proposal, so applyTo reaches the missing-proposal check and throws.
        Investigator investigator = XmlElement.newInstance(Investigator.class);
        contactDetails.applyTo(investigator);
    }
}
