/*
 * Routes writes to a nod-and-shuffle setup's nod interval and nod count, and to the interval's
 * units and value, through the inherited assignValue helper rather than straight to the JAXB base
 * classes. For each property, the plain setter passes true as the last argument and the
 * NoValidation setter passes false. The underscore setter, whose name is the string given to
 * assignValue, is the only one that calls the base setter. The nested interval class repeats this
 * pattern for its two fields.
 */
package za.ac.jaldelio.hrs.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.NodAndShuffle;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.generated.jaxb.NodAndShuffleAux;

@XmlType(name = "NodAndShuffleImpl", namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2")
public class NodAndShuffleImpl extends NodAndShuffleAux {
    public NodAndShuffle.NodInterval getNodInterval() {
        return super.getNodInterval();
    }
    /**
     * Synchronized so the null check and the creation happen under this object's lock. When
     * ensureExistence is true and no interval exists yet, a new NodInterval is built through
     * XmlElement.newInstance, stored via the validating setter, and then read back.
     */
    public synchronized NodAndShuffle.NodInterval getNodInterval(boolean ensureExistence) {
        if(ensureExistence && (getNodInterval() == null)) setNodInterval(XmlElement.newInstance(NodAndShuffle.NodInterval.class));
        return getNodInterval();
    }
    public void setNodInterval(NodAndShuffle.NodInterval aValue) throws IllegalArgumentException {
        assignValue("_setNodInterval", NodAndShuffle.NodInterval.class, getNodInterval(), aValue, true);
    }
    public void setNodIntervalNoValidation(NodAndShuffle.NodInterval aValue) {
        assignValue("_setNodInterval", NodAndShuffle.NodInterval.class, getNodInterval(), aValue, false);
    }
    public void _setNodInterval(NodAndShuffle.NodInterval aValue) {
        super.setNodInterval(aValue);
    }
    public Long getNodCount() {
        return super.getNodCount();
    }
    public void setNodCount(Long aValue) throws IllegalArgumentException {
        assignValue("_setNodCount", Long.class, getNodCount(), aValue, true);
    }
    public void setNodCountNoValidation(Long aValue) {
        assignValue("_setNodCount", Long.class, getNodCount(), aValue, false);
    }
    public void _setNodCount(Long aValue) {
        super.setNodCount(aValue);
    }

    @XmlType(name = "FakeType-4", namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2")
    public static class NodIntervalImpl extends NodAndShuffleAux.NodIntervalAux {
        /**
         * Declares the units as fixed to Seconds; the getter itself only returns the stored string
         * and does not apply this constraint.
         */
        @Constraints({
                @Constraint(name="fixed",value="Seconds")
        })
        public String getUnits() {
            return super.getUnits();
        }
        public void setUnits(String aValue) throws IllegalArgumentException {
            assignValue("_setUnits", String.class, getUnits(), aValue, true);
        }
        public void setUnitsNoValidation(String aValue) {
            assignValue("_setUnits", String.class, getUnits(), aValue, false);
        }
        public void _setUnits(String aValue) {
            super.setUnits(aValue);
        }
        public Long getValue() {
            return super.getValue();
        }
        public void setValue(Long aValue) throws IllegalArgumentException {
            assignValue("_setValue", Long.class, getValue(), aValue, true);
        }
        public void setValueNoValidation(Long aValue) {
            assignValue("_setValue", Long.class, getValue(), aValue, false);
        }
        public void _setValue(Long aValue) {
            super.setValue(aValue);
        }
    }
}
