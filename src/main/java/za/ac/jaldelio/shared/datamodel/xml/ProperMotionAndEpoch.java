package za.ac.jaldelio.shared.datamodel.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.shared.datamodel.xml.generated.ProperMotionAndEpochImpl;

/**
 * ProperMotionAndEpoch element of the data model.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Shared", name = "ProperMotionAndEpoch")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Shared", name = "ProperMotionAndEpoch")
public class ProperMotionAndEpoch extends ProperMotionAndEpochImpl {
    public ProperMotionAndEpoch() {
        init();
    }

    @Override
    protected void customInit() {
    }
}
