/*
 * Builds a Swing window where a user sets a star's V magnitude, spectral type, reddening, exposure
 * time, instrument mode, mirror area, iodine cell, moon brightness, seeing, airmass and weather.
 * On each Calculate click it estimates per-wavelength object and sky electrons, dark current, read
 * noise and signal-to-noise for a two-arm spectrograph at ten wavelengths. addComponentsToPane
 * builds the controls and the eleven result columns and stores them in static fields. The button
 * listener reads every spinner and passes the values to calculate, which clears and refills those
 * columns and prints dispersion, over-exposure and cosmic-ray messages to standard output. The
 * static fields are the only state shared between building and calculating, so calculate relies on
 * addComponentsToPane having run first, all on the Swing event thread started from main.
 */
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerListModel;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

public class App {

	/**
	 * Shared window, packed again after each calculation so the frame resizes to fit the rebuilt
	 * result columns.
	 */
	static JFrame frame;
	static Box results;
	/**
	 * rightv1 holds row captions, rightv2 to rightv6 hold the blue-arm wavelengths and rightv7 to
	 * rightv11 the red-arm ones; rows line up only because calculate appends the same number of
	 * labels to every column in the same order.
	 */
	static Box rightv1;
	static Box rightv2;
	static Box rightv3;
	static Box rightv4;
	static Box rightv5;
	static Box rightv6;
	static Box rightv7;
	static Box rightv8;
    static Box rightv9;
    static Box rightv10;
    static Box rightv11;
	/**
	 * Spinners assigned by addComponentsToPane and read by the Calculate listener; all eight use a
	 * SpinnerNumberModel, which the listener casts to.
	 */
	static JSpinner compVmag;
	static JSpinner compEbv;
	static JSpinner obstime;
	static JSpinner compSeeing;
	static JSpinner compAirmass;
	static JSpinner compTemp;
	static JSpinner compAtmpres;
	static JSpinner compHumid;
	
