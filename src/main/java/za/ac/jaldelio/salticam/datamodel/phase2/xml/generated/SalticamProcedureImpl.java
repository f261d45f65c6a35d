/*
 * Exposes the inherited list of filter arrays for a procedure as an XmlElementList, and adds only
 * occurrence metadata and a constructor.
 */
package za.ac.jaldelio.salticam.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamFilterArray;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.jaxb.SalticamProcedureAux;

@XmlType(name = "SalticamProcedureImpl",
        namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")

public class SalticamProcedureImpl extends SalticamProcedureAux {
    public SalticamProcedureImpl() {
        super();
    }
    @Override
    @Constraints({
            @Constraint(name = "maxOccurs", value = "unbounded")
    })
    public XmlElementList<SalticamFilterArray> getSalticamFilterArray() {
        return (XmlElementList<SalticamFilterArray>) super.getSalticamFilterArray();
    }
}
