/*
 * Binds the Shared MagnitudeRange XML element to the generated MagnitudeRangeImpl, adding only a
 * constructor that runs init and an empty customInit.
 */
package za.ac.jaldelio.proposal.datamodel.shared.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.MagnitudeRangeImpl;

@XmlType(name = "MagnitudeRange", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
@XmlRootElement(name = "MagnitudeRange", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
public class MagnitudeRange
        extends MagnitudeRangeImpl {
    
    /**
     * init runs on each construction, so instances made by JAXB and those made in code start
     * alike.
     */
    public MagnitudeRange () {
        init ();
    }        

    /**
     * @see za.ac.jaldelio.proposal.datamodel.shared.xml.generated.MagnitudeRangeImpl#customInit()
     */
    @Override
    protected void customInit() {
    }
}