    /**
     * Runs the whole model in one pass. Ten-entry arrays hold 370 to 550nm in slots 0 to 4 for the
     * blue arm and 560 to 890nm in slots 5 to 9 for the red arm, while five-entry per-arm arrays
     * reach the red wavelength by adding 5 to the index. Each string argument is compared to exact
     * literals, so a value matching none of them keeps its default: spectral type falls back to
     * the first column, and an unknown mirror area or moon leaves area or sky magnitude at zero.
     */
    static void calculate(float vmag, float ebv, float obstime, float seeing, 
    		float airmass, double temp, double atmpres, double humid, String spec, 
    		String mode, String mirrorArea, String iodineCell, String moon) {
    	// First clear the last results
    	rightv1.removeAll();
    	// Emptying every column first keeps repeated clicks from stacking a second table under the
    	// first.
    	rightv2.removeAll();
    	rightv3.removeAll();
    	rightv4.removeAll();
    	rightv5.removeAll();
    	rightv6.removeAll();
    	rightv7.removeAll();
    	rightv8.removeAll();
        rightv9.removeAll();
        rightv10.removeAll();
        rightv11.removeAll();
    	
    	// Create the results
    	addALabel("RESULTS:", rightv1, 0.0f);
    	// Header rows are written before any physics so the captions in rightv1 and the data cells
    	// in the other columns share row positions.
    	addALabel(" ", rightv2, 0.0f);
    	addALabel(" ", rightv3, 0.0f);
    	addALabel(" ", rightv4, 0.0f);
    	addALabel(" ", rightv5, 0.0f);
    	addALabel(" ", rightv6, 0.0f);
    	addALabel(" ", rightv7, 0.0f);
    	addALabel(" ", rightv8, 0.0f);
        addALabel(" ", rightv9, 0.0f);
        addALabel(" ", rightv10, 0.0f);
        addALabel(" ", rightv11, 0.0f);
        
        addALabel(" ", rightv1, 0.0f);
    	addALabel("Blue Arm", rightv2, 0.0f);
    	addALabel(" ", rightv3, 0.0f);
    	addALabel(" ", rightv4, 0.0f);
    	addALabel(" ", rightv5, 0.0f);
    	addALabel(" ", rightv6, 0.0f);
    	addALabel("Red Arm", rightv7, 0.0f);
    	addALabel(" ", rightv8, 0.0f);
    	addALabel(" ", rightv9, 0.0f);
    	addALabel(" ", rightv10, 0.0f);
    	addALabel(" ", rightv11, 0.0f);
        
    	addALabel("Wavelength:", rightv1, 0.0f);
    	addALabel("370nm", rightv2, 0.0f);
    	addALabel("415nm", rightv3, 0.0f);
    	addALabel("460nm", rightv4, 0.0f);
    	addALabel("505nm", rightv5, 0.0f);
    	addALabel("550nm", rightv6, 0.0f);
    	addALabel("560nm", rightv7, 0.0f);
    	addALabel("645nm", rightv8, 0.0f);
        addALabel("725nm", rightv9, 0.0f);
        addALabel("810nm", rightv10, 0.0f);
        addALabel("890nm", rightv11, 0.0f);
        
    	// Telescope efficiency is displayed from literals that repeat the teleff array below; the
    	// two must be kept in step by hand.
    	addALabel("Telescope Efficiency:", rightv1, 0.0f);
    	addALabel("0.603 ", rightv2, 0.0f);
        addALabel("0.591 ", rightv3, 0.0f);
        addALabel("0.603 ", rightv4, 0.0f);
        addALabel("0.590 ", rightv5, 0.0f);
        addALabel("0.613 ", rightv6, 0.0f);
        addALabel("0.615 ", rightv7, 0.0f);
        addALabel("0.606 ", rightv8, 0.0f);
        addALabel("0.585 ", rightv9, 0.0f);
        addALabel("0.602 ", rightv10, 0.0f);
        addALabel("0.612 ", rightv11, 0.0f);
        
    	// Packs once after the header rows; the final pack at the end of the method sizes the
    	// frame for the complete table.
    	frame.pack();
        
        // Hard-coded parameters
         double RedRON = 3.4f;
         // The stored read-noise value is replaced by its square root before use; the noise sum
         // later squares it back, while the peak-pixel sum and the display use the rooted value.
         RedRON = Math.sqrt(RedRON);
         double BlueRON = 4.1f;
         BlueRON = Math.sqrt(BlueRON);
         float FWCRed = 350000;        // Full well capacity for red CCD
         float FWCBlue = 600000;        // Full well capacity for blue CCD
         // Fixed CCD temperature fed into both dark-current formulas, where it enters through a
         // cube and an exponential term.
         double ccdTemp = 153.0;
         float teleff[] = {0.603f, 0.591f, 0.603f, 0.590f, 0.613f, 0.615f, 0.606f, 0.585f, 0.602f, 0.612f}; // telescope efficiency per wavelength, blue end first
         // imag holds intrinsic magnitudes, rmag the reddened ones and emag those after
         // atmospheric extinction, each ten entries in the wavelength order above.
         float imag[] = {0,0,0,0,0,0,0,0,0,0,};
         float rmag[] = {0,0,0,0,0,0,0,0,0,0,};
         float emag[] = {0,0,0,0,0,0,0,0,0,0,};
         double fluxBlue[] = {0.0,0.0,0.0,0.0,0.0};
         double fluxRed[] = {0.0,0.0,0.0,0.0,0.0};
         // Interstellar and atmospheric extinction coefficients
         float intext[] = {4.66f, 4.37f, 4.08f, 3.80f, 3.51f, 3.44f, 2.90f, 2.39f, 1.84f, 1.33f};
         // Per-airmass extinction in magnitudes for each of the ten wavelengths, multiplied by
         // airmass below.
         float atmext[] = {0.443f, 0.318f, 0.227f, 0.165f, 0.125f, 0.118f, 0.085f, 0.065f, 0.016f, 0.001f};
         // Colour offsets between neighbouring wavelengths, per spectral type
         float mag_505_550[] = {-0.09f, -0.04f, 0.07f, 0.17f, 0.26f, 0.69f, 0.60f};
         // Each table is indexed by the spectral-type index x (O=0 to M=6) and gives the magnitude
         // step between two adjacent wavelengths; the chain below walks outward from 550nm.
         float mag_460_505[] = {-0.11f, -0.04f, 0.08f, 0.20f, 0.27f, 0.12f, 0.54f};
         float mag_415_460[] = {-0.20f, -0.08f, 0.04f, 0.25f, 0.47f, 1.14f, 1.44f};
         float mag_370_415[] = {-1.45f, -0.60f, -0.11f, -0.65f, -0.66f, -0.10f, 0.66f};
         float mag_550_560[] = {0.01f, -0.03f, -0.01f, -0.02f, -0.01f, 0.00f, -0.07f};
         float mag_560_645[] = {0.16f, 0.08f, -0.02f, -0.21f, -0.31f, -0.67f, -1.26f};
         float mag_645_725[] = {0.09f, 0.01f, -0.03f, -0.12f, -0.23f, -0.36f, -0.92f};
         float mag_725_810[] = {0.09f, -0.04f, -0.12f, -0.20f, -0.21f, -0.34f, -1.27f};
         float mag_810_890[] = {0.11f, 0.02f, -0.06f, -0.07f, -0.09f, -0.17f, -0.23f};
         
         //fibre efficiency
         double fibreLength[] = {0.035, 0.035, 0.035, 0.035, 0.035, 0.035, 0.035, 0.035, 0.035, 0.035};
         // Combined with fibreLength so that attenuation*length/10 is a power of ten. For 370nm:
         // 70.3*0.035=2.4605, /10 gives 0.246, and 1/10^0.246 is about 0.567; for 890nm the same
         // steps give about 0.977.
         double attenuation[] = {70.3, 46.8, 21.7, 15.5, 11.5, 10.8, 6.95f, 4.95, 2.5, 2.83};
         double fibreEfficiency[] = {0,0,0,0,0,0,0,0,0,0};
         for (int i = 0; i < 10; i++) {
        	 fibreEfficiency[i] = 1/Math.pow(10, (attenuation[i]*fibreLength[i]/10));
         }
         
         //instrument throughput
         float insteffLowResBlue[] = {0.094f, 0.249f, 0.315f, 0.284f, 0.127f};
         // Instrument throughput per arm and mode, five entries each in the blue or red wavelength
         // order; the chosen pair is multiplied by fibre efficiency in the loop below.
         float insteffLowResRed[] = {0.127f, 0.324f, 0.340f, 0.250f, 0.141f};
         float insteffMedResBlue[] = {0.067f, 0.174f, 0.219f, 0.198f, 0.088f};
         float insteffMedResRed[] = {0.088f, 0.226f, 0.235f, 0.150f, 0.099f};
         float insteffHighResBlue[] = {0.070f, 0.150f, 0.232f, 0.209f, 0.093f};
         float insteffHighResRed[] = {0.093f, 0.238f, 0.250f, 0.200f, 0.076f};
         float insteffHighStabBlue[] = {0.051f, 0.134f, 0.168f, 0.153f, 0.068f};
         float insteffHighStabRed[] = {0.068f, 0.173f, 0.183f, 0.146f, 0.076f};
         
         // FibreRadius, nfibre and npixel are set only inside the mode loop, so a mode string
         // matching no branch leaves the radius at zero and the efficiencies at zero, which zeroes
         // object flux, sky and throughput.
         float FibreRadius = 0.0f;
         float nfibre = 2.0f;
         float npixel = 13.0f;
         
         float insteffBlue[] = {0.00f, 0.00f, 0.00f, 0.00f, 0.00f};
         float insteffRed[] = {0.00f, 0.00f, 0.00f, 0.00f, 0.00f};
         // Ten equal entries so the red arm can read it with the same i+5 offset used for
         // fibreEfficiency.
         float iodineCellEff[] = {0.4255f, 0.4255f, 0.4255f, 0.4255f, 0.4255f,0.4255f, 0.4255f, 0.4255f, 0.4255f, 0.4255f};
         // Each pass sets the same scalars again and fills one blue and one red slot; the red slot
         // takes fibre efficiency from index i+5 so it matches its red wavelength.
         for(int i = 0; i < 5; i++ ) {
        	 if (mode.equals("Low Resolution")) {
        		 nfibre = 2.0f;
        		 npixel = 13f;
        		 FibreRadius = 1.115f;
        		 insteffBlue[i] = ((float) fibreEfficiency[i])*insteffLowResBlue[i];
        		 insteffRed[i] = ((float) fibreEfficiency[i+5])*insteffLowResRed[i];
        	 }
        	 else if (mode.equals("Medium Resolution")) {
        		 nfibre = 2.0f;
        		 npixel = 13f;
        		 FibreRadius = 1.115f;
        		 insteffBlue[i] = ((float) fibreEfficiency[i])*insteffMedResBlue[i];
        		 insteffRed[i] = ((float) fibreEfficiency[i+5])*insteffMedResRed[i];
        	 }
        	 else if (mode.equals("High Resolution")) {
        		 nfibre = 2.0f;
        		 npixel = 13f;
        		 FibreRadius = 0.78f;
        		 insteffBlue[i] = ((float) fibreEfficiency[i])*insteffHighResBlue[i];
        		 insteffRed[i] = ((float) fibreEfficiency[i+5])*insteffHighResRed[i];
        	 }
        	 else if (mode.equals("High Stability") && iodineCell.equals("No")) {
        		 nfibre = 2.0f;
        		 npixel = 13f;
        		 FibreRadius = 0.78f;
        		 insteffBlue[i] = ((float) fibreEfficiency[i])*insteffHighStabBlue[i];
        		 insteffRed[i] = ((float) fibreEfficiency[i+5])*insteffHighStabRed[i];
        	 }
        	 else if (mode.equals("High Stability") && iodineCell.equals("Yes")) {
        		 nfibre = 2.0f;
        		 npixel = 13f;
        		 FibreRadius = 0.78f;
        		 insteffBlue[i] = ((float) fibreEfficiency[i])*insteffHighStabBlue[i]*iodineCellEff[i];
        		 insteffRed[i] = ((float) fibreEfficiency[i+5])*insteffHighStabRed[i]*iodineCellEff[i+5];	 
        	 }
         }
   
         // Maps the spectral letter to a column of the colour tables; a letter outside OBAFGKM
         // keeps x at 0.
         int x = 0;
         if (spec.equals("O")) {
        	 x = 0;
         }
         else if (spec.equals("B")) {
        	 x = 1;
         }
         else if (spec.equals("A")) {
        	 x = 2;
         }
         else if (spec.equals("F")) {
        	 x = 3;
         }
         else if (spec.equals("G")) {
        	 x = 4;
         }
         else if (spec.equals("K")) {
        	 x = 5;
         }
         else if (spec.equals("M")) {
        	 x = 6;
         }
    	 
    	 // Anchors 550nm at the V magnitude and builds the blue side by adding steps toward
    	 // shorter wavelengths and the red side from 560nm outward. For V=12 and type G (x=4):
    	 // 505nm=12.26, 460nm=12.53, 415nm=13.00, 370nm=12.34; 560nm=11.99, 645nm=11.68.
    	 imag[4] = vmag;
    	 imag[3] = vmag+mag_505_550[x];
    	 imag[2] = imag[3]+mag_460_505[x];
    	 imag[1] = imag[2]+mag_415_460[x];
    	 imag[0] = imag[1]+mag_370_415[x];
    	 imag[5] = vmag+mag_550_560[x];
    	 imag[6] = imag[5]+mag_560_645[x];
    	 imag[7] = imag[6]+mag_645_725[x];
    	 imag[8] = imag[7]+mag_725_810[x];
    	 imag[9] = imag[8]+mag_810_890[x];
         
         float off = 0.0f;
         // off is the reddening at 550nm; subtracting it in the reddening loop keeps the 550nm
         // magnitude at V and shifts other wavelengths by their difference from 550nm.
         off = intext[4]*ebv;
    	      
         // Mirror area
         float telArea = 0.0f;
         // The three sizes are stored as 380000, 460000 and 550000, the square-metre figures times
         // 10000, that is square centimetres.
         if (mirrorArea.equals("Minimum 38m^2")) {
        	 telArea = 380000.0f;
         }
         else if (mirrorArea.equals("Average 46m^2")) {
        	 telArea = 460000.0f;
         }
         else if (mirrorArea.equals("Maximum 55m^2")) {
        	 telArea = 550000.0f;
         }
         
         // Calculate dark
         double QdRed = 0.0;
         // QdRed is brought from per hour to per second by /3600, then multiplied by the pixels
         // per bin and the exposure time to give DarkRed; the blue arm repeats this with its own
         // coefficient.
         QdRed = 6751004566.0*ccdTemp*ccdTemp*ccdTemp*Math.exp(-6400.0/ccdTemp);
         double DarkRed = 0.0;
         DarkRed = (QdRed/3600.0)*npixel*obstime;
         double QdBlue = 0.0;
         QdBlue = 4097248122.0*ccdTemp*ccdTemp*ccdTemp*Math.exp(-6400.0/ccdTemp);
         double DarkBlue = 0.0;
         DarkBlue = (QdBlue/3600)*npixel*obstime;
         
         // Moon phase
         float skymag[] = {0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f};
         //Moon Phases [370, 415, 460, 505, 550, 560, 645, 725, 810, 890]
         float MP_NewMoon[] = {22.11f, 22.69f, 22.76f, 22.52f, 22.13f, 22.04f, 21.28f, 20.69f, 19.85f, 18.03f};
         // Sky magnitudes per moon phase in the same ten-wavelength order as the other tables;
         // skymag stays zero if moon matches none of the three strings.
         float MP_HalfMoon[] = {20.04f, 21.02f, 21.52f, 21.66f, 21.58f, 21.53f, 20.99f, 20.37f, 19.66f, 18.79f};
         float MP_FullMoon[] = {17.19f,	18.53f, 19.32f, 19.75f, 19.94f, 19.97f, 19.99f, 19.81f, 19.15f, 17.45f};
         for (int i = 0; i < 10; ++i) {
        	 if (moon.equals("Dark")) {
        		 skymag[i] = MP_NewMoon[i];
        	 }
        	 else if (moon.equals("Grey")) {
        		 skymag[i] = MP_HalfMoon[i];
        	 }
        	 else if (moon.equals("Bright")) {
        		 skymag[i] = MP_FullMoon[i];
        	 }
         }
       
         // Flux calibration table
         float fluxcal[] = {551.0f, 1638.0f, 1426.0f, 1177.0f, 1005.0f, 956.0f, 740.0f, 588.0f, 449.0f, 390.0f};
         double skyBlue[] = {0.0,0.0,0.0,0.0,0.0};
         double skyRed[] = {0.0,0.0,0.0,0.0,0.0};
         // exp(-0.92104*m) equals 10^(-0.4*m) to the shown precision, so each extra magnitude
         // divides the result by about 2.512 before fluxcal scales it per wavelength.
         for (int i = 0; i < 5; i++) {
        	 skyBlue[i] = (Math.exp(-0.92104*skymag[i]))*fluxcal[i];
        	 skyRed[i] = (Math.exp(-0.92104*skymag[i+5]))*fluxcal[i+5];
         } 
         
         float FibreOmega = 0.00f;
         // Sky is scaled by the fibre's disc area pi*r^2: about 3.906 for radius 1.115 and 1.911
         // for radius 0.78.
         FibreOmega = (float)Math.PI*FibreRadius*FibreRadius;
         for (int i = 0; i < 5; i++) {
        	 skyBlue[i] = skyBlue[i]*FibreOmega;
        	 skyRed[i] = skyRed[i]*FibreOmega;
         }
         
         // The sky then goes through the same exposure-time, mirror-area, telescope-efficiency,
         // bin-size and instrument steps as the object flux below, so the two stay on a common
         // scale.
         for (int i = 0; i < 5; i++) {
        	 skyBlue[i] = skyBlue[i]*obstime*telArea*teleff[i];
        	 skyRed[i] = skyRed[i]*obstime*telArea*teleff[i+5];
         }
         
         // Bin size
         float binsize[] = {0.024f, 0.026f, 0.029f, 0.032f, 0.035f, 0.038f, 0.043f, 0.049f, 0.056f, 0.060f};
         // Bin widths grow toward the red, from 0.024 at 370nm to 0.060 at 890nm.
         for (int i = 0; i < 5; i++) {
        	 skyBlue[i] = skyBlue[i]*binsize[i];
        	 skyRed[i] = skyRed[i]*binsize[i+5];
         }
         
         // Put sky in instrument
         for (int i = 0; i < 5; i++) {
        	 skyBlue[i] = skyBlue[i]*insteffBlue[i];
        	 skyRed[i] = skyRed[i]*insteffRed[i];
         }
         
         // Apply interstellar reddening
      	for (int i = 0; i < 10; i++) {
    	 	// Example with E(B-V)=0.1 at 370nm: 4.66*0.1-0.351 adds 0.115 magnitudes, while at
    	 	// 550nm the two terms cancel.
    	 	rmag[i] = imag[i]+intext[i]*ebv-off;
    	}
    	
      	// Apply atmospheric extinction
    	for (int i = 0; i < 10; i++) {
    	 	// Example at airmass 1.5: 370nm gains 0.443*1.5=0.6645 magnitudes and 890nm only
    	 	// 0.0015.
    	 	emag[i] = rmag[i]+atmext[i]*airmass;
	  	}
    	
    	// Convert into flux
    	for (int i = 0; i < 5; i++) {
    		// Uses the same magnitude-to-flux conversion and calibration table as the sky, so
    		// object and sky counts compare directly.
    		fluxBlue[i] = Math.exp(-0.92104*emag[i])*fluxcal[i];
    		fluxRed[i] = Math.exp(-0.92104*emag[i+5])*fluxcal[i+5];
    	}
    	
    	// Multiply by exposure time and telescope area and tel. effic.
    	for (int i = 0; i < 5; i++) {
    		fluxBlue[i] = fluxBlue[i]*obstime*telArea*teleff[i];
    		fluxRed[i] = fluxRed[i]*obstime*telArea*teleff[i+5];
    	}
    	
    	// Multiply by bin size
    	for (int i = 0; i < 5; i++) {
    		fluxBlue[i] = fluxBlue[i]*binsize[i];
    		fluxRed[i] = fluxRed[i]*binsize[i+5];
    	}
    	
    	// Put in instrument
        for (int i = 0; i < 5; i++) {
        	fluxBlue[i] = fluxBlue[i]*insteffBlue[i];
        	fluxRed[i] = fluxRed[i]*insteffRed[i];
        }
        
        double seeingeff = 0.0;
        // Treats seeing/2.345 as the sigma of a circular Gaussian and takes the fraction of it
        // inside FibreRadius. Seeing 1.0 with radius 1.115: sigma about 0.426, exponent about
        // -3.42, efficiency about 0.967. With seeing 0 the exponent becomes negative infinity and
        // the efficiency is exactly 1.
        seeingeff = 1-Math.exp((-FibreRadius*FibreRadius)/(2*(seeing/2.345)*(seeing/2.345)));
        // Seeing loss is applied to object flux only; the sky arrays are left as they are.
        for (int i = 0; i < 5; i++) {
        	fluxBlue[i] = fluxBlue[i]*seeingeff;
        	fluxRed[i] = fluxRed[i]*seeingeff;
        }
        
        //Peak pixel value
        double PeakPixelBlue[] = {0.0,0.0,0.0,0.0,0.0};
        double PeakPixelRed[] = {0.0,0.0,0.0,0.0,0.0};
        for (int i = 0; i < 5; i++) {
        	// Peak pixel combines object and sky counts scaled by 0.23 with the read-noise value
        	// and the per-pixel dark current; these peaks feed only the over-exposure check.
        	PeakPixelBlue[i] = (fluxBlue[i]+skyBlue[i])*0.23f+BlueRON+(DarkBlue/npixel);
        }
        for (int i = 0; i < 5; i++) {
        	PeakPixelRed[i] = (fluxRed[i]+skyRed[i])*0.23f+RedRON+(DarkRed/npixel);
        }
        
        //Noise squared in bin without efficiency weighting
        double noisesqrBlue[] = {0.0, 0.0, 0.0, 0.0, 0.0};
        double noisesqrRed[] = {0.0, 0.0, 0.0, 0.0, 0.0};
        for (int i = 0; i < 5; i++) {
        	// Noise squared is the object count plus sky weighted by (2-nfibre) plus read noise
        	// and dark over nfibre*npixel pixels; with nfibre at 2.0, as every mode branch sets
        	// it, the sky term adds nothing here.
        	noisesqrBlue[i] = fluxBlue[i]+(2.0f-nfibre)*skyBlue[i]+nfibre*npixel*(BlueRON*BlueRON+(DarkBlue/npixel));
        }
        for (int i = 0; i < 5; i++) {
        	noisesqrRed[i] = fluxRed[i]+(2.0f-nfibre)*skyRed[i]+nfibre*npixel*(RedRON*RedRON+(DarkRed/npixel));
        }

        // SNR calculation
        double snrBlue[] = {0.0, 0.0, 0.0, 0.0, 0.0};
        double snrRed[] = {0.0, 0.0, 0.0, 0.0, 0.0};
        for (int i = 0; i < 5; i++) {
        	// A zero flux, for example from an unknown mirror area, gives an SNR of 0 because the
        	// read-noise term keeps the denominator positive.
        	snrBlue[i] = fluxBlue[i]/Math.sqrt(noisesqrBlue[i]);
        	snrRed[i] = fluxRed[i]/Math.sqrt(noisesqrRed[i]);
        }
        
        //Calculate atmospheric dispersion
        double lambda[] = {3700.0, 8900.0};
        // R[0] and R[1] receive refraction at 3700 and 8900 Angstrom; only their difference is
        // used.
        double R[] = {0.0, 0.0};

        double z0, sig, T, x1, td, pw, Pw, Ps, beta, kappa, Ds, Dw, n0, gamma;
        // The loop body repeats the weather calculation for each wavelength; only sig and what
        // depends on it differ between the two passes.
        for (int i = 0; i < 2; i++) {
        	// Zenith angle from airmass through sec z = airmass, about 48.2 degrees at airmass
        	// 1.5; airmass below 1 takes the root of a negative and turns every later value, and
        	// the printed dispersion, into NaN.
        	z0 = Math.atan(Math.sqrt(airmass*airmass-1));
        	// Wavenumber in inverse micrometres: 3700 gives 2.703 and 8900 gives 1.124.
        	sig = 10000/lambda[i];
        	T = 273.15 + temp;
        	// Adding 0.01 keeps the logarithm finite at 0% humidity; 25% gives log(0.2501), about
        	// -1.386.
        	x1 = Math.log((humid+0.01)/100);
        	// td comes from temperature and the humidity logarithm; at 100% humidity x1 is near 0
        	// and the expression reduces to td equal to temp.
        	td = 238.3*(((temp+238.3)*x1)+17.2694*temp)/((temp+238.3)*(17.2694 - x1)-17.2694*temp);
        	pw = 4.50874 + 0.341724*td + 0.0106778*(td*td) + 0.000184889*(td*td*td) + 0.00000238294*(td*td*td*td) + 0.0000000203447*(td*td*td*td*td);
        	Pw = 1.333224 * pw;
        	// Ps is what remains of the entered total pressure after removing the water-vapour
        	// part Pw.
        	Ps = atmpres - Pw;
        	beta = 0.001254 * T/273.15;
        	kappa = 1;
        	// Ds and Dw scale the partial pressures Ps and Pw by the absolute temperature T with
        	// small correction terms; n0 then weights each by a wavenumber-dependent polynomial.
        	Ds = (1+Ps*(0.000000579 - 0.0009325/T+0.25844/(T*T))) * Ps/T;
        	Dw = (1 + Pw*(1+0.00037*Pw) * (-0.00237321 + 2.23366/T - 710.792/(T*T) + 77514.1/(T*T*T))) * Pw/T;
        	n0 = 1 + 0.00000001 * ((2371.34 + 683939.7/(130-sig*sig) + 4547.3/(38.9-sig*sig))*Ds + (6487.31 + 58.058*(sig*sig) -0.7115*(sig*sig*sig*sig) + 0.08851*(sig*sig*sig*sig*sig*sig))*Dw);
        	// gamma is the refractivity n0-1, used in both terms of the refraction formula.
        	gamma = n0 -1;

        	// Refraction from tan z0 with a cubic correction term; kappa is fixed at 1 so it
        	// leaves the result unchanged.
        	R[i] = kappa*gamma * (1-beta) * Math.tan(z0) - kappa*gamma * (beta-gamma/2) * (Math.tan(z0)*Math.tan(z0)*Math.tan(z0));
        	// Multiplies by the number of arcseconds per radian, giving R in the arcsecond unit
        	// noted on deltaR.
        	R[i] = 206264.980471672 * R[i];
        }
        
        double deltaR = R[0] - R[1]; //in arcseconds
        // The dispersion goes to standard output only and is not added to the result table.
        System.out.println("Without atmospheric dispersion correction, the spectral length between 3700A and 8900A would be " +deltaR+" arcseconds");
        
        // Check if peak pixel hits CCD full well capacity (i.e. over exposed)
        int IsOverExposed = 0;
        // IsOverExposed is never reset to 0 inside the loop, so one bin over its arm's full-well
        // constant anywhere sets the warning.
        for(int i = 0; i < 5; i++){
        	if(PeakPixelBlue[i] > FWCBlue) {
        		IsOverExposed = 1;
        	}
        	else if (PeakPixelRed[i] > FWCRed) {
        		IsOverExposed = 1;
        	}
        }
        // Exactly one of the two messages prints, since the flag only ever holds 0 or 1.
        if (IsOverExposed == 1) {
        	System.out.println("Warning: The CCD is overexposed!");
        }
        if (IsOverExposed != 1) {
        	System.out.println("The CCD is not overexposed");
        }
              
      //Cosmic rays
        float hitPixelFraction = 0.0f;
        float hitBinFraction = 0.0f;
        
        float CosmicHits = 1.0f;
        
        float pixelSize = 0.0015f;
        // Detector area from a 4096 by 4112 pixel grid at pitch 0.0015: 6.144 by 6.168, about
        // 37.90.
        float CCDArea = (pixelSize * 4096) * (pixelSize * 4112); //mx, my
        float pixelNumber = (float)(4096*4112); //Nx, Ny
               
        // Hits per pixel over the exposure as a percentage, capped at 100. At the default 3600 s:
        // 1*37.90*3600/16842752*100 is about 0.81%.
        hitPixelFraction = ((CosmicHits * CCDArea * obstime) / pixelNumber) * 100;
        if (hitPixelFraction > 100.0f) {
        	hitPixelFraction = 100.0f;
        }
        
        // A bin spans npixel pixels, so its hit chance scales by 13: 0.81% becomes about 10.5%,
        // which already crosses the 10% warning threshold at the default exposure.
        hitBinFraction = hitPixelFraction * npixel;
        if (hitBinFraction > 100.0f) {
        	hitBinFraction = 100.0f;
        }
        if (hitBinFraction >= 10.0f) {
        	System.out.println("Warning: " + hitPixelFraction +"% of CCD pixels are struck by cosmic rays. This represents"+ hitBinFraction +"% of your wavelength bins, and means optimum extraction algorithms may experience difficulty masking these hit pixels. If possible, use a shorter exposure time");
        }
        else if (hitBinFraction < 10.0f) {
        	System.out.println("Using this exposure time, there are no issues with cosmic ray hits");
        }
     
        //Round the values
        for (int i = 0; i < 5; i++){
        	// Rounding happens only after every calculation and console message, so it changes
        	// what is displayed but not the SNR or the checks. Three decimals here: 0.0533 becomes
        	// 0.053.
        	insteffBlue[i] = Math.round(insteffBlue[i]*1000)/1000f;
        	insteffRed[i] = Math.round(insteffRed[i]*1000)/1000f;
        }
        
        // Read noise and dark are shown to two decimals; sky, object flux and SNR below to one.
        BlueRON = Math.round(BlueRON*100)/100d;
        RedRON = Math.round(RedRON*100)/100d;
        DarkBlue = Math.round(DarkBlue*100)/100d;
        DarkRed = Math.round(DarkRed*100)/100d;
        
        for (int i = 0; i < 5; i++){
        	skyBlue[i] = Math.round(skyBlue[i]*10)/10d;
        	skyRed[i] = Math.round(skyRed[i]*10)/10d; 
        	fluxBlue[i] = Math.round(fluxBlue[i]*10)/10d;
        	fluxRed[i] = Math.round(fluxRed[i]*10)/10d;
        	snrBlue[i] = Math.round(snrBlue[i]*10)/10d;
        	snrRed[i] = Math.round(snrRed[i]*10)/10d;
        }
        	
    	// Add results
    	addALabel("Instrument Efficiency: ", rightv1, 0.0f);
    	// Each row adds one label per column in blue-then-red order, matching the wavelength
    	// header written at the top; a missing or extra call would shift every later row in that
    	// column.
    	addALabel(Float.toString(insteffBlue[0])+"    ", rightv2, 0.0f);
        addALabel(Float.toString(insteffBlue[1])+"    ", rightv3, 0.0f);
        addALabel(Float.toString(insteffBlue[2])+"    ", rightv4, 0.0f);
        addALabel(Float.toString(insteffBlue[3])+"    ", rightv5, 0.0f);
        addALabel(Float.toString(insteffBlue[4])+"    ", rightv6, 0.0f);
        addALabel(Float.toString(insteffRed[0])+"    ", rightv7, 0.0f);
        addALabel(Float.toString(insteffRed[1])+"    ", rightv8, 0.0f);
        addALabel(Float.toString(insteffRed[2])+"    ", rightv9, 0.0f);
        addALabel(Float.toString(insteffRed[3])+"    ", rightv10, 0.0f);
        addALabel(Float.toString(insteffRed[4])+"    ", rightv11, 0.0f);
        
        addALabel("Read out noise e-/bin: ", rightv1, 0.0f);
        addALabel(Double.toString(BlueRON)+"    ", rightv2, 0.0f);
        addALabel(Double.toString(BlueRON)+"    ", rightv3, 0.0f);
        addALabel(Double.toString(BlueRON)+"    ", rightv4, 0.0f);
        addALabel(Double.toString(BlueRON)+"    ", rightv5, 0.0f);
        addALabel(Double.toString(BlueRON)+"    ", rightv6, 0.0f);
        addALabel(Double.toString(RedRON)+"    ", rightv7, 0.0f);
        addALabel(Double.toString(RedRON)+"    ", rightv8, 0.0f);
        addALabel(Double.toString(RedRON)+"    ", rightv9, 0.0f);
        addALabel(Double.toString(RedRON)+"    ", rightv10, 0.0f);
        addALabel(Double.toString(RedRON)+"    ", rightv11, 0.0f);
        
        addALabel("Dark current e-/bin: ", rightv1, 0.0f);
        addALabel(Double.toString(DarkBlue)+"    ", rightv2, 0.0f);
        addALabel(Double.toString(DarkBlue)+"    ", rightv3, 0.0f);
        addALabel(Double.toString(DarkBlue)+"    ", rightv4, 0.0f);
        addALabel(Double.toString(DarkBlue)+"    ", rightv5, 0.0f);
        addALabel(Double.toString(DarkBlue)+"    ", rightv6, 0.0f);
        addALabel(Double.toString(DarkRed)+"    ", rightv7, 0.0f);
        addALabel(Double.toString(DarkRed)+"    ", rightv8, 0.0f);
        addALabel(Double.toString(DarkRed)+"    ", rightv9, 0.0f);
        addALabel(Double.toString(DarkRed)+"    ", rightv10, 0.0f);
        addALabel(Double.toString(DarkRed)+"    ", rightv11, 0.0f);
      
        addALabel("Flux from sky e-/bin: ", rightv1, 0.0f);
        addALabel(Double.toString(skyBlue[0])+"    ", rightv2, 0.0f);
        addALabel(Double.toString(skyBlue[1])+"    ", rightv3, 0.0f);
        addALabel(Double.toString(skyBlue[2])+"    ", rightv4, 0.0f);
        addALabel(Double.toString(skyBlue[3])+"    ", rightv5, 0.0f);
        addALabel(Double.toString(skyBlue[4])+"    ", rightv6, 0.0f);
        addALabel(Double.toString(skyRed[0])+"    ", rightv7, 0.0f);
        addALabel(Double.toString(skyRed[1])+"    ", rightv8, 0.0f);
        addALabel(Double.toString(skyRed[2])+"    ", rightv9, 0.0f);
        addALabel(Double.toString(skyRed[3])+"    ", rightv10, 0.0f);
        addALabel(Double.toString(skyRed[4])+"    ", rightv11, 0.0f);
        
        addALabel("Flux from object e-/bin: ", rightv1, 0.0f);
        addALabel(Double.toString(fluxBlue[0])+"    ", rightv2, 0.0f);
        addALabel(Double.toString(fluxBlue[1])+"    ", rightv3, 0.0f);
        addALabel(Double.toString(fluxBlue[2])+"    ", rightv4, 0.0f);
        addALabel(Double.toString(fluxBlue[3])+"    ", rightv5, 0.0f);
        // This cell carries more trailing spaces than the rest of its row, widening the last blue
        // column.
        addALabel(Double.toString(fluxBlue[4])+"        ", rightv6, 0.0f); 
        addALabel(Double.toString(fluxRed[0])+"    ", rightv7, 0.0f);
        addALabel(Double.toString(fluxRed[1])+"    ", rightv8, 0.0f);
        addALabel(Double.toString(fluxRed[2])+"    ", rightv9, 0.0f);
        addALabel(Double.toString(fluxRed[3])+"    ", rightv10, 0.0f);
        addALabel(Double.toString(fluxRed[4])+"    ", rightv11, 0.0f);
        
        addALabel("Expected S/N per pixel: ", rightv1, 0.0f);
        addALabel(Double.toString(snrBlue[0])+"    ", rightv2, 0.0f);
        addALabel(Double.toString(snrBlue[1])+"    ", rightv3, 0.0f);
        addALabel(Double.toString(snrBlue[2])+"    ", rightv4, 0.0f);
        addALabel(Double.toString(snrBlue[3])+"    ", rightv5, 0.0f);
        addALabel(Double.toString(snrBlue[4])+"    ", rightv6, 0.0f);
        addALabel(Double.toString(snrRed[0])+"    ", rightv7, 0.0f);
        addALabel(Double.toString(snrRed[1])+"    ", rightv8, 0.0f);
        addALabel(Double.toString(snrRed[2])+"    ", rightv9, 0.0f);
        addALabel(Double.toString(snrRed[3])+"    ", rightv10, 0.0f);
        addALabel(Double.toString(snrRed[4])+"    ", rightv11, 0.0f);
        // pack resizes the frame to the refilled columns and repaint redraws them.
        frame.pack();
        frame.repaint();
    }
	
