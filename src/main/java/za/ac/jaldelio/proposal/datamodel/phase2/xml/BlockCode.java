/*
 * Binds the Phase2 BlockCode XML element to a concrete class that keeps the generated
 * BlockCodeImpl behaviour and adds only construction and an empty customInit override.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.BlockCodeImpl;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "BlockCode")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "BlockCode")
public class BlockCode extends BlockCodeImpl {

    /**
     * Runs init() only after super() has finished, so the generated base is fully built first.
     */
    public BlockCode() {
        super();
        init();
    }

    @Override
    protected void customInit() {

    }

}
