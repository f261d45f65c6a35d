/*
 * Binds the Shared MaximumLunarPhase XML element to the generated MaximumLunarPhaseImpl, adding
 * only a constructor that runs init and an empty customInit.
 */
package za.ac.jaldelio.proposal.datamodel.shared.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.MaximumLunarPhaseImpl;

@XmlType(name = "MaximumLunarPhase", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
@XmlRootElement(name = "MaximumLunarPhase", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
public class MaximumLunarPhase
        extends MaximumLunarPhaseImpl {
    
    /**
     * init runs on each construction, so instances made by JAXB and those made in code start
     * alike.
     */
    public MaximumLunarPhase () {
        init ();
    }        

    /**
     * @see za.ac.jaldelio.proposal.datamodel.shared.xml.generated.MaximumLunarPhaseImpl#customInit()
     */
    @Override
    protected void customInit() {
    }
}
