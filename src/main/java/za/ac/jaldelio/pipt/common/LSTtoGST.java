package za.ac.jaldelio.pipt.common;

public class LSTtoGST {
	
	//Requires LST in hours, longitude in degrees
	public double GST(double LST, double longitude){
		// Converts degrees to hours at 15 degrees per hour.
		longitude = (longitude/15);
		double GST = LST - (longitude);
		
		// The remainder keeps the sign of GST, so -2 stays -2 and becomes 22 below.
		GST %= 24;
		
		if(GST < 0)
			GST += 24;
			
		return GST;
	}
}
