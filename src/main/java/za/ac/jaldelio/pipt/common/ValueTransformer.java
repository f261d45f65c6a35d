/*
 * Converts in both directions between an element-keyed model map and a single view object, and
 * lists the elements involved.
 */
package za.ac.jaldelio.pipt.common;

import java.util.List;
import java.util.Map;

import za.ac.jaldelio.datamodel.ElementDescription;

public interface ValueTransformer {
   public Object transformFromModelValue(Map<ElementDescription,Object> modelValue);
   
   public Map<ElementDescription,Object> transformToModelValue(Object value);
   
   public List<ElementDescription> elements();
}
