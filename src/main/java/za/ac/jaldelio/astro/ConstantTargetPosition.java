/*
 * Holds one fixed Position built from right ascension, declination and equinox; position(t)
 * ignores t and returns it, and isSidereal reports true.
 */
package za.ac.jaldelio.astro;

import java.util.Date;

public class ConstantTargetPosition implements TargetPosition {

    private Position position;
    
    public ConstantTargetPosition(double rightAscension, double declination, Date equinox) {
        position = new Position(rightAscension, declination, equinox);
    }
    
    @Override
    public Position position(Date t) {
        return position;
    }
    
    @Override
    public boolean isSidereal() {
        return true;
    }

}
