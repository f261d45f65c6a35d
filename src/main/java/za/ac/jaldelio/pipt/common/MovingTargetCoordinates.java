/*
 * Mutable holder for one timed sky position of a moving target: its epoch, its position, and its
 * rates of change in right ascension and declination. Fields stay null or zero until set. The
 * equinox is not stored here but read from the position.
 */
package za.ac.jaldelio.pipt.common;

import java.util.Date;

import javax.xml.datatype.XMLGregorianCalendar;

import za.ac.jaldelio.astro.Position;

public class MovingTargetCoordinates {
    private XMLGregorianCalendar epoch;
    private Position position;
    private double rightAscensionDot;
    private double declinationDot;

    public XMLGregorianCalendar getEpoch() {
        return epoch;
    }

    public void setEpoch(XMLGregorianCalendar epoch) {
        this.epoch = epoch;
    }

    public Position getPosition() {
        return position;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public double getRightAscensionDot() {
        return rightAscensionDot;
    }

    public void setRightAscensionDot(double rightAscensionDot) {
        this.rightAscensionDot = rightAscensionDot;
    }

    public double getDeclinationDot() {
        return declinationDot;
    }

    public void setDeclinationDot(double declinationDot) {
        this.declinationDot = declinationDot;
    }

    /**
     * Returns null rather than failing when no position has been set.
     */
    public Date getEquinox() {
        return getPosition() != null ? getPosition().getEquinox() : null;
    }
}
