package dalnetra;

import jsky.science.CoordinatesOffset;

/**
 * An offset on the sky corresponds to a larger change of RA away from the equator: the RA part
 * of an offset must be divided by cos(Dec) before it is added to an RA.
 */
public class CosDToWCSCorrection {

    /** Divides the RA part of the offset (in place) by the cosine of the declination. */
    public static void correctCosDtoWCS(CoordinatesOffset offset, double cosDec) {
        // At the pole cosDec is 0, and the offset is then left unchanged. For example, at Dec 60
        // degrees the cosine is 0.5, so an RA offset of 10 arcsec becomes 20.
        if (cosDec != 0)
            offset.setRa(offset.getRa() / cosDec);
    }
}
