/*
 * Extends the nod-and-shuffle element and its nested nod interval with empty customInit hooks,
 * each constructor calling init() of its base class. HrsConfig reads the nod interval value and
 * nod count from these objects when checking the mode.
 */
package za.ac.jaldelio.hrs.datamodel.phase2.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.hrs.datamodel.phase2.xml.generated.NodAndShuffleImpl;

@XmlRootElement(name = "NodAndShuffle", namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2")
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2", name = "NodAndShuffle")
public class NodAndShuffle extends NodAndShuffleImpl {

   public NodAndShuffle() {
      init();
   }

   @Override
   protected void customInit() {
   }

   @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2", name = "FakeType-8")
   public static class NodInterval extends NodAndShuffleImpl.NodIntervalImpl {
      public NodInterval() {
         init();
      }

      @Override
      protected void customInit() {
      }
   }
}
