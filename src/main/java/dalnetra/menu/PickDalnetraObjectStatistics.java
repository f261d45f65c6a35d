package dalnetra.menu;

/**
 * What is known about a picked point of the image: its image and sky position and the pixel
 * values around it (in a box of the given size).
 */
public class PickDalnetraObjectStatistics {

    private final double imageX;
    private final double imageY;
    private final double ra;
    private final double dec;
    private final double pixelValue;
    private final double mean;
    private final double peak;
    private final boolean worldCoordinates;

    /**
     * worldCoordinates comes before the pixel values in the argument order. ra and dec are sky
     * positions only when worldCoordinates is true. From PickDalnetraObject, mean and peak are NaN
     * when no box pixel lay in the image.
     */
    public PickDalnetraObjectStatistics(double imageX, double imageY, double ra, double dec,
                                        boolean worldCoordinates, double pixelValue, double mean, double peak) {
        this.imageX = imageX;
        this.imageY = imageY;
        this.ra = ra;
        this.dec = dec;
        this.worldCoordinates = worldCoordinates;
        this.pixelValue = pixelValue;
        this.mean = mean;
        this.peak = peak;
    }

    public double getImageX() {
        return imageX;
    }

    public double getImageY() {
        return imageY;
    }

    public double getRa() {
        return ra;
    }

    public double getDec() {
        return dec;
    }

    public boolean hasWorldCoordinates() {
        return worldCoordinates;
    }

    public double getPixelValue() {
        return pixelValue;
    }

    public double getMean() {
        return mean;
    }

    public double getPeak() {
        return peak;
    }
}
