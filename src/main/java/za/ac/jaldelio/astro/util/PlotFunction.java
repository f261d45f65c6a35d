package za.ac.jaldelio.astro.util;

/**
 * Function which can be plotted.
 */
public interface PlotFunction extends Function {

    /**
     * Constructs a FunctionGrid representing the function in the given range.
     * @param minimumArgument lower end of the grid interval
     * @param maximumArgument upper end of the grid interval
     * @param resolution the grid resolution, i.e. the maximum distance between two successive grid element arguments
     * @return the calculated grid
     */
    public FunctionGrid grid(double minimumArgument, double maximumArgument, double resolution);


    /**
     * Returns a name which can be used in plots.
     * @return the name
     */
    public String getName();

    /**
     * Returns the minimum y value which can occur.
     * @return the minimum y value
     */
    public double getMinimumValue();


    /**
     * Returns the maximum y value which can occur.
     * @return the maximum y value
     */
    public double getMaximumValue();

}
