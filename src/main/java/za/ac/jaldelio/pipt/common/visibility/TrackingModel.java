/*
 * Gives track hour-angle limits and track lengths for a declination; callers treat a null
 * westTrack as no west track.
 */
package za.ac.jaldelio.pipt.common.visibility;

public interface TrackingModel
{
    TrackHA eastTrack(double declination) throws IllegalArgumentException;
    TrackHA westTrack(double declination) throws IllegalArgumentException;
    
    double trackLength(double declination, double hourAngle);
    
    double maximumTrackLength(double declination);
}
