/*
 * Immutable pair of flags describing the displayed image, compared by value so equal statuses
 * match in maps and sets.
 */
package dalnetra.menu;

/**
 * Object holding the status of the displayed image.
 *
 */
public class ImageStatus {
    private final boolean wcs;
    private final boolean fitsImage;

    public ImageStatus(boolean wcs, boolean fitsImage) {
        this.wcs = wcs;
        this.fitsImage = fitsImage;
    }

    public boolean isWCS() {
        return wcs;
    }

    public boolean isFitsImage() {
        return fitsImage;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ImageStatus && wcs == ((ImageStatus)obj).wcs && fitsImage == ((ImageStatus)obj).fitsImage;
    }

    @Override
    public int hashCode() {
        // Each of the four flag combinations gets a distinct code from 0 to 3; for example, wcs
        // true and fitsImage false gives 2.
        return (wcs ? 2 : 0) + (fitsImage ? 1 : 0);
    }
}
