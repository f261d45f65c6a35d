package za.ac.jaldelio.pipt.rss.setup;

import za.ac.jaldelio.pipt.common.Filter;
import za.ac.jaldelio.pipt.common.GridResource;
import za.ac.jaldelio.pipt.common.SpectrumGrid;

/**
 * The throughput of the RSS optics (collimator and camera), read from a tabulated curve.
 */
public class Optics extends Filter {

    public Optics() {
    }

    @Override
    protected void allocateGrid() {
        // The curve is read from the classpath resource whenever allocateGrid() is called.
        GridResource gr = new GridResource("rss/RssOptics.txt");
        grid = new SpectrumGrid(gr.getInputStream(), false);
    }

    @Override
    public String information() {
        return "throughput of the RSS optics";
    }
}
