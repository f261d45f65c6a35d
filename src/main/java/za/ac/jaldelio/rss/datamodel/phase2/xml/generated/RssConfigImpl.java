/*
 * Exposes the JAXB-bound RSS instrument configuration: DalneTra, polarimetry, filter id, Salticam
 * filter, focus position and mode, plus a nested focus-position type holding units and a value.
 * Every property follows one pattern. There is a getter, and a validating setter and a
 * NoValidation setter that both route the underscore setter's name, the old value and the new one
 * through the inherited assignValue. An underscore setter calls the superclass directly. Four of
 * the properties (DalneTra, polarimetry, focus position and mode) also get a synchronized
 * getX(boolean) that builds a missing instance with XmlElement.newInstance.
 */
package za.ac.jaldelio.rss.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.XmlElement;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "RssConfigImpl")
public class RssConfigImpl extends za.ac.jaldelio.rss.datamodel.phase2.xml.generated.jaxb.RssConfigAux {

    public RssConfigImpl() {
    }

    public za.ac.jaldelio.rss.datamodel.phase2.xml.DalneTra getDalneTra()
    {
        return super.getDalneTra();
    }

    /**
     * Synchronized so that two calls with ensureExistence true on one object cannot both see null
     * and create two instances; the unsynchronized setters are outside this lock. Example: with no
     * DalneTra set, getDalneTra(true) creates one through XmlElement.newInstance, stores it
     * through setDalneTra with validation on and returns getDalneTra(). getDalneTra(false) would
     * have returned null.
     */
    public synchronized za.ac.jaldelio.rss.datamodel.phase2.xml.DalneTra getDalneTra(boolean ensureExistence)
    {
        if (ensureExistence && getDalneTra() == null)
            setDalneTra(XmlElement.newInstance(za.ac.jaldelio.rss.datamodel.phase2.xml.DalneTra.class));

        return getDalneTra();
    }

    /**
     * Passes the current value from getDalneTra() and the new one to assignValue with validation
     * on. It declares IllegalArgumentException, which the NoValidation variant does not.
     */
    public void setDalneTra(za.ac.jaldelio.rss.datamodel.phase2.xml.DalneTra value) throws IllegalArgumentException
    {
            // The setter is named by string, so renaming _setDalneTra without changing this string
            // breaks the assignment.
            assignValue("_setDalneTra", za.ac.jaldelio.rss.datamodel.phase2.xml.DalneTra.class, getDalneTra(), value, true);
    }

    public void setDalneTraNoValidation(za.ac.jaldelio.rss.datamodel.phase2.xml.DalneTra value)
    {
        assignValue("_setDalneTra", za.ac.jaldelio.rss.datamodel.phase2.xml.DalneTra.class, getDalneTra(), value, false);
    }

    /**
     * Skips assignValue and goes straight to the JAXB superclass setter; both public setters name
     * this method in their assignValue call.
     */
    public void _setDalneTra(za.ac.jaldelio.rss.datamodel.phase2.xml.DalneTra value)
    {
        super.setDalneTra(value);
    }

    /**
     * minOccurs 0 marks polarimetry as optional, so null is a normal result here; use
     * getPolarimetry(true) when an instance is required.
     */
    @Constraints({ @Constraint(name = "minOccurs", value = "0"), })
    public za.ac.jaldelio.rss.datamodel.phase2.xml.RssPolarimetry getPolarimetry()
    {
        return super.getPolarimetry();
    }

    public synchronized za.ac.jaldelio.rss.datamodel.phase2.xml.RssPolarimetry getPolarimetry(boolean ensureExistence)
    {
        if (ensureExistence && getPolarimetry() == null)
            setPolarimetry(XmlElement.newInstance(za.ac.jaldelio.rss.datamodel.phase2.xml.RssPolarimetry.class));

        return getPolarimetry();
    }

    public void setPolarimetry(za.ac.jaldelio.rss.datamodel.phase2.xml.RssPolarimetry value) throws IllegalArgumentException
    {
            assignValue("_setPolarimetry", za.ac.jaldelio.rss.datamodel.phase2.xml.RssPolarimetry.class, getPolarimetry(), value, true);
    }

    public void setPolarimetryNoValidation(za.ac.jaldelio.rss.datamodel.phase2.xml.RssPolarimetry value)
    {
        assignValue("_setPolarimetry", za.ac.jaldelio.rss.datamodel.phase2.xml.RssPolarimetry.class, getPolarimetry(), value, false);
    }

    public void _setPolarimetry(za.ac.jaldelio.rss.datamodel.phase2.xml.RssPolarimetry value)
    {
        super.setPolarimetry(value);
    }

    /**
     * Filter id has no getFilterId(boolean) variant, so a missing value cannot be created on
     * demand and must be set explicitly.
     */
    public za.ac.jaldelio.rss.datamodel.shared.xml.generated.RssFilterId getFilterId()
    {
        return super.getFilterId();
    }

    public void setFilterId(za.ac.jaldelio.rss.datamodel.shared.xml.generated.RssFilterId value) throws IllegalArgumentException
    {
            assignValue("_setFilterId", za.ac.jaldelio.rss.datamodel.shared.xml.generated.RssFilterId.class, getFilterId(), value, true);
    }

    public void setFilterIdNoValidation(za.ac.jaldelio.rss.datamodel.shared.xml.generated.RssFilterId value)
    {
        assignValue("_setFilterId", za.ac.jaldelio.rss.datamodel.shared.xml.generated.RssFilterId.class, getFilterId(), value, false);
    }

    public void _setFilterId(za.ac.jaldelio.rss.datamodel.shared.xml.generated.RssFilterId value)
    {
        super.setFilterId(value);
    }

