package za.ac.jaldelio.pipt.manager.add;

import java.util.ArrayList;
import java.util.List;

import za.ac.jaldelio.datamodel.XmlElement;

/**
 * Base class for parents that accept exactly one child type, given to the constructor.
 */
public abstract class DefaultElementAdditionHandler extends ElementAdditionHandler
{
    private List<Class<? extends XmlElement>> allowedTypes=new ArrayList<>();

    /**
     * A convenience constructor.
     * Implicitly assumes that only one type of child can be contained under the parent element.
     * @param allowedType
     */
    public DefaultElementAdditionHandler(Class<? extends XmlElement> allowedType,XmlElement parent)
    {
        super(parent);
        allowedTypes.add(allowedType);
    }

    /**
     * The index is ignored. Only an exact class match counts, so subclasses of the allowed type
     * are refused.
     */
    public boolean isAllowedAsChild(Class<? extends XmlElement> elementType,int index)
    {
        return elementType.equals(allowedTypes.get(0)); //this assumes that there can be only ONE type under each parent
    }

    public boolean isAllowedAsChild(XmlElement element, int index)
    {
        return isAllowedAsChild(element.getClass(),index);
    }



    public List<Class<? extends XmlElement>> allowedChildTypes()
    {
        return allowedTypes;
    }

}
