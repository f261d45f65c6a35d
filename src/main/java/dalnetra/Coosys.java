package dalnetra;

/**
 * The coordinate systems in which the elements of a dalnetra can be given: sky coordinates,
 * offsets from the mask centre on the sky, the focal plane and the PFIS CCD.
 */
public enum Coosys {
    RADEC("RA/Dec", "deg", "arcsec"),
    DELTARADEC("Delta RA/Dec", "arcsec", "arcsec"),
    FOCPLANE("Focal plane", "mm", "mm"),
    PFISCCD("PFIS CCD", "pixel", "pixel");

    /**
     * This is the label shown to the user, not Enum.name(). toXML writes name() (for example
     * FOCPLANE), and setProperty reads it back with valueOf, so renaming a constant breaks
     * existing files.
     */
    private final String name;
    private final String positionUnit;
    private final String lengthUnit;

    Coosys(String name, String positionUnit, String lengthUnit) {
        this.name = name;
        this.positionUnit = positionUnit;
        this.lengthUnit = lengthUnit;
    }

    /** Returns the name shown to the user. */
    public String getName() {
        return name;
    }

    /** Returns the unit of positions in this system. */
    public String getPositionUnit() {
        return positionUnit;
    }

    /** Returns the unit of lengths in this system. */
    public String getLengthUnit() {
        return lengthUnit;
    }
}