    /**
     * Same pattern as filter id, but typed with the shared data model's SalticamFilterName rather
     * than an RSS type.
     */
    public za.ac.jaldelio.shared.datamodel.xml.generated.SalticamFilterName getSalticamFilter()
    {
        return super.getSalticamFilter();
    }

    public void setSalticamFilter(za.ac.jaldelio.shared.datamodel.xml.generated.SalticamFilterName value) throws IllegalArgumentException
    {
            assignValue("_setSalticamFilter", za.ac.jaldelio.shared.datamodel.xml.generated.SalticamFilterName.class, getSalticamFilter(), value, true);
    }

    public void setSalticamFilterNoValidation(za.ac.jaldelio.shared.datamodel.xml.generated.SalticamFilterName value)
    {
        assignValue("_setSalticamFilter", za.ac.jaldelio.shared.datamodel.xml.generated.SalticamFilterName.class, getSalticamFilter(), value, false);
    }

    public void _setSalticamFilter(za.ac.jaldelio.shared.datamodel.xml.generated.SalticamFilterName value)
    {
        super.setSalticamFilter(value);
    }

    public za.ac.jaldelio.rss.datamodel.phase2.xml.RssConfig.FocusPosition getFocusPosition()
    {
        return super.getFocusPosition();
    }

    /**
     * Same on-demand creation as getDalneTra(true), here for the FocusPosition type nested under
     * RssConfig.
     */
    public synchronized za.ac.jaldelio.rss.datamodel.phase2.xml.RssConfig.FocusPosition getFocusPosition(boolean ensureExistence)
    {
        if (ensureExistence && getFocusPosition() == null)
            setFocusPosition(XmlElement.newInstance(za.ac.jaldelio.rss.datamodel.phase2.xml.RssConfig.FocusPosition.class));

        return getFocusPosition();
    }

    public void setFocusPosition(za.ac.jaldelio.rss.datamodel.phase2.xml.RssConfig.FocusPosition value) throws IllegalArgumentException
    {
            assignValue("_setFocusPosition", za.ac.jaldelio.rss.datamodel.phase2.xml.RssConfig.FocusPosition.class, getFocusPosition(), value, true);
    }

    public void setFocusPositionNoValidation(za.ac.jaldelio.rss.datamodel.phase2.xml.RssConfig.FocusPosition value)
    {
        assignValue("_setFocusPosition", za.ac.jaldelio.rss.datamodel.phase2.xml.RssConfig.FocusPosition.class, getFocusPosition(), value, false);
    }

    public void _setFocusPosition(za.ac.jaldelio.rss.datamodel.phase2.xml.RssConfig.FocusPosition value)
    {
        super.setFocusPosition(value);
    }

    public za.ac.jaldelio.rss.datamodel.phase2.xml.RssMode getMode()
    {
        return super.getMode();
    }

    public synchronized za.ac.jaldelio.rss.datamodel.phase2.xml.RssMode getMode(boolean ensureExistence)
    {
        if (ensureExistence && getMode() == null)
            setMode(XmlElement.newInstance(za.ac.jaldelio.rss.datamodel.phase2.xml.RssMode.class));

        return getMode();
    }

    public void setMode(za.ac.jaldelio.rss.datamodel.phase2.xml.RssMode value) throws IllegalArgumentException
    {
            assignValue("_setMode", za.ac.jaldelio.rss.datamodel.phase2.xml.RssMode.class, getMode(), value, true);
    }

    public void setModeNoValidation(za.ac.jaldelio.rss.datamodel.phase2.xml.RssMode value)
    {
        assignValue("_setMode", za.ac.jaldelio.rss.datamodel.phase2.xml.RssMode.class, getMode(), value, false);
    }

    public void _setMode(za.ac.jaldelio.rss.datamodel.phase2.xml.RssMode value)
    {
        super.setMode(value);
    }

    /**
     * Nested JAXB type for the focus position, bound under the schema type name FakeType-25. It
     * carries a fixed unit string and a Long value, with the same setter pattern as the outer
     * class.
     */
    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "FakeType-25")
    public static class FocusPositionImpl extends za.ac.jaldelio.rss.datamodel.phase2.xml.generated.jaxb.RssConfigAux.FocusPositionAux {

        public FocusPositionImpl() {
        }

        /**
         * The fixed constraint records microns as the only unit. The getter does not enforce it
         * and returns the superclass value unchanged.
         */
        @Constraints({ @Constraint(name = "fixed", value = "microns"), })
        public String getUnits()
        {
            return super.getUnits();
        }

        public void setUnits(String value) throws IllegalArgumentException
        {
                assignValue("_setUnits", String.class, getUnits(), value, true);
        }

        public void setUnitsNoValidation(String value)
        {
            assignValue("_setUnits", String.class, getUnits(), value, false);
        }

        public void _setUnits(String value)
        {
            super.setUnits(value);
        }

        /**
         * The constraint records a default of 1000, in the fixed microns unit. This getter adds no
         * default of its own, so any null from the superclass is returned as-is.
         */
        @Constraints({ @Constraint(name = "default", value = "1000"), })
        public Long getValue()
        {
            return super.getValue();
        }

        /**
         * Takes a boxed Long, so null can be passed; it reaches assignValue with validation on,
         * like the other validating setters.
         */
        public void setValue(Long value) throws IllegalArgumentException
        {
                assignValue("_setValue", Long.class, getValue(), value, true);
        }

        public void setValueNoValidation(Long value)
        {
            assignValue("_setValue", Long.class, getValue(), value, false);
        }

        public void _setValue(Long value)
        {
            super.setValue(value);
        }
    }
}
