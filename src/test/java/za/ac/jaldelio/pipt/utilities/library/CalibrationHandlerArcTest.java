/*
 * Builds a one-observation proposal around an Rss spectroscopy setup, runs
 * CalibrationHandler.addCalibrations on it and inspects the payload configs it leaves behind. Each
 * test makes its Rss with rss and wraps it with observation into a single telescope config that
 * holds one science payload config. The tests read results back by resolving references through
 * the owning element's reference handler. The cases cover the arc lamp and its exposure time, two
 * arcs for a two-lamp pair, a grating and station pair with no table entry, the lamps offered for
 * manual choice, and how science cycles split when calibrations repeat.
 */
package za.ac.jaldelio.pipt.utilities.library;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.datamodel.Reference;
import za.ac.jaldelio.datamodel.RssArcDetails;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PayloadConfig;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TelescopeConfig;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.PayloadConfigType;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssCalibration;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssSpectroscopy;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.ArcLamp;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.ArcRequirement;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.CalibrationFlatLamp;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.CalibrationFlatRequirement;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.ArtStation;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.Grating;

/**
 * Arcs inserted by CalibrationHandler take lamp and exposure time from the bundled RssArcDetails
 * table (placeholder values: pg0900/35 prefers CuAr at 40 s, pg2300/110 prefers HgAr and ThAr).
 */
public class CalibrationHandlerArcTest {

    @Test
    public void testDefaultArcUsesPreferredLampAndTableTime() throws Exception {
        Observation o = observation(rss(Grating.PG_0900, ArtStation.ENUM_35_27_DOT_25));
        new CalibrationHandler(o).addCalibrations();

        List<PayloadConfig> pcs = payloadConfigs(o);
        // The arc config is inserted ahead of the science config, so the single config grows to
        // two with the calibration first.
        Assert.assertEquals(2, pcs.size());
        Assert.assertEquals(PayloadConfigType.NIGHTTIME_CALIBRATION, pcs.get(0).getType());
        Assert.assertEquals(PayloadConfigType.SCIENCE, pcs.get(1).getType());
        Rss arc = firstRss(pcs.get(0));
        Assert.assertEquals(ArcLamp.CUAR, arc.getRssCalibration().get(0).getRssArc().getArcLamp());
        // 40 s / 8 * 3 (CuAr), 2x2 binning, no mask (1.5" slit)
        Assert.assertEquals(15.0, arc.getRssDetector().getExposureTime().getValue(), 1e-9);
        // The science exposure keeps the 700 s set by rss. Only the inserted arc gets the time
        // derived from the table.
        Assert.assertEquals(700.0, firstRss(pcs.get(1)).getRssDetector().getExposureTime().getValue(), 1e-9);
    }

    @Test
    public void testHgArAndThArGivesTwoArcs() throws Exception {
        Observation o = observation(rss(Grating.PG_2300, ArtStation.ENUM_110_83_DOT_50));
        new CalibrationHandler(o).addCalibrations();

        List<PayloadConfig> pcs = payloadConfigs(o);
        List<Double> arcTimes = new ArrayList<Double>();
        // Times are collected from every instrument of every nighttime calibration config. The
        // count therefore checks the total number of arcs however they are grouped into configs.
        for (PayloadConfig pc : pcs) {
            if (pc.getType() == PayloadConfigType.NIGHTTIME_CALIBRATION) {
                for (Object ref : pc.getInstrument()) {
                    Rss arc = pc.referenceHandler().get(Rss.class, (Reference) ref);
                    arcTimes.add(arc.getRssDetector().getExposureTime().getValue());
                }
            }
        }
        // HgAr 40 s / 8 and ThAr 120 s / 8
        Assert.assertEquals(2, arcTimes.size());
        // The values 5.0 and 15.0 are 40/8 and 120/8. Using contains leaves the order of the two
        // arcs unchecked.
        Assert.assertTrue(arcTimes.contains(5.0));
        Assert.assertTrue(arcTimes.contains(15.0));
    }

    @Test
    public void testUnknownGratingStationPairIsRejected() throws Exception {
        Observation o = observation(rss(Grating.PG_0700, ArtStation.ENUM_20_16_DOT_00));
        // Assert.fail throws an AssertionError, which is not an Exception, so the catch below
        // cannot swallow a missing failure.
        try {
            new CalibrationHandler(o).addCalibrations();
            Assert.fail("no preferred lamp for pg0700/20, mapping must fail");
        } catch (Exception e) {
            Assert.assertTrue(e.getMessage(), e.getMessage().contains("No preferred lamp"));
        }
    }

    @Test
    public void testAllowedLampsForManagerForm() throws Exception {
        // allowedLamps works on the Rss alone, with no observation or handler around it.
        Set<ArcLamp> lamps = RssArcDetails.allowedLamps(rss(Grating.PG_0900, ArtStation.ENUM_35_27_DOT_25));
        Assert.assertEquals(EnumSet.of(ArcLamp.CUAR, ArcLamp.THAR, ArcLamp.XE), lamps);
        try {
            RssArcDetails.allowedLamps(rss(Grating.PG_0700, ArtStation.ENUM_20_16_DOT_00));
            Assert.fail("no allowed lamps for pg0700/20");
        } catch (Exception e) {
            Assert.assertTrue(e.getMessage(), e.getMessage().contains("No allowed lamp"));
        }
    }

