/*
 * A procedure element bound by JAXB to the NIR Phase2 namespace; its constructor runs the
 * inherited init(), and its customInit override sets no defaults.
 */
package za.ac.jaldelio.nir.datamodel.phase2.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.nir.datamodel.phase2.xml.generated.NirProcedureImpl;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "NirProcedure")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "NirProcedure")
public class NirProcedure extends NirProcedureImpl {

    public NirProcedure() {
        init();
    }

    @Override
    protected void customInit() {
    }
}
