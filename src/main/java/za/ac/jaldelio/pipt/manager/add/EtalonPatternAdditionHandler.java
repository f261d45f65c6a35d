/*
 * Inserts and removes etalon wavelengths in an etalon pattern's wavelength list, and the base
 * class accepts a child only when its class is exactly EtalonWavelength.
 */
package za.ac.jaldelio.pipt.manager.add;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.rss.datamodel.shared.xml.EtalonPattern;
import za.ac.jaldelio.rss.datamodel.shared.xml.EtalonWavelength;

public class EtalonPatternAdditionHandler extends DefaultElementAdditionHandler
{
    private EtalonPattern etalonPattern;

    public EtalonPatternAdditionHandler(EtalonPattern etalonPattern)
    {
        super(EtalonWavelength.class, etalonPattern);
        this.etalonPattern=etalonPattern;
    }


    public void add(int index, XmlElement element) throws IllegalArgumentException
    {
        // The index is used as given and no allowed-type check runs first, so an element that is
        // not an EtalonWavelength fails the cast.
        etalonPattern.getWavelength().add(index, (EtalonWavelength) element);
    }

    public void remove(XmlElement element)
    {
        etalonPattern.getWavelength().remove((EtalonWavelength) element);
    }
}
