/*
 * A detector element bound by JAXB to the NIR Phase2 namespace; its constructor runs the inherited
 * init(), and its customInit override sets no defaults.
 */
package za.ac.jaldelio.nir.datamodel.phase2.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.nir.datamodel.phase2.xml.generated.NirDetectorImpl;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "NirDetector")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "NirDetector")
public class NirDetector extends NirDetectorImpl {

    public NirDetector() {
        init();
    }

    @Override
    protected void customInit() {
    }
}
