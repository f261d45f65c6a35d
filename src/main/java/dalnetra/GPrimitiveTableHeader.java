/*
 * Builds the column titles of the element tables from the mask's current coordinate system, so the
 * same table's titles change when that system changes.
 */
package dalnetra;

/**
 * Column headers of the element tables; they name the unit of the mask's coordinate system.
 */
public class GPrimitiveTableHeader {

    public static String xceHeaderValue(Dalnetra dalnetra) {
        Coosys c = dalnetra.getCoosys();
        // RA/Dec titles carry no unit and offset titles are always in arcseconds; every other
        // system adds its position unit, so a unit "mm" gives "X [mm]".
        switch (c) {
            case RADEC:
                return "RA";
            case DELTARADEC:
                return "Delta RA [arcsec]";
            default:
                return "X [" + c.getPositionUnit() + "]";
        }
    }

    public static String yceHeaderValue(Dalnetra dalnetra) {
        Coosys c = dalnetra.getCoosys();
        switch (c) {
            case RADEC:
                return "Dec";
            case DELTARADEC:
                return "Delta Dec [arcsec]";
            default:
                return "Y [" + c.getPositionUnit() + "]";
        }
    }

    public static String widthHeaderValue(Dalnetra dalnetra) {
        return "Width [" + dalnetra.getCoosys().getLengthUnit() + "]";
    }

    public static String lengthHeaderValue(Dalnetra dalnetra) {
        return "Length [" + dalnetra.getCoosys().getLengthUnit() + "]";
    }

    public static String radiusHeaderValue(Dalnetra dalnetra) {
        return "Radius [" + dalnetra.getCoosys().getLengthUnit() + "]";
    }
}
