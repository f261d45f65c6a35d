package za.ac.jaldelio.proposal.datamodel.shared.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.ScientificJustificationImpl;

/**
 * ScientificJustification element of the data model.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "ScientificJustification")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "ScientificJustification")
public class ScientificJustification extends ScientificJustificationImpl {
    public ScientificJustification() {
        init();
    }

    @Override
    protected void customInit() {
    }
}
