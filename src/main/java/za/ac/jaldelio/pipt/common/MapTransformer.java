/*
 * Translates one element's values in both directions through a lookup map and its inverse. The
 * inverse is built once in the constructor. transformToElementValue reads the inverse map and
 * transformFromElementValue reads the given map. A value with no entry in the map being read
 * passes through unchanged.
 */
package za.ac.jaldelio.pipt.common;

import java.util.HashMap;
import java.util.Map;

import za.ac.jaldelio.datamodel.ElementDescription;

public class MapTransformer extends SingleElementTransformer
{
    private Map<Object, Object> fromTransformationMap;
    private Map<Object, Object> toTransformationMap;

    public MapTransformer(ElementDescription element, Map<Object, Object> fromTransformationMap)
    {
        super(element);

        this.fromTransformationMap = fromTransformationMap;

        this.toTransformationMap = new HashMap<Object, Object>();
        // If two keys share a value, the inverse keeps whichever key is iterated last.
        for(Object key: fromTransformationMap.keySet())
        {
            toTransformationMap.put(fromTransformationMap.get(key), key);
        }
    }

    @Override
    protected Object transformToElementValue(Object value)
    {
        return  toTransformationMap.containsKey(value) ?
                toTransformationMap.get(value) : value;
    }
    
    @Override
    protected Object transformFromElementValue(Object elementValue)
    {
        return  fromTransformationMap.containsKey(elementValue) ?
                fromTransformationMap.get(elementValue) : elementValue;
    }
}
