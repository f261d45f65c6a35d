/*
 * Lets a predefined RSS mask report its barcode.
 */
package za.ac.jaldelio.rss.datamodel;

public interface RssPredefinedMask {
    public String getBarcode();
}
