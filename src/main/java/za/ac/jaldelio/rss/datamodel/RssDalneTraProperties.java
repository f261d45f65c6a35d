/*
 * Maps slit-mask barcodes to slit dimensions and sorts them into fixed mask groups. Widths come
 * from digits inside the barcode and heights from one marker character, and a few barcodes are
 * overridden by hard-coded values. slitWidthFromMask reaches the same width from a DalneTra's
 * predefined mask. The group lists are static and shared by all callers; they are handed out as
 * read-only views and tested by exact string membership.
 */
package za.ac.jaldelio.rss.datamodel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import za.ac.jaldelio.rss.datamodel.phase2.xml.DalneTra;

public class RssDalneTraProperties {

    private static String P000000N00 = "P000000N00";

    /**
    * Barcodes of the predefined slit masks, grouped by mask type.
    */

    private static final List<String> LONGSLITS = Arrays.asList(
            "PL0060N001","PL0100N002","PL0125N001",
            "PL0150N001","PL0200N001",
            "PL0300N001","PL0400N001"
    );

    private static final List<String> POLARIMETRIC_LONGSLITS = Arrays.asList(
            "PL0060P001","PL0125P001","PL0150P001","PL0400P001"
    );

    public static final List<String> FRAME_TRANSFER_MASKS = Arrays.asList(
            "PL0150F001"
    );

    public static final List<String> SLOT_MODE_MASKS = Arrays.asList(
            "PL0150S002","P000000S00"
    );

    /**
     * P000000S00 is listed here and also in SLOT_MODE_MASKS, so both isTechnical and
     * isSlotModeMask return true for it.
     */
    private static final List<String> TECHNICAL_MASKS = Arrays.asList(
            "P000000F00",
            "P000000G05",
            "P000000M01",
            "P000000N00","P000000N01","P000000N02","P000000N03","P000000N04",
            "P000000N05","P000000N06","P000000N07","P000000N08",
            "P000000N99",
            "P000000P00","P000000P01","P000000P02","P000000P03","P000000P04",
            "P000000P05","P000000P06","P000000P07","P000000P08","P000000P09",
            "P000000S00",
            "P000060N01","P002071N01"
    );

    /**
     * Returns null for a null barcode. For example, "PL0150N001" yields "0150", which gives 1.5,
     * and "PL0060N001" gives 0.6. A barcode shorter than six characters throws
     * StringIndexOutOfBoundsException, and non-digits in that range throw NumberFormatException.
     */
    public static Double slitWidthFromBarcode(String barcode){
        if( barcode == null )
            return null;
        if ( barcode.equals("P000000N02") )
            return 0.333333;
        // Under the digit rule these two would read "0000" and give 0.0, so their width is fixed
        // here instead.
        if ( barcode.equals("P000000P08") || barcode.equals("P000000P09") )
            return 1.5;
        // characters 2 to 5 of the barcode hold the slit width in hundredths
        return Double.parseDouble(barcode.substring(2, 6)) / 100 ;
    }

    /**
     * Returns null when the element or its predefined mask is missing, and a null barcode also
     * ends in null through slitWidthFromBarcode.
     */
    public static Double slitWidthFromMask( DalneTra dalneTra ) {
        if ( dalneTra == null || dalneTra.getPredefinedMask() == null )
            return null;
        return RssDalneTraProperties.slitWidthFromBarcode( dalneTra.getPredefinedMask().getBarcode() );
    }

    /**
     * The height is chosen from the character at index 6: 'P' gives 4.0 and anything else gives
     * 8.0. For example, "PL0125P001" gives 4.0 and "PL0150N001" gives 8.0. Barcodes shorter than
     * seven characters throw StringIndexOutOfBoundsException.
     */
    public static Double slitHeightFromBarcode(String barcode){
        if( barcode == null )
            return null;
        if ( barcode.equals("P000000N02") )
            return 10.0;
        boolean polarimetric = barcode.charAt(6)=='P';
        return (polarimetric ? 4.0 : 8.0) ;
    }

    /**
     * Each accessor wraps the shared static list in an unmodifiable view, so callers cannot
     * replace entries through the returned list.
     */
    public static List<String> availableLongslits(){
        return Collections.unmodifiableList(LONGSLITS);
    }

    public static List<String> availablePolarimetricLongslits(){
        return Collections.unmodifiableList(POLARIMETRIC_LONGSLITS);
    }

    public static List<String> availableFrameTransferMasks() {
        return Collections.unmodifiableList(FRAME_TRANSFER_MASKS);
    }

    public static List<String> availableSlotModeMasks(){
        return Collections.unmodifiableList(SLOT_MODE_MASKS);
    }

    public static List<String> availableTechnicalMasks(){
        return Collections.unmodifiableList(TECHNICAL_MASKS);
    }

    /**
     * Membership tests use exact, case-sensitive equality on the whole barcode, and a null barcode
     * gives false without a lookup.
     */
    public static boolean isLongslit(String barcode){
        return barcode != null && LONGSLITS.contains(barcode);
    }

    public static boolean isPolarimetric(String barcode){
        return barcode != null && POLARIMETRIC_LONGSLITS.contains(barcode);
    }

    public static boolean isImaging(String barcode){
        return false;
    }

    public static boolean isFrameTransferMask(String barcode) {
        return barcode != null && FRAME_TRANSFER_MASKS.contains(barcode);
    }

    public static boolean isSlotModeMask(String barcode){
        return barcode != null && SLOT_MODE_MASKS.contains(barcode);
    }

    public static boolean isTechnical(String barcode){
        return barcode != null && TECHNICAL_MASKS.contains(barcode);
    }
}
