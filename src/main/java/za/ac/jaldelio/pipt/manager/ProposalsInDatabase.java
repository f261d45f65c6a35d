/*
 * Fetches the list of proposals for a phase from the server with a ManagerXmlRequest and turns the
 * XML reply into a map from proposal code to ProposalInfo. Missing authentication makes it return
 * null silently. Any other exception is shown through ThrowableHandler and also yields null, so
 * callers must check for null.
 */
package za.ac.jaldelio.pipt.manager;

import java.util.HashMap;
import java.util.Map;

import org.dom4j.Element;

import za.ac.jaldelio.datamodel.ThrowableHandler;
import za.ac.jaldelio.pipt.common.MissingAuthenticationException;
import za.ac.jaldelio.pipt.common.RequestParameter;
import za.ac.jaldelio.pipt.common.UserAuthentication;

public class ProposalsInDatabase
{
    /**
     * Uses the shared default authentication.
     */
    public static Map<String, ProposalInfo> proposalsInDatabase(int phase)
    {
        return proposalsInDatabase(phase, DefaultAuthentication.getInstance());
    }
    
    public static Map<String, ProposalInfo> proposalsInDatabase(int phase, UserAuthentication authentication)
    {
        // Retrieve the list of proposals in the database
        try
        {
            // Create the request to retrieve the list of proposals in the database
            ManagerXmlRequest request = new ManagerXmlRequest("Get the list of proposals in the database", "getProposals");
            request.setAuthentication(authentication);

            // Request the list of proposals from the server
            Element result;
            try
            {
                // The phase number is sent as the text parameter "phase".
                result = request.request(new RequestParameter("phase", String.valueOf(phase)));
            }
            catch (MissingAuthenticationException mae)
            {
                // This is caught before the general handler, so a missing login produces no error
                // display.
                return null;
            }
            
            // Parse the information about the proposals in the database
            Map<String, ProposalInfo> proposalMap = new HashMap<String, ProposalInfo>();
            // Each child element of the reply is one proposal. Child tags are matched by exact,
            // case-sensitive name, unknown tags are ignored, and a missing tag leaves its field
            // null.
            for (Object o : result.elements())
            {
                Element proposal = (Element) o;

                // Extract the proposal information
                String code = null;
                String title = null;
                String principalInvestigator = null;
                String url = null;
                String editable = null;
                String semester = null;
                for (Object oo : proposal.elements())
                {
                    Element proposalChild = (Element) oo;
                    String tagName = proposalChild.getName();
                    // If a tag repeats within one proposal, the last value wins.
                    if (tagName.equals("Code"))
                    {
                        code = proposalChild.getTextTrim();
                    }
                    else if (tagName.equals("Title"))
                    {
                        title = proposalChild.getTextTrim();
                    }
                    else if (tagName.equals("PI"))
                    {
                        principalInvestigator = proposalChild.getTextTrim();
                    }
                    else if (tagName.equals("Semester"))
                    {
                        semester = proposalChild.getTextTrim();
                    }
                    else if (tagName.equals("Editable"))
                    {       
                        editable = proposalChild.getTextTrim();
                    }
                    else if (tagName.equals("Url"))
                    {
                        // Remove any whitespace to ensure this is a proper URL
                        url = proposalChild.getTextTrim().replaceAll("\\s+", "");
                    }
                }

                // The map is a HashMap, so listing order is not kept. A repeated code replaces the
                // earlier entry, and a proposal without a Code element is stored under the null
                // key.
                proposalMap.put(code, new ProposalInfo(title, principalInvestigator, semester, editable, url));
            }
            
            return proposalMap;
        }
        catch (Exception exception)
        {
            ThrowableHandler.display(exception);
            return null;
        }
    }
    
    
    /**
     * Read-only holder for one proposal's listed values. Editable is kept as the raw text from the
     * reply.
     */
    public static class ProposalInfo
    {
        private String title;
        private String principalInvestigator;
        private String semester;
        private String editable;
        private String url;
        
        public ProposalInfo(String title, String principalInvestigator, String semester, String editable, String url)
        {
            this.title = title;
            this.principalInvestigator = principalInvestigator;
            this.semester = semester;
            this.editable = editable;
            this.url = url;
        }
        
        public String getTitle()
        {
            return title;
        }
        
        public String getPrincipalInvestigator()
        {
            return principalInvestigator;
        }
        
        public String getSemester()
        {
            return semester;
        }
        
        public String getEditable()
        {
            return editable;
        }
        
        public String getUrl()
        {
            return url;
        }
        
    }
}
