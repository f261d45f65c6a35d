/*
 * Binds the Shared ExternalFunding XML element to the generated ExternalFundingImpl, adding only a
 * constructor that runs init and an empty customInit override.
 */
package za.ac.jaldelio.proposal.datamodel.shared.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.ExternalFundingImpl;

@XmlType(name = "ExternalFunding", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
@XmlRootElement(name = "ExternalFunding", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
public class ExternalFunding
        extends ExternalFundingImpl {
        
    /**
     * Runs init on each construction, so instances made by JAXB through this no-argument
     * constructor and those made in code start alike.
     */
    public ExternalFunding () {
        init ();
    }        

    /**
     * @see za.ac.jaldelio.proposal.datamodel.shared.xml.generated.ExternalFundingImpl#customInit()
     */
    @Override
    protected void customInit() {
    }
}
