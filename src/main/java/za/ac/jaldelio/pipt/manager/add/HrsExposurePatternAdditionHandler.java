/*
 * Inserts exposure times into an HRS exposure pattern's list and removes them from it, and the
 * base class accepts a child only when its class is exactly ExposureTime.
 */
package za.ac.jaldelio.pipt.manager.add;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.ExposurePattern;
import za.ac.jaldelio.shared.datamodel.xml.ExposureTime;

public class HrsExposurePatternAdditionHandler extends DefaultElementAdditionHandler {


    private ExposurePattern exposurePattern;

    public HrsExposurePatternAdditionHandler(ExposurePattern exposurePattern)
    {
        super(ExposureTime.class, exposurePattern);
        this.exposurePattern=exposurePattern;
    }

    public void add(int index, XmlElement element) throws IllegalArgumentException
    {
        exposurePattern.getExposureTime().add(index, (ExposureTime) element);
    }

    @Override
    public void remove(XmlElement element) {
        // Unlike add, this makes no cast and passes the element to the list's remove as it is.
        exposurePattern.getExposureTime().remove(element);
    }
}
