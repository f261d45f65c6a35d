/*
 * Supplies the throughput curve of one Salticam filter, loading it only when the base class asks
 * for its grid.
 */
package za.ac.jaldelio.pipt.salticam.setup;

import za.ac.jaldelio.pipt.common.Filter;
import za.ac.jaldelio.pipt.common.GridResource;
import za.ac.jaldelio.pipt.common.SpectrumGrid;
import za.ac.jaldelio.shared.datamodel.xml.generated.SalticamFilterName;

/**
 * The throughput of a Salticam filter, read from its tabulated curve (as written by
 * SalticamFilterThroughputFileCreator).
 */
public class SalticamFilter extends Filter {
    private SalticamFilterName filter;

    public SalticamFilter(SalticamFilterName filter) {
        this.filter = filter;
    }

    @Override
    protected void allocateGrid() {
        // The resource path is "salticam/" plus the filter value plus ".txt", so every filter
        // value needs a matching curve file among the resources.
        GridResource gr = new GridResource("salticam/" + filter.value() + ".txt");
        grid = new SpectrumGrid(gr.getInputStream(), false);
    }

    @Override
    public String information() {
        return "throughput of the Salticam filter " + filter.value();
    }
}
