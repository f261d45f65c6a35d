package za.ac.jaldelio.astro.util;

/**
 * Interpolation in the presence of five points (value pairs, nodes) with equidistant arguments.
 * The function describes a fourth-order polynomial and uses the central node as the datum of the interpolation.
 */
public class FivePointInterpolation {
    
    /**
     * The argument (for the node corresponding to {@linkplain #y3}).
     */
    private double x3;
    
    /**
     * The spacing between the arguments of successive nodes.
     */
    private double dx;
    
    /**
     * The value of the central node, corresponding to {@linkplain #x3}.
     */
    private double y3;
    
    /**
     * The difference Y-values y1 - y0.
     */
    private double A;
    
    /**
     * The difference Y-values y2 - y1.
     */
    private double B;
    
    /**
     * The difference Y-values y3 - y2.
     */
    private double C;
    
    /**
     * The difference Y-values y4 - y3.
     */
    private double D;
    
    /**
     * The second-order difference B - A.
     */
    private double E;
    
    /**
     * The second-order difference C - B.
     */
    private double F;
     /**
      * The second-order difference D - C.
      */
    private double G;
    
    /**
     * The third-order difference F - E.
     */
    private double H;
    
    /**
     * The third-order difference G - F.
     */
    private double J;
    
    /**
     * The fourth-order difference J - H.
     */
    private double K;
    
    /**
     * Creates a five-point interpolation with five nodes for arguments
     * [x3 - 2 * dx, x3 - 1 * dx, x3, x3 + 1 * dx, x3 + 2 * dx].
     * @param x3 the argument of the central node (with zero-based index 2)
     * @param dx the spacing between the arguments of successive nodes
     * @param y an array of successive y-values, i.e. nodes (index base: 0, i.e. like arrays)
     */
    public FivePointInterpolation(double x3,
                                  double dx,
                                  double[] y) {
        
        // store the base values
        this.x3 = x3;
        // A zero dx makes the shifted argument in y() divide by zero.
        this.dx = dx;
        
        // the value of the central node
        y3 = y[2];
        
        // obtain first-order differences
        A = y[1] - y[0];
        // y must hold at least five values, or indexing y[4] throws; only the first five are read.
        B = y[2] - y[1];
        C = y[3] - y[2];
        D = y[4] - y[3];
        
        // obtain second-order differences
        E = B - A;
        F = C - B;
        G = D - C;
        
        // obtain third-order differences
        H = F - E;
        J = G - F;
        
        // obtain fourth-order difference
        K = J - H;
    }
    
    /**
     * <p>
     * Obtain the y-value for a given x.</p>
     * @param x the argument for the requested y-value
     * @return the y-value for argument x
     */
    public double y(double x) {
        
        // calculate the shifted argument
        double n = (x - x3) / dx;
        
        // n counts node spacings from the central node, so n = -2..2 hits the five nodes. Example:
        // x3 = 10, dx = 0.5, x = 10.5 gives n = 1 and returns y[3] up to rounding.
        return y3 + // centre Y
               (n * ((B + C) / 2.0 - (H + J) / 12.0)) + // first-order term
               (n * n * (F / 2.0 - K / 24.0)) + // second-order term
               (n * n * n * ((H + J) / 12.0)) + // third-order term
               (n * n * n * n * K / 24.0); // fourth-order term
    }
}
