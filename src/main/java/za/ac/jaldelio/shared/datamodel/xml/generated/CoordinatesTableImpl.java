/*
 * Generated accessors for a coordinates table's path and tracking values. For each value, the
 * public setter passes true and the NoValidation setter passes false as the flag to the inherited
 * assignValue, together with the underscore method's name, the value class and the old and new
 * values. Only the underscore setter writes the JAXB base field. Unlike the coordinates class, no
 * getter here creates a missing value.
 */
package za.ac.jaldelio.shared.datamodel.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.shared.datamodel.xml.generated.Tracking;

/**
 * automatically generated code
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Shared", name = "CoordinatesTableImpl")
public class CoordinatesTableImpl extends za.ac.jaldelio.shared.datamodel.xml.generated.jaxb.CoordinatesTableAux {

    @Override
    public String getPath() {
        return super.getPath();
    }

    @Override
    public void setPath(String value) throws IllegalArgumentException {
        assignValue("_setPath", String.class, getPath(), value, true);
    }

    public void setPathNoValidation(String value) {
        assignValue("_setPath", String.class, getPath(), value, false);
    }

    public void _setPath(String value) {
        super.setPath(value);
    }

    @Override
    public Tracking getTracking() {
        return super.getTracking();
    }

    @Override
    public void setTracking(Tracking value) throws IllegalArgumentException {
        assignValue("_setTracking", Tracking.class, getTracking(), value, true);
    }

    public void setTrackingNoValidation(Tracking value) {
        assignValue("_setTracking", Tracking.class, getTracking(), value, false);
    }

    public void _setTracking(Tracking value) {
        super.setTracking(value);
    }

}
