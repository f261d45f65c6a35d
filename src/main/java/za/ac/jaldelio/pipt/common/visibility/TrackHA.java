/*
 * Holds one track's start and end hour angles, which TargetTracking treats as hours.
 */
package za.ac.jaldelio.pipt.common.visibility;

public class TrackHA
{
    private double startHA;
    private double endHA;
    
    public TrackHA(double startHA, double endHA)
    {
        this.startHA = startHA;
        this.endHA = endHA;
    }

    public double getStartHA()
    {
        return startHA;
    }

    public double getEndHA()
    {
        return endHA;
    }
    
}
