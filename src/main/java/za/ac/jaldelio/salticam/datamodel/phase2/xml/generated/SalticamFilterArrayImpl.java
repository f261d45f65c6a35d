/*
 * Adds assignValue routing over the inherited filter array settings, which hold an exposure time
 * object and a filter name. Each has a validating setter, a NoValidation setter that passes false
 * instead of true, and an underscore setter that writes to the superclass.
 */
package za.ac.jaldelio.salticam.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.jaxb.SalticamFilterArrayAux;
import za.ac.jaldelio.shared.datamodel.xml.ExposureTime;
import za.ac.jaldelio.shared.datamodel.xml.generated.SalticamFilterName;

@XmlType(name = "SalticamFilterArrayImpl",
        namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")

public class SalticamFilterArrayImpl extends SalticamFilterArrayAux {
    public SalticamFilterArrayImpl() {
        super();
    }

    @Override
    public ExposureTime getExposureTime() {
        return super.getExposureTime();
    }

    /**
     * When ensureExistence is true and no exposure time is set, creates one through
     * XmlElement.newInstance and stores it through the validating setter, then returns it.
     * Synchronized so concurrent callers of this method see a single created instance.
     */
    public synchronized ExposureTime getExposureTime(boolean ensureExistence) {
        if (ensureExistence && getExposureTime() == null) {
            setExposureTime(XmlElement.newInstance(ExposureTime.class));
        }

        return getExposureTime();
    }

    @Override
    public void setExposureTime(ExposureTime value) throws IllegalArgumentException {
        assignValue("_setExposureTime", ExposureTime.class, getExposureTime(), value, true);
    }

    public void setExposureTimeNoValidation(ExposureTime value) {
        assignValue("_setExposureTime", ExposureTime.class, getExposureTime(), value, false);
    }

    public void _setExposureTime(ExposureTime value) {
        super.setExposureTime(value);
    }

    @Override
    public SalticamFilterName getFilter() {
        return super.getFilter();
    }

    @Override
    public void setFilter(SalticamFilterName value) throws IllegalArgumentException {
        // Unlike exposure time, the filter has no on-demand getter, so it stays null until a
        // caller sets it.
        assignValue("_setFilter", SalticamFilterName.class, getFilter(), value, true);
    }

    public void setFilterNoValidation(SalticamFilterName value) {
        assignValue("_setFilter", SalticamFilterName.class, getFilter(), value, false);
    }

    public void _setFilter(SalticamFilterName value) {
        super.setFilter(value);
    }
}
