/*
 * Holds an exposure duration tied to a semester: a whole-number semester plus a value and units,
 * each bound by JAXB field access to a namespaced child element. Fields are boxed and start null;
 * absent elements stay null on reading, and null fields are skipped on writing.
 */
package za.ac.jaldelio.shared.datamodel.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;

/**
 * The empty propOrder makes the content an xs:all group, so Semester, Value and Units can come in
 * any order, each at most once.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SemesterExposureTimeAux", namespace = "http://www.jaldelio.ac.za/PIPT/Shared", propOrder = {})
@XmlRootElement(name = "SemesterExposureTimeAux", namespace = "http://www.jaldelio.ac.za/PIPT/Shared")
public class SemesterExposureTimeAux
    extends Phase2XmlElement
{

    // Long maps to xs:long, so only whole numbers fit here.
    @XmlElement(name = "Semester", namespace = "http://www.jaldelio.ac.za/PIPT/Shared")
    protected Long semester;
    @XmlElement(name = "Value", namespace = "http://www.jaldelio.ac.za/PIPT/Shared")
    protected Double value;
    @XmlElement(name = "Units", namespace = "http://www.jaldelio.ac.za/PIPT/Shared")
    protected String units;

    /**
     * The semester.
     *
     * @return The semester, which may be <code>null</code>.
     */
    public Long getSemester() {
        return semester;
    }

    /**
     * Set the semester.
     *
     * @param value The new semester, which may be <code>null</code>.
     */
    public void setSemester(Long value) {
        this.semester = value;
    }

    public Double getValue() {
        return value;
    }

    public void setValue(Double value) {
        this.value = value;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String value) {
        this.units = value;
    }
}
