/*
 * Listens for element changes and, whatever the event holds, asks its DataModelAccess to re-read
 * values from the model; the element it was created for is kept only for getElement.
 */
package za.ac.jaldelio.pipt.common;

import za.ac.jaldelio.datamodel.ElementChangeEvent;
import za.ac.jaldelio.datamodel.ElementChangeListener;
import za.ac.jaldelio.datamodel.ElementDescription;

class UpdatableValueListener implements ElementChangeListener {
   private ElementDescription element;
   private DataModelAccess dataModelAccess;
   
   public UpdatableValueListener(ElementDescription element, DataModelAccess dataModelAccess) {
      this.element = element;
      this.dataModelAccess = dataModelAccess;
   }

   public void elementChanged(ElementChangeEvent event) {
      dataModelAccess.passOnFromModel();
   }
   
   public ElementDescription getElement() {
      return element;
   }
}
