/*
 * Checks that PG0900Efficiency reproduces its own tabulated efficiencies. For each articulation
 * station from 31 to 52, the grating angle is half the camera angle, and valueAt at each tabulated
 * wavelength must match the tabulated efficiency to within 1e-6. A separate test expects
 * efficiencyData to reject a grating angle of 79.345.
 */
package test.za.ac.salt.pipt.rss.setup;

import java.io.IOException;

import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.CameraStations;
import za.ac.jaldelio.pipt.rss.setup.PG0900Efficiency;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.ArtStation;

public class PG0900EfficiencyTest {

    @Test
    public void testValueAt() throws IOException {
        testValueAt(ArtStation.ENUM_31_24_DOT_25);
        testValueAt(ArtStation.ENUM_32_25_DOT_00);
        testValueAt(ArtStation.ENUM_33_25_DOT_75);
        testValueAt(ArtStation.ENUM_34_26_DOT_50);
        testValueAt(ArtStation.ENUM_35_27_DOT_25);
        testValueAt(ArtStation.ENUM_36_28_DOT_00);
        testValueAt(ArtStation.ENUM_37_28_DOT_75);
        testValueAt(ArtStation.ENUM_38_29_DOT_50);
        testValueAt(ArtStation.ENUM_39_30_DOT_25);
        testValueAt(ArtStation.ENUM_40_31_DOT_00);
        testValueAt(ArtStation.ENUM_41_31_DOT_75);
        testValueAt(ArtStation.ENUM_42_32_DOT_50);
        testValueAt(ArtStation.ENUM_43_33_DOT_25);
        testValueAt(ArtStation.ENUM_44_34_DOT_00);
        testValueAt(ArtStation.ENUM_45_34_DOT_75);
        testValueAt(ArtStation.ENUM_46_35_DOT_50);
        testValueAt(ArtStation.ENUM_47_36_DOT_25);
        testValueAt(ArtStation.ENUM_48_37_DOT_00);
        testValueAt(ArtStation.ENUM_49_37_DOT_75);
        testValueAt(ArtStation.ENUM_50_38_DOT_50);
        testValueAt(ArtStation.ENUM_51_39_DOT_25);
        testValueAt(ArtStation.ENUM_52_40_DOT_00);
    }

    @Test(expected = IllegalArgumentException.class)
    public void testEfficiencyDataException() throws IOException {
        PG0900Efficiency.efficiencyData(79.345);
    }

    public void testValueAt(ArtStation artStation) throws IOException {
        final double gratingAngle = 0.5 * CameraStations.cameraAngle(artStation);
        // The same angle both fetches the reference data and builds the instance under test, so
        // expected and actual values refer to one angle.
        final PG0900Efficiency.Efficiencies efficiencyData = PG0900Efficiency.efficiencyData(gratingAngle);
        System.out.println("Checking grating angle " + gratingAngle);
        final PG0900Efficiency pge = new PG0900Efficiency(gratingAngle);
        // Check discrete points (throwing away five points at each end of the covered wavelenths)
        for (int i = 5; i < efficiencyData.size() - 5; ++i) {
            final double wavelength = efficiencyData.getWavelengths()[i];
            final double efficiency = efficiencyData.getEfficiencies()[i];
            Assert.assertEquals(efficiency, pge.valueAt(wavelength), 1e-6);
        }
    }

}
