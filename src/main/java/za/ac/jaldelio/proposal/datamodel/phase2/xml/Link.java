/*
 * Binds the Phase2 Link XML element to a concrete subclass of the generated LinkImpl. It adds only
 * construction through init() and an empty customInit override.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.LinkImpl;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "Link")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "Link")
public class Link extends LinkImpl {

    public Link() {
        super();
        init();
    }

    @Override
    protected void customInit() {

    }

}
