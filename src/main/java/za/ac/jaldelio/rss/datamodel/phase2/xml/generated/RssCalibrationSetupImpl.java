/*
 * Exposes the JAXB-bound RSS calibration setup: one RssCalibration element, a list of
 * ElementReference values from getRss, and a string id. Each settable property has a validating
 * setter and a NoValidation setter, which pass the underscore setter's name, the current value and
 * the new value to the inherited assignValue and differ only in the last flag. It also has an
 * underscore setter that writes straight to the superclass. getRssCalibration(true) creates a
 * missing calibration on demand.
 */
package za.ac.jaldelio.rss.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.Referenceable;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2",
        name = "RssCalibrationSetupImpl")
public class RssCalibrationSetupImpl extends
        za.ac.jaldelio.rss.datamodel.phase2.xml.generated.jaxb.RssCalibrationSetupAux
        implements Referenceable {
    public RssCalibrationSetupImpl() {
    }

    public za.ac.jaldelio.rss.datamodel.phase2.xml.RssCalibration getRssCalibration() {
        return super.getRssCalibration();
    }

    /**
     * Creates and stores a new RssCalibration only when asked to and none is present; otherwise it
     * just reads, and may return null when ensureExistence is false. The new instance goes through
     * the validating setter, so an IllegalArgumentException from it propagates out of here.
     */
    public synchronized za.ac.jaldelio.rss.datamodel.phase2.xml.RssCalibration getRssCalibration(boolean ensureExistence) {
        if (ensureExistence && (getRssCalibration() == null)) {
            setRssCalibration(XmlElement.newInstance(
                    za.ac.jaldelio.rss.datamodel.phase2.xml.RssCalibration.class));
        }

        return getRssCalibration();
    }

    public void setRssCalibration(za.ac.jaldelio.rss.datamodel.phase2.xml.RssCalibration value)
            throws IllegalArgumentException {
        assignValue("_setRssCalibration",
                za.ac.jaldelio.rss.datamodel.phase2.xml.RssCalibration.class,
                getRssCalibration(), value, true);
    }

    /**
     * Same call as setRssCalibration except that the last assignValue argument is false.
     */
    public void setRssCalibrationNoValidation(
            za.ac.jaldelio.rss.datamodel.phase2.xml.RssCalibration value) {
        assignValue("_setRssCalibration",
                za.ac.jaldelio.rss.datamodel.phase2.xml.RssCalibration.class,
                getRssCalibration(), value, false);
    }

    public void _setRssCalibration(za.ac.jaldelio.rss.datamodel.phase2.xml.RssCalibration value) {
        super.setRssCalibration(value);
    }

    /**
     * The unbounded maxOccurs allows any number of references. The cast is checked at runtime only
     * against XmlElementList, because the generic argument is erased.
     */
    @Constraints({ @Constraint(name = "maxOccurs", value = "unbounded") })
    public XmlElementList<ElementReference> getRss() {
        return (XmlElementList<ElementReference>) super.getRss();
    }

    public String getId() {
        return super.getId();
    }

    public void setId(String value) throws IllegalArgumentException {
        assignValue("_setId", String.class, getId(), value, true);
    }

    public void setIdNoValidation(String value) {
        assignValue("_setId", String.class, getId(), value, false);
    }

    public void _setId(String value) {
        super.setId(value);
    }
}
