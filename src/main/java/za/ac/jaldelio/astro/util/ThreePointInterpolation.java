/*
 * Evaluates the parabola through three equally spaced samples y[0], y[1], y[2] taken at x2-dx, x2
 * and x2+dx; for example y={1,4,9}, x2=2, dx=1 gives y(2.5)=6.25.
 */
package za.ac.jaldelio.astro.util;

public class ThreePointInterpolation {
    private double x2;
    private double y2;
    private double dx;
    private double a;
    private double b;
    private double c;
    
    public ThreePointInterpolation(double x2, double dx, double[] y) {
        this.x2 = x2;
        this.dx = dx;
        this.y2 = y[1];
        a = y[1] - y[0];
        b = y[2] - y[1];
        c = b - a;
    }

    public double y(double x) {
        double n = (x - x2) / dx;
        return y2 + n/2.0 * (a + b + n*c);
    }
}
