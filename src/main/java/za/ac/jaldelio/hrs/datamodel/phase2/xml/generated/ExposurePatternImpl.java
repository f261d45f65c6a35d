/*
 * Exposes the exposure-time list of an exposure pattern as the project's XML element list type,
 * and marks it with occurrence limits taken from the schema.
 */
package za.ac.jaldelio.hrs.datamodel.phase2.xml.generated;

import za.ac.jaldelio.hrs.datamodel.phase2.xml.generated.jaxb.ExposurePatternAux;
import za.ac.jaldelio.shared.datamodel.xml.ExposureTime;

/**
 *  Exposure pattern
 *     
 */
@javax.xml.bind.annotation.XmlType(name = "ExposurePatternImpl", namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2")
public class ExposurePatternImpl
    extends ExposurePatternAux
{


    /**
     * Gets the value of the exposureTime property.
     *
     */
    @za.ac.jaldelio.datamodel.Constraints(
        {
            // Together with maxOccurs below, this lets the list be empty or hold any number of
            // exposure times.
            @za.ac.jaldelio.datamodel.Constraint(name = "minOccurs", value = "0"),
            @za.ac.jaldelio.datamodel.Constraint(name = "maxOccurs", value = "unbounded")
        }
    )
    @Override
    public za.ac.jaldelio.datamodel.XmlElementList<ExposureTime> getExposureTime() {
        // If the superclass ever returns a list of another type, this cast fails with a
        // ClassCastException.
        return ((za.ac.jaldelio.datamodel.XmlElementList<ExposureTime> ) super.getExposureTime());
    }

}