	// Round a float to x decimal places
    public float Round(float Rval, int Rpl) {
	  // Scales by 10^Rpl, rounds to the nearest integer and scales back: Round(3.14159f, 2) gives
	  // 314.159, then 314, then 3.14.
	  float p = (float)Math.pow(10,Rpl);
	  Rval = Rval * p;
	  float tmp = Math.round(Rval);
	  return tmp/p;
	}
    
    // Round a double to x decimal places
    public float dRound(double Rval, int Rpl) {
  	  // Same steps on a double: Math.round returns a long, stored as float, so the result is a
  	  // float despite the double input.
  	  float p = (float)Math.pow(10,Rpl);
  	  Rval = Rval * p;
  	  float tmp = Math.round(Rval);
  	  return tmp/p;
  	}
	
	/**
	 * Each list array feeds a spinner and supplies the exact strings calculate compares against;
	 * renaming an entry here without changing the matching literal there makes it fall through to
	 * the default.
	 */
	static String[] arraySpec = { "O", "B", "A", "F", "G", "K", "M"};
	static JSpinner compSpec;
	/**
	 * Only "High Stability" consults the iodine-cell choice in calculate; the other modes ignore
	 * it.
	 */
	static String[] arrayMode = { "Low Resolution", "Medium Resolution", "High Resolution", "High Stability"};
	static JSpinner compMode;
	static String[] arrayMirrorArea = { "Minimum 38m^2", "Average 46m^2", "Maximum 55m^2"};
	static JSpinner compMirrorArea;
	static String[] arrayIodineCell = { "Yes", "No"};
	static JSpinner compIodineCell;
	static String[] arrayMoon = { "Dark", "Grey", "Bright"};
	static JSpinner compMoon;
	
