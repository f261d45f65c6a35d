package za.ac.jaldelio.proposal.datamodel.phase1.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.generated.jaxb.BasicDetailsAux;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Investigators;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Partners;
import za.ac.jaldelio.shared.datamodel.xml.ExposureTime;

/**
 * <p>Java class for BasicDetails complex type.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "BasicDetailsImpl")
public class BasicDetailsImpl extends BasicDetailsAux {


    /**
     * Overridden only to pass the superclass value through, so the property is declared on this
     * class where reflection and annotations can find it.
     */
    @Override
    public ExposureTime getTotalRequestedTime() {
        return super.getTotalRequestedTime();
    }

    /**
     * If the value of TotalRequestedTime is null and the caller sets createIfNecessary it is automatically created.
     */
    public synchronized ExposureTime getTotalRequestedTime(final boolean createIfNecessary) {
        // The create step runs only when requested and the field is still null, so an existing
        // value is never replaced; synchronized keeps two callers from both creating one.
        if (createIfNecessary && (getTotalRequestedTime() == null)) {
            // Creation goes through the validating setter, so a new empty element must itself
            // satisfy the declared constraints or this throws.
            setTotalRequestedTime(XmlElement.newInstance(ExposureTime.class));
        }
        return getTotalRequestedTime();
    }

    /**
     * Sets the new value of TotalRequestedTime.
     *
     * @param value allowed object is
     *              {@link ExposureTime }
     * @throws IllegalArgumentException if the new value is inconsistent with the declared constraints for this property.
     */
    @Override
    public void setTotalRequestedTime(final ExposureTime value) throws IllegalArgumentException {
        // The setter name is passed as a string and resolved by reflection; renaming the
        // underscore method without updating this string breaks assignment at run time.
        assignValue("_setTotalRequestedTime", ExposureTime.class, getTotalRequestedTime(), value, true);
    }

    /**
     * Same assignment with validation off, for callers that must store a value the constraints
     * would reject, such as partly filled input.
     */
    public void setTotalRequestedTimeNoValidation(final ExposureTime value) {
        assignValue("_setTotalRequestedTime", ExposureTime.class, getTotalRequestedTime(), value, false);
    }

    // Method required by reflection based property setting method, directly delegates to superclass.
    public void _setTotalRequestedTime(final ExposureTime value) {
        // Must bypass the overridden setter; calling setTotalRequestedTime here would recurse back
        // into assignValue without end.
        super.setTotalRequestedTime(value);
    }

    @Override
    public String getAbstract() {
        return super.getAbstract();
    }

    @Override
    public void setAbstract(final String value) throws IllegalArgumentException {
        // The current value is read before assigning so assignValue gets both old and new values
        // for the change.
        assignValue("_setAbstract", String.class, getAbstract(), value, true);
    }

    public void setAbstractNoValidation(final String value) {
        assignValue("_setAbstract", String.class, getAbstract(), value, false);
    }

    // Method required by reflection based property setting method, directly delegates to superclass.
    public void _setAbstract(String value) {
        // Calls super directly for the same reason as the other underscore setters, to avoid
        // recursing into assignValue.
        super.setAbstract(value);
    }

    @Override
    public Partners getPartners() {
        return super.getPartners();
    }

    /**
     * If the value of Partners is null and the caller sets createIfNecessary it is automatically created.
     */
    public synchronized Partners getPartners(final boolean createIfNecessary) {
        // The check is null only; an existing but empty Partners element is kept as it is.
        if (createIfNecessary && (getPartners() == null)) {
            setPartners(XmlElement.newInstance(Partners.class));
        }
        return getPartners();
    }

    /**
     * Sets the new value of Partners.
     *
     * @param value allowed object is
     *              {@link Partners }
     * @throws IllegalArgumentException if the new value is inconsistent with the declared constraints for this property.
     */
    @Override
    public void setPartners(final Partners value) throws IllegalArgumentException {
        // Validation is on; a value that breaks the declared constraints raises
        // IllegalArgumentException and is not stored.
        assignValue("_setPartners", Partners.class, getPartners(), value, true);
    }

    public void setPartnersNoValidation(final Partners value) {
        assignValue("_setPartners", Partners.class, getPartners(), value, false);
    }

    // Method required by reflection based property setting method, directly delegates to superclass.
    public void _setPartners(final Partners value) {
        super.setPartners(value);
    }

    @Override
    public Investigators getInvestigators() {
        return super.getInvestigators();
    }

    /**
     * If the value of Investigators is null and the caller sets createIfNecessary it is automatically created.
     */
    public synchronized Investigators getInvestigators(final boolean createIfNecessary) {
        // Same lazy creation pattern; the synchronized lock is this object, shared with the other
        // create-if-necessary getters.
        if (createIfNecessary && (getInvestigators() == null)) {
            setInvestigators(XmlElement.newInstance(Investigators.class));
        }
        return getInvestigators();
    }

    /**
     * Sets the new value of Investigators.
     *
     * @param value allowed object is
     *              {@link Investigators }
     * @throws IllegalArgumentException if the new value is inconsistent with the declared constraints for this property.
     */
    @Override
    public void setInvestigators(final Investigators value) throws IllegalArgumentException {
        assignValue("_setInvestigators", Investigators.class, getInvestigators(), value, true);
    }

    public void setInvestigatorsNoValidation(final Investigators value) {
        assignValue("_setInvestigators", Investigators.class, getInvestigators(), value, false);
    }

    // Method required by reflection based property setting method, directly delegates to superclass.
    public void _setInvestigators(final Investigators value) {
        super.setInvestigators(value);
    }

    @Override
    public String getTitle() {
        return super.getTitle();
    }

    @Override
    public void setTitle(final String value) throws IllegalArgumentException {
        // The title is validated against its declared constraints before being stored.
        assignValue("_setTitle", String.class, getTitle(), value, true);
    }

    public void setTitleNoValidation(final String value) {
        assignValue("_setTitle", String.class, getTitle(), value, false);
    }

    // Method required by reflection based property setting method, directly delegates to superclass.
    public void _setTitle(String value) {
        super.setTitle(value);
    }
}
