/*
 * Supplies the detector noise for Exposure; the value is always zero.
 */
package za.ac.jaldelio.pipt.bvit.setup;

import za.ac.jaldelio.bvit.datamodel.phase2.xml.Bvit;

public class Detector {

    public static double getNoise(Bvit bvit)
    {
      return 0;
    }


}
