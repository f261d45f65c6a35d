/*
 * Exposes the inherited list of dither steps under its list type, declaring through the constraint
 * that the number of steps is unbounded.
 */
package za.ac.jaldelio.nir.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.nir.datamodel.phase2.xml.DitherStep;
import za.ac.jaldelio.nir.datamodel.phase2.xml.generated.jaxb.DitherPatternAux;

/**
 * Dither pattern, a list of dither steps.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "DitherPatternImpl")
public class DitherPatternImpl extends DitherPatternAux {

    /**
     * The live list of dither steps.
     */
    @Override
    @Constraints({ @Constraint(name = "maxOccurs", value = "unbounded") })
    public XmlElementList<DitherStep> getDitherStep() {
        // The cast checks only the raw XmlElementList class at run time, so it succeeds only if
        // the superclass returns an XmlElementList; otherwise it throws ClassCastException.
        return (XmlElementList<DitherStep>) super.getDitherStep();
    }
}
