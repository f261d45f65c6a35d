/*
 * Describes a person's contact details through abstract getters and compares or copies them
 * against a proposal Investigator. differences checks the same fields that applyTo writes, so
 * after applyTo the two should agree. The partner is handled by reference: comparing looks the
 * Partner up in the investigator's reference handler, and applying finds or creates one in the
 * proposal's partner list. The string constants label each field in the reported differences.
 */
package za.ac.jaldelio.pipt.common.contact;

import java.util.ArrayList;
import java.util.List;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Institute;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Investigator;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Partner;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.PartnerName;

public abstract class ContactDetails {

    public final static String EMAIL = "email address";

    public final static String FIRST_NAME = "first name";

    public final static String SURNAME = "surname";

    public final static String PARTNER = "partner";

    public final static String INSTITUTE = "institute";

    public final static String DEPARTMENT = "department";

    public final static String PHONE = "phone";

    public final static String FAX = "fax";

    public abstract String getEmail();

    public abstract String getFirstName();

    public abstract String getSurname();

    public abstract PartnerName getPartner();

    public abstract String getInstitute();

    public abstract String getDepartment();

    public abstract String getPhone();

    /**
     * Builds one ContactDetailsDifference for each field whose value here differs from the
     * investigator's, in the order email, first name, surname, partner, institute, department,
     * phone; an empty list means they match.
     */
    public List<ContactDetailsDifference> differences(Investigator investigator) {

        List<ContactDetailsDifference> differences = new ArrayList<ContactDetailsDifference>();
        addDifference(differences, EMAIL, getEmail(), investigator.getEmail());
        addDifference(differences, FIRST_NAME, getFirstName(), investigator.getName());
        addDifference(differences, SURNAME, getSurname(), investigator.getSurname());

        // The investigator stores only a reference to a Partner, so its name is obtained by
        // resolving that reference; a reference that resolves to nothing counts as no partner.
        if (investigator.getPartner() != null) {
            Partner p = investigator.referenceHandler().get(Partner.class, investigator.getPartner());
            PartnerName name = p != null ? p.getName() : null;
            addDifference(differences, PARTNER, getPartner(), name);
        } else {
           addDifference(differences, PARTNER, getPartner(), null);
        }

        // A missing institute element is treated as a null name and department, so values set here
        // still show as differences.
        Institute investigatorInstitute = investigator.getInstitute();
        if (investigatorInstitute != null) {
            addDifference(differences, INSTITUTE, getInstitute(), investigatorInstitute.getName());
            addDifference(differences, DEPARTMENT, getDepartment(), investigatorInstitute.getDepartment());
        } else {
            addDifference(differences, INSTITUTE, getInstitute(), null);
            addDifference(differences, DEPARTMENT, getDepartment(), null);
        }
        addDifference(differences, PHONE, getPhone(), investigator.getPhone());
        return differences;
    }

    /**
     * Copies these details onto the investigator. The investigator must belong to a proposal;
     * otherwise IllegalStateException is thrown, but only after email, first name and surname have
     * already been written.
     */
    public void applyTo(Investigator investigator) {

        String oldEmail = investigator.getEmail();
        investigator.setEmail(getEmail());

        Proposal proposal = investigator.proposal();
        // The proposal keeps its principal investigator and principal contact as email strings, so
        // any that matched the old email are moved to the new one and still refer to this
        // investigator.
        if (!investigator.getEmail().equals(oldEmail) && oldEmail != null && proposal != null) {
            if (oldEmail.equals(proposal.getPrincipalInvestigator())) {
                proposal.setPrincipalInvestigator(investigator.getEmail());
            }
            if (oldEmail.equals(proposal.getPrincipalContact())) {
                proposal.setPrincipalContact(investigator.getEmail());
            }
        }

        investigator.setName(getFirstName());
        investigator.setSurname(getSurname());

        if (proposal == null) {
            throw new IllegalStateException("The Investigator instance isn't associated with a proposal.");
        }

        // Reuses the proposal's existing Partner with the same name so that repeated applies don't
        // add duplicates; only when none matches is a new Partner created and appended.
        Partner partner = null;
        for (Partner p: proposal.getPartners(true).getPartner()) {
            if (getPartner().equals(p.getName())) {
                partner = p;
                break;
            }
        }

        if (partner == null) {
            partner = XmlElement.newInstance(Partner.class);
            partner.setName(getPartner());
            proposal.getPartners(true).getPartner().add(partner);
        }

        investigator.getPartner(true).setRef(partner.getId());
        investigator.getInstitute(true).setName(getInstitute());
        investigator.getInstitute(true).setDepartment(getDepartment());
        investigator.setPhone(getPhone());
    }

    /**
     * Null-aware comparison: a difference is recorded when exactly one value is null, or when both
     * are set but not equal; two nulls are no difference. For example, "Parow" against null is
     * reported, null against null is not.
     */
    private static void addDifference(List<ContactDetailsDifference> differences, String name,
                                      Object value, Object investigatorValue) {
        if (value != null) {
            if (!value.equals(investigatorValue)) {
                differences.add(new ContactDetailsDifference(name, value, investigatorValue));
            }
        } else {
            if (investigatorValue != null) {
                differences.add(new ContactDetailsDifference(name, value, investigatorValue));
            }
        }
    }
}
