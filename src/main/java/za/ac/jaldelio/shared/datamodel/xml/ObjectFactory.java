/*
 * Gives JAXB, through the XmlRegistry annotation, one factory method for each element class of the
 * shared XML package, nested classes included. Every method delegates to XmlElement.newInstance
 * with the class, as the rest of the data model does, instead of calling a constructor directly.
 */
package za.ac.jaldelio.shared.datamodel.xml;

import javax.xml.bind.annotation.XmlRegistry;

import za.ac.jaldelio.datamodel.XmlElement;

/**
 * Factory for the elements of the package za.ac.jaldelio.shared.datamodel.xml, which lets JAXB find the package's classes.
 * Elements are created through XmlElement.newInstance, like everywhere in the data model.
 */
@XmlRegistry
public class ObjectFactory {
    public ObjectFactory() {
    }

    public AngularSpeed createAngularSpeed() {
        return XmlElement.newInstance(AngularSpeed.class);
    }

    public Coordinates createCoordinates() {
        return XmlElement.newInstance(Coordinates.class);
    }

    public CoordinatesTable createCoordinatesTable() {
        return XmlElement.newInstance(CoordinatesTable.class);
    }

    public Declination createDeclination() {
        return XmlElement.newInstance(Declination.class);
    }

    public Dithering createDithering() {
        return XmlElement.newInstance(Dithering.class);
    }

    /**
     * Nested classes get methods named after both the outer and the inner class.
     */
    public Dithering.Offset createDitheringOffset() {
        return XmlElement.newInstance(Dithering.Offset.class);
    }

    /**
     * ElementReference is generic, so this returns the raw type and leaves the type argument to
     * the caller.
     */
    public ElementReference createElementReference() {
        return XmlElement.newInstance(ElementReference.class);
    }

    public ExposureTime createExposureTime() {
        return XmlElement.newInstance(ExposureTime.class);
    }

    public HorizonsEphemerides createHorizonsEphemerides() {
        return XmlElement.newInstance(HorizonsEphemerides.class);
    }

    public HorizonsEphemerides.OutputInterval createHorizonsEphemeridesOutputInterval() {
        return XmlElement.newInstance(HorizonsEphemerides.OutputInterval.class);
    }

    public ProperMotionAndEpoch createProperMotionAndEpoch() {
        return XmlElement.newInstance(ProperMotionAndEpoch.class);
    }

    public RightAscension createRightAscension() {
        return XmlElement.newInstance(RightAscension.class);
    }

    public SemesterExposureTime createSemesterExposureTime() {
        return XmlElement.newInstance(SemesterExposureTime.class);
    }
}
