/*
 * Supplies the track length in seconds at a UT time.
 */
package za.ac.jaldelio.pipt.common.visibility;

import java.util.Date;

public interface TrackLength
{
    
    double trackLength(Date time);
    
    int getTimeResolution(); // in seconds
    
}
