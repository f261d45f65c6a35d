/*
 * Gives the BVIT filter transmission as the chosen filter's normalized profile, loaded from a grid
 * resource and scaled by that filter's peak throughput. It serves both as a Spectrum, through
 * valueAt, and as a Grid. The Grid methods forward to the normalized grid, scaling the y values
 * and ymin and ymax by the same factor and leaving x values unchanged.
 */
package za.ac.jaldelio.pipt.bvit.setup;

import za.ac.jaldelio.pipt.common.Filter;
import za.ac.jaldelio.pipt.common.Grid;
import za.ac.jaldelio.pipt.common.GridResource;
import za.ac.jaldelio.pipt.common.SpectrumGrid;
import za.ac.jaldelio.pipt.common.spectrum.Spectrum;

/**
 * Provides a filter that represents the filter in the BVIT
 * instrument. A normalized generic profile is used, and the
 * maximum throughput of the actual filter is taken into account
 * in the filter function.
 */
public class BvitFilter implements Spectrum, Grid {
    private NormalizedBvitFilter normalizedFilter;
    private double maximumThroughput;

    /**
     * An unsupported or differently cased id, such as "b", makes the constructor throw
     * IllegalArgumentException from maximumThroughput; a null id throws NullPointerException.
     */
    public BvitFilter(String filterId) {
        normalizedFilter = new NormalizedBvitFilter(filterId);
        maximumThroughput = maximumThroughput(filterId);
    }
    
    /**
     * Matches the id exactly against five supported names, the same set getFilterFileName accepts,
     * so both lists must change together.
     */
    public double maximumThroughput(String filterId) throws IllegalArgumentException {
        if (filterId.equals("B"))
            return 0.7;
        else if (filterId.equals("V"))
            return 0.85;
        else if (filterId.equals("R"))
            return 0.82;
        else if (filterId.equals("H-alpha"))
            return 0.9;
        else if (filterId.equals("Open"))
            return 1.0;
        else
            throw new IllegalArgumentException("Unsupported filter id: " + filterId);
    }
    
    /**
     * For example, where the normalized V profile is 0.5, the result is 0.5 times 0.85, which is
     * 0.425.
     */
    public double valueAt(double wavelength) {
        return normalizedFilter.valueAt(wavelength)*maximumThroughput;
    }

    public String name() {
        return "BVIT Filter";
    }

    public String information() {
        return "BVIT Filter";
    }

    public boolean isGridBased() {
        return true;
    }

    public void free() {
        normalizedFilter.free();
    }

    // Grid Interface
    
    public int n() {
        return normalizedFilter.getGrid().n();
    }

    public double x(int i) {
        return normalizedFilter.getGrid().x(i);
    }

    public double x0() {
        return normalizedFilter.getGrid().x0();
    }

    public double dx() {
        return normalizedFilter.getGrid().dx();
    }

    public double y(int i) {
        return normalizedFilter.getGrid().y(i)*maximumThroughput;
    }

    public double xmin() {
        return normalizedFilter.getGrid().xmin();
    }

    public double xmax() {
        return normalizedFilter.getGrid().xmax();
    }

    /**
     * Scaling by a positive factor keeps the order, so ymin and ymax stay the minimum and maximum
     * of the scaled y values.
     */
    public double ymin() {
        return normalizedFilter.getGrid().ymin()*maximumThroughput;
    }

    public double ymax() {
        return normalizedFilter.getGrid().ymax()*maximumThroughput;
    }

    private static class NormalizedBvitFilter extends Filter {
        private String filterId;

        public NormalizedBvitFilter(String filterId) {
            this.filterId = filterId;
        }

        /**
         * Resolves the id to its resource file and builds the grid from that file's stream.
         */
        protected void allocateGrid() {
            String file = getFilterFileName(filterId);
            GridResource gr = new GridResource(file);
            grid = new SpectrumGrid(gr.getInputStream(), false);
        }

        /**
         * Uses the same five ids as maximumThroughput and puts the bvit/ resource directory in
         * front of the file name, so "V" becomes bvit/Normalized_Bessel_V.txt.
         */
        private static String getFilterFileName(String filterId) throws IllegalArgumentException {
            String filename;
            if (filterId.equals("B"))
                filename = "Normalized_Bessel_B.txt";
            else if (filterId.equals("V"))
                filename = "Normalized_Bessel_V.txt";
            else if (filterId.equals("R"))
                filename = "Normalized_Bessel_R.txt";
            else if (filterId.equals("H-alpha"))
                filename = "Normalized_H-alpha.txt";
            else if (filterId.equals("Open"))
                filename = "Normalized_Open.txt";
            else
                throw new IllegalArgumentException("Unsupported BVIT filter: " + filterId);
            
            return "bvit/" + filename;
        }

        public String information() {
            return "normalized BVIT filter";
        }
    }
}
