/*
 * Exposes the JAXB-bound RSS Fabry-Perot settings, whose single property is the Fabry-Perot mode
 * from the shared RSS types. The getter returns the superclass value. The validating and
 * NoValidation setters pass the old and new values to the inherited assignValue, and
 * _setFabryPerotMode writes to the superclass directly.
 */
package za.ac.jaldelio.rss.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "RssFabryPerotImpl")
public class RssFabryPerotImpl extends za.ac.jaldelio.rss.datamodel.phase2.xml.generated.jaxb.RssFabryPerotAux {

    public RssFabryPerotImpl() {
    }

    public za.ac.jaldelio.rss.datamodel.shared.xml.generated.FabryPerotMode getFabryPerotMode()
    {
        return super.getFabryPerotMode();
    }

    /**
     * There is no getFabryPerotMode(boolean), so an absent mode must be set explicitly through
     * this setter or its NoValidation variant.
     */
    public void setFabryPerotMode(za.ac.jaldelio.rss.datamodel.shared.xml.generated.FabryPerotMode value) throws IllegalArgumentException
    {
            assignValue("_setFabryPerotMode", za.ac.jaldelio.rss.datamodel.shared.xml.generated.FabryPerotMode.class, getFabryPerotMode(), value, true);
    }

    public void setFabryPerotModeNoValidation(za.ac.jaldelio.rss.datamodel.shared.xml.generated.FabryPerotMode value)
    {
        assignValue("_setFabryPerotMode", za.ac.jaldelio.rss.datamodel.shared.xml.generated.FabryPerotMode.class, getFabryPerotMode(), value, false);
    }

    public void _setFabryPerotMode(za.ac.jaldelio.rss.datamodel.shared.xml.generated.FabryPerotMode value)
    {
        super.setFabryPerotMode(value);
    }
}
