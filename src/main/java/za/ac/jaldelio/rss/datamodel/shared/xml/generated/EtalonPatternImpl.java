/*
 * Narrows the inherited wavelength getter so callers get an XmlElementList of EtalonWavelength,
 * and tags it with an unbounded maxOccurs constraint.
 */
package za.ac.jaldelio.rss.datamodel.shared.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.rss.datamodel.shared.xml.EtalonWavelength;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.jaxb.EtalonPatternAux;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Shared", name = "EtalonPatternImpl")
public class EtalonPatternImpl
    extends EtalonPatternAux
{


    @Constraints({
        @Constraint(name = "maxOccurs", value = "unbounded")
    })
    @Override
    public XmlElementList<EtalonWavelength> getWavelength() {
        // Relies on the superclass getter returning an XmlElementList; the cast only narrows the
        // declared type and returns the same list object.
        return ((XmlElementList<EtalonWavelength> ) super.getWavelength());
    }

}