    /**
     * Lays out a horizontal main box with input controls on the left and the results area on the
     * right, creates the eleven result columns into the static rightv fields, adds a caption and a
     * spinner per input, and wires the Calculate button. Must run before any call to calculate,
     * which reads those fields.
     */
    public static void addComponentsToPane(Container pane) {
    	pane.setLayout(new BoxLayout(pane, BoxLayout.Y_AXIS));
    	Box main = Box.createHorizontalBox();
    	pane.add(main);
    	
    	// Left component of main
    	Box left = Box.createVerticalBox();
    	main.add(left);
    	
    	// Right component of main
    	Box right = Box.createHorizontalBox();
    	// Struts give the results area 16-pixel padding on each side.
    	main.add(right);
    	right.add(Box.createVerticalStrut(16));
    	right.add(Box.createHorizontalStrut(16));
    	results = Box.createHorizontalBox();
    	right.add(results);
    	right.add(Box.createVerticalStrut(16));
    	right.add(Box.createHorizontalStrut(16));
    	
    	left.add(Box.createVerticalStrut(16));
    	
    	Box controls = Box.createHorizontalBox();
    	controls.add(Box.createHorizontalStrut(16));
    	left.add(controls);
    	
    	left.add(Box.createVerticalStrut(16));
    	    	
    	Box v1 = Box.createVerticalBox();
    	controls.add(v1);
    	
    	Box v2 = Box.createVerticalBox();
    	controls.add(v2);
    	
    	Box v3 = Box.createVerticalBox();
    	controls.add(v3);
    	
    	Box v4 = Box.createVerticalBox();
    	controls.add(v4);
    	
    	Box v5 = Box.createVerticalBox();
    	controls.add(v5);
    	
    	Box v6 = Box.createVerticalBox();
    	controls.add(v6);
    	
    	Box v7 = Box.createVerticalBox();
    	controls.add(v7);
    	
    	Box v8 = Box.createVerticalBox();
    	controls.add(v8);
        
        Box v9 = Box.createVerticalBox();
        controls.add(v9);
        
        Box v10 = Box.createVerticalBox();
        controls.add(v10);
        
        Box v11 = Box.createVerticalBox();
        controls.add(v11);
    	
    	// Result columns: labels first, then one column per wavelength
    	rightv1 = Box.createVerticalBox();
    	// Columns are added left to right, so rightv1 ends up as the caption column and rightv2 to
    	// rightv11 follow in wavelength order.
    	results.add(rightv1);
    	
    	rightv2 = Box.createVerticalBox();
    	results.add(rightv2);
    	
    	rightv3 = Box.createVerticalBox();
    	results.add(rightv3);
    	
    	rightv4 = Box.createVerticalBox();
    	results.add(rightv4);
    	
    	rightv5 = Box.createVerticalBox();
    	results.add(rightv5);
    	
    	rightv6 = Box.createVerticalBox();
    	results.add(rightv6);
    	
    	rightv7 = Box.createVerticalBox();
    	results.add(rightv7);
    	
    	rightv8 = Box.createVerticalBox();
    	results.add(rightv8);
        
        rightv9 = Box.createVerticalBox();
        results.add(rightv9);
        
        rightv10 = Box.createVerticalBox();
        results.add(rightv10);
        
        rightv11 = Box.createVerticalBox();
        results.add(rightv11);
    	
       	// The blank label in v2 keeps it level with v1's title row, so each later caption sits
       	// beside its spinner.
       	addALabel("SALT HRS EXPOSURE CALCULATOR", v1, 0.0f);
    	addALabel(" ", v2, 0.0f);
    	addALabel(" ", v1, 0.0f);
    	addALabel(" ", v2, 0.0f);
    	
    	// v1 is for input labels
    	// v2 is for input controls
        addALabel("Magnitude in V:", v1, 0.0f);
        // SpinnerNumberModel arguments are initial value, minimum, maximum and step: V starts at
        // 12.0 in the range -4 to 31.
        compVmag = addASpinner(new SpinnerNumberModel(12.0, -4.0, 31.0, 0.1f), v2, 0.0f);
        
        addALabel("Spectral type (OBAFGKM):", v1, 0.0f);
        compSpec = addASpinner(new SpinnerListModel(Arrays.asList(arraySpec)), v2, 0.0f);
    	
    	addALabel("Reddening E(B-V):", v1, 0.0f);
        compEbv = addASpinner(new SpinnerNumberModel(0.0, 0.0, 7.0, 0.1f), v2, 0.0f);
    	
    	addALabel("Exposure time (s):", v1, 0.0f);
        // Exposure time allows 0 s, which makes every flux, sky and dark count zero; SNR then
        // shows 0.
        obstime = addASpinner(new SpinnerNumberModel(3600.0, 0.0, 12000.0, 1), v2, 0.0f);
    	
    	addALabel("Spectrograph operation mode:", v1, 0.0f);
    	compMode = addASpinner(new SpinnerListModel(Arrays.asList(arrayMode)), v2, 0.0f);
    	
    	addALabel("Mirror area (m^2):", v1, 0.0f);
    	compMirrorArea = addASpinner(new SpinnerListModel(Arrays.asList(arrayMirrorArea)), v2, 0.0f);
    	
    	addALabel("Presence of I2 cell:", v1, 0.0f);
    	compIodineCell = addASpinner(new SpinnerListModel(Arrays.asList(arrayIodineCell)), v2, 0.0f);
    	
    	addALabel("Moon brightness:", v1, 0.0f);
    	compMoon = addASpinner(new SpinnerListModel(Arrays.asList(arrayMoon)), v2, 0.0f);
    	
    	addALabel("Seeing (arcsec):", v1, 0.0f);
        compSeeing = addASpinner(new SpinnerNumberModel(1.0, 0.0, 4.0, 0.1f), v2, 0.0f);
    	
    	addALabel("Airmass:", v1, 0.0f);
        compAirmass = addASpinner(new SpinnerNumberModel(1.5, 0.0, 40.0, 0.1f), v2, 0.0f);
    	
    	addALabel("Temperature (C):", v1, 0.0f);
        compTemp = addASpinner(new SpinnerNumberModel(15.0, -30.0, 100.0, 1), v2, 0.0f);
        
        addALabel("Atmospheric pressure (hPa):", v1, 0.0f);
        compAtmpres = addASpinner(new SpinnerNumberModel(773.0, 0.0, 1100.0, 1), v2, 0.0f);
        
        addALabel("Relative humidity (%):", v1, 0.0f);
        compHumid = addASpinner(new SpinnerNumberModel(25.0, 0.0, 100.0, 1), v2, 0.0f);
    	
    	// The listener runs on the event thread, reads each number spinner through its
    	// SpinnerNumberModel and each list spinner through getValue, then calls calculate.
    	addAButton("Calculate", left, 0.5f, new ActionListener() {		
			@Override
			public void actionPerformed(ActionEvent e) {
				System.out.println("You clicked the calculate button");
				
				// Argument order must match calculate's parameters: five floats, three doubles for
				// the weather, then the five choice strings.
				calculate(((SpinnerNumberModel)compVmag.getModel()).getNumber().floatValue(),
						((SpinnerNumberModel)compEbv.getModel()).getNumber().floatValue(),
						((SpinnerNumberModel)obstime.getModel()).getNumber().floatValue(),
						((SpinnerNumberModel)compSeeing.getModel()).getNumber().floatValue(),
						((SpinnerNumberModel)compAirmass.getModel()).getNumber().floatValue(),
						((SpinnerNumberModel)compTemp.getModel()).getNumber().doubleValue(),
						((SpinnerNumberModel)compAtmpres.getModel()).getNumber().doubleValue(),
						((SpinnerNumberModel)compHumid.getModel()).getNumber().doubleValue(),
						(String)compSpec.getValue(),
						(String)compMode.getValue(),
						(String)compMirrorArea.getValue(),
						(String)compIodineCell.getValue(),
						(String)compMoon.getValue());
			}
		});
    	
    }
    /**
     * Caps the button's maximum height at 30 while keeping its default maximum width, so the
     * vertical BoxLayout does not stretch it; a null listener leaves the button with no action.
     */
    private static JButton addAButton(String text, Container container, float alignment, ActionListener listener) {
    	JButton comp = new JButton(text);
		Dimension d = comp.getMaximumSize();
		comp.setMaximumSize(new Dimension((int)d.getWidth(), 30));
		comp.setAlignmentX(alignment);
		if(null != listener) {
			comp.addActionListener(listener);
		}
        container.add(comp);
        return comp;
    }
    /**
     * Same pattern with a 40-pixel height cap; returns the spinner so its model can be read later.
     */
    private static JSpinner addASpinner(SpinnerModel model, Container container, float alignment) {
    	JSpinner comp = new JSpinner(model);
		Dimension d = comp.getMaximumSize();
		comp.setMaximumSize(new Dimension((int)d.getWidth(), 40));
        comp.setAlignmentX(alignment);
        container.add(comp);
        return comp;
    }
    /**
     * Same pattern for a text field with a 30-pixel height cap.
     */
    private static JTextField addATextField(String initial, Container container, float alignment) {
    	JTextField comp = new JTextField(initial);
		Dimension d = comp.getMaximumSize();
		comp.setMaximumSize(new Dimension((int)d.getWidth(), 30));
	    comp.setAlignmentX(alignment);
	    container.add(comp);
	    return comp;
    }
    /**
     * Adds a label with a 30-pixel height cap; calculate and the layout code call this for every
     * caption and result cell.
     */
    private static JLabel addALabel(String text, Container container, float alignment) {
    	JLabel comp = new JLabel(text);
		Dimension d = comp.getMaximumSize();
		comp.setMaximumSize(new Dimension((int)d.getWidth(), 30));
	    comp.setAlignmentX(alignment);
	    container.add(comp);
	    return comp;
    }
    // Create the GUI and show it. Invoked from the event-dispatching thread.
    private static void createAndShowGUI() {
        //Create and set up the window.
        frame = new JFrame("SALT HRS Exposure Calculator");
        // Closing the window ends the program.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        //Set up the content pane.
        addComponentsToPane(frame.getContentPane());

        //Display the window.
        frame.setSize(600, 400);
        // pack after setSize replaces the 600 by 400 size with the preferred size of the contents.
        frame.pack();
        frame.setVisible(true);
    }
    /**
     * Hands window creation to the Swing event thread through invokeLater; main itself returns at
     * once.
     */
    public static void main(String[] args) {
        //Schedule a job for the event-dispatching thread:
        //creating and showing this application's GUI.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                createAndShowGUI();
            }
        });
    }
}
