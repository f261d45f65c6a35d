/*
 * Inserts investigators into an investigators element's list and removes them from it, and the
 * base class allows only the exact Investigator class as a child.
 */
package za.ac.jaldelio.pipt.manager.add;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Investigator;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Investigators;

public class InvestigatorsAdditionHandler extends DefaultElementAdditionHandler
{
    private Investigators investigators;

    public InvestigatorsAdditionHandler(Investigators investigators)
    {
        super(Investigator.class,investigators);
        this.investigators=investigators;
    }


    public void add(int index, XmlElement element) throws IllegalArgumentException
    {
        // No type check runs before the cast, so a wrong element type fails with
        // ClassCastException rather than IllegalArgumentException.
        investigators.getInvestigator().add(index,(Investigator)element);
    }

    public void remove(XmlElement element)
    {
        investigators.getInvestigator().remove((Investigator)element);
    }
}
