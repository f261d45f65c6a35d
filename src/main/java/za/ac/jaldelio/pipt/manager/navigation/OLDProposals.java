/*
 * An XmlElement subclass that adds only a toString returning the fixed label Proposals.
 */
package za.ac.jaldelio.pipt.manager.navigation;

import za.ac.jaldelio.datamodel.XmlElement;

public class OLDProposals extends XmlElement
{
    @Override
    public String toString()
    {
        return "Proposals";
    }
}
