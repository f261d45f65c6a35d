/*
 * Maps each allowed text of the ArtStation XML type in the shared namespace to a Java constant, so
 * JAXB can read and write it and callers can convert in both directions. Each constant keeps its
 * literal in value. value() and toString() hand the literal back, and fromValue() scans the
 * constants to turn a literal into one. Every literal is an index from 0 to 132, an underscore,
 * then a number that rises by 0.75 per step. Any string outside the list is rejected, not rounded
 * to a neighbour.
 */
package za.ac.jaldelio.rss.datamodel.shared.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Shared", name = "ArtStation")
@XmlEnum
public enum ArtStation {

    /**
     * Index 0 is the only literal with no decimal part, "0_0" rather than "0_0.00", and fromValue
     * matches text exactly, so the longer form does not map here.
     */
    @XmlEnumValue("0_0")
    ENUM_0_0("0_0"),
    /**
     * Names add ENUM_ in front and DOT for the period, since a Java identifier cannot start with a
     * digit or hold a dot. From here on, the second number is 1.75 + (index - 1) * 0.75, so index
     * 2 gives 2.50.
     */
    @XmlEnumValue("1_1.75")
    ENUM_1_1_DOT_75("1_1.75"),
    @XmlEnumValue("2_2.50")
    ENUM_2_2_DOT_50("2_2.50"),
    @XmlEnumValue("3_3.25")
    ENUM_3_3_DOT_25("3_3.25"),
    @XmlEnumValue("4_4.00")
    ENUM_4_4_DOT_00("4_4.00"),
    @XmlEnumValue("5_4.75")
    ENUM_5_4_DOT_75("5_4.75"),
    @XmlEnumValue("6_5.50")
    ENUM_6_5_DOT_50("6_5.50"),
    @XmlEnumValue("7_6.25")
    ENUM_7_6_DOT_25("7_6.25"),
    @XmlEnumValue("8_7.00")
    ENUM_8_7_DOT_00("8_7.00"),
    @XmlEnumValue("9_7.75")
    ENUM_9_7_DOT_75("9_7.75"),
    @XmlEnumValue("10_8.50")
    ENUM_10_8_DOT_50("10_8.50"),
    @XmlEnumValue("11_9.25")
    ENUM_11_9_DOT_25("11_9.25"),
    @XmlEnumValue("12_10.00")
    ENUM_12_10_DOT_00("12_10.00"),
    @XmlEnumValue("13_10.75")
    ENUM_13_10_DOT_75("13_10.75"),
    @XmlEnumValue("14_11.50")
    ENUM_14_11_DOT_50("14_11.50"),
    @XmlEnumValue("15_12.25")
    ENUM_15_12_DOT_25("15_12.25"),
    @XmlEnumValue("16_13.00")
    ENUM_16_13_DOT_00("16_13.00"),
    @XmlEnumValue("17_13.75")
    ENUM_17_13_DOT_75("17_13.75"),
    @XmlEnumValue("18_14.50")
    ENUM_18_14_DOT_50("18_14.50"),
    @XmlEnumValue("19_15.25")
    ENUM_19_15_DOT_25("19_15.25"),
    @XmlEnumValue("20_16.00")
    ENUM_20_16_DOT_00("20_16.00"),
    @XmlEnumValue("21_16.75")
    ENUM_21_16_DOT_75("21_16.75"),
    @XmlEnumValue("22_17.50")
    ENUM_22_17_DOT_50("22_17.50"),
    @XmlEnumValue("23_18.25")
    ENUM_23_18_DOT_25("23_18.25"),
    /**
     * Every value after index 0 keeps exactly two decimals, so "24_19.0" or "24_19" will not match
     * in fromValue.
     */
    @XmlEnumValue("24_19.00")
    ENUM_24_19_DOT_00("24_19.00"),
    @XmlEnumValue("25_19.75")
    ENUM_25_19_DOT_75("25_19.75"),
    @XmlEnumValue("26_20.50")
    ENUM_26_20_DOT_50("26_20.50"),
    @XmlEnumValue("27_21.25")
    ENUM_27_21_DOT_25("27_21.25"),
    @XmlEnumValue("28_22.00")
    ENUM_28_22_DOT_00("28_22.00"),
    @XmlEnumValue("29_22.75")
    ENUM_29_22_DOT_75("29_22.75"),
    @XmlEnumValue("30_23.50")
    ENUM_30_23_DOT_50("30_23.50"),
    @XmlEnumValue("31_24.25")
    ENUM_31_24_DOT_25("31_24.25"),
    @XmlEnumValue("32_25.00")
    ENUM_32_25_DOT_00("32_25.00"),
    @XmlEnumValue("33_25.75")
    ENUM_33_25_DOT_75("33_25.75"),
    @XmlEnumValue("34_26.50")
    ENUM_34_26_DOT_50("34_26.50"),
    @XmlEnumValue("35_27.25")
    ENUM_35_27_DOT_25("35_27.25"),
    @XmlEnumValue("36_28.00")
    ENUM_36_28_DOT_00("36_28.00"),
    @XmlEnumValue("37_28.75")
    ENUM_37_28_DOT_75("37_28.75"),
    @XmlEnumValue("38_29.50")
    ENUM_38_29_DOT_50("38_29.50"),
    @XmlEnumValue("39_30.25")
    ENUM_39_30_DOT_25("39_30.25"),
    @XmlEnumValue("40_31.00")
    ENUM_40_31_DOT_00("40_31.00"),
    @XmlEnumValue("41_31.75")
    ENUM_41_31_DOT_75("41_31.75"),
    @XmlEnumValue("42_32.50")
    ENUM_42_32_DOT_50("42_32.50"),
    @XmlEnumValue("43_33.25")
    ENUM_43_33_DOT_25("43_33.25"),
    @XmlEnumValue("44_34.00")
    ENUM_44_34_DOT_00("44_34.00"),
    @XmlEnumValue("45_34.75")
    ENUM_45_34_DOT_75("45_34.75"),
    @XmlEnumValue("46_35.50")
    ENUM_46_35_DOT_50("46_35.50"),
    @XmlEnumValue("47_36.25")
    ENUM_47_36_DOT_25("47_36.25"),
    @XmlEnumValue("48_37.00")
    ENUM_48_37_DOT_00("48_37.00"),
    @XmlEnumValue("49_37.75")
    ENUM_49_37_DOT_75("49_37.75"),
    @XmlEnumValue("50_38.50")
    ENUM_50_38_DOT_50("50_38.50"),
    @XmlEnumValue("51_39.25")
    ENUM_51_39_DOT_25("51_39.25"),
    @XmlEnumValue("52_40.00")
    ENUM_52_40_DOT_00("52_40.00"),
    @XmlEnumValue("53_40.75")
    ENUM_53_40_DOT_75("53_40.75"),
    @XmlEnumValue("54_41.50")
    ENUM_54_41_DOT_50("54_41.50"),
    @XmlEnumValue("55_42.25")
    ENUM_55_42_DOT_25("55_42.25"),
    @XmlEnumValue("56_43.00")
    ENUM_56_43_DOT_00("56_43.00"),
    @XmlEnumValue("57_43.75")
    ENUM_57_43_DOT_75("57_43.75"),
    @XmlEnumValue("58_44.50")
    ENUM_58_44_DOT_50("58_44.50"),
    @XmlEnumValue("59_45.25")
    ENUM_59_45_DOT_25("59_45.25"),
    @XmlEnumValue("60_46.00")
    ENUM_60_46_DOT_00("60_46.00"),
    @XmlEnumValue("61_46.75")
    ENUM_61_46_DOT_75("61_46.75"),
    @XmlEnumValue("62_47.50")
    ENUM_62_47_DOT_50("62_47.50"),
    @XmlEnumValue("63_48.25")
    ENUM_63_48_DOT_25("63_48.25"),
    @XmlEnumValue("64_49.00")
    ENUM_64_49_DOT_00("64_49.00"),
    @XmlEnumValue("65_49.75")
    ENUM_65_49_DOT_75("65_49.75"),
    @XmlEnumValue("66_50.50")
    ENUM_66_50_DOT_50("66_50.50"),
    @XmlEnumValue("67_51.25")
    ENUM_67_51_DOT_25("67_51.25"),
    @XmlEnumValue("68_52.00")
    ENUM_68_52_DOT_00("68_52.00"),
    @XmlEnumValue("69_52.75")
    ENUM_69_52_DOT_75("69_52.75"),
    @XmlEnumValue("70_53.50")
    ENUM_70_53_DOT_50("70_53.50"),
    @XmlEnumValue("71_54.25")
    ENUM_71_54_DOT_25("71_54.25"),
    @XmlEnumValue("72_55.00")
    ENUM_72_55_DOT_00("72_55.00"),
    @XmlEnumValue("73_55.75")
    ENUM_73_55_DOT_75("73_55.75"),
    @XmlEnumValue("74_56.50")
    ENUM_74_56_DOT_50("74_56.50"),
    @XmlEnumValue("75_57.25")
    ENUM_75_57_DOT_25("75_57.25"),
    @XmlEnumValue("76_58.00")
    ENUM_76_58_DOT_00("76_58.00"),
    @XmlEnumValue("77_58.75")
    ENUM_77_58_DOT_75("77_58.75"),
    @XmlEnumValue("78_59.50")
    ENUM_78_59_DOT_50("78_59.50"),
    @XmlEnumValue("79_60.25")
    ENUM_79_60_DOT_25("79_60.25"),
    @XmlEnumValue("80_61.00")
    ENUM_80_61_DOT_00("80_61.00"),
    @XmlEnumValue("81_61.75")
    ENUM_81_61_DOT_75("81_61.75"),
    @XmlEnumValue("82_62.50")
    ENUM_82_62_DOT_50("82_62.50"),
    @XmlEnumValue("83_63.25")
    ENUM_83_63_DOT_25("83_63.25"),
    @XmlEnumValue("84_64.00")
    ENUM_84_64_DOT_00("84_64.00"),
    @XmlEnumValue("85_64.75")
    ENUM_85_64_DOT_75("85_64.75"),
    @XmlEnumValue("86_65.50")
    ENUM_86_65_DOT_50("86_65.50"),
    @XmlEnumValue("87_66.25")
    ENUM_87_66_DOT_25("87_66.25"),
    @XmlEnumValue("88_67.00")
    ENUM_88_67_DOT_00("88_67.00"),
    @XmlEnumValue("89_67.75")
    ENUM_89_67_DOT_75("89_67.75"),
    @XmlEnumValue("90_68.50")
    ENUM_90_68_DOT_50("90_68.50"),
    @XmlEnumValue("91_69.25")
    ENUM_91_69_DOT_25("91_69.25"),
    @XmlEnumValue("92_70.00")
    ENUM_92_70_DOT_00("92_70.00"),
    @XmlEnumValue("93_70.75")
    ENUM_93_70_DOT_75("93_70.75"),
    @XmlEnumValue("94_71.50")
    ENUM_94_71_DOT_50("94_71.50"),
    @XmlEnumValue("95_72.25")
    ENUM_95_72_DOT_25("95_72.25"),
    @XmlEnumValue("96_73.00")
    ENUM_96_73_DOT_00("96_73.00"),
    @XmlEnumValue("97_73.75")
    ENUM_97_73_DOT_75("97_73.75"),
    @XmlEnumValue("98_74.50")
    ENUM_98_74_DOT_50("98_74.50"),
    @XmlEnumValue("99_75.25")
    ENUM_99_75_DOT_25("99_75.25"),
    @XmlEnumValue("100_76.00")
    ENUM_100_76_DOT_00("100_76.00"),
    @XmlEnumValue("101_76.75")
    ENUM_101_76_DOT_75("101_76.75"),
    @XmlEnumValue("102_77.50")
    ENUM_102_77_DOT_50("102_77.50"),
    @XmlEnumValue("103_78.25")
    ENUM_103_78_DOT_25("103_78.25"),
    @XmlEnumValue("104_79.00")
    ENUM_104_79_DOT_00("104_79.00"),
    @XmlEnumValue("105_79.75")
    ENUM_105_79_DOT_75("105_79.75"),
    @XmlEnumValue("106_80.50")
    ENUM_106_80_DOT_50("106_80.50"),
    @XmlEnumValue("107_81.25")
    ENUM_107_81_DOT_25("107_81.25"),
    @XmlEnumValue("108_82.00")
    ENUM_108_82_DOT_00("108_82.00"),
    @XmlEnumValue("109_82.75")
    ENUM_109_82_DOT_75("109_82.75"),
    @XmlEnumValue("110_83.50")
    ENUM_110_83_DOT_50("110_83.50"),
    @XmlEnumValue("111_84.25")
    ENUM_111_84_DOT_25("111_84.25"),
    @XmlEnumValue("112_85.00")
    ENUM_112_85_DOT_00("112_85.00"),
    @XmlEnumValue("113_85.75")
    ENUM_113_85_DOT_75("113_85.75"),
    @XmlEnumValue("114_86.50")
    ENUM_114_86_DOT_50("114_86.50"),
    @XmlEnumValue("115_87.25")
    ENUM_115_87_DOT_25("115_87.25"),
    @XmlEnumValue("116_88.00")
    ENUM_116_88_DOT_00("116_88.00"),
    @XmlEnumValue("117_88.75")
    ENUM_117_88_DOT_75("117_88.75"),
    @XmlEnumValue("118_89.50")
    ENUM_118_89_DOT_50("118_89.50"),
    @XmlEnumValue("119_90.25")
    ENUM_119_90_DOT_25("119_90.25"),
    @XmlEnumValue("120_91.00")
    ENUM_120_91_DOT_00("120_91.00"),
    @XmlEnumValue("121_91.75")
    ENUM_121_91_DOT_75("121_91.75"),
    @XmlEnumValue("122_92.50")
    ENUM_122_92_DOT_50("122_92.50"),
    @XmlEnumValue("123_93.25")
    ENUM_123_93_DOT_25("123_93.25"),
    @XmlEnumValue("124_94.00")
    ENUM_124_94_DOT_00("124_94.00"),
    @XmlEnumValue("125_94.75")
    ENUM_125_94_DOT_75("125_94.75"),
    @XmlEnumValue("126_95.50")
    ENUM_126_95_DOT_50("126_95.50"),
    @XmlEnumValue("127_96.25")
    ENUM_127_96_DOT_25("127_96.25"),
    @XmlEnumValue("128_97.00")
    ENUM_128_97_DOT_00("128_97.00"),
    @XmlEnumValue("129_97.75")
    ENUM_129_97_DOT_75("129_97.75"),
    @XmlEnumValue("130_98.50")
    ENUM_130_98_DOT_50("130_98.50"),
    @XmlEnumValue("131_99.25")
    ENUM_131_99_DOT_25("131_99.25"),
    /**
     * Last of 133 constants: 1.75 + 131 * 0.75 = 100.00. The semicolon ends the constant list so
     * the field and methods can follow.
     */
    @XmlEnumValue("132_100.00")
    ENUM_132_100_DOT_00("132_100.00");
    /**
     * Final, so each constant's text is fixed once the enum loads, and this is the string that
     * fromValue compares.
     */
    private final String value;

    ArtStation(String v) {
        value = v;
    }

    /**
     * Gives the schema literal, e.g. "5_4.75" for ENUM_5_4_DOT_75, whereas name() would give the
     * Java identifier.
     */
    public String value() {
        return value;
    }

    /**
     * Reverse of value(): walks values() in declaration order and returns the first constant whose
     * literal equals v, case included. Use this, not valueOf, which matches names such as
     * ENUM_1_1_DOT_75 rather than literals like "1_1.75".
     */
    public static ArtStation fromValue(String v) {
        for (ArtStation c : ArtStation.values()) {
            // equals is called on the stored literal, so a null v gives false for every constant
            // instead of a NullPointerException and falls through to the throw.
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Reached for null and for near misses such as "1_1.7"; the exception message is v itself.
        throw new IllegalArgumentException(v);
    }

    @Override
    public String toString() {
        // Prints the literal, so concatenation and logging show "3_3.25" rather than
        // ENUM_3_3_DOT_25.
        return value();
    }

}
