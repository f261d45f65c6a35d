/*
 * Extends the HRS procedure element with a check that at least one blue or red exposure is
 * requested. The same condition is reported both as a thrown exception and as a stored warning
 * under NO_EXPOSURE_WARNING.
 */
package za.ac.jaldelio.hrs.datamodel.phase2.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.NonSchemaValidationException;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.generated.HrsProcedureImpl;

@XmlRootElement(name = "HrsProcedure", namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2")
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2", name = "HrsProcedure")
public class HrsProcedure extends HrsProcedureImpl {

   public static final String NO_EXPOSURE_WARNING = "NoExposureWarning";

   public HrsProcedure() {
      init();
   }

   @Override
   protected void customInit() {
   }

   @Override
   public void performNonSchemaChecking() throws NonSchemaValidationException {
      if (hasNoExposure()) {
         throw new NonSchemaValidationException("There must be at least one blue or red exposure.", false);
      }
   }

   @Override
   protected void collectWarnings() {
      if (hasNoExposure()) {
         nonSchemaWarnings.put(NO_EXPOSURE_WARNING, "There must be at least one blue or red exposure.");
      }
   }

   /**
    * True only when both patterns exist and both have empty exposure time lists. If either pattern
    * is null the result is false, so no error or warning is raised.
    */
   private boolean hasNoExposure() {
      ExposurePattern blueExposurePattern = getBlueExposurePattern();
      ExposurePattern redExposurePattern = getRedExposurePattern();
      return blueExposurePattern != null && redExposurePattern != null &&
            blueExposurePattern.getExposureTime().size() == 0 && redExposurePattern.getExposureTime().size() == 0;
   }
}
