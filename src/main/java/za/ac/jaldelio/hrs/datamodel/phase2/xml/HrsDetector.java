/*
 * Extends the HRS detector element with defaults and checks on iterations and binning. customInit
 * sets one iteration, 1 ⨉ 1 binning and zero pre- and post-shuffle where these are absent.
 * performNonSchemaChecking throws for an iteration count other than 1 or for a binning outside
 * ALLOWED_BINNINGS, while collectWarnings only records the binning message. binningSupported and
 * binningNotSupportedMessage both read ALLOWED_BINNINGS, so the check and its message stay in
 * step.
 */
package za.ac.jaldelio.hrs.datamodel.phase2.xml;

import java.util.Arrays;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.NonSchemaValidationException;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.generated.HrsDetectorImpl;

@XmlRootElement(name = "HrsDetector", namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2")
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2", name = "HrsDetector")
public class HrsDetector extends HrsDetectorImpl {

   /**
    * Each pair is {columns, rows}, so 1 ⨉ 3 is allowed but 3 ⨉ 1 is not; the list order also sets
    * the order in the message.
    */
   private static final List<Long[]> ALLOWED_BINNINGS = Arrays.asList(new Long[] {1L, 1L}, new Long[] {2L, 2L}, new Long[] {3L, 3L}, new Long[] {1L, 3L}, new Long[] {8L, 8L});

   public static final String BINNING_WARNING = "BinningWarning";

   public HrsDetector() {
      init();
   }

   @Override
   protected void customInit() {
      if (getIterations() == null) {
         _setIterations(1L);
      }
      // Both values are reset when either one is null, so a lone column value such as 2 with no
      // row value becomes 1 ⨉ 1.
      if (getPreBinCols() == null || getPreBinRows() == null) {
         _setPreBinCols(1L);
         _setPreBinRows(1L);
      }
      if (getPreShuffle() == null) {
         _setPreShuffle(0L);
      }
      if (getPostShuffle() == null) {
         _setPostShuffle(0L);
      }
   }

   @Override
   public void performNonSchemaChecking() throws NonSchemaValidationException {
      // The Long is unboxed for the != 1L comparison, and the null test before it keeps that
      // unboxing from failing.
      if (getIterations() != null && getIterations() != 1L) {
         throw new NonSchemaValidationException("The number of HRS detector iterations must be 1.", false);
      }
      if (getPreBinCols() != null && getPreBinRows() != null && !binningSupported()) {
         throw new NonSchemaValidationException(binningNotSupportedMessage(), false);
      }
   }

   @Override
   protected void collectWarnings() {
      // Unlike performNonSchemaChecking, this has no null test; a null column or row count matches
      // no pair, so the warning is added.
      if (!binningSupported()) {
         nonSchemaWarnings.put(BINNING_WARNING, binningNotSupportedMessage());
      }
   }

   private boolean binningSupported() {
      for (Long[] binning : ALLOWED_BINNINGS) {
         // equals compares Long values rather than instances, so a 2 from any Long object matches,
         // and a null argument gives false.
         if (binning[0].equals(getPreBinCols()) && binning[1].equals(getPreBinRows())) {
            return true;
         }
      }
      return false;
   }

   private String binningNotSupportedMessage() {
      StringBuilder message = new StringBuilder("Only the following binnings (columns ⨉ rows) are supported for HRS: ");
      for (int i = 0; i < ALLOWED_BINNINGS.size(); i++) {
         Long[] binning = ALLOWED_BINNINGS.get(i);
         if (i > 0) {
            message.append(", ");
         }
         message.append(String.format("%d ⨉ %d", binning[0], binning[1]));
      }
      return message.toString();
   }
}
