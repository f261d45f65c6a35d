package za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.jaxb;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamFilterArray;

/**
 * <p>Java class for SalticamProcedureAux element.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;element ref="{http://www.jaldelio.ac.za/PIPT/Salticam/Phase2}SalticamProcedureAux"/>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "SalticamProcedureAux",
        namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2",
        propOrder = {
                "salticamFilterArray"
        }
)
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2", name = "SalticamProcedureAux")
public class SalticamProcedureAux extends Phase2XmlElement {

    // With field access, JAXB reads and writes this field directly rather than going through the
    // getter.
    @XmlElement(name = "SalticamFilterArray", namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")
    protected List<SalticamFilterArray> salticamFilterArray;


    // Unlike the data model classes, this one doesn't call init(). The list field stays null until
    // it is first requested.
    public SalticamProcedureAux() {
    }


    // Created lazily and never null; the list is live, so changes to it change this element.
    public List<SalticamFilterArray> getSalticamFilterArray() {
        if (salticamFilterArray == null) {
            // The list is bound to this element and to the element name "SalticamFilterArray".
            salticamFilterArray = new XmlElementList<SalticamFilterArray>((Phase2XmlElement) this, "SalticamFilterArray");
        }
        return salticamFilterArray;
    }
}
