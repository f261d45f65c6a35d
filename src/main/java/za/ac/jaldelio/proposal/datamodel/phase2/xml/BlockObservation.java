/*
 * Binds the generated block-observation model to its root XML element in the Phase2 3.2 namespace;
 * the constructor runs init(), and customInit is empty, so no defaults are added here.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml;

import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.BlockObservationImpl;

/**
 * see {@link BlockObservationImpl}
 */
@javax.xml.bind.annotation.XmlType(name = "BlockObservation", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/3.2")
@javax.xml.bind.annotation.XmlRootElement(name = "BlockObservation", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/3.2")
public class BlockObservation extends BlockObservationImpl {
    public BlockObservation() {
        init();
    }

    @Override
    protected void customInit() {
    }

}
