package za.ac.jaldelio.pipt.manager.gui.forms;

import za.ac.jaldelio.proposal.datamodel.phase2.xml.SubBlock;

/**
 * The form for a sub-block element.
 */
public class SubBlockForm extends ElementForm
{
    public SubBlockForm(SubBlock element)
    {
        // Only the title differs from the generic element form.
        super("Sub-block", element);
    }
}
