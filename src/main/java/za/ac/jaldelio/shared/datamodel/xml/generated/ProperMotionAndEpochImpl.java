/*
 * Maps the shared ProperMotionAndEpoch element onto two AngularSpeed children, for right ascension
 * and declination rates, and an XMLGregorianCalendar epoch, all held in ProperMotionAndEpochAux.
 * Each speed has an ensureExistence getter that creates an empty AngularSpeed when asked. Every
 * setter and NoValidation twin passes the current and new values to assignValue, which is given
 * the name of the underscore method that writes the superclass.
 */
package za.ac.jaldelio.shared.datamodel.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.XmlElement;

/**
 * automatically generated code
 */
@XmlType(
        namespace = "http://www.jaldelio.ac.za/PIPT/Shared",
        name      = "ProperMotionAndEpochImpl"
)
public class ProperMotionAndEpochImpl extends za.ac.jaldelio.shared.datamodel.xml.generated.jaxb.ProperMotionAndEpochAux{
    
    /* (non-Javadoc)
     * @see za.ac.jaldelio.shared.datamodel.xml.ProperMotionAndEpoch#getRightAscensionDot()
     */
    @Override
    public za.ac.jaldelio.shared.datamodel.xml.AngularSpeed getRightAscensionDot() {
        return super.getRightAscensionDot();
    }

    /**
     * False gives the plain, possibly null, result. True creates an AngularSpeed once per instance
     * and stores it through the validating setter. The lock is this object, shared with
     * getDeclinationDot(boolean), so the two creation paths on one instance never run at the same
     * time.
     */
    public synchronized za.ac.jaldelio.shared.datamodel.xml.AngularSpeed getRightAscensionDot(boolean ensureExistence) {
        if (ensureExistence && getRightAscensionDot() == null) {
            // The new speed goes through setRightAscensionDot, not _setRightAscensionDot, so it
            // takes the same validated assignValue path as any caller's value.
            setRightAscensionDot(XmlElement.newInstance(za.ac.jaldelio.shared.datamodel.xml.AngularSpeed.class));
        }

        return getRightAscensionDot();
    }

    /* (non-Javadoc)
     * @see za.ac.jaldelio.shared.datamodel.xml.ProperMotionAndEpoch#setRightAscensionDot(za.ac.jaldelio.shared.datamodel.xml.AngularSpeed)
     */
    @Override
    public void setRightAscensionDot(za.ac.jaldelio.shared.datamodel.xml.AngularSpeed value) throws java.lang.IllegalArgumentException {
        assignValue("_setRightAscensionDot", za.ac.jaldelio.shared.datamodel.xml.AngularSpeed.class, getRightAscensionDot(), value, true);
    }

    public void setRightAscensionDotNoValidation(za.ac.jaldelio.shared.datamodel.xml.AngularSpeed value) {
        assignValue("_setRightAscensionDot", za.ac.jaldelio.shared.datamodel.xml.AngularSpeed.class, getRightAscensionDot(), value, false);
    }

    public void _setRightAscensionDot(za.ac.jaldelio.shared.datamodel.xml.AngularSpeed value) {
        super.setRightAscensionDot(value);
    }  
   
    /* (non-Javadoc)
     * @see za.ac.jaldelio.shared.datamodel.xml.ProperMotionAndEpoch#getDeclinationDot()
     */
    @Override
    public za.ac.jaldelio.shared.datamodel.xml.AngularSpeed getDeclinationDot() {
        return super.getDeclinationDot();
    }

    public synchronized za.ac.jaldelio.shared.datamodel.xml.AngularSpeed getDeclinationDot(boolean ensureExistence) {
        if (ensureExistence && getDeclinationDot() == null) {
            // Same create-if-absent step as for the right ascension rate, with its own property
            // but the same monitor.
            setDeclinationDot(XmlElement.newInstance(za.ac.jaldelio.shared.datamodel.xml.AngularSpeed.class));
        }

        return getDeclinationDot();
    }

    /* (non-Javadoc)
     * @see za.ac.jaldelio.shared.datamodel.xml.ProperMotionAndEpoch#setDeclinationDot(za.ac.jaldelio.shared.datamodel.xml.AngularSpeed)
     */
    @Override
    public void setDeclinationDot(za.ac.jaldelio.shared.datamodel.xml.AngularSpeed value) throws java.lang.IllegalArgumentException {
        assignValue("_setDeclinationDot", za.ac.jaldelio.shared.datamodel.xml.AngularSpeed.class, getDeclinationDot(), value, true);
    }

    public void setDeclinationDotNoValidation(za.ac.jaldelio.shared.datamodel.xml.AngularSpeed value) {
        assignValue("_setDeclinationDot", za.ac.jaldelio.shared.datamodel.xml.AngularSpeed.class, getDeclinationDot(), value, false);
    }

    public void _setDeclinationDot(za.ac.jaldelio.shared.datamodel.xml.AngularSpeed value) {
        super.setDeclinationDot(value);
    }  
   
    /* (non-Javadoc)
     * @see za.ac.jaldelio.shared.datamodel.xml.ProperMotionAndEpoch#getEpoch()
     */
    @Override
    public javax.xml.datatype.XMLGregorianCalendar getEpoch() {
        return super.getEpoch();
    }

    /* (non-Javadoc)
     * @see za.ac.jaldelio.shared.datamodel.xml.ProperMotionAndEpoch#setEpoch(javax.xml.datatype.XMLGregorianCalendar)
     */
    @Override
    public void setEpoch(javax.xml.datatype.XMLGregorianCalendar value) throws java.lang.IllegalArgumentException {
        // The epoch is passed to assignValue with XMLGregorianCalendar.class; this class does not
        // check the calendar's fields.
        assignValue("_setEpoch", javax.xml.datatype.XMLGregorianCalendar.class, getEpoch(), value, true);
    }

    public void setEpochNoValidation(javax.xml.datatype.XMLGregorianCalendar value) {
        assignValue("_setEpoch", javax.xml.datatype.XMLGregorianCalendar.class, getEpoch(), value, false);
    }

    public void _setEpoch(javax.xml.datatype.XMLGregorianCalendar value) {
        super.setEpoch(value);
    }  
   
}
