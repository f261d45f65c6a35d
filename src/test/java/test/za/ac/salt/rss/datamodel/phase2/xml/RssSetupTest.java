/*
 * Checks the RSS and Salticam phase 2 model classes through their public API. Getters called with
 * true create missing children. Setters refuse bad values with InvalidValueException and keep the
 * value already set. A marshalled setup unmarshals to the same XML. The setup kind follows from
 * which mode child exists, calibrations added to the RSS list drive the between-scans flags, and
 * performWarningUpdate fills the non-schema warnings map that the grating angle check is read
 * from.
 */
package test.za.ac.salt.rss.datamodel.phase2.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import za.ac.jaldelio.datamodel.InvalidValueException;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssCalibration;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssConfig;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssSpectroscopy;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.ArtStation;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.Grating;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.RssFilterId;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.Salticam;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamDetector;
import za.ac.jaldelio.salticam.datamodel.shared.xml.generated.DetMode;

/**
 * An RSS phase 2 configuration is created, values are set and validated, and invalid values are
 * refused; the setup kind and the between-scans calibrations are read from the model.
 */
public class RssSetupTest {

    @Test
    public void testConfigurationCreatedAndValidated() {
        Rss rss = XmlElement.newInstance(Rss.class);
        // getRssConfig(true) creates the configuration if it is absent; the no-argument getters
        // used further down rely on it being attached to rss.
        RssConfig config = rss.getRssConfig(true);

        // a new configuration gets its focus position with the schema's default and fixed values
        assertEquals(Long.valueOf(1000), config.getFocusPosition().getValue());
        assertEquals("microns", config.getFocusPosition().getUnits());

        RssSpectroscopy spectroscopy = config.getMode(true).getSpectroscopy(true);
        spectroscopy.setGrating(Grating.PG_0900);
        config.setFilterId(RssFilterId.PC_03400);
        // Reading back through rss, not through the local spectroscopy, shows that the child
        // created via config is the one held by the model.
        assertEquals(Grating.PG_0900, rss.getRssConfig().getMode().getSpectroscopy().getGrating());
        // The filter is written with setFilterId and read with getFilter; both must refer to the
        // same value.
        assertEquals(RssFilterId.PC_03400, config.getFilter());

        try {
            config.getFocusPosition().setUnits("mm");
            fail("A units value other than the fixed one must be refused.");
        } catch (InvalidValueException e) {
            // expected
        }
        // The refused units leave the fixed value in place.
        assertEquals("microns", config.getFocusPosition().getUnits());

        // the setup is written and read again unchanged
        String xml = rss.marshal();
        // The XML string is turned back into UTF-8 bytes for unmarshalling. Marshalling the reread
        // element and comparing it with the first output shows that the round trip loses nothing.
        Rss reread = XmlElement.unmarshal(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), false, 2, Rss.class);
        assertEquals(Grating.PG_0900, reread.getRssConfig().getMode().getSpectroscopy().getGrating());
        assertEquals(xml, reread.marshal());
    }

    @Test
    public void testSetupKindAndWarnings() {
        Rss rss = XmlElement.newInstance(Rss.class);
        // With no mode child no setup kind is reported. Creating only the Fabry-Perot child makes
        // isFabryPerotSetup true, while polarimetric and MOS stay false.
        assertFalse(rss.isFabryPerotSetup());
        rss.getRssConfig(true).getMode(true).getFabryPerot(true);
        assertTrue(rss.isFabryPerotSetup());
        assertFalse(rss.isPolarimetricSetup());
        assertFalse(rss.isMosSetup());

        // isImagingFilter is static and decided from the filter id alone: PI_06645 counts as
        // imaging, PC_03850 does not.
        assertTrue(Rss.isImagingFilter(RssFilterId.PI_06645));
        assertFalse(Rss.isImagingFilter(RssFilterId.PC_03850));

        RssCalibration calibration = XmlElement.newInstance(RssCalibration.class);
        calibration.getRing(true).setBetweenScans(true);
        // The calibration is added to the list returned by getRssCalibration, so that list is the
        // model's own. Only ring between scans is set, so the Fabry-Perot calibration flag stays
        // false.
        rss.getRssCalibration().add(calibration);
        assertTrue(rss.isRingBetweenScans());
        assertFalse(rss.isFabryPerotCalBetweenScans());

        // camera angle 10 degrees, grating angle not half of it
        RssSpectroscopy spectroscopy = XmlElement.newInstance(RssSpectroscopy.class);
        spectroscopy.setArtStation(ArtStation.ENUM_12_10_DOT_00);
        spectroscopy.getGratingAngle(true).setValue(6.0);
        // Warnings are recomputed only by performWarningUpdate, so it is called after each angle
        // change before the map is read.
        spectroscopy.performWarningUpdate();
        assertTrue(spectroscopy.getNonSchemaWarnings().containsKey(RssSpectroscopy.GRATING_ANGLE_WARNING));
        // 5.0 is exactly half of the 10 degree camera angle, so the warning must disappear.
        spectroscopy.getGratingAngle().setValue(5.0);
        spectroscopy.performWarningUpdate();
        assertFalse(spectroscopy.getNonSchemaWarnings().containsKey(RssSpectroscopy.GRATING_ANGLE_WARNING));
    }

    @Test
    public void testSalticamSlotModeBinningRefused() {
        Salticam salticam = XmlElement.newInstance(Salticam.class);
        SalticamDetector detector = salticam.getSalticamDetector(true);
        // Slot mode is set before any binning is set, because whether a binning is accepted
        // depends on the mode: 2 is accepted, 5 is refused.
        detector.setDetMode(DetMode.SLOT_MODE);
        detector.setPreBinRows(2L);
        try {
            detector.setPreBinRows(5L);
            fail("A binning of 5 must be refused for slot mode.");
        } catch (InvalidValueException e) {
            // expected
        }
        // The refused 5 leaves the accepted 2.
        assertEquals(Long.valueOf(2), detector.getPreBinRows());
    }
}
