/*
 * Phase 2 iris size element whose constructor runs init with an empty customInit. Bvit's
 * customInit creates one through XmlElement.newInstance and sets its value to 25.0 when it is
 * unset.
 */
package za.ac.jaldelio.bvit.datamodel.phase2.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.bvit.datamodel.phase2.xml.generated.IrisSizeImpl;

/**
 * The iris size.
 */
@XmlType(namespace="http://www.jaldelio.ac.za/PIPT/BVIT", name="IrisSize")
@XmlRootElement(namespace="http://www.jaldelio.ac.za/PIPT/BVIT", name="IrisSize")
public class IrisSize extends IrisSizeImpl {

    public IrisSize() {
        init();
    }

    @Override
    protected void customInit() {

    }
}
