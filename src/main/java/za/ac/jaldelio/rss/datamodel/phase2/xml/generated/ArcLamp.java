/*
 * Maps each arc lamp choice, single or combined, to the exact text that stands for it in the Phase
 * 2 XML namespace, and converts in both directions. Each constant keeps its label in value;
 * toString and value() return it, and fromValue matches text back to a constant.
 */
package za.ac.jaldelio.rss.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The arc lamp or lamps to use. 
 */
@XmlType(name = "ArcLamp", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
@XmlEnum
public enum ArcLamp {


    /**
     * CuAr
     * 
     */
    @XmlEnumValue("CuAr")
    CUAR("CuAr"),

    /**
     * Xe
     * 
     */
    @XmlEnumValue("Xe")
    XE("Xe"),

    /**
     * HgAr
     * 
     */
    @XmlEnumValue("HgAr")
    HGAR("HgAr"),

    /**
     * Ne
     * 
     */
    @XmlEnumValue("Ne")
    NE("Ne"),

    /**
     * Ar
     * 
     */
    @XmlEnumValue("Ar")
    AR("Ar"),

    /**
     * ThAr
     * 
     */
    @XmlEnumValue("ThAr")
    THAR("ThAr"),

    /**
     * CuAr and Xe
     * 
     */
    @XmlEnumValue("CuAr and Xe")
    CUAR_AND_XE("CuAr and Xe"),

    /**
     * HgAr and Ne
     * 
     */
    @XmlEnumValue("HgAr and Ne")
    HGAR_AND_NE("HgAr and Ne"),

    /**
     * Ar and ThAr
     * 
     */
    @XmlEnumValue("Ar and ThAr")
    AR_AND_THAR("Ar and ThAr"),

    /**
     * HgAr and ThAr
     * 
     */
    @XmlEnumValue("HgAr and ThAr")
    HGAR_AND_THAR("HgAr and ThAr");
    /**
     * Set once per constant and equal to its XmlEnumValue text, so the printed label and the XML
     * label always agree.
     */
    private final String value;

    public String toString() {
        return value();
    }

    ArcLamp(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans the constants in declaration order and returns the first whose label equals v exactly,
     * case and spaces included; for example "HgAr and Ne" gives HGAR_AND_NE.
     */
    public static ArcLamp fromValue(String v) {
        for (ArcLamp c: ArcLamp.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Reached when no label matches, such as for null, "cuar" or "CuAr  and Xe", since
        // String.equals rejects all of them; the rejected text becomes the message.
        throw new IllegalArgumentException(v);
    }

}
