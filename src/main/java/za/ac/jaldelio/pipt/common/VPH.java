package za.ac.jaldelio.pipt.common;

import static java.lang.Math.*;

public class VPH extends Filter {

	/**
	 * Lambda is the grating period, d the thickness of the grating, n_g the refractive index of the grating 
	 * and dn the modulation of this index. t_g is a scalar applied to the computed efficiency.
	 * alpha is the angle of incidence for the VPH.
	 */
	private double Lambda; 
	private final static double n_g = 1.33;
	private double d;
	private double dn;
	private double t_g;
	private double alpha; 
	
	/**
	 * The grating period is 1e7 divided by gratingFrequency; for example, 1000 gives Lambda =
	 * 1.0e4.
	 */
	public VPH(double gratingFrequency, double d, double dn, double t_g, double alpha) {
	   this.Lambda = 1.0e7/gratingFrequency;
	   this.d = d;
	   this.dn = dn;
	   this.t_g = t_g;
	   this.alpha = alpha;
	}
	
	/**
	 * Computes sin^2(sqrt(nu^2 + xi^2)) / (1 + xi^2/nu^2); with xi = 0 this reduces to sin^2(nu).
	 */
	private double eta(double nu, double xi) {
		double num = sin(sqrt(nu*nu + xi*xi));
		num = pow(num, 2.0);
		double den = 1.0 + xi*xi/(nu*nu);
		
		return num/den;
	}

   /**
    * Fills a new spectrum grid with t_g times the mean of the s and p efficiencies. Wavelengths at
    * or above lambda_max get zero.
    */
   protected void allocateGrid() {
      // This local alpha is in radians and shadows the field, which holds degrees.
      double alpha = toRadians(this.alpha);
      double alpha_g = asin(sin(alpha)/n_g);	// Snell's law
      double c_r = cos(alpha_g);
      double c_s = cos(alpha_g);		// assumes beta = alpha
      // For example, Lambda = 1.0e4 and alpha = 30 degrees give lambda_max = 1.5e4.
      double lambda_max = Lambda * (1 + sin(alpha)) ;
      
      this.grid = new SpectrumGrid();
      
      int n = grid.n();
      for (int i=0; i<n; i++) {
         double lambda = grid.x(i);

         if (lambda < lambda_max) {
         
            double K                = 2 * PI/Lambda;
            double curly_theta 		= K * sin(alpha_g) - K*K * lambda/(4*PI*n_g);
         
            double xi         		= curly_theta * d / (2*c_s) ;
            double beta_g     		= asin((lambda/Lambda - sin(alpha))/n_g);
            double nu_s					= PI * dn * d / (lambda * sqrt(c_r*c_s)) ;
            double nu_p					= nu_s * cos(alpha_g + beta_g) ;
         
            double eta_s = eta(nu_s, xi);
            double eta_p = eta(nu_p, xi);
         
            grid.y[i] = t_g * (eta_s + eta_p)/2.0;
         }
         else 
          grid.y[i] = 0.0;
      }
            
   }


	public String information() {
		return "none provided";
	}
}
