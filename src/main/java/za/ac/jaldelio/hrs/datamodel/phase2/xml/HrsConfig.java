/*
 * Extends the HRS configuration element with defaults, hard checks and soft warnings. customInit
 * fills in an absent exposure type, iodine cell position, ThAr-with-iodine flag and target
 * location. performNonSchemaChecking throws when the iodine cell position or nod and shuffle
 * conflicts with the chosen mode. collectWarnings only records messages in nonSchemaWarnings under
 * fixed keys, so it does not stop validation.
 */
package za.ac.jaldelio.hrs.datamodel.phase2.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.NonSchemaValidationException;
import za.ac.jaldelio.datamodel.Phase1Phase2Consistency;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.generated.ExposureType;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.generated.HrsConfigImpl;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.generated.IodineCellPosition;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.generated.TargetLocation;
import za.ac.jaldelio.hrs.datamodel.shared.xml.generated.Mode;

@XmlRootElement(name = "HrsConfig", namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2")
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2", name = "HrsConfig")
public class HrsConfig extends HrsConfigImpl {

   /**
    * Keys into nonSchemaWarnings; a second put under the same key replaces the earlier message
    * rather than adding another.
    */
   public static final String MODE_CHANGED_WARNING = "HrsModeChangedWarning";
   public static final String TARGET_LOCATION_WARNING = "TargetLocationWarning";

   public HrsConfig() {
      init();
   }

   /**
    * Only null fields are replaced, so any value already present is kept.
    */
   @Override
   protected void customInit() {
      if (getExposureType() == null) {
         _setExposureType(ExposureType.SCIENCE);
      }
      if (getIodineCellPosition() == null) {
         _setIodineCellPosition(IodineCellPosition.OUT);
      }
      if (isUseThArWithIodineCell() == null) {
         _setUseThArWithIodineCell(true);
      }
      if (getTargetLocation() == null) {
         _setTargetLocation(TargetLocation.STAR);
      }
   }

   @Override
   public void performNonSchemaChecking() throws NonSchemaValidationException {
      // Each of the two iodine cell checks fires only when a mode is set, so with a null mode any
      // position passes. Example: THAR with LOW_RESOLUTION throws, while THAR with HIGH_STABILITY
      // passes.
      if (getIodineCellPosition() == IodineCellPosition.THAR && getMode() != null && getMode() != Mode.HIGH_STABILITY) {
         String message = "The ThAr lamp can only be used in the high stability mode.";
         throw new NonSchemaValidationException(message, true);
      }

      if (getIodineCellPosition() == IodineCellPosition.IN && getMode() != null && getMode() != Mode.HIGH_STABILITY) {
         String message = "The iodine cell can only be used in the high stability mode.";
         throw new NonSchemaValidationException(message, true);
      }

      // Nod and shuffle counts as in use when it has a nod interval with a non-null value or a
      // non-null nod count. An element with neither, or a null mode, passes.
      NodAndShuffle nodAndShuffle = getNodAndShuffle();
      if (nodAndShuffle != null && ((nodAndShuffle.getNodInterval() != null && nodAndShuffle.getNodInterval().getValue() != null) || nodAndShuffle.getNodCount() != null)
            && getMode() != null && getMode() != Mode.LOW_RESOLUTION) {
         String message = "Nod and shuffle can only be used in the low resolution mode.";
         throw new NonSchemaValidationException(message, true);
      }
   }

   /**
    * Warnings are stored rather than thrown, so the mode warning and the target location warning
    * can both be present at once.
    */
   @Override
   protected void collectWarnings() {
      if (Phase1Phase2Consistency.isHrsModeChanged(this)) {
         String mode = null;
         // Maps each mode constant to the wording used in the message; INT_CAL_FIBRE is reported
         // as ThAr.
         switch (getMode()) {
            case LOW_RESOLUTION:
               mode = "low resolution";
               break;
            case MEDIUM_RESOLUTION:
               mode = "medium resolution";
               break;
            case HIGH_RESOLUTION:
               mode = "high resolution";
               break;
            case HIGH_STABILITY:
               mode = "high stability";
               break;
            case INT_CAL_FIBRE:
               mode = "ThAr";
               break;
         }

         String message = "The " + mode + " mode wasn't requested in the Phase 1 proposal.";
         nonSchemaWarnings.put(MODE_CHANGED_WARNING, message);
      }

      // Only BISECT triggers this warning; STAR, the default set in customInit, does not.
      if (getTargetLocation() == TargetLocation.BISECT) {
         String message = "Please explain in the comments for this Block why the fibre needs to be positioned between target and comparison star, rather than on the target.";
         nonSchemaWarnings.put(TARGET_LOCATION_WARNING, message);
      }
   }
}
