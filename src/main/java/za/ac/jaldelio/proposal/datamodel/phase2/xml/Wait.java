/*
 * Gives the Wait element of the Phase2 namespace a bindable class: its constructor runs the
 * inherited init(), and its customInit override does nothing.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.WaitImpl;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "Wait")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "Wait")
public class Wait extends WaitImpl {
    public Wait() {
        init();
    }

    @Override
    protected void customInit() {
    }

}
