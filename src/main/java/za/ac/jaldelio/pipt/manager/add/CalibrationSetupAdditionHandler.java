/*
 * Lets a calibration setup hold one instrument, stored as a reference, whose class is exactly the
 * setup's own instrument type. add validates before inserting, and remove expects that reference
 * back.
 */
package za.ac.jaldelio.pipt.manager.add;

import java.util.ArrayList;
import java.util.List;

import za.ac.jaldelio.datamodel.CalibrationSetup;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

public class CalibrationSetupAdditionHandler extends ElementAdditionHandler
{
    private CalibrationSetup calibrationSetup;
    private List<Class<? extends XmlElement>> allowedTypes;

    public CalibrationSetupAdditionHandler(CalibrationSetup calibrationSetup)
    {
        super((XmlElement)calibrationSetup);
        this.calibrationSetup=calibrationSetup;

        allowedTypes = new ArrayList<>();
        allowedTypes.add(calibrationSetup.getInstrumentType());
    }

    public List<Class<? extends XmlElement>> allowedChildTypes()
    {
        return allowedTypes;
    }

    @Override
    public boolean isAllowedAsChild(Class<? extends XmlElement> elementType, int index)
    {
        // A child is accepted only at index 0, with an exact class match and an empty instrument
        // list, so a second instrument is refused until the first is removed.
        return index==0 && allowedTypes.contains(elementType) &&
                calibrationSetup.getInstrument().size()==0;
    }

    @Override
    public boolean isAllowedAsChild(XmlElement element, int index)
    {
        return isAllowedAsChild(element.getClass(),index);
    }

    @Override
    public void add(int index, XmlElement element) throws IllegalArgumentException
    {
        if(!isAllowedAsChild(element,index))
        {
            throw new IllegalArgumentException("Cannot add "+element+" at index "+index);
        }

        // The index is not passed on, because the check above already pinned it to 0.
        calibrationSetup.getInstrument().addAsReference(element);
    }

    @Override
    public void remove(XmlElement element)
    {
        // The element must be the stored reference, not the instrument itself, or the cast fails.
        calibrationSetup.getInstrument().remove((ElementReference)element);
    }
}
