/*
 * Binds the Phase2 BlockSemester XML element to a concrete subclass of the generated
 * BlockSemesterImpl. It adds no logic of its own: the outer class and its nested InPool each call
 * init() after construction and leave customInit empty.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.BlockSemesterImpl;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "BlockSemester")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "BlockSemester")
public class BlockSemester extends BlockSemesterImpl {


    public BlockSemester() {
        super();
        init();
    }

    @Override
    protected void customInit() {

    }

    /**
     * Binds the anonymous nested pool-membership type under the XML name FakeType-120, and
     * implements the shared datamodel InPool interface so entries can be passed wherever that type
     * is expected.
     */
    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-120")
    public static class InPool extends InPoolImpl implements za.ac.jaldelio.datamodel.InPool {

        public InPool() {
            super();
            init();
        }

        @Override
        protected void customInit() {
            // empty
        }
    }

}
