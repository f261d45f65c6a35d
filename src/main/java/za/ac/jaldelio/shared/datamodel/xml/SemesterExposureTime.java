/*
 * Data-model element for semester exposure time; it only runs the inherited init() on construction
 * and overrides customInit() with an empty body, so all its fields and accessors come from
 * SemesterExposureTimeImpl.
 */
package za.ac.jaldelio.shared.datamodel.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.shared.datamodel.xml.generated.SemesterExposureTimeImpl;

/**
 * SemesterExposureTime element of the data model.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Shared", name = "SemesterExposureTime")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Shared", name = "SemesterExposureTime")
public class SemesterExposureTime extends SemesterExposureTimeImpl {
    public SemesterExposureTime() {
        init();
    }

    @Override
    protected void customInit() {
    }
}
