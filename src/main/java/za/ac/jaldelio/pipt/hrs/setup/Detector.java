/*
 * Static helpers that pick the blue or red HRS detector settings for a wavelength, using
 * wavelengths up to and including the maximum blue detector wavelength as blue. They give readouts
 * per cycle, total readouts, and the first exposure time of the matching exposure pattern.
 */
package za.ac.jaldelio.pipt.hrs.setup;

import java.util.List;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.Hrs;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.HrsProcedure;
import za.ac.jaldelio.shared.datamodel.xml.ExposureTime;

public class Detector {
    
    public enum WavelengthRange {
        BLUE, RED
    }
       
   public static long numberOfReadoutsPerCycle(Hrs hrs,double wavelength) {
        if (wavelength <= HrsProperties.getMaximumBlueDetectorWavelength()) {
            return hrs.getHrsBlueDetector(true).getIterations();
        } else {
            return hrs.getHrsRedDetector(true).getIterations();
        }
    }
    
    /**
     * Total readouts are iterations per cycle times cycles; 3 iterations and 2 cycles give 6.
     * Cycles is unboxed, so a null value throws NullPointerException, which is why Exposure
     * defaults it to 1.
     */
    public static long numberOfReadouts(Hrs hrs,double wavelength) {
        Long cycles = hrs.getCycles();
        return numberOfReadoutsPerCycle(hrs, wavelength) * cycles;
    }
    
    public static Double exposureTime(Hrs hrs,double wavelength) {
        HrsProcedure procedure = hrs.getHrsProcedure(true);
        List<ExposureTime> exposureTimes =
                wavelength <=
                HrsProperties.getMaximumBlueDetectorWavelength() ? procedure.getBlueExposurePattern(true).getExposureTime() :
                    procedure.getRedExposurePattern(true).getExposureTime();

        // An empty pattern gets a new default ExposureTime element, so this read changes the Hrs
        // model.
        if (exposureTimes.size() == 0) {
            exposureTimes.add(XmlElement.newInstance(ExposureTime.class));
        }
        return exposureTimes.get(0).getValue();       
    }
}
