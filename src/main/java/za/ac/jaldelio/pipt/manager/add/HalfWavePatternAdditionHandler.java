/*
 * Its add and remove leave the model unchanged, and its constructor ignores the pattern argument,
 * passing no allowed type and no parent to the base class.
 */
package za.ac.jaldelio.pipt.manager.add;

import za.ac.jaldelio.datamodel.XmlElement;

public class HalfWavePatternAdditionHandler extends DefaultElementAdditionHandler
{
	public HalfWavePatternAdditionHandler(Object hwPattern)
	{
		super(null,null);
	}

    @Override
    public void add(int index, XmlElement element) throws IllegalArgumentException
    {

    }

    public void remove(XmlElement element)
    {

    }
}
