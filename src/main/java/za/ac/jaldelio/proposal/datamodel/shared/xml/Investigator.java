package za.ac.jaldelio.proposal.datamodel.shared.xml;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.InvestigatorImpl;

@XmlType(name = "Investigator", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
@XmlRootElement(name = "Investigator", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
public class Investigator
        extends InvestigatorImpl {

    public static final String PI_PARTNER_WARNING = "PrincipalInvestigatorPartnerWarning";
    public static final String PI_FORBIDDEN_WARNING = "PrincipalInvestigatorForbiddenWarning";

    public Investigator () {
        init ();
    }        

    /**
     * @see za.ac.jaldelio.proposal.datamodel.shared.xml.generated.InvestigatorImpl#customInit()
     */
    @Override
    protected void customInit() {
    }

    /**
     * Joins name and surname with a single space when both are set; with neither set it returns a
     * placeholder.
     */
    @Override
    public String toString () {
	if (name == null && surname == null) {
	    return "<Investigator>";
	}
	
	StringBuilder representation = new StringBuilder ();
	if (name != null) {
	    representation.append (name);
	    if (surname != null) {
		representation.append (" ");
	    }
	}
	if (surname != null) {
	    representation.append (surname);
	}
	return representation.toString ();
    }

    /**
     * Returns the investigator in the given list which has the given
     * <code>email</code> attribute or <code>null</code> if no investigator has
     * this email address.
     *
     * @param investigators
     *            The list of investigators to in which to search
     * @param email
     *            The email of interest
     * @return The investigator with the given email as attribute
     */
    public static Investigator findByEmail(List<Investigator> investigators, String email) {
        // A null email never matches, even when an investigator has no email.
        if (email == null) {
            return null;
        }

        // Returns the first match, so with duplicate emails the later ones are never found.
        for (Investigator investigator : investigators) {
            if (email.equals(investigator.getEmail())) {
                return investigator;
            }
        }

        return null;
    }
}
