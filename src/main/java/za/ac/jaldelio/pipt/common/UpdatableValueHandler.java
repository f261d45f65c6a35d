/*
 * Moves values between an UpdatableValue and a DataModelAccess, with subclasses converting between
 * the element-keyed model map and the view's object. passOnFromModel converts the map and pushes
 * the result into the UpdatableValue. passOnToModel converts in the other direction and needs
 * setDataModelAccess to be called first, because the access is null until then.
 */
package za.ac.jaldelio.pipt.common;

import java.util.List;
import java.util.Map;

import za.ac.jaldelio.datamodel.ElementDescription;

public abstract class UpdatableValueHandler {
   private UpdatableValue updatableValue;
   private DataModelAccess dataModelAccess;
   
   public UpdatableValueHandler(UpdatableValue updatableValue) {
      this.updatableValue = updatableValue;
   }
   
   protected void setDataModelAccess(DataModelAccess dataModelAccess) {
      this.dataModelAccess = dataModelAccess;
   }
   
   public DataModelAccess getDataModelAccess() {
      return dataModelAccess;
   }
   
   public void passOnFromModel(Map<ElementDescription,Object> modelValue) {
      updatableValue.setUpdatableValue(transformFromModelValue(modelValue));
   }
   
   public void passOnToModel(Object value) {
      dataModelAccess.passOnToModel(transformToModelValue(value));
   }
   
   protected abstract Object transformFromModelValue(Map<ElementDescription,Object> modelValue);
   
   protected abstract Map<ElementDescription,Object> transformToModelValue(Object value);
   
   protected abstract List<ElementDescription> elements();
}
