package za.ac.jaldelio.shared.datamodel.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.shared.datamodel.xml.generated.RightAscensionImpl;

/**
 * RightAscension element of the data model.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Shared", name = "RightAscension")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Shared", name = "RightAscension")
public class RightAscension extends RightAscensionImpl {
    public RightAscension() {
        init();
    }

    @Override
    protected void customInit() {
    }
}
