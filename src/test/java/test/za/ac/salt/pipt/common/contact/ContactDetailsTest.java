/*
 * Checks how many differences are found between contact details built from one set of values and
 * an investigator XML element built from a second set. JUnit's Parameterized runner passes each
 * table row to the constructor, which fills a DefaultContactDetailsImpl from the "1" values and an
 * Investigator from the "2" values. The investigator is put inside a phase 1 proposal together
 * with a partner element, and it points at that partner by id. The single test then compares the
 * two and checks only the number of differences reported.
 */
package test.za.ac.salt.pipt.common.contact;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.contact.ContactDetails;
import za.ac.jaldelio.pipt.common.contact.ContactDetailsDifference;
import za.ac.jaldelio.pipt.common.contact.DefaultContactDetailsImpl;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Investigator;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Partner;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.PartnerName;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

@RunWith(value = Parameterized.class)
public class ContactDetailsTest {
    
    /**
     * Holds the values in the "1" columns; it is the receiver of the differences call.
     */
    private ContactDetails contactDetails;
    /**
     * The investigator built from the "2" columns; it is the argument of the differences call.
     */
    private Investigator investigator;
    /**
     * Expected size of the differences list for this row.
     */
    Integer differenceCount;
    
    /**
     * The parameters come in pairs ("1" then "2" for each field), followed by the expected count;
     * their order must match the columns of every row in getTestParameters.
     */
    public ContactDetailsTest(String email1, String email2, String firstName1, String firstName2, String surname1, String surname2, PartnerName partner1, PartnerName partner2, String institute1, String institute2, String department1, String department2, String phone1, String phone2, String fax1, String fax2, Integer differenceCount) {
        contactDetails = new DefaultContactDetailsImpl(email1, firstName1, surname1, partner1, institute1, department1, phone1, fax1);
        investigator = XmlElement.newInstance(Investigator.class);
        investigator.setEmail(email2);
        investigator.setName(firstName2);
        investigator.setSurname(surname2);
        // getInstitute(true) is called before each set, so both the institute name and the
        // department are written into the same institute element.
        investigator.getInstitute(true).setName(institute2);
        investigator.getInstitute(true).setDepartment(department2);
        investigator.setPhone(phone2);
        Proposal proposal = XmlElement.newInstance(za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal.class);
        // The investigator and the partner are added to the same proposal so that the id reference
        // set below can point at an element in the same document.
        proposal.getInvestigators(true).getInvestigator().add(investigator);
        Partner partner = XmlElement.newInstance(Partner.class);
        partner.setName(partner2);
        proposal.getPartners(true).getPartner().add(partner);
        // The investigator does not hold the partner element itself; it holds an ElementReference
        // whose ref is the partner's id.
        ElementReference partnerRef = XmlElement.newInstance(ElementReference.class);
        partnerRef.setRef(partner.getId());
        investigator.setPartner(partnerRef);
        this.differenceCount = differenceCount;
    }
    
    /**
     * Each Object[] row is one test case, and its entries map by position onto the 17 constructor
     * arguments. For example, in row 1b three fields are null on side 1 but set on side 2, and the
     * expected count is 3.
     */
    @Parameterized.Parameters
    public static Collection<Object[]> getTestParameters() {
        return Arrays.asList(new Object[][] {
            // email1                           email2                             firstName1, firstName2, surname1, surname2, partner1                                       partner2                                       institute1, institute2, department1,         department2,                        phone1, phone2, fax1,   fax2, differenceCount
            {"first.person@observatory.example", "second.person@university.example", "Alice", "Bob", "Smith", "Jones",  PartnerName.SOUTH_AFRICA, PartnerName.GEORG_MINUS_AUGUST_MINUS_UNIVERSITT_GTTINGEN,   "SAAO",      "Fakultät für Physik", "SALT Operations",                          "Institut für Astrophysik", "123456", "987654", "5674", "1298", 8 },  // 0 All data differ
            {"second.person@university.example", "second.person@university.example", "Bob", "Bob", "Jones", "Jones",  PartnerName.GEORG_MINUS_AUGUST_MINUS_UNIVERSITT_GTTINGEN, PartnerName.GEORG_MINUS_AUGUST_MINUS_UNIVERSITT_GTTINGEN, "Fakultät für Physik", "Fakultät für Physik",                                       "Institut für Astrophysik", "Institut für Astrophysik", "987654", "987654", "1298", "1298",  0 },  // 1a Identical data
            {"second.person@university.example", "second.person@university.example", "Bob", "Bob", "Jones", "Jones",  PartnerName.GEORG_MINUS_AUGUST_MINUS_UNIVERSITT_GTTINGEN, PartnerName.GEORG_MINUS_AUGUST_MINUS_UNIVERSITT_GTTINGEN, "Fakultät für Physik", "Fakultät für Physik",                                       null,                        "Institut für Astrophysik", null,     "987654", null,   "1298",   3 },  // 1b Only postal data differ
            {"second.person@university.example", "second.person@university.example", "Bob", "Bob", "Jones", "Jones",  PartnerName.GEORG_MINUS_AUGUST_MINUS_UNIVERSITT_GTTINGEN, PartnerName.GEORG_MINUS_AUGUST_MINUS_UNIVERSITT_GTTINGEN, "Fakultät für Physik", "Fakultät für Physik",                                       "Institut für Astrophysik", null,                       "987654", null,     "1298", null,   3 },  // 1c Only postal data differ
            {"second.person@university.example", "second.person@university.example", "Bob", "Bob", "Jones", "Jones",  PartnerName.GEORG_MINUS_AUGUST_MINUS_UNIVERSITT_GTTINGEN, PartnerName.GEORG_MINUS_AUGUST_MINUS_UNIVERSITT_GTTINGEN, "Fakultät für Physik", "Fakultät für Physik",                                       null,                        null,                       null,     null, null,   null,   0 },  // 1d No postal data on either side
            });
    }
    
    @Test
    public void testDifferences() throws Exception {
        // Only the size of the returned list is asserted, so which fields are reported as
        // different is not checked.
        List<ContactDetailsDifference> differences = contactDetails.differences(investigator);
        Assert.assertEquals(differenceCount.intValue(), differences.size());
    }
    
}
