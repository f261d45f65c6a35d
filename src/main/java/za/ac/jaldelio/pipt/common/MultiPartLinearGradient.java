package za.ac.jaldelio.pipt.common;

import za.ac.jaldelio.pipt.common.spectrum.Spectrum;

/**
 * A spectrum with the following properties:
 * <ul>
 * <li> The spectrum S(x) is linear between pairs of consecutive points
 * <li> If x_1 &lt; x_2 ... &lt; x_m then for x &lt; x_1 S(x) is extrapolated
 * from the first segment and for x &gt;= x_m from the last segment
 * </ul>
 */
public class MultiPartLinearGradient implements Spectrum
{
    // Given points (x_1, y_1)..(x_m, y_m)
    // For x_i <= x < x_{i+1}, S(x) = y_i + m_i * (x - x_i) with
    // m_i = (y_{i+1} - y_i) / (x_{i+1} - x_i)

    private double[] x;
    private double[] y;
    /**
     * Slope of each segment. It has one entry fewer than x.
     */
    private double[] m;

    public MultiPartLinearGradient(double[] x, double[] y)
    {
        if (x.length != y.length)
        {
            throw new IllegalArgumentException(
                    "The number of supplied wavelengths and spectrum values differ.");
        }

        if (x.length < 2)
        {
            throw new IllegalArgumentException(
                    "At least two wavelengths must be supplied.");
        }

        // x must be strictly increasing. This prevents division by zero in the slopes and gives
        // each wavelength exactly one segment.
        for (int i = 0; i < x.length-1; i++)
        {
            if (x[i+1] <= x[i])
            {
                String message = "There wavelengths aren't in ascending order, or two wavelengths are the same.";
                throw new IllegalArgumentException(message);
            }
        }

        // The arrays are kept without copying. Changing them later alters y lookups but leaves the
        // cached slopes in m unchanged.
        this.x = x;
        this.y = y;

        m = new double[x.length-1];

        for (int i = 0; i < m.length; i++)
            m[i] = (y[i+1] - y[i]) / (x[i+1] - x[i]);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public double valueAt(double wavelength)
    {
        int index = mIndex(wavelength);
        return y[index] +
                (y[index+1] - y[index]) / (x[index+1] - x[index]) *
                        (wavelength - x[index]);
    }

    /**
     * Returns a segment index from 0 to m.length-1. Below x_1 the first segment is used; at or
     * above x_m the last. For x={1,2,3}, an input of 3 gives 1.
     */
    private int mIndex(double x)
    {
        // If x is below smallest x value then return first index ...
        if (x < this.x[0]) return 0;

        // Else loop though other bins
        for (int index = 0; index < m.length; index++)
            if (x >= this.x[index] && x < this.x[index+1]) return index;

        // If we reach here then x is above largest x value then return last index ...
        return m.length - 1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String name()
    {
        return "multipart linear gradient";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String information() { return "multipart linear gradient"; }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isGridBased()
    {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void free() { }
}
