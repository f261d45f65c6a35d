/*
 * Maps the InstrumentConfiguration element of the phase 1 proposal namespace to a JAXB class; its
 * behaviour is that of InstrumentConfigurationImpl.
 */
package za.ac.jaldelio.proposal.datamodel.phase1.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.proposal.datamodel.phase1.xml.generated.InstrumentConfigurationImpl;

/**
 * InstrumentConfiguration element of the data model.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "InstrumentConfiguration")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "InstrumentConfiguration")
public class InstrumentConfiguration extends InstrumentConfigurationImpl {
    public InstrumentConfiguration() {
        // Every instance, whether made directly or by the factory, passes through the inherited
        // init.
        init();
    }

    @Override
    protected void customInit() {
    }
}
