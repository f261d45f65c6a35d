// Stand-in for the laser cutter that cuts the masks (a device): it gives the G-code writer the
// settings of the cutter, with plain fixed values.
package lasercutter;

/**
 * The settings of the laser cutter that the G-code is written for.
 */
public class LaserCutter {

    /** Feed rate while cutting, in mm per minute. */
    public double getCuttingFeedRate() {
        return 300.0;
    }

    /** Feed rate while moving with the laser off, in mm per minute. */
    public double getTravelFeedRate() {
        return 3000.0;
    }

    /** Laser power while cutting, in percent. */
    public double getLaserPower() {
        return 80.0;
    }

    /** Width of the cut (kerf) in mm; the cutter's path is moved inwards by half of it. */
    public double getKerf() {
        return 0.03;
    }

    /** Position of the mask centre on the cutter's table, in mm. */
    public double getOriginX() {
        return 63.0;
    }

    public double getOriginY() {
        return 58.5;
    }
}
