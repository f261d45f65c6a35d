/*
 * Manages a phase 1 proposal's instrument configurations. It accepts any class in a detector-type
 * list fixed at construction. Both isAllowedAsChild forms ignore the index, and add inserts
 * without checking.
 */
package za.ac.jaldelio.pipt.manager.add;

import java.util.List;

import za.ac.jaldelio.datamodel.Detectors;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.InstrumentConfiguration;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal;

public class InstrumentConfigurationsAdditionHandler extends ElementAdditionHandler
{
    private List<Class<? extends XmlElement>> allowedTypes;
    private Proposal.InstrumentConfigurations instrumentConfigurations;

    /**
     * The constructor is protected, so only code in this package or a subclass can build the
     * handler, as the factory does.
     */
    protected InstrumentConfigurationsAdditionHandler(Proposal.InstrumentConfigurations instrumentConfigurations)
    {
        super(instrumentConfigurations);
        this.instrumentConfigurations = instrumentConfigurations;
        allowedTypes=Detectors.detectorTypes(1, Detectors.DetectorSetupType.BOTH);
    }

    public List<Class<? extends XmlElement>> allowedChildTypes()
    {
        return allowedTypes;
    }

    public boolean isAllowedAsChild(Class<? extends XmlElement> elementType,int index)
    {
       // Membership uses exact class equality, so a subclass of a listed detector type is refused.
       return allowedTypes.contains(elementType);
    }

    public boolean isAllowedAsChild(XmlElement element, int index)
    {
        return allowedTypes.contains(element.getClass());
    }

    public void add(int index, XmlElement element) throws IllegalArgumentException
    {
        // Callers must check isAllowedAsChild first, because an element that is not an
        // InstrumentConfiguration fails the cast.
        instrumentConfigurations.getInstrumentConfiguration().add(index,(InstrumentConfiguration)element);
    }

    public void remove(XmlElement element)
    {
        instrumentConfigurations.getInstrumentConfiguration().remove((InstrumentConfiguration)element);
    }
}
