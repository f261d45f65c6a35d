package za.ac.jaldelio.pipt.manager.gui.forms;

import za.ac.jaldelio.proposal.datamodel.phase2.xml.SubSubBlock;

/**
 * The form for a sub-sub-block element.
 */
public class SubSubBlockForm extends ElementForm
{
    public SubSubBlockForm(SubSubBlock element)
    {
        // Only the title differs from the generic element form.
        super("Sub-sub-block", element);
    }
}
