/*
 * Resolves an email to contact details by sending an authenticated FindInvestigator request to the
 * manager service. It turns the first Investigator element in the reply into a
 * DefaultContactDetailsImpl. A single instance is created lazily through getInstance.
 */
package za.ac.jaldelio.pipt.common.contact;

import org.dom4j.Element;

import za.ac.jaldelio.pipt.common.RequestParameter;
import za.ac.jaldelio.pipt.manager.DefaultAuthentication;
import za.ac.jaldelio.pipt.manager.ManagerXmlRequest;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.PartnerName;

public class SdbEmailResolver implements EmailResolver {

    private static SdbEmailResolver emailResolver;

    public static SdbEmailResolver getInstance() {
        if (emailResolver == null) {
            emailResolver = new SdbEmailResolver();
        }
        return emailResolver;
    }

    private SdbEmailResolver() { }

    @Override
    public ContactDetails resolveEmail(String email) throws Exception {

        ManagerXmlRequest request = new ManagerXmlRequest("FindInvestigator",
                                                          "getInvestigatorsWithEmail");

        request.setAuthentication(DefaultAuthentication.getInstance());
        RequestParameter emailParameter = new RequestParameter("email", email);
        // When several investigators share the email, only the first Investigator child is used; a
        // reply with none yields null rather than an exception.
        Element investigators = request.request(emailParameter);
        Element investigator = investigators.element("Investigator");
        if (investigator == null) {
            return null;
        }
        return parse(investigator);
    }

    /**
     * Reads each field from the child element named for it. elementTextTrim gives null for a
     * missing child, so absent fields become null in the result, and surrounding whitespace is
     * dropped.
     */
    private static ContactDetails parse(Element investigator) {

        String email = investigator.elementTextTrim("Email");
        String firstName = investigator.elementTextTrim("FirstName");
        String surname = investigator.elementTextTrim("Surname");
        PartnerName partner = PartnerName.fromValue(investigator.elementTextTrim("Partner"));
        String institute = investigator.elementTextTrim("InstituteName");
        String department = investigator.elementTextTrim("Department");
        String phone = investigator.elementTextTrim("Phone");
        String fax = investigator.elementTextTrim("Fax");

        return new DefaultContactDetailsImpl(email, firstName, surname, partner, institute,
                                             department, phone, fax);

    }
}