    @Test
    public void testEveryNCyclesInIteratedConfigAddsScienceOncePerBlock() throws Exception {
        Rss rss = rss(Grating.PG_0900, ArtStation.ENUM_35_27_DOT_25);
        // Four cycles with an arc every 2 cycles make two calibration blocks of 2 science cycles
        // each.
        rss.setCycles(4L);
        rss.getRssCalibration().get(0).getRssArc().setArcRequirement(ArcRequirement.EVERY_N_CYCLES);
        rss.getRssCalibration().get(0).getRssArc().setArcCycleInterval(2L);
        RssCalibration flat = XmlElement.newInstance(RssCalibration.class);
        // A second calibration adds a flat with the same 2-cycle interval, so arc and flat fall in
        // the same blocks.
        flat.getRssCalibrationFlat(true).setCalibrationFlatRequirement(CalibrationFlatRequirement.EVERY_N_CYCLES);
        flat.getRssCalibrationFlat(true).setCalibrationFlatLamp(CalibrationFlatLamp.QTH_1);
        flat.getRssCalibrationFlat(true).getCalibrationFlatExposureTime(true).setValue(3.0);
        flat.getRssCalibrationFlat(true).setCalibrationFlatCycleInterval(2L);
        rss.getRssCalibration().add(flat);
        Observation o = observation(rss);
        // getTelescopeConfig holds references, so the config itself has to be resolved through the
        // observation's handler.
        TelescopeConfig tc = o.referenceHandler().get(TelescopeConfig.class, (Reference) o.getTelescopeConfig().get(0));
        // With 3 iterations the expected sum below is still 4, the Rss cycles, and not 4 times 3.
        tc.setIterations(3L);
        new CalibrationHandler(o).addCalibrations();

        // 4 cycles, calibrations every 2: two blocks of 2 science cycles, not one per calibration
        long scienceCycles = 0;
        // Cycles are summed over all science configs. Two blocks of 2 give 4, and one science
        // config per calibration would push the sum past 4.
        for (PayloadConfig pc : payloadConfigs(o)) {
            if (pc.getType() == PayloadConfigType.SCIENCE) {
                for (Object ref : pc.getInstrument()) {
                    scienceCycles += pc.referenceHandler().get(Rss.class, (Reference) ref).getCycles();
                }
            }
        }
        Assert.assertEquals(4, scienceCycles);
    }

    /**
     * Builds a spectroscopy Rss with the given grating and station, 2 by 2 binning and a 700 s
     * exposure. It carries one calibration whose arc is required before science. The 2x2 binning
     * is the case that the 15 s arc time in the first test assumes.
     */
    private static Rss rss(Grating grating, ArtStation artStation) {
        Rss rss = XmlElement.newInstance(Rss.class);
        RssSpectroscopy spectroscopy = rss.getRssConfig(true).getMode(true).getSpectroscopy(true);
        spectroscopy.setGrating(grating);
        spectroscopy.setArtStation(artStation);
        rss.getRssConfig(true).getDalneTra(true);
        rss.getRssDetector(true).setPreBinRows(2L);
        rss.getRssDetector(true).setPreBinCols(2L);
        rss.getRssDetector(true).getExposureTime(true).setValue(700.0);
        RssCalibration calibration = XmlElement.newInstance(RssCalibration.class);
        calibration.getRssArc(true).setArcRequirement(ArcRequirement.BEFORE_SCIENCE);
        rss.getRssCalibration().add(calibration);
        return rss;
    }

    /**
     * The default telescope and payload config lists are cleared so that each holds only the entry
     * added here. Everything is linked by reference: observation to telescope config to payload
     * config to instrument. Iterations start at 1.
     */
    private static Observation observation(Rss rss) {
        Proposal p = XmlElement.newInstance(Proposal.class);
        Observation o = XmlElement.newInstance(Observation.class);
        o.getTelescopeConfig().clear();
        p.getObservations(true).getObservation().add(o);
        TelescopeConfig tc = XmlElement.newInstance(TelescopeConfig.class);
        tc.getPayloadConfig().clear();
        tc.setIterations(1L);
        o.getTelescopeConfig().addAsReference(tc);
        PayloadConfig pc = XmlElement.newInstance(PayloadConfig.class);
        pc.setType(PayloadConfigType.SCIENCE);
        pc.getInstrument().addAsReference(rss);
        tc.getPayloadConfig().addAsReference(pc);
        return o;
    }

    /**
     * Only the first telescope config is read. Its payload configs come back in list order, which
     * the first test relies on to find the calibration before the science.
     */
    private static List<PayloadConfig> payloadConfigs(Observation o) {
        TelescopeConfig tc = o.referenceHandler().get(TelescopeConfig.class, (Reference) o.getTelescopeConfig().get(0));
        List<PayloadConfig> pcs = new ArrayList<PayloadConfig>();
        for (Object ref : tc.getPayloadConfig())
            pcs.add(tc.referenceHandler().get(PayloadConfig.class, (Reference) ref));
        return pcs;
    }

    /**
     * Resolves only the first instrument reference of the config.
     */
    private static Rss firstRss(PayloadConfig pc) {
        return pc.referenceHandler().get(Rss.class, (Reference) pc.getInstrument().get(0));
    }
}
