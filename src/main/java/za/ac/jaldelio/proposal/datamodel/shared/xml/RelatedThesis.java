/*
 * Maps the RelatedThesis element of the shared proposal namespace to a JAXB class with the
 * behaviour of RelatedThesisImpl.
 */
package za.ac.jaldelio.proposal.datamodel.shared.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.RelatedThesisImpl;

/**
 * RelatedThesis element of the data model.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "RelatedThesis")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "RelatedThesis")
public class RelatedThesis extends RelatedThesisImpl {
    public RelatedThesis() {
        // Only the inherited init runs, since customInit is empty.
        init();
    }

    @Override
    protected void customInit() {
    }
}
