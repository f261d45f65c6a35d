/*
 * Tests CalibrationHandler.addCalibrations by building small in-memory observations, running the
 * handler once on each, and checking how the telescope configs and payload configs have been
 * rearranged. Each ocSetupN method builds one Observation under a new Proposal, using the helpers
 * at the end of the class (observation, telescopeConfig, payloadConfig, addArc, addFlat,
 * createSalticam) and linking the elements with addAsReference. testAddCalibrations then resolves
 * those references back through referenceHandler and asserts payload config types, instruments per
 * payload config, telescope config counts and iterations, RSS cycles and exposure times, and
 * whether dithering is kept. testSalticamFilters separately checks which filters a generated
 * Salticam flat uses and that the science filter list is left unchanged. Every setup builds fresh
 * objects, so scenarios share no data; only their order inside one test method links them.
 */
package test.za.ac.salt.pipt.utilities.library;

import static za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.PayloadConfigType.ACQUISITION;
import static za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.PayloadConfigType.INSTRUMENT_ACQUISITION;
import static za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.PayloadConfigType.NIGHTTIME_CALIBRATION;
import static za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.PayloadConfigType.SCIENCE;
import static za.ac.jaldelio.shared.datamodel.xml.generated.SalticamFilterName.JOHNSON_B;
import static za.ac.jaldelio.shared.datamodel.xml.generated.SalticamFilterName.JOHNSON_U;
import static za.ac.jaldelio.shared.datamodel.xml.generated.SalticamFilterName.JOHNSON_V;

import java.util.Arrays;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.datamodel.Instrument;
import za.ac.jaldelio.datamodel.Reference;
import za.ac.jaldelio.datamodel.ReferenceHandler;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.utilities.library.CalibrationHandler;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PayloadConfig;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TelescopeConfig;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.PayloadConfigType;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssCalibration;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.ArcLamp;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.ArcRequirement;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.Salticam;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamCalibration;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamFilterArray;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.CalibrationFlatLamp;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.CalibrationFlatRequirement;
import za.ac.jaldelio.shared.datamodel.xml.Dithering;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;
import za.ac.jaldelio.shared.datamodel.xml.generated.SalticamFilterName;

/**
 * Has no fields. Because the scenarios in testAddCalibrations run one after another in a single
 * method, a failed assertion stops every later scenario in that method from being checked.
 */
public class CalibrationHandlerTest {

    /**
     * Runs forty scenarios in a fixed order. Each one builds an observation with its ocSetupN
     * method, calls addCalibrations once on a new CalibrationHandler, and then reads the result
     * back by index through getTelescopeConfig and getPayloadConfigs. Index 0 is always the first
     * telescope config or payload config in the list after the handler has run.
     */
    @Test
    public void testAddCalibrations() throws Exception {
        // Salticam acquisition plus a science payload holding two Salticams, with no calibration
        // requests. The expected count of 2 means nothing is inserted and the two-instrument
        // science payload is not split.
        Observation o1 = ocSetup1();
        new CalibrationHandler(o1).addCalibrations();
        Assert.assertEquals(2, getPayloadConfigs(o1, 0).size());


        // The RSS payload holds two RSS, each with an after-science NE arc. It is expected to
        // become science, calibration, science, calibration, so 3 payload configs grow to 6. The
        // two-Salticam science payload at index 1 keeps both instruments.
        Observation o2 = ocSetup2();
        new CalibrationHandler(o2).addCalibrations();
        Assert.assertEquals(6, getPayloadConfigs(o2, 0).size());

        TelescopeConfig tc2 = getTelescopeConfig(o2, 0);
        testPayloadConfigTypes(tc2, new PayloadConfigType[]{
                ACQUISITION, SCIENCE, SCIENCE, NIGHTTIME_CALIBRATION, SCIENCE, NIGHTTIME_CALIBRATION});
        testInstrumentCounts(tc2, new int[]{1, 2, 1, 1, 1, 1});
        // Indices 2 and 4 keep the science exposure times 700 and 800 set in ocSetup2. Indices 3
        // and 5 carry 60, the arc exposure time that addArc writes. So the RSS in a calibration
        // payload is expected to have the arc's exposure time, not the science one.
        testRssExposureTime(tc2, 2, 0, 700);
        testRssExposureTime(tc2, 3, 0, 60);
        testRssExposureTime(tc2, 4, 0, 800);
        testRssExposureTime(tc2, 5, 0, 60);


        // Both RSS share one science payload and request before-and-after NE arcs. The test
        // expects a single calibration payload with two instruments at index 3, between the two
        // science blocks, instead of two separate calibrations there.
        Observation o3 = ocSetup3();
        new CalibrationHandler(o3).addCalibrations();
        Assert.assertEquals(6, getPayloadConfigs(o3, 0).size());
        TelescopeConfig tc3 = getTelescopeConfig(o3, 0);
        testPayloadConfigTypes(tc3, new PayloadConfigType[]{
                ACQUISITION, NIGHTTIME_CALIBRATION, SCIENCE, NIGHTTIME_CALIBRATION, SCIENCE, NIGHTTIME_CALIBRATION});
        testInstrumentCounts(tc3, new int[]{1, 1, 1, 2, 1, 1});

        // Same as ocSetup3 except that the second RSS uses HGAR. Now 7 payloads are expected, each
        // with one instrument, so two separate calibration payloads sit between the science blocks
        // where ocSetup3 had one shared payload.
        Observation o4 = ocSetup4();
        new CalibrationHandler(o4).addCalibrations();
        Assert.assertEquals(7, getPayloadConfigs(o4, 0).size());
        TelescopeConfig tc4 = getTelescopeConfig(o4, 0);
        testPayloadConfigTypes(tc4, new PayloadConfigType[]{
                ACQUISITION, NIGHTTIME_CALIBRATION, SCIENCE, NIGHTTIME_CALIBRATION,
                NIGHTTIME_CALIBRATION, SCIENCE, NIGHTTIME_CALIBRATION});
        testInstrumentCounts(tc4, new int[]{1, 1, 1, 1, 1, 1, 1});

        // Like ocSetup3, but each RSS starts in its own science payload. The expected result is
        // identical to ocSetup3's, with index 3 again holding two instruments even though the RSS
        // began in different payloads.
        Observation o5 = ocSetup5();
        new CalibrationHandler(o5).addCalibrations();
        Assert.assertEquals(6, getPayloadConfigs(o5, 0).size());
        TelescopeConfig tc5 = getTelescopeConfig(o5, 0);
        testPayloadConfigTypes(tc5, new PayloadConfigType[]{
                ACQUISITION, NIGHTTIME_CALIBRATION, SCIENCE, NIGHTTIME_CALIBRATION, SCIENCE, NIGHTTIME_CALIBRATION});
        testInstrumentCounts(tc5, new int[]{1, 1, 1, 2, 1, 1});

        // Three RSS with no calibration requests: the single SCIENCE payload is expected to stay
        // as it is, still holding all three instruments.
        Observation o6 = ocSetup6();
        new CalibrationHandler(o6).addCalibrations();
        TelescopeConfig tc6 = getTelescopeConfig(o6, 0);
        Assert.assertEquals(1, getPayloadConfigs(o6, 0).size());
        Assert.assertEquals(SCIENCE, payloadConfigType(tc6, 0));
        Assert.assertEquals(3, instrumentCount(tc6, 0));

        // In setup order, the first and third RSS have a MOS element and an after-science AR arc,
        // and the middle RSS is set to imaging. The expected list has an INSTRUMENT_ACQUISITION
        // payload with two instruments before the science at index 1 and before the one at index
        // 5, but none before index 3, and no calibration follows index 3.
        Observation o7 = ocSetup7();
        new CalibrationHandler(o7).addCalibrations();
        Assert.assertEquals(7, getPayloadConfigs(o7, 0).size());
        TelescopeConfig tc7 = getTelescopeConfig(o7, 0);
        testPayloadConfigTypes(tc7, new PayloadConfigType[]{
                INSTRUMENT_ACQUISITION, SCIENCE, NIGHTTIME_CALIBRATION, SCIENCE, INSTRUMENT_ACQUISITION, SCIENCE, NIGHTTIME_CALIBRATION});
        testInstrumentCounts(tc7, new int[]{2, 1, 1, 1, 2, 1, 1});

        // Same three kinds of RSS, with the imaging one moved to the front. Science now opens the
        // list at index 0, and the two INSTRUMENT_ACQUISITION payloads move to indices 1 and 4,
        // each again with two instruments.
        Observation o8 = ocSetup8();
        new CalibrationHandler(o8).addCalibrations();
        Assert.assertEquals(7, getPayloadConfigs(o8, 0).size());
        TelescopeConfig tc8 = getTelescopeConfig(o8, 0);
        testPayloadConfigTypes(tc8, new PayloadConfigType[]{
                SCIENCE, INSTRUMENT_ACQUISITION, SCIENCE, NIGHTTIME_CALIBRATION, INSTRUMENT_ACQUISITION, SCIENCE, NIGHTTIME_CALIBRATION});
        testInstrumentCounts(tc8, new int[]{1, 2, 1, 1, 2, 1, 1});

        // Six RSS with mixed requests. In setup order the expected list reads: MOS XE after (0 to
        // 2), MOS XE after (3 to 5), NE before and after (6 to 8), MOS NE after (9 to 11), AR
        // after (12 and 13), and AR before and after (13 to 15). Index 13 has two instruments
        // where the AR arc after rss5 meets the AR arc before rss6, as in ocSetup3.
        Observation o9 = ocSetup9();
        new CalibrationHandler(o9).addCalibrations();
        Assert.assertEquals(16, getPayloadConfigs(o9, 0).size());
        TelescopeConfig tc9 = getTelescopeConfig(o9, 0);
        testPayloadConfigTypes(tc9, new PayloadConfigType[]{
                INSTRUMENT_ACQUISITION, SCIENCE, NIGHTTIME_CALIBRATION,
                INSTRUMENT_ACQUISITION, SCIENCE, NIGHTTIME_CALIBRATION,
                NIGHTTIME_CALIBRATION, SCIENCE, NIGHTTIME_CALIBRATION,
                INSTRUMENT_ACQUISITION, SCIENCE, NIGHTTIME_CALIBRATION,
                SCIENCE, NIGHTTIME_CALIBRATION,
                SCIENCE, NIGHTTIME_CALIBRATION});
        testInstrumentCounts(tc9, new int[]{2, 1, 1, 2, 1, 1, 1, 1, 1, 2, 1, 1, 1, 2, 1, 1});

        // Two RSS with after-science arcs using different lamps. Expected order: science, two
        // calibrations, science, calibration, with one instrument in every payload.
        Observation o10 = ocSetup10();
        new CalibrationHandler(o10).addCalibrations();
        Assert.assertEquals(5, getPayloadConfigs(o10, 0).size());
        TelescopeConfig tc10 = getTelescopeConfig(o10, 0);
        testPayloadConfigTypes(tc10, new PayloadConfigType[]{
                SCIENCE, NIGHTTIME_CALIBRATION, NIGHTTIME_CALIBRATION, SCIENCE, NIGHTTIME_CALIBRATION});
        testInstrumentCounts(tc10, new int[]{1, 1, 1, 1, 1});

        // Like ocSetup10, but the second RSS asks for THAR arcs before and after science. The
        // order of types is the same, but the calibration payload at index 2 is now expected to
        // hold two instruments.
        Observation o11 = ocSetup11();
        new CalibrationHandler(o11).addCalibrations();
        Assert.assertEquals(5, getPayloadConfigs(o11, 0).size());
        TelescopeConfig tc11 = getTelescopeConfig(o11, 0);
        testPayloadConfigTypes(tc11, new PayloadConfigType[]{
                SCIENCE, NIGHTTIME_CALIBRATION, NIGHTTIME_CALIBRATION, SCIENCE, NIGHTTIME_CALIBRATION});
        testInstrumentCounts(tc11, new int[]{1, 1, 2, 1, 1});

        // Two telescope configs, both with a 62 degree position angle. The handler is expected to
        // keep exactly two telescope configs. The first reproduces ocSetup11's layout and the
        // second reproduces ocSetup2's.
        Observation o12 = ocSetup12();
        new CalibrationHandler(o12).addCalibrations();
        Assert.assertEquals(2, o12.getTelescopeConfig().size());
        Assert.assertEquals(5, getPayloadConfigs(o12, 0).size());
        TelescopeConfig tc12a = getTelescopeConfig(o12, 0);
        testPayloadConfigTypes(tc12a, new PayloadConfigType[]{
                SCIENCE, NIGHTTIME_CALIBRATION, NIGHTTIME_CALIBRATION, SCIENCE, NIGHTTIME_CALIBRATION});
        testInstrumentCounts(tc5, new int[]{1, 1, 1, 2, 1, 1});
        // The second config's six payloads, their types and instrument counts match ocSetup2's
        // result exactly, including the extra acquisition at index 0.
        Assert.assertEquals(6, getPayloadConfigs(o12, 1).size());
        TelescopeConfig tc12b = getTelescopeConfig(o12, 1);
        testPayloadConfigTypes(tc12b, new PayloadConfigType[]{
                ACQUISITION, SCIENCE, SCIENCE, NIGHTTIME_CALIBRATION, SCIENCE, NIGHTTIME_CALIBRATION});
        testInstrumentCounts(tc12b, new int[]{1, 2, 1, 1, 1, 1});

        // One RSS of 15 cycles with an NE arc every 5 cycles, after a Salticam acquisition. Three
        // telescope configs are expected: the acquisition alone, then a config repeated 3 times
        // holding a calibration and a science block, then a config holding one calibration.
        Observation o13 = ocSetup13();
        new CalibrationHandler(o13).addCalibrations();
        Assert.assertEquals(3, o13.getTelescopeConfig().size());
        Assert.assertEquals(1, getPayloadConfigs(o13, 0).size());
        TelescopeConfig tc13a = getTelescopeConfig(o13, 0);
        testPayloadConfigTypes(tc13a, new PayloadConfigType[]{ACQUISITION});
        testInstrumentCounts(tc13a, new int[]{1});

        // arc info goes to tc13b
        Assert.assertEquals(2, getPayloadConfigs(o13, 1).size());
        TelescopeConfig tc13b = getTelescopeConfig(o13, 1);
        testPayloadConfigTypes(tc13b, new PayloadConfigType[]{NIGHTTIME_CALIBRATION, SCIENCE});
        testInstrumentCounts(tc13b, new int[]{1, 1});

        Assert.assertEquals(1, getPayloadConfigs(o13, 2).size());
        TelescopeConfig tc13c = getTelescopeConfig(o13, 2);
        testPayloadConfigTypes(tc13c, new PayloadConfigType[]{NIGHTTIME_CALIBRATION});
        testInstrumentCounts(tc13c, new int[]{1});

        testTCIterations(tc13a, 1);
        testTCIterations(tc13b, 3);
        testTCIterations(tc13c, 1);

        // The arc payloads have 1 cycle and the science block has 5. With tc13b run 3 times this
        // gives 3 × 5 = 15 science cycles, each block preceded by an arc, and tc13c adds the final
        // arc.
        testRssCycles(tc13b, 0, 0, 1);
        testRssCycles(tc13b, 1, 0, 5);
        testRssCycles(tc13c, 0, 0, 1);

        // ------

        Observation o14 = ocSetup14();
        // 23 cycles with an arc every 11 give 23 = 2 × 11 + 1. tc14b runs twice, with a
        // calibration and an 11-cycle science block. tc14c takes the 1-cycle remainder with an arc
        // on each side.
        new CalibrationHandler(o14).addCalibrations();
        Assert.assertEquals(3, o14.getTelescopeConfig().size());
        Assert.assertEquals(1, getPayloadConfigs(o14, 0).size());
        TelescopeConfig tc14a = getTelescopeConfig(o14, 0);
        testPayloadConfigTypes(tc14a, new PayloadConfigType[]{ACQUISITION});
        testInstrumentCounts(tc14a, new int[]{1});

        Assert.assertEquals(2, getPayloadConfigs(o14, 1).size());
        TelescopeConfig tc14b = getTelescopeConfig(o14, 1);
        testPayloadConfigTypes(tc14b, new PayloadConfigType[]{NIGHTTIME_CALIBRATION, SCIENCE});
        testInstrumentCounts(tc14b, new int[]{1, 1});

        Assert.assertEquals(3, getPayloadConfigs(o14, 2).size());
        TelescopeConfig tc14c = getTelescopeConfig(o14, 2);
        testPayloadConfigTypes(tc14c, new PayloadConfigType[]{NIGHTTIME_CALIBRATION, SCIENCE, NIGHTTIME_CALIBRATION});
        testInstrumentCounts(tc14c, new int[]{1, 1, 1});

        testTCIterations(tc14a, 1);
        testTCIterations(tc14b, 2);
        testTCIterations(tc14c, 1);

        testRssCycles(tc14b, 0, 0, 1);
        testRssCycles(tc14b, 1, 0, 11);
        testRssCycles(tc14c, 0, 0, 1);
        testRssCycles(tc14c, 1, 0, 1);
        testRssCycles(tc14c, 2, 0, 1);

        // ------

        Observation o15 = ocSetup15();
        // This observation has no acquisition, so the split starts at tc15a. The first RSS has 17
        // cycles with an arc every 3, so 17 = 5 × 3 + 2: tc15a repeats 5 times, each with a
        // 3-cycle science block. tc15b holds the 2-cycle remainder and then, after three
        // calibrations, the second RSS with its 7 cycles unchanged.
        new CalibrationHandler(o15).addCalibrations();
        Assert.assertEquals(2, o15.getTelescopeConfig().size());
        Assert.assertEquals(2, getPayloadConfigs(o15, 0).size());
        TelescopeConfig tc15a = getTelescopeConfig(o15, 0);
        testPayloadConfigTypes(tc15a, new PayloadConfigType[]{NIGHTTIME_CALIBRATION, SCIENCE});
        testInstrumentCounts(tc15a, new int[]{1, 1});


        Assert.assertEquals(6, getPayloadConfigs(o15, 1).size());
        TelescopeConfig tc15b = getTelescopeConfig(o15, 1);
        testPayloadConfigTypes(tc15b, new PayloadConfigType[]{NIGHTTIME_CALIBRATION, SCIENCE, NIGHTTIME_CALIBRATION,
                NIGHTTIME_CALIBRATION, NIGHTTIME_CALIBRATION, SCIENCE});
        testInstrumentCounts(tc15b, new int[]{1, 1, 1, 1, 1, 1});

        testTCIterations(tc15a, 5);
        testTCIterations(tc15b, 1);

        testRssCycles(tc15a, 0, 0, 1);
        testRssCycles(tc15a, 1, 0, 3);
        testRssCycles(tc15b, 0, 0, 1);
        testRssCycles(tc15b, 1, 0, 2);
        testRssCycles(tc15b, 2, 0, 1);
        testRssCycles(tc15b, 3, 0, 1);
        testRssCycles(tc15b, 4, 0, 1);
        testRssCycles(tc15b, 5, 0, 7);

        // ------

        Observation o16 = ocSetup16();
        // The telescope config already has 4 iterations, and the RSS has 4 cycles with an arc
        // every 2. Only one telescope config is expected, still with 4 iterations. Its science is
        // split into two 2-cycle blocks, each with an arc before it, and an arc closes the
        // sequence.
        new CalibrationHandler(o16).addCalibrations();
        Assert.assertEquals(1, o16.getTelescopeConfig().size());
        Assert.assertEquals(6, getPayloadConfigs(o16, 0).size());
        TelescopeConfig tc16 = getTelescopeConfig(o16, 0);
        testPayloadConfigTypes(tc16, new PayloadConfigType[]{ACQUISITION, NIGHTTIME_CALIBRATION, SCIENCE,
                NIGHTTIME_CALIBRATION, SCIENCE, NIGHTTIME_CALIBRATION});
        testInstrumentCounts(tc16, new int[]{1, 1, 1, 1, 1, 1});

        testTCIterations(tc16, 4);

        testRssCycles(tc16, 1, 0, 1);
        testRssCycles(tc16, 2, 0, 2);
        testRssCycles(tc16, 3, 0, 1);
        testRssCycles(tc16, 4, 0, 2);
        testRssCycles(tc16, 5, 0, 1);

        // ------

        Observation o17 = ocSetup17();
        // tc17b already has 5 iterations, and it keeps them. The first RSS has 3 cycles with an
        // arc every cycle, which gives three 1-cycle science blocks at indices 2, 5 and 8, each
        // preceded by two calibrations. The second RSS keeps its 7 cycles at index 11, and the
        // calibration before it at index 10 holds two instruments.
        new CalibrationHandler(o17).addCalibrations();
        Assert.assertEquals(2, o17.getTelescopeConfig().size());
        Assert.assertEquals(1, getPayloadConfigs(o17, 0).size());
        TelescopeConfig tc17a = getTelescopeConfig(o17, 0);
        testPayloadConfigTypes(tc17a, new PayloadConfigType[]{ACQUISITION});
        testInstrumentCounts(tc17a, new int[]{1});

        Assert.assertEquals(13, getPayloadConfigs(o17, 1).size());
        TelescopeConfig tc17b = getTelescopeConfig(o17, 1);
        testPayloadConfigTypes(tc17b, new PayloadConfigType[]{NIGHTTIME_CALIBRATION, NIGHTTIME_CALIBRATION, SCIENCE,
                NIGHTTIME_CALIBRATION, NIGHTTIME_CALIBRATION, SCIENCE, NIGHTTIME_CALIBRATION, NIGHTTIME_CALIBRATION,
                SCIENCE, NIGHTTIME_CALIBRATION, NIGHTTIME_CALIBRATION, SCIENCE, NIGHTTIME_CALIBRATION});
        testInstrumentCounts(tc17b, new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 2, 1, 1});

        testTCIterations(tc17a, 1);
        testTCIterations(tc17b, 5);

        testRssCycles(tc17b, 0, 0, 1);
        testRssCycles(tc17b, 1, 0, 1);
        testRssCycles(tc17b, 2, 0, 1);
        testRssCycles(tc17b, 3, 0, 1);
        testRssCycles(tc17b, 4, 0, 1);
        testRssCycles(tc17b, 5, 0, 1);
        testRssCycles(tc17b, 6, 0, 1);
        testRssCycles(tc17b, 7, 0, 1);
        testRssCycles(tc17b, 8, 0, 1);
        testRssCycles(tc17b, 9, 0, 1);
        testRssCycles(tc17b, 10, 0, 1);
        testRssCycles(tc17b, 11, 0, 7);
        testRssCycles(tc17b, 12, 0, 1);

        // ------
        Observation o18 = ocSetup18();
        // Like ocSetup17, but the first RSS has 3 cycles with an arc every 2. Its science is split
        // into 2 and 1 cycles at indices 2 and 5 (2 + 1 = 3), and the 7-cycle RSS follows at index
        // 8. The third telescope config, whose RSS has no calibrations, is expected to stay a
        // single SCIENCE payload.
        new CalibrationHandler(o18).addCalibrations();
        Assert.assertEquals(3, o18.getTelescopeConfig().size());
        Assert.assertEquals(1, getPayloadConfigs(o18, 0).size());
        TelescopeConfig tc18a = getTelescopeConfig(o18, 0);
        testPayloadConfigTypes(tc18a, new PayloadConfigType[]{ACQUISITION});
        testInstrumentCounts(tc18a, new int[]{1});

        Assert.assertEquals(10, getPayloadConfigs(o18, 1).size());
        TelescopeConfig tc18b = getTelescopeConfig(o18, 1);
        testPayloadConfigTypes(tc18b, new PayloadConfigType[]{NIGHTTIME_CALIBRATION, NIGHTTIME_CALIBRATION, SCIENCE,
                NIGHTTIME_CALIBRATION, NIGHTTIME_CALIBRATION, SCIENCE, NIGHTTIME_CALIBRATION, NIGHTTIME_CALIBRATION,
                SCIENCE, NIGHTTIME_CALIBRATION});
        testInstrumentCounts(tc18b, new int[]{1, 1, 1, 1, 1, 1, 1, 2, 1, 1});

        Assert.assertEquals(1, getPayloadConfigs(o18, 2).size());
        TelescopeConfig tc18c = getTelescopeConfig(o18, 2);
        testPayloadConfigTypes(tc18c, new PayloadConfigType[]{SCIENCE});
        testInstrumentCounts(tc18c, new int[]{1});

        testTCIterations(tc18a, 1);
        testTCIterations(tc18b, 5);

        testRssCycles(tc18b, 0, 0, 1);
        testRssCycles(tc18b, 1, 0, 1);
        testRssCycles(tc18b, 2, 0, 2);
        testRssCycles(tc18b, 3, 0, 1);
        testRssCycles(tc18b, 4, 0, 1);
        testRssCycles(tc18b, 5, 0, 1);
        testRssCycles(tc18b, 6, 0, 1);
        testRssCycles(tc18b, 7, 0, 1);
        testRssCycles(tc18b, 8, 0, 7);
        testRssCycles(tc18b, 9, 0, 1);

        testTCIterations(tc18c, 1);

        //-----
        // rss configured but no arcs or flats requested
        Observation o19 = ocSetup19();
        // An arc with requirement NEVER is expected to add nothing, so the one SCIENCE payload in
        // the one telescope config is all that remains.
        new CalibrationHandler(o19).addCalibrations();
        Assert.assertEquals(1, o19.getTelescopeConfig().size());
        Assert.assertEquals(1, getPayloadConfigs(o19, 0).size());
        TelescopeConfig tc19 = getTelescopeConfig(o19, 0);
        testPayloadConfigTypes(tc19, new PayloadConfigType[]{SCIENCE});
        testInstrumentCounts(tc18c, new int[]{1});

        // ------
        // rss configured for arcs but not for flats
        Observation o20 = ocSetup20();
        // The two RSS whose arcs are NEVER stay together in a two-instrument science payload. The
        // third RSS's before-science NE arc splits it off behind its own calibration.
        new CalibrationHandler(o20).addCalibrations();
        Assert.assertEquals(1, o20.getTelescopeConfig().size());
        Assert.assertEquals(3, getPayloadConfigs(o20, 0).size());
        TelescopeConfig tc20 = getTelescopeConfig(o20, 0);
        testPayloadConfigTypes(tc20, new PayloadConfigType[]{SCIENCE, NIGHTTIME_CALIBRATION, SCIENCE});
        testInstrumentCounts(tc20, new int[]{2, 1, 1});

        // ------
        Observation o21 = ocSetup21();
        // One RSS with three arc requests: HGAR before, NE before and after, and XE after. Two
        // calibrations are expected on each side of the science, which matches two requests due
        // before and two due after.
        new CalibrationHandler(o21).addCalibrations();
        Assert.assertEquals(1, o21.getTelescopeConfig().size());
        Assert.assertEquals(5, getPayloadConfigs(o21, 0).size());
        TelescopeConfig tc21 = getTelescopeConfig(o21, 0);
        testPayloadConfigTypes(tc21, new PayloadConfigType[]{NIGHTTIME_CALIBRATION, NIGHTTIME_CALIBRATION, SCIENCE,
                NIGHTTIME_CALIBRATION, NIGHTTIME_CALIBRATION});
        testInstrumentCounts(tc21, new int[]{1, 1, 1, 1, 1});

        // Expected: a calibration, a two-instrument science payload, a two-instrument calibration,
        // a one-instrument science payload and a closing calibration. The two-instrument
        // calibration sits where rss2's after-science NE arc meets rss3's before-science NE arc,
        // which uses the same lamp, as in ocSetup3.
        Observation o22 = ocSetup22();
        new CalibrationHandler(o22).addCalibrations();
        Assert.assertEquals(1, o22.getTelescopeConfig().size());
        Assert.assertEquals(5, getPayloadConfigs(o22, 0).size());
        TelescopeConfig tc22 = getTelescopeConfig(o22, 0);
        testPayloadConfigTypes(tc22, new PayloadConfigType[]{NIGHTTIME_CALIBRATION, SCIENCE,
                NIGHTTIME_CALIBRATION, SCIENCE, NIGHTTIME_CALIBRATION});
        testInstrumentCounts(tc22, new int[]{1, 2, 2, 1, 1});


        // A before-science arc, a before-science flat and an after-science arc on one RSS give two
        // calibrations before the science and one after. Flats therefore also appear as
        // NIGHTTIME_CALIBRATION payloads.
        Observation o23 = ocSetup23();
        new CalibrationHandler(o23).addCalibrations();
        Assert.assertEquals(1, o23.getTelescopeConfig().size());
        Assert.assertEquals(4, getPayloadConfigs(o23, 0).size());
        TelescopeConfig tc23 = getTelescopeConfig(o23, 0);
        testPayloadConfigTypes(tc23, new PayloadConfigType[]{NIGHTTIME_CALIBRATION, NIGHTTIME_CALIBRATION, SCIENCE,
                NIGHTTIME_CALIBRATION});
        testInstrumentCounts(tc23, new int[]{1, 1, 1, 1});


        // Four telescope configs are expected: the acquisition alone at index 0, and two split
        // configs for the first RSS's 8 cycles with both an arc and a flat every 3 cycles. The RSS
        // in the last config has no calibrations and is expected to stay a single SCIENCE payload.
        Observation o24 = ocSetup24();
        new CalibrationHandler(o24).addCalibrations();
        Assert.assertEquals(4, o24.getTelescopeConfig().size());
        Assert.assertEquals(1, getPayloadConfigs(o24, 0).size());
        TelescopeConfig tc24a = getTelescopeConfig(o24, 0);
        testPayloadConfigTypes(tc24a, new PayloadConfigType[]{ACQUISITION});

        Assert.assertEquals(4, getPayloadConfigs(o24, 1).size());
        TelescopeConfig tc24b = getTelescopeConfig(o24, 1);
        testPayloadConfigTypes(tc24b, new PayloadConfigType[]{NIGHTTIME_CALIBRATION, NIGHTTIME_CALIBRATION,
                NIGHTTIME_CALIBRATION, SCIENCE});
        testInstrumentCounts(tc24b, new int[]{1, 1, 1, 1});

        Assert.assertEquals(10, getPayloadConfigs(o24, 2).size());
        TelescopeConfig tc24c = getTelescopeConfig(o24, 2);
        testPayloadConfigTypes(tc24c, new PayloadConfigType[]{NIGHTTIME_CALIBRATION, NIGHTTIME_CALIBRATION,
                NIGHTTIME_CALIBRATION, SCIENCE, NIGHTTIME_CALIBRATION, NIGHTTIME_CALIBRATION, NIGHTTIME_CALIBRATION,
                NIGHTTIME_CALIBRATION, SCIENCE, NIGHTTIME_CALIBRATION});
        testInstrumentCounts(tc24b, new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1});

        Assert.assertEquals(1, getPayloadConfigs(o24, 3).size());
        TelescopeConfig tc24d = getTelescopeConfig(o24, 3);
        testPayloadConfigTypes(tc24d, new PayloadConfigType[]{SCIENCE});
        testInstrumentCounts(tc24d, new int[]{1});

        Observation o25 = ocSetup25(); // AR arc before science, a flat every 2nd cycle and iterations>1
        new CalibrationHandler(o25).addCalibrations();
        Assert.assertEquals(1, o25.getTelescopeConfig().size());
        // The observation still has one telescope config, now with eight payloads. Three science
        // payloads sit at indices 2, 4 and 6; the first two hold two instruments each and the last
        // holds one.
        Assert.assertEquals(8, getPayloadConfigs(o25, 0).size());
        TelescopeConfig tc25 = getTelescopeConfig(o25, 0);
        testPayloadConfigTypes(tc25, new PayloadConfigType[]{NIGHTTIME_CALIBRATION, NIGHTTIME_CALIBRATION, SCIENCE,
                NIGHTTIME_CALIBRATION, SCIENCE, NIGHTTIME_CALIBRATION, SCIENCE, NIGHTTIME_CALIBRATION});
        testInstrumentCounts(tc25, new int[]{1, 1, 2, 1, 2, 1, 1, 1});

        Observation o26 = ocSetup26(); // multiple tc's with multiple arc padding
        new CalibrationHandler(o26).addCalibrations();
        // Each of the two RSS has 5 cycles with an XE arc every 2. Four telescope configs are
        // expected, alternating between a two-payload config (calibration, science) and a
        // three-payload config (calibration, science, calibration). Index 0 is asserted to have 2
        // iterations and index 1 to have 1.
        Assert.assertEquals(4, o26.getTelescopeConfig().size());
        Assert.assertEquals(2, getPayloadConfigs(o26, 0).size());
        TelescopeConfig tc26a = getTelescopeConfig(o26, 0);
        Assert.assertEquals(2, tc26a.getIterations().intValue());
        testPayloadConfigTypes(tc26a, new PayloadConfigType[]{NIGHTTIME_CALIBRATION, SCIENCE});
        testInstrumentCounts(tc26a, new int[]{1, 1});

        Assert.assertEquals(3, getPayloadConfigs(o26, 1).size());
        TelescopeConfig tc26b = getTelescopeConfig(o26, 1);
        Assert.assertEquals(1, tc26b.getIterations().intValue());
        testPayloadConfigTypes(tc26b, new PayloadConfigType[]{NIGHTTIME_CALIBRATION, SCIENCE, NIGHTTIME_CALIBRATION});
        testInstrumentCounts(tc26b, new int[]{1, 1, 1});

        Assert.assertEquals(2, getPayloadConfigs(o26, 2).size());
        TelescopeConfig tc26c = getTelescopeConfig(o26, 0);
        Assert.assertEquals(2, tc26c.getIterations().intValue());
        testPayloadConfigTypes(tc26c, new PayloadConfigType[]{NIGHTTIME_CALIBRATION, SCIENCE});
        testInstrumentCounts(tc26c, new int[]{1, 1});

        Assert.assertEquals(3, getPayloadConfigs(o26, 3).size());
        TelescopeConfig tc26d = getTelescopeConfig(o26, 1);
        Assert.assertEquals(1, tc26d.getIterations().intValue());
        testPayloadConfigTypes(tc26d, new PayloadConfigType[]{NIGHTTIME_CALIBRATION, SCIENCE, NIGHTTIME_CALIBRATION});
        testInstrumentCounts(tc26d, new int[]{1, 1, 1});

        Observation o27 = ocSetup27(); // arc and flat every 2nd cycle
        new CalibrationHandler(o27).addCalibrations();
        // Arc and flat are both due every 2 cycles. Two telescope configs are expected, and each
        // places the two calibrations together before the science. The second config adds another
        // pair after the science.
        Assert.assertEquals(2, o27.getTelescopeConfig().size());
        Assert.assertEquals(3, getPayloadConfigs(o27, 0).size());
        TelescopeConfig tc27a = getTelescopeConfig(o27, 0);
        testPayloadConfigTypes(tc27a, new PayloadConfigType[]{NIGHTTIME_CALIBRATION, NIGHTTIME_CALIBRATION, SCIENCE});
        testInstrumentCounts(tc27a, new int[]{1, 1, 1});

        Assert.assertEquals(5, getPayloadConfigs(o27, 1).size());
        TelescopeConfig tc27b = getTelescopeConfig(o27, 1);
        testPayloadConfigTypes(tc27b, new PayloadConfigType[]{NIGHTTIME_CALIBRATION, NIGHTTIME_CALIBRATION, SCIENCE,
                NIGHTTIME_CALIBRATION, NIGHTTIME_CALIBRATION});

        Observation o28 = ocSetup28(); // arc every 2nd and flat every 3rd cycle
        new CalibrationHandler(o28).addCalibrations();
        // The arc is due every 2 cycles and the flat every 3, so they do not coincide. The result
        // stays one telescope config with 11 payloads: calibration pairs at both ends and single
        // calibrations between the inner science blocks.
        Assert.assertEquals(1, o28.getTelescopeConfig().size());
        Assert.assertEquals(11, getPayloadConfigs(o28, 0).size());
        TelescopeConfig tc28 = getTelescopeConfig(o28, 0);
        testPayloadConfigTypes(tc28, new PayloadConfigType[]{NIGHTTIME_CALIBRATION, NIGHTTIME_CALIBRATION, SCIENCE,
                NIGHTTIME_CALIBRATION, SCIENCE, NIGHTTIME_CALIBRATION, SCIENCE, NIGHTTIME_CALIBRATION,
                SCIENCE, NIGHTTIME_CALIBRATION, NIGHTTIME_CALIBRATION});
        testInstrumentCounts(tc28, new int[]{1, 1, 2, 1, 1, 1, 1, 1, 1, 1, 1});


        // -----
        // salticam with a flat before science
        Observation o29 = ocSetup29();
        // A before-science flat on a Salticam with three filters gives a single calibration
        // payload ahead of the science.
        new CalibrationHandler(o29).addCalibrations();
        Assert.assertEquals(1, o29.getTelescopeConfig().size());
        Assert.assertEquals(2, getPayloadConfigs(o29, 0).size());
        TelescopeConfig tc29 = getTelescopeConfig(o29, 0);
        testPayloadConfigTypes(tc29, new PayloadConfigType[]{
                NIGHTTIME_CALIBRATION,
                SCIENCE});

        // -----
        // salticam with a flat before science and a flat every 2nd cycle
        Observation o30 = ocSetup30();
        // A before-science flat plus a flat every 2 of 5 cycles give 8 payloads in one telescope
        // config. The science payloads at indices 2 and 4 hold two instruments each.
        new CalibrationHandler(o30).addCalibrations();
        Assert.assertEquals(1, o30.getTelescopeConfig().size());
        Assert.assertEquals(8, getPayloadConfigs(o30, 0).size());
        TelescopeConfig tc30 = getTelescopeConfig(o30, 0);
        testPayloadConfigTypes(tc30, new PayloadConfigType[]{
                NIGHTTIME_CALIBRATION, NIGHTTIME_CALIBRATION, SCIENCE, NIGHTTIME_CALIBRATION,
                SCIENCE, NIGHTTIME_CALIBRATION, SCIENCE, NIGHTTIME_CALIBRATION
        });
        testInstrumentCounts(tc30, new int[]{1, 1, 2, 1, 2, 1, 1, 1});


        // -----
        // salticam with a flat every 2nd cycle
        Observation o31 = ocSetup31();
        // A flat every 2 of 5 cycles, with no before-science flat, splits into two telescope
        // configs with the same shape as ocSetup26's: calibration and science, then calibration,
        // science and calibration.
        new CalibrationHandler(o31).addCalibrations();
        Assert.assertEquals(2, o31.getTelescopeConfig().size());
        Assert.assertEquals(2, getPayloadConfigs(o31, 0).size());
        TelescopeConfig tc31a = getTelescopeConfig(o31, 0);
        Assert.assertEquals(2, getPayloadConfigs(o31, 0).size());
        testPayloadConfigTypes(tc31a, new PayloadConfigType[]{NIGHTTIME_CALIBRATION, SCIENCE});
        testInstrumentCounts(tc31a, new int[]{1, 1});
        Assert.assertEquals(3, getPayloadConfigs(o31, 1).size());
        TelescopeConfig tc31b = getTelescopeConfig(o31, 1);
        testPayloadConfigTypes(tc31b, new PayloadConfigType[]{NIGHTTIME_CALIBRATION, SCIENCE, NIGHTTIME_CALIBRATION});


        // -----
        // salticam with two flats after science
        Observation o32 = ocSetup32();
        // Two after-science flats with different lamps give two calibrations after the science and
        // none between its 5 cycles.
        new CalibrationHandler(o32).addCalibrations();
        Assert.assertEquals(1, o32.getTelescopeConfig().size());
        Assert.assertEquals(3, getPayloadConfigs(o32, 0).size());
        TelescopeConfig tc32 = getTelescopeConfig(o32, 0);
        testPayloadConfigTypes(tc32, new PayloadConfigType[]{SCIENCE, NIGHTTIME_CALIBRATION, NIGHTTIME_CALIBRATION});
        testInstrumentCounts(tc32, new int[]{1, 1, 1});

        // ---
        Observation o33 = ocSetup33();
        // A dithered RSS with nothing requested stays as one SCIENCE payload, and
        // hasDitheringThroughout confirms that every instrument still carries its dithering.
        new CalibrationHandler(o33).addCalibrations();
        Assert.assertEquals(1, o33.getTelescopeConfig().size());
        TelescopeConfig tc33 = getTelescopeConfig(o33, 0);
        testPayloadConfigTypes(tc33, new PayloadConfigType[]{SCIENCE});
        testInstrumentCounts(tc33, new int[]{1});
        Assert.assertTrue(hasDitheringThroughout(tc33));


        Observation o34 = ocSetup34();
        // A before-and-after flat on a dithered RSS gives three telescope configs. The first is
        // asserted to hold only an undithered calibration, and the middle one holds the dithered
        // science.
        new CalibrationHandler(o34).addCalibrations();
        Assert.assertEquals(3, o34.getTelescopeConfig().size());

        TelescopeConfig tc34a = getTelescopeConfig(o34, 0);
        testPayloadConfigTypes(tc34a, new PayloadConfigType[]{NIGHTTIME_CALIBRATION});
        testInstrumentCounts(tc34a, new int[]{1});
        Assert.assertFalse(hasDitheringThroughout(tc34a));

        TelescopeConfig tc34b = getTelescopeConfig(o34, 1);
        testPayloadConfigTypes(tc34b, new PayloadConfigType[]{SCIENCE});
        testInstrumentCounts(tc34b, new int[]{1});
        Assert.assertTrue(hasDitheringThroughout(tc34b));

        TelescopeConfig tc34c = getTelescopeConfig(o34, 0);
        testPayloadConfigTypes(tc34c, new PayloadConfigType[]{NIGHTTIME_CALIBRATION});
        testInstrumentCounts(tc34c, new int[]{1});
        Assert.assertFalse(hasDitheringThroughout(tc34c));

        // -----
        Observation o35 = ocSetup35();
        // Three arcs on a dithered RSS, two of them flagged as done between dithering steps. Two
        // telescope configs are expected: calibration, science and calibration first, then a
        // single calibration without dithering.
        new CalibrationHandler(o35).addCalibrations();
        Assert.assertEquals(o35.getTelescopeConfig().size(), 2);

        TelescopeConfig tc35a = getTelescopeConfig(o35, 0);
        testPayloadConfigTypes(tc35a, new PayloadConfigType[]{NIGHTTIME_CALIBRATION ,SCIENCE, NIGHTTIME_CALIBRATION});
        testInstrumentCounts(tc35a, new int[]{1 ,1, 1});
        hasDitheringThroughout(tc35a);

        TelescopeConfig tc35b = getTelescopeConfig(o35, 1);
        testPayloadConfigTypes(tc35b, new PayloadConfigType[]{NIGHTTIME_CALIBRATION});
        testInstrumentCounts(tc35b, new int[]{1});
        Assert.assertFalse(hasDitheringThroughout(tc35b));

        // -----
        Observation o36 = ocSetup36();
        // Before-and-after arcs flagged as done between dithering steps. The test expects an
        // undithered config with two calibrations, followed by a dithered config holding the
        // science and then two calibrations, with dithering on every instrument.
        new CalibrationHandler(o36).addCalibrations();
        Assert.assertEquals(o36.getTelescopeConfig().size(), 2);

        TelescopeConfig tc36a = getTelescopeConfig(o36, 0);
        testPayloadConfigTypes(tc36a, new PayloadConfigType[]{NIGHTTIME_CALIBRATION, NIGHTTIME_CALIBRATION});
        testInstrumentCounts(tc36a, new int[]{1 ,1});
        Assert.assertFalse(hasDitheringThroughout(tc36a));

        TelescopeConfig tc36b = getTelescopeConfig(o36, 1);
        testPayloadConfigTypes(tc36b, new PayloadConfigType[]{SCIENCE, NIGHTTIME_CALIBRATION, NIGHTTIME_CALIBRATION});
        testInstrumentCounts(tc36b, new int[]{1, 1, 1});
        Assert.assertTrue(hasDitheringThroughout(tc36b));

        // -----
        Observation o37 = ocSetup37();
        // 9 dithered cycles with an arc every 2 and a flat every 3. The test expects two
        // undithered calibrations in the first config. The second config is expected to hold 14
        // payloads, all of which keep dithering.
        new CalibrationHandler(o37).addCalibrations();
        Assert.assertEquals(o37.getTelescopeConfig().size(), 2);

        TelescopeConfig tc37a = getTelescopeConfig(o37, 0);
        testPayloadConfigTypes(tc37a, new PayloadConfigType[]{NIGHTTIME_CALIBRATION, NIGHTTIME_CALIBRATION});
        testInstrumentCounts(tc37a, new int[]{1 ,1});
        Assert.assertFalse(hasDitheringThroughout(tc37a));

        TelescopeConfig tc37b = getTelescopeConfig(o37, 1);
        testPayloadConfigTypes(tc37b,
                new PayloadConfigType[]{SCIENCE, NIGHTTIME_CALIBRATION,
                        SCIENCE, NIGHTTIME_CALIBRATION,
                        SCIENCE, NIGHTTIME_CALIBRATION,
                        SCIENCE, NIGHTTIME_CALIBRATION,
                        NIGHTTIME_CALIBRATION,
                        SCIENCE, NIGHTTIME_CALIBRATION,
                        SCIENCE, NIGHTTIME_CALIBRATION,
                        NIGHTTIME_CALIBRATION});
        testInstrumentCounts(tc37b, new int[]{2, 1, 1, 1, 1, 1, 2, 1, 1, 2, 1, 1, 1, 1});
        Assert.assertTrue(hasDitheringThroughout(tc37b));

        // -----
        Observation o38 = ocSetup38();
        // Two science payloads, only the first dithered and neither with calibrations. Each is
        // expected to end up in its own telescope config: the first dithered, the second not.
        new CalibrationHandler(o38).addCalibrations();
        Assert.assertEquals(o38.getTelescopeConfig().size(), 2);

        TelescopeConfig tc38a = getTelescopeConfig(o38, 0);
        testPayloadConfigTypes(tc38a, new PayloadConfigType[]{SCIENCE});
        testInstrumentCounts(tc38a, new int[]{1});
        Assert.assertTrue(hasDitheringThroughout(tc38a));

        TelescopeConfig tc38b = getTelescopeConfig(o38, 1);
        testPayloadConfigTypes(tc38b, new PayloadConfigType[]{SCIENCE});
        testInstrumentCounts(tc38b, new int[]{1});
        Assert.assertFalse(hasDitheringThroughout(tc38b));

        // -----
        Observation o39 = ocSetup39();
        // A dithered 4-cycle Salticam with a flat before and after science. The acquisition joins
        // the first flat in an undithered config, the science gets its own dithered config with 4
        // instruments, and the closing flat gets a third config.
        new CalibrationHandler(o39).addCalibrations();
        Assert.assertEquals(o39.getTelescopeConfig().size(), 3);

        TelescopeConfig tc39a = getTelescopeConfig(o39, 0);
        testPayloadConfigTypes(tc39a,
                new PayloadConfigType[]{ACQUISITION, NIGHTTIME_CALIBRATION});
        testInstrumentCounts(tc39a, new int[]{1 ,1});
        Assert.assertFalse(hasDitheringThroughout(tc39a));

        TelescopeConfig tc39b = getTelescopeConfig(o39, 1);
        testPayloadConfigTypes(tc39b, new PayloadConfigType[]{SCIENCE});
        testInstrumentCounts(tc39b, new int[]{4});
        Assert.assertTrue(hasDitheringThroughout(tc39b));

        TelescopeConfig tc39c = getTelescopeConfig(o39, 2);
        testPayloadConfigTypes(tc39c, new PayloadConfigType[]{NIGHTTIME_CALIBRATION});
        testInstrumentCounts(tc39c, new int[]{1});
        Assert.assertFalse(hasDitheringThroughout(tc39c));

        // -----
        Observation o40 = ocSetup40();
        // A dithered 1-cycle Salticam with no calibrations. The acquisition is split into its own
        // undithered config, and the science follows in a dithered config with one instrument,
        // compared with 4 instruments for 4 cycles in ocSetup39.
        new CalibrationHandler(o40).addCalibrations();
        Assert.assertEquals(o40.getTelescopeConfig().size(), 2);

        TelescopeConfig tc40a = getTelescopeConfig(o40, 0);
        testPayloadConfigTypes(tc40a, new PayloadConfigType[]{ACQUISITION});
        testInstrumentCounts(tc40a, new int[]{1});
        Assert.assertFalse(hasDitheringThroughout(tc40a));

        TelescopeConfig tc40b = getTelescopeConfig(o40, 1);
        testPayloadConfigTypes(tc40b, new PayloadConfigType[]{SCIENCE});
        testInstrumentCounts(tc40b, new int[]{1});
        Assert.assertTrue(hasDitheringThroughout(tc40b));
    }

    /**
     * Builds a Salticam acquisition payload and a dithered 1-cycle Salticam science payload in one
     * telescope config, with no calibration requests.
     */
    private Observation ocSetup40() {
        Proposal p = XmlElement.newInstance(Proposal.class);

        Observation o = observation(p);
        TelescopeConfig tc = telescopeConfig();
        o.getTelescopeConfig().addAsReference(tc);

        Salticam salticamA = XmlElement.newInstance(Salticam.class);
        PayloadConfig pc1 = payloadConfig(ACQUISITION, salticamA);
        tc.getPayloadConfig().addAsReference(pc1);

        Salticam salticamS = XmlElement.newInstance(Salticam.class);
        salticamS.setCycles(1L);

        // The same dithering block appears in every dithered setup: a 2 by 3 tile grid, a step
        // count of 6 (2 × 3), and an offset value of 2.0.
        Dithering dithering = salticamS.getDithering(true);
        dithering.setHorizontalTileCount(2L);
        dithering.setVerticalTileCount(3L);
        dithering.setStepCount(6L);
        dithering.getOffset(true).setValue(2.0);


        PayloadConfig pc2 = payloadConfig(SCIENCE, salticamS);
        tc.getPayloadConfig().addAsReference(pc2);
        return o;
    }


    /**
     * Like ocSetup40, but the science Salticam has 4 cycles and a flat requested both before and
     * after science.
     */
    private Observation ocSetup39() {
        Proposal p = XmlElement.newInstance(Proposal.class);

        Observation o = observation(p);
        TelescopeConfig tc = telescopeConfig();
        o.getTelescopeConfig().addAsReference(tc);

        Salticam salticamA = XmlElement.newInstance(Salticam.class);
        PayloadConfig pc1 = payloadConfig(ACQUISITION, salticamA);
        tc.getPayloadConfig().addAsReference(pc1);

        Salticam salticamS = XmlElement.newInstance(Salticam.class);
        salticamS.setCycles(4L);

        Dithering dithering = salticamS.getDithering(true);
        dithering.setHorizontalTileCount(2L);
        dithering.setVerticalTileCount(3L);
        dithering.setStepCount(6L);
        dithering.getOffset(true).setValue(2.0);

        // The flat goes only on the science Salticam. The acquisition Salticam has no calibration
        // entries.
        addFlat(salticamS, CalibrationFlatRequirement.BEFORE_AND_AFTER_SCIENCE, CalibrationFlatLamp.QTH_1_AND_QTH_2);

        PayloadConfig pc2 = payloadConfig(SCIENCE, salticamS);
        tc.getPayloadConfig().addAsReference(pc2);
        return o;
    }

    /**
     * Two RSS science payloads in one telescope config. Only rss1 gets cycles and dithering; rss2
     * is left bare.
     */
    private Observation ocSetup38() {
        Proposal p = XmlElement.newInstance(Proposal.class);

        Observation o = observation(p);
        TelescopeConfig tc = telescopeConfig();
        o.getTelescopeConfig().addAsReference(tc);

        Rss rss1 = XmlElement.newInstance(Rss.class);
        rss1.setCycles(1L);
        Dithering dithering = rss1.getDithering(true);
        dithering.setHorizontalTileCount(2L);
        dithering.setVerticalTileCount(3L);
        dithering.setStepCount(6L);
        dithering.getOffset(true).setValue(2.0);

        PayloadConfig payloadConfig1 = payloadConfig(SCIENCE, rss1);

        Rss rss2 = XmlElement.newInstance(Rss.class);
        PayloadConfig payloadConfig2 = payloadConfig(SCIENCE, rss2);

        // The payloads are added in this order, and the assertions rely on it: the dithered one is
        // expected at telescope config index 0.
        tc.getPayloadConfig().addAsReference(payloadConfig1);
        tc.getPayloadConfig().addAsReference(payloadConfig2);
        return o;
    }

    /**
     * A dithered 9-cycle RSS science payload with an HGAR arc every 2 cycles and a QTH_1 flat
     * every 3.
     */
    private Observation ocSetup37() {
        Proposal p = XmlElement.newInstance(Proposal.class);

        Observation o = observation(p);
        TelescopeConfig tc = telescopeConfig();
        o.getTelescopeConfig().addAsReference(tc);

        Rss rss = XmlElement.newInstance(Rss.class);
        rss.setCycles(9L);
        addArc(rss, ArcRequirement.EVERY_N_CYCLES, ArcLamp.HGAR, 2);
        // The RSS flat enums are written fully qualified because the imports bind the short names
        // CalibrationFlatRequirement and CalibrationFlatLamp to the Salticam versions.
        addFlat(rss, za.ac.jaldelio.rss.datamodel.phase2.xml.generated.CalibrationFlatRequirement.EVERY_N_CYCLES, za.ac.jaldelio.rss.datamodel.phase2.xml.generated.CalibrationFlatLamp.QTH_1, 3);

        Dithering dithering = rss.getDithering(true);
        dithering.setHorizontalTileCount(2L);
        dithering.setVerticalTileCount(3L);
        dithering.setStepCount(6L);
        dithering.getOffset(true).setValue(2.0);

        PayloadConfig payloadConfig = payloadConfig(SCIENCE, rss);
        tc.getPayloadConfig().addAsReference(payloadConfig);
        return o;
    }

    /**
     * A dithered 1-cycle RSS with one HGAR_AND_THAR arc before and after science, flagged as done
     * between dithering steps.
     */
    private Observation ocSetup36() {
        Proposal p = XmlElement.newInstance(Proposal.class);

        Observation o = observation(p);
        TelescopeConfig tc = telescopeConfig();
        o.getTelescopeConfig().addAsReference(tc);

        Rss rss = XmlElement.newInstance(Rss.class);
        rss.setCycles(1L);
        RssCalibration arc = addArc(rss, ArcRequirement.BEFORE_AND_AFTER_SCIENCE, ArcLamp.HGAR_AND_THAR);
        // addArc returns the RssCalibration it appended, so the flag can be set on that same arc
        // after it has been added to rss.
        arc.getRssArc().setDoneBetweenDitheringSteps(true);


        Dithering dithering = rss.getDithering(true);
        dithering.setHorizontalTileCount(2L);
        dithering.setVerticalTileCount(3L);
        dithering.setStepCount(6L);
        dithering.getOffset(true).setValue(2.0);

        PayloadConfig payloadConfig = payloadConfig(SCIENCE, rss);
        tc.getPayloadConfig().addAsReference(payloadConfig);
        return o;
    }


    /**
     * A dithered 1-cycle RSS with three arcs: CUAR before and NE after, both flagged as done
     * between dithering steps, and XE after without the flag.
     */
    private Observation ocSetup35() {
        Proposal p = XmlElement.newInstance(Proposal.class);

        Observation o = observation(p);
        TelescopeConfig tc = telescopeConfig();
        o.getTelescopeConfig().addAsReference(tc);

        Rss rss = XmlElement.newInstance(Rss.class);
        rss.setCycles(1L);

        RssCalibration arc1 = addArc(rss, ArcRequirement.BEFORE_SCIENCE, ArcLamp.CUAR);
        arc1.getRssArc().setDoneBetweenDitheringSteps(true);

        RssCalibration arc2 = addArc(rss, ArcRequirement.AFTER_SCIENCE, ArcLamp.NE);
        arc2.getRssArc().setDoneBetweenDitheringSteps(true);

        addArc(rss, ArcRequirement.AFTER_SCIENCE, ArcLamp.XE);

        Dithering dithering = rss.getDithering(true);
        dithering.setHorizontalTileCount(2L);
        dithering.setVerticalTileCount(3L);
        dithering.setStepCount(6L);
        dithering.getOffset(true).setValue(2.0);

        PayloadConfig payloadConfig = payloadConfig(SCIENCE, rss);
        tc.getPayloadConfig().addAsReference(payloadConfig);
        return o;
    }

    /**
     * A dithered 1-cycle RSS with a QTH_1 flat before and after science and no arcs.
     */
    private Observation ocSetup34() {
        Proposal p = XmlElement.newInstance(Proposal.class);

        Observation o = observation(p);
        TelescopeConfig tc = telescopeConfig();
        o.getTelescopeConfig().addAsReference(tc);

        Rss rss = XmlElement.newInstance(Rss.class);
        rss.setCycles(1L);

        addFlat(rss, za.ac.jaldelio.rss.datamodel.phase2.xml.generated.CalibrationFlatRequirement.BEFORE_AND_AFTER_SCIENCE, za.ac.jaldelio.rss.datamodel.phase2.xml.generated.CalibrationFlatLamp.QTH_1);

        Dithering dithering = rss.getDithering(true);
        dithering.setHorizontalTileCount(2L);
        dithering.setVerticalTileCount(3L);
        dithering.setStepCount(6L);
        dithering.getOffset(true).setValue(2.0);

        PayloadConfig payloadConfig = payloadConfig(SCIENCE, rss);
        tc.getPayloadConfig().addAsReference(payloadConfig);
        return o;
    }

    /**
     * A dithered 1-cycle RSS with no calibration requests, used to check that dithering survives
     * when nothing is inserted.
     */
    private Observation ocSetup33() {
        Proposal p = XmlElement.newInstance(Proposal.class);

        Observation o = observation(p);
        TelescopeConfig tc = telescopeConfig();
        o.getTelescopeConfig().addAsReference(tc);

        Rss rss = XmlElement.newInstance(Rss.class);
        rss.setCycles(1L);

        Dithering dithering = rss.getDithering(true);
        dithering.setHorizontalTileCount(2L);
        dithering.setVerticalTileCount(3L);
        dithering.setStepCount(6L);
        dithering.getOffset(true).setValue(2.0);

        PayloadConfig payloadConfig = payloadConfig(SCIENCE, rss);
        tc.getPayloadConfig().addAsReference(payloadConfig);

        return o;
    }

    /**
     * Returns true only when the telescope config has at least one instrument and every
     * instrument, across all its payloads, has non-null dithering. It stops at the first
     * instrument without dithering. Example: two payloads with one dithered instrument each give a
     * count of 2 and return true.
     */
    private boolean hasDitheringThroughout(TelescopeConfig telescopeConfig) {
        int instrumentCount = 0;

        ReferenceHandler referenceHandler = telescopeConfig.referenceHandler();
        for (ElementReference pcRef : telescopeConfig.getPayloadConfig()) {
            PayloadConfig pc = referenceHandler.get(PayloadConfig.class, pcRef);
            for (ElementReference instrumentRef : pc.getInstrument()) {
                ++instrumentCount;
                Instrument instrument = (Instrument) referenceHandler.get(instrumentRef);
                if (instrument.getDithering() == null)
                    return false;
            }
        }

        // With zero instruments the loop never runs and the count stays 0, so a config with no
        // instruments counts as not dithered rather than dithered throughout.
        return instrumentCount > 0;
    }



    /**
     * The loop is bounded by the telescope config's payload count, not by the array. The expected
     * array must be at least that long or an ArrayIndexOutOfBoundsException is thrown, and any
     * extra entries are never read. The message names the failing payload index.
     */
    private void testInstrumentCounts(TelescopeConfig tc, int[] instrumentCounts) {
        for (int i = 0; i < tc.getPayloadConfig().size(); ++i)
            Assert.assertEquals("instrument count differs for payload config " + i,
                    instrumentCounts[i], instrumentCount(tc, i));
    }

    /**
     * Uses the same bounds as testInstrumentCounts: the types array must cover every payload in
     * the config, and any entries beyond that are ignored.
     */
    private void testPayloadConfigTypes(TelescopeConfig tc, PayloadConfigType[] types) {
        for (int i = 0; i < tc.getPayloadConfig().size(); ++i)
            Assert.assertEquals("type differs for payload config " + i, types[i], payloadConfigType(tc, i));
    }

    /**
     * Resolves the payload through the telescope config's referenceHandler and the instrument
     * through the payload's own referenceHandler. It then compares the RSS detector exposure time
     * to within 0.000001, so values such as 60 and 700 match despite double rounding.
     */
    private void testRssExposureTime(TelescopeConfig tc, int payloadConfigIndex, int instrumentIndex, double expected) {
        ElementReference payloadConfigRef = tc.getPayloadConfig().get(payloadConfigIndex);
        PayloadConfig payloadConfig = tc.referenceHandler().get(PayloadConfig.class, payloadConfigRef);
        ElementReference instrumentRef = payloadConfig.getInstrument().get(instrumentIndex);
        Rss rss = payloadConfig.referenceHandler().get(Rss.class, instrumentRef);
        Assert.assertEquals("wrong exposure time", expected, rss.getRssDetector().getExposureTime().getValue()
                .doubleValue(), 0.000001);
    }

    private void testTCIterations(TelescopeConfig tc, long expected) {
        // Boxing the expected value makes assertEquals compare two objects with equals against the
        // boxed value from getIterations, so an unset (null) iteration count fails instead of
        // throwing.
        Assert.assertEquals(new Long(expected), tc.getIterations());
    }

    /**
     * Resolves the payload and instrument the same way as testRssExposureTime, then compares the
     * RSS cycle count as boxed Long objects.
     */
    private void testRssCycles(TelescopeConfig tc, int payloadConfigIndex, int instrumentIndex, long expected) {
        ElementReference payloadConfigRef = tc.getPayloadConfig().get(payloadConfigIndex);
        PayloadConfig payloadConfig = tc.referenceHandler().get(PayloadConfig.class, payloadConfigRef);
        ElementReference instrumentRef = payloadConfig.getInstrument().get(instrumentIndex);
        Rss rss = payloadConfig.referenceHandler().get(Rss.class, instrumentRef);
        Assert.assertEquals("wrong number of cycles", new Long(expected), rss.getCycles());
    }

    /**
     * Four filter lists. The expected calibration filters keep the first appearance of each filter
     * in its original order. For example, U, B, V, V, B, U becomes U, B, V, and repeated COUSINS_I
     * and ENUM_380_NM_40_NM_FWHM entries collapse to one each, while a single filter maps to
     * itself.
     */
    @Test
    public void testSalticamFilters() throws Exception {
        testSalticamFilters(
                Arrays.asList(SalticamFilterName.JOHNSON_U, SalticamFilterName.JOHNSON_B, SalticamFilterName.JOHNSON_V),
                Arrays.asList(SalticamFilterName.JOHNSON_U, SalticamFilterName.JOHNSON_B, SalticamFilterName.JOHNSON_V));

        testSalticamFilters(
                Arrays.asList(SalticamFilterName.JOHNSON_U, SalticamFilterName.JOHNSON_B, SalticamFilterName.JOHNSON_V,
                        SalticamFilterName.JOHNSON_V, SalticamFilterName.JOHNSON_B, SalticamFilterName.JOHNSON_U),
                Arrays.asList(SalticamFilterName.JOHNSON_U, SalticamFilterName.JOHNSON_B, SalticamFilterName.JOHNSON_V));

        testSalticamFilters(
                Arrays.asList(SalticamFilterName.STROEMGREN_B),
                Arrays.asList(SalticamFilterName.STROEMGREN_B));

        testSalticamFilters(
                Arrays.asList(SalticamFilterName.COUSINS_I, SalticamFilterName.COUSINS_I, SalticamFilterName.ENUM_380_NM_40_NM_FWHM, SalticamFilterName.ENUM_380_NM_40_NM_FWHM, SalticamFilterName.H_MINUS_ALPHA, SalticamFilterName.H_MINUS_BETA_WIDE),
                Arrays.asList(SalticamFilterName.COUSINS_I, SalticamFilterName.ENUM_380_NM_40_NM_FWHM, SalticamFilterName.H_MINUS_ALPHA, SalticamFilterName.H_MINUS_BETA_WIDE));
    }

    /**
     * Builds one telescope config with 1 iteration and a single 1-cycle science Salticam using the
     * given filters, adds a before-science QTH_2 flat, and runs the handler. It then reads payload
     * 0 as the calibration and payload 1 as the science, which relies on the before-science flat
     * being placed first.
     */
    private void testSalticamFilters(List<SalticamFilterName> scienceFilters, List<SalticamFilterName> expectedCalibrationFilters) throws Exception {
        Proposal p = XmlElement.newInstance(Proposal.class);

        Observation o = observation(p);
        TelescopeConfig tc = telescopeConfig();
        o.getTelescopeConfig().addAsReference(tc);
        tc.setIterations(1L);

        Salticam salticam1 = createSalticam(scienceFilters.toArray(new SalticamFilterName[0]));
        salticam1.setCycles(1L);

        // The four-argument addFlat sets the flat cycle interval to 2, although the requirement
        // here is BEFORE_SCIENCE.
        addFlat(salticam1, CalibrationFlatRequirement.BEFORE_SCIENCE, CalibrationFlatLamp.QTH_2, 2);

        PayloadConfig pc1 = payloadConfig(SCIENCE, salticam1);
        tc.getPayloadConfig().addAsReference(pc1);

		/*
         * Now invoke the functionality
		 */
        new CalibrationHandler(o).addCalibrations();

		/*
		 * And check the results
		 */
        Reference calibrationPCRef = (Reference) getPayloadConfigs(o, 0).get(0);
        // References are resolved through the proposal's referenceHandler, because observation()
        // attached this observation to p.
        PayloadConfig calibrationPC = p.referenceHandler().get(PayloadConfig.class, calibrationPCRef);
        Reference calibrationRef = (Reference) calibrationPC.getInstrument().get(0);
        Salticam calibration1 = p.referenceHandler().get(Salticam.class, calibrationRef);

        Reference sciencePCRef = (Reference) getPayloadConfigs(o, 0).get(1);
        PayloadConfig sciencePC = p.referenceHandler().get(PayloadConfig.class, sciencePCRef);
        Reference scienceRef = (Reference) sciencePC.getInstrument().get(0);
        Salticam science = p.referenceHandler().get(Salticam.class, scienceRef);

        List<SalticamFilterArray> calibrationFA = calibration1.getSalticamProcedure().getSalticamFilterArray();

		/*
		 * First test the calibrations
		 */
        Assert.assertEquals(expectedCalibrationFilters.size(), calibrationFA.size());
        for (int i = 0; i < calibrationFA.size(); ++i)
            Assert.assertEquals("Calibration filters differ for filter " + i, expectedCalibrationFilters.get(i),
                    calibrationFA.get(i).getFilter());

		/*
		 * And now the science itself to ensure it hasn't been tampered with
		 */
        List<SalticamFilterArray> scienceFA = science.getSalticamProcedure().getSalticamFilterArray();

        // The science list is compared with the input, duplicates included, so the handler must
        // leave the science Salticam's own filter list as it was.
        Assert.assertEquals(scienceFilters.size(), scienceFA.size());
        for (int i = 0; i < scienceFA.size(); ++i)
            Assert.assertEquals("Science filters differ for filter " + i, scienceFilters.get(i),
                    scienceFA.get(i).getFilter());
    }

    /**
     * A Salticam acquisition payload and a science payload with two Salticams, with no
     * calibrations requested on either.
     */
    private Observation ocSetup1() {
        Proposal p = XmlElement.newInstance(Proposal.class);

        Observation o = observation(p);
        TelescopeConfig tc = telescopeConfig();
        o.getTelescopeConfig().addAsReference(tc);

        Salticam salticam1 = XmlElement.newInstance(Salticam.class);
        PayloadConfig pc1 = payloadConfig(ACQUISITION, salticam1);
        tc.getPayloadConfig().addAsReference(pc1);

        Salticam salticam2 = XmlElement.newInstance(Salticam.class);

        Salticam salticam3 = XmlElement.newInstance(Salticam.class);
        PayloadConfig pc2 = payloadConfig(SCIENCE, salticam2, salticam3);
        tc.getPayloadConfig().addAsReference(pc2);
        return o;
    }

    /**
     * A Salticam acquisition, a two-Salticam science payload, and a science payload holding two
     * RSS that each ask for an NE arc after science.
     */
    private Observation ocSetup2() {

        Proposal p = XmlElement.newInstance(Proposal.class);

        Observation o = observation(p);
        TelescopeConfig tc = telescopeConfig();
        o.getTelescopeConfig().addAsReference(tc);

        Salticam salticamA = XmlElement.newInstance(Salticam.class);
        PayloadConfig pc1 = payloadConfig(ACQUISITION, salticamA);
        tc.getPayloadConfig().addAsReference(pc1);

        Salticam salticam1 = XmlElement.newInstance(Salticam.class);
        Salticam salticam2 = XmlElement.newInstance(Salticam.class);
        PayloadConfig pc2 = payloadConfig(SCIENCE, salticam1, salticam2);
        tc.getPayloadConfig().addAsReference(pc2);

        Rss rss1 = XmlElement.newInstance(Rss.class);
        // These exposure times, 700 and 800, are the values testRssExposureTime expects to find on
        // the two RSS science payloads after the split.
        rss1.getRssDetector(true).getExposureTime(true).setValue(700.0);
        addArc(rss1, ArcRequirement.AFTER_SCIENCE, ArcLamp.NE);
        Rss rss2 = XmlElement.newInstance(Rss.class);
        rss2.getRssDetector(true).getExposureTime(true).setValue(800.0);
        addArc(rss2, ArcRequirement.AFTER_SCIENCE, ArcLamp.NE);
        PayloadConfig pc3 = payloadConfig(SCIENCE, rss1, rss2);
        tc.getPayloadConfig().addAsReference(pc3);

        return o;
    }

    /**
     * A Salticam acquisition and one science payload holding two RSS, both with NE arcs before and
     * after science.
     */
    private Observation ocSetup3() {
        Proposal p = XmlElement.newInstance(Proposal.class);

        Observation o = observation(p);
        TelescopeConfig tc = telescopeConfig();
        o.getTelescopeConfig().addAsReference(tc);

        Salticam salticamA = XmlElement.newInstance(Salticam.class);
        PayloadConfig pc1 = payloadConfig(ACQUISITION, salticamA);
        tc.getPayloadConfig().addAsReference(pc1);

        Rss rss1 = XmlElement.newInstance(Rss.class);
        addArc(rss1, ArcRequirement.BEFORE_AND_AFTER_SCIENCE, ArcLamp.NE);
        Rss rss2 = XmlElement.newInstance(Rss.class);
        addArc(rss2, ArcRequirement.BEFORE_AND_AFTER_SCIENCE, ArcLamp.NE);
        PayloadConfig pc2 = payloadConfig(SCIENCE, rss1, rss2);
        tc.getPayloadConfig().addAsReference(pc2);

        return o;
    }

    /**
     * Identical to ocSetup3 except that rss2's arcs use HGAR instead of NE.
     */
    private Observation ocSetup4() {
        Proposal p = XmlElement.newInstance(Proposal.class);

        Observation o = observation(p);
        TelescopeConfig tc = telescopeConfig();
        o.getTelescopeConfig().addAsReference(tc);

        Salticam salticamA = XmlElement.newInstance(Salticam.class);
        PayloadConfig pc1 = payloadConfig(ACQUISITION, salticamA);
        tc.getPayloadConfig().addAsReference(pc1);

        Rss rss1 = XmlElement.newInstance(Rss.class);
        addArc(rss1, ArcRequirement.BEFORE_AND_AFTER_SCIENCE, ArcLamp.NE);
        Rss rss2 = XmlElement.newInstance(Rss.class);
        addArc(rss2, ArcRequirement.BEFORE_AND_AFTER_SCIENCE, ArcLamp.HGAR);
        PayloadConfig pc2 = payloadConfig(SCIENCE, rss1, rss2);
        tc.getPayloadConfig().addAsReference(pc2);

        return o;
    }

    /**
     * Same RSS as ocSetup3, but each RSS is placed in its own science payload.
     */
    private Observation ocSetup5() {
        Proposal p = XmlElement.newInstance(Proposal.class);

        Observation o = observation(p);
        TelescopeConfig tc = telescopeConfig();
        o.getTelescopeConfig().addAsReference(tc);

        Salticam salticamA = XmlElement.newInstance(Salticam.class);
        PayloadConfig pc1 = payloadConfig(ACQUISITION, salticamA);
        tc.getPayloadConfig().addAsReference(pc1);

        Rss rss1 = XmlElement.newInstance(Rss.class);
        addArc(rss1, ArcRequirement.BEFORE_AND_AFTER_SCIENCE, ArcLamp.NE);
        Rss rss2 = XmlElement.newInstance(Rss.class);
        addArc(rss2, ArcRequirement.BEFORE_AND_AFTER_SCIENCE, ArcLamp.NE);

        PayloadConfig pc2 = payloadConfig(SCIENCE, rss1);
        tc.getPayloadConfig().addAsReference(pc2);

        PayloadConfig pc3 = payloadConfig(SCIENCE, rss2);
        tc.getPayloadConfig().addAsReference(pc3);

        return o;
    }

    /**
     * One science payload with three RSS that have no calibrations and no settings.
     */
    private Observation ocSetup6() {
        Proposal p = XmlElement.newInstance(Proposal.class);

        Observation o = observation(p);
        TelescopeConfig tc = telescopeConfig();
        o.getTelescopeConfig().addAsReference(tc);

        Rss rss1 = XmlElement.newInstance(Rss.class);
        Rss rss2 = XmlElement.newInstance(Rss.class);
        Rss rss3 = XmlElement.newInstance(Rss.class);
        PayloadConfig payloadConfig = payloadConfig(SCIENCE, rss1, rss2, rss3);
        tc.getPayloadConfig().addAsReference(payloadConfig);

        return o;
    }

    /**
     * Three RSS in one science payload: MOS with an AR arc, imaging with no arc, and MOS with an
     * AR arc.
     */
    private Observation ocSetup7() {
        Proposal p = XmlElement.newInstance(Proposal.class);

        Observation o = observation(p);
        TelescopeConfig tc = telescopeConfig();
        o.getTelescopeConfig().addAsReference(tc);

        Rss rss1 = XmlElement.newInstance(Rss.class);
        // Called only for its effect on rss1; the returned MOS object is not kept.
        rss1.getRssConfig(true).getDalneTra(true).getMOS(true);
        addArc(rss1, ArcRequirement.AFTER_SCIENCE, ArcLamp.AR);

        Rss rss2 = XmlElement.newInstance(Rss.class);
        rss2.getRssConfig(true).getMode(true).getImaging(true);

        Rss rss3 = XmlElement.newInstance(Rss.class);
        rss3.getRssConfig(true).getDalneTra(true).getMOS(true);
        addArc(rss3, ArcRequirement.AFTER_SCIENCE, ArcLamp.AR);

        PayloadConfig payloadConfig = payloadConfig(SCIENCE, rss1, rss2, rss3);

        tc.getPayloadConfig().addAsReference(payloadConfig);

        return o;
    }

    /**
     * The same three kinds of RSS as ocSetup7, with the imaging RSS first. For rss2 the arc is
     * added before the MOS call, the reverse of rss3, yet both are expected to be treated the
     * same.
     */
    private Observation ocSetup8() {
        Proposal p = XmlElement.newInstance(Proposal.class);

        Observation o = observation(p);
        TelescopeConfig tc = telescopeConfig();
        o.getTelescopeConfig().addAsReference(tc);

        Rss rss1 = XmlElement.newInstance(Rss.class);
        rss1.getRssConfig(true).getMode(true).getImaging(true);

        Rss rss2 = XmlElement.newInstance(Rss.class);
        addArc(rss2, ArcRequirement.AFTER_SCIENCE, ArcLamp.AR);
        rss2.getRssConfig(true).getDalneTra(true).getMOS(true);

        Rss rss3 = XmlElement.newInstance(Rss.class);
        rss3.getRssConfig(true).getDalneTra(true).getMOS(true);
        addArc(rss3, ArcRequirement.AFTER_SCIENCE, ArcLamp.AR);

        PayloadConfig payloadConfig = payloadConfig(SCIENCE, rss1, rss2, rss3);

        tc.getPayloadConfig().addAsReference(payloadConfig);

        return o;
    }

    /**
     * Six RSS in one science payload, combining MOS and non-MOS configurations with XE, NE and AR
     * arcs after science or before and after it.
     */
    private Observation ocSetup9() {
        Proposal p = XmlElement.newInstance(Proposal.class);

        Observation o = observation(p);
        TelescopeConfig tc = telescopeConfig();
        o.getTelescopeConfig().addAsReference(tc);

        Rss rss1 = XmlElement.newInstance(Rss.class);
        rss1.getRssConfig(true).getDalneTra(true).getMOS(true);
        addArc(rss1, ArcRequirement.AFTER_SCIENCE, ArcLamp.XE);

        Rss rss2 = XmlElement.newInstance(Rss.class);
        rss2.getRssConfig(true).getDalneTra(true).getMOS(true);
        addArc(rss2, ArcRequirement.AFTER_SCIENCE, ArcLamp.XE);

        Rss rss3 = XmlElement.newInstance(Rss.class);
        addArc(rss3, ArcRequirement.BEFORE_AND_AFTER_SCIENCE, ArcLamp.NE);

        Rss rss4 = XmlElement.newInstance(Rss.class);
        rss4.getRssConfig(true).getDalneTra(true).getMOS(true);
        addArc(rss4, ArcRequirement.AFTER_SCIENCE, ArcLamp.NE);

        Rss rss5 = XmlElement.newInstance(Rss.class);
        addArc(rss5, ArcRequirement.AFTER_SCIENCE, ArcLamp.AR);

        Rss rss6 = XmlElement.newInstance(Rss.class);
        addArc(rss6, ArcRequirement.BEFORE_AND_AFTER_SCIENCE, ArcLamp.AR);

        PayloadConfig payloadConfig = payloadConfig(SCIENCE, rss1, rss2, rss3, rss4, rss5, rss6);

        tc.getPayloadConfig().addAsReference(payloadConfig);

        return o;
    }

    /**
     * Two RSS in one science payload, each with an after-science arc using a different lamp.
     */
    private Observation ocSetup10() {
        Proposal p = XmlElement.newInstance(Proposal.class);

        Observation o = observation(p);
        TelescopeConfig tc = telescopeConfig();
        o.getTelescopeConfig().addAsReference(tc);

        Rss rss1 = XmlElement.newInstance(Rss.class);
        addArc(rss1, ArcRequirement.AFTER_SCIENCE, ArcLamp.HGAR_AND_THAR);

        Rss rss2 = XmlElement.newInstance(Rss.class);
        addArc(rss2, ArcRequirement.AFTER_SCIENCE, ArcLamp.XE);

        PayloadConfig payloadConfig = payloadConfig(SCIENCE, rss1, rss2);

        tc.getPayloadConfig().addAsReference(payloadConfig);

        return o;
    }

    /**
     * Like ocSetup10, but the second RSS asks for THAR arcs before and after science.
     */
    private Observation ocSetup11() {
        Proposal p = XmlElement.newInstance(Proposal.class);

        Observation o = observation(p);
        TelescopeConfig tc = telescopeConfig();
        o.getTelescopeConfig().addAsReference(tc);

        Rss rss1 = XmlElement.newInstance(Rss.class);
        addArc(rss1, ArcRequirement.AFTER_SCIENCE, ArcLamp.HGAR_AND_THAR);

        Rss rss2 = XmlElement.newInstance(Rss.class);

        addArc(rss2, ArcRequirement.BEFORE_AND_AFTER_SCIENCE, ArcLamp.THAR);

        PayloadConfig payloadConfig = payloadConfig(SCIENCE, rss1, rss2);

        tc.getPayloadConfig().addAsReference(payloadConfig);

        return o;
    }

    /**
     * Two telescope configs. The first holds ocSetup11's payload; the second holds ocSetup2's
     * acquisition and payloads. Both get the same 62 degree position angle.
     */
    private Observation ocSetup12() {
        Proposal p = XmlElement.newInstance(Proposal.class);

        Observation o = observation(p);

        TelescopeConfig tc1 = telescopeConfig();
        // The first config gets 1 iteration through _setIterations. The other setups use
        // setIterations.
        tc1._setIterations(1L);

        TelescopeConfig.OnSkyPositionAngle pa1 = XmlElement.newInstance(TelescopeConfig.OnSkyPositionAngle.class);
        pa1.setValue(62.0);
        pa1.setUnits("degrees");
        tc1._setOnSkyPositionAngle(pa1);
        o.getTelescopeConfig().addAsReference(tc1);

        Rss rss1 = XmlElement.newInstance(Rss.class);
        addArc(rss1, ArcRequirement.AFTER_SCIENCE, ArcLamp.HGAR_AND_THAR);

        Rss rss2 = XmlElement.newInstance(Rss.class);

        addArc(rss2, ArcRequirement.BEFORE_AND_AFTER_SCIENCE, ArcLamp.THAR);

        PayloadConfig payloadConfig = payloadConfig(SCIENCE, rss1, rss2);

        tc1.getPayloadConfig().addAsReference(payloadConfig);

        TelescopeConfig tc2 = telescopeConfig();

        TelescopeConfig.OnSkyPositionAngle pa2 = XmlElement.newInstance(TelescopeConfig.OnSkyPositionAngle.class);
        pa2.setValue(62.0);
        pa2.setUnits("degrees");
        tc2._setOnSkyPositionAngle(pa2);

        o.getTelescopeConfig().addAsReference(tc2);

        Salticam salticamA = XmlElement.newInstance(Salticam.class);
        PayloadConfig pc1 = payloadConfig(ACQUISITION, salticamA);
        tc2.getPayloadConfig().addAsReference(pc1);

        Salticam salticam1 = XmlElement.newInstance(Salticam.class);
        Salticam salticam2 = XmlElement.newInstance(Salticam.class);
        PayloadConfig pc2 = payloadConfig(SCIENCE, salticam1, salticam2);
        tc2.getPayloadConfig().addAsReference(pc2);

        // second config into tc2
        rss1 = XmlElement.newInstance(Rss.class);
        // rss1 and rss2 now point to new RSS objects. The earlier pair is already referenced from
        // tc1's payload, so this pair builds a separate payload for tc2.
        rss1.getRssDetector(true).getExposureTime(true).setValue(700.0);

        addArc(rss1, ArcRequirement.AFTER_SCIENCE, ArcLamp.NE);

        rss2 = XmlElement.newInstance(Rss.class);
        rss2.getRssDetector(true).getExposureTime(true).setValue(800.0);

        addArc(rss2, ArcRequirement.AFTER_SCIENCE, ArcLamp.NE);

        PayloadConfig pc3 = payloadConfig(SCIENCE, rss1, rss2);
        tc2.getPayloadConfig().addAsReference(pc3);

        return o;
    }

    /**
     * A Salticam acquisition and a 15-cycle RSS science payload with a 700 s exposure and an NE
     * arc every 5 cycles.
     */
    private Observation ocSetup13() {
        Proposal p = XmlElement.newInstance(Proposal.class);

        Observation o = observation(p);
        TelescopeConfig tc = telescopeConfig();
        o.getTelescopeConfig().addAsReference(tc);

        Salticam salticamA = XmlElement.newInstance(Salticam.class);
        PayloadConfig pc1 = payloadConfig(ACQUISITION, salticamA);
        tc.getPayloadConfig().addAsReference(pc1);

        Rss rss1 = XmlElement.newInstance(Rss.class);
        rss1.setCycles(15L); // arc every 5th cycle
        rss1.getRssDetector(true).getExposureTime(true).setValue(700.0);
        // The last argument sets the arc cycle interval to 5. The three-argument overload would
        // use 1.
        addArc(rss1, ArcRequirement.EVERY_N_CYCLES, ArcLamp.NE, 5);

        PayloadConfig pc2 = payloadConfig(SCIENCE, rss1);
        tc.getPayloadConfig().addAsReference(pc2);

        return o;
    }

    /**
     * Like ocSetup13, but with 23 cycles and an arc every 11, which leaves a 1-cycle remainder.
     */
    private Observation ocSetup14() {
        Proposal p = XmlElement.newInstance(Proposal.class);

        Observation o = observation(p);
        TelescopeConfig tc = telescopeConfig();
        o.getTelescopeConfig().addAsReference(tc);

        Salticam salticamA = XmlElement.newInstance(Salticam.class);
        PayloadConfig pc1 = payloadConfig(ACQUISITION, salticamA);
        tc.getPayloadConfig().addAsReference(pc1);

        Rss rss1 = XmlElement.newInstance(Rss.class);
        rss1.setCycles(23L); // arc every 11th cycle
        rss1.getRssDetector(true).getExposureTime(true).setValue(700.0);
        addArc(rss1, ArcRequirement.EVERY_N_CYCLES, ArcLamp.NE, 11);

        PayloadConfig pc2 = payloadConfig(SCIENCE, rss1);
        tc.getPayloadConfig().addAsReference(pc2);

        return o;
    }


    /**
     * One science payload with a 17-cycle RSS that has an NE arc every 3 cycles and a 7-cycle RSS
     * that has a before-science arc; there is no acquisition.
     */
    private Observation ocSetup15() {
        Proposal p = XmlElement.newInstance(Proposal.class);

        Observation o = observation(p);
        TelescopeConfig tc = telescopeConfig();
        o.getTelescopeConfig().addAsReference(tc);

        Rss rss1 = XmlElement.newInstance(Rss.class);
        rss1.setCycles(17L); // should split and place an arc every 3 cycles at start, end and in middle
        rss1.getRssDetector(true).getExposureTime(true).setValue(700.0);
        addArc(rss1, ArcRequirement.EVERY_N_CYCLES, ArcLamp.NE, 3);

        Rss rss2 = XmlElement.newInstance(Rss.class);
        rss2.setCycles(7L); // arc before science
        addArc(rss2, ArcRequirement.BEFORE_SCIENCE, ArcLamp.HGAR_AND_THAR);

        PayloadConfig pc1 = payloadConfig(SCIENCE, rss1, rss2);
        tc.getPayloadConfig().addAsReference(pc1);

        return o;
    }

    /**
     * A telescope config already set to 4 iterations, with an acquisition and a 4-cycle RSS that
     * has an NE arc every 2 cycles.
     */
    private Observation ocSetup16() {
        Proposal p = XmlElement.newInstance(Proposal.class);

        Observation o = observation(p);
        TelescopeConfig tc = telescopeConfig();
        tc.setIterations(4L);
        o.getTelescopeConfig().addAsReference(tc);

        Salticam salticamA = XmlElement.newInstance(Salticam.class);
        PayloadConfig pc1 = payloadConfig(ACQUISITION, salticamA);
        tc.getPayloadConfig().addAsReference(pc1);

        Rss rss1 = XmlElement.newInstance(Rss.class);
        rss1.setCycles(4L); // arc every 2nd cycle
        rss1.getRssDetector(true).getExposureTime(true).setValue(700.0);
        addArc(rss1, ArcRequirement.EVERY_N_CYCLES, ArcLamp.NE, 2);

        PayloadConfig pc2 = payloadConfig(SCIENCE, rss1);
        tc.getPayloadConfig().addAsReference(pc2);

        return o;
    }

    /**
     * An acquisition-only telescope config followed by a 5-iteration config whose science payload
     * holds a 3-cycle RSS with an arc every cycle and a 7-cycle RSS with THAR arcs before and
     * after.
     */
    private Observation ocSetup17() {
        Proposal p = XmlElement.newInstance(Proposal.class);

        Observation o = observation(p);
        TelescopeConfig tc1 = telescopeConfig();
        o.getTelescopeConfig().addAsReference(tc1);

        Salticam salticamA = XmlElement.newInstance(Salticam.class);
        PayloadConfig pc1 = payloadConfig(ACQUISITION, salticamA);
        tc1.getPayloadConfig().addAsReference(pc1);

        TelescopeConfig tc2 = telescopeConfig();
        tc2.setIterations(5L);
        o.getTelescopeConfig().addAsReference(tc2);

        Rss rss1 = XmlElement.newInstance(Rss.class);
        rss1.setCycles(3L); // split and drop an arc in every iteration
        rss1.getRssDetector(true).getExposureTime(true).setValue(700.0);
        addArc(rss1, ArcRequirement.EVERY_N_CYCLES, ArcLamp.HGAR_AND_THAR, 1);

        Rss rss2 = XmlElement.newInstance(Rss.class);
        rss2.setCycles(7L); // split place pre and post
        addArc(rss2, ArcRequirement.BEFORE_AND_AFTER_SCIENCE, ArcLamp.THAR);

        PayloadConfig pc2 = payloadConfig(SCIENCE, rss1, rss2);
        tc2.getPayloadConfig().addAsReference(pc2);

        return o;
    }

    /**
     * Like ocSetup17, but the first RSS has an arc every 2 cycles, and a third telescope config
     * holds an RSS with 2 cycles and no calibrations.
     */
    private Observation ocSetup18() {
        Proposal p = XmlElement.newInstance(Proposal.class);

        Observation o = observation(p);
        TelescopeConfig tc1 = telescopeConfig();
        o.getTelescopeConfig().addAsReference(tc1);

        Salticam salticamA = XmlElement.newInstance(Salticam.class);
        PayloadConfig pc1 = payloadConfig(ACQUISITION, salticamA);
        tc1.getPayloadConfig().addAsReference(pc1);

        TelescopeConfig tc2 = telescopeConfig();
        tc2.setIterations(5L);
        o.getTelescopeConfig().addAsReference(tc2);

        Rss rss1 = XmlElement.newInstance(Rss.class);
        rss1.setCycles(3L); // arc every 2nd cycle
        rss1.getRssDetector(true).getExposureTime(true).setValue(700.0);
        addArc(rss1, ArcRequirement.EVERY_N_CYCLES, ArcLamp.HGAR_AND_THAR, 2);

        Rss rss2 = XmlElement.newInstance(Rss.class);
        rss2.setCycles(7L); // split place pre and post
        addArc(rss2, ArcRequirement.BEFORE_AND_AFTER_SCIENCE, ArcLamp.THAR);

        PayloadConfig pc2 = payloadConfig(SCIENCE, rss1, rss2);
        tc2.getPayloadConfig().addAsReference(pc2);

        TelescopeConfig tc3 = telescopeConfig();
        tc3.setIterations(1L); // no arcs / unconfigured rss
        o.getTelescopeConfig().addAsReference(tc3);

        Rss rss3 = XmlElement.newInstance(Rss.class);
        rss3.setCycles(2L);
        PayloadConfig pc3 = payloadConfig(SCIENCE, rss3);
        tc3.getPayloadConfig().addAsReference(pc3);

        return o;
    }

    /**
     * A 5-iteration config with one 3-cycle RSS whose only arc has requirement NEVER, with
     * interval 2.
     */
    private Observation ocSetup19() {
        Proposal p = XmlElement.newInstance(Proposal.class);

        Observation o = observation(p);
        TelescopeConfig tc1 = telescopeConfig();
        tc1.setIterations(5L);
        o.getTelescopeConfig().addAsReference(tc1);

        Rss rss1 = XmlElement.newInstance(Rss.class);
        rss1.setCycles(3L);
        rss1.getRssDetector(true).getExposureTime(true).setValue(700.0);
        addArc(rss1, ArcRequirement.NEVER, ArcLamp.HGAR, 2);
        PayloadConfig pc1 = payloadConfig(SCIENCE, rss1);
        tc1.getPayloadConfig().addAsReference(pc1);
        return o;
    }

    /**
     * Three RSS in one science payload. The first two have NEVER arcs with different lamps; only
     * the third asks for an arc before science.
     */
    private Observation ocSetup20() {
        Proposal p = XmlElement.newInstance(Proposal.class);

        Observation o = observation(p);
        TelescopeConfig tc1 = telescopeConfig();
        tc1.setIterations(5L);
        o.getTelescopeConfig().addAsReference(tc1);

        Rss rss1 = XmlElement.newInstance(Rss.class);
        rss1.setCycles(3L);
        rss1.getRssDetector(true).getExposureTime(true).setValue(700.0);
        addArc(rss1, ArcRequirement.NEVER, ArcLamp.HGAR, 2);
        Rss rss2 = XmlElement.newInstance(Rss.class);
        rss2.setCycles(3L);
        rss2.getRssDetector(true).getExposureTime(true).setValue(700.0);
        addArc(rss2, ArcRequirement.NEVER, ArcLamp.HGAR_AND_NE, 2);
        Rss rss3 = XmlElement.newInstance(Rss.class);
        rss3.setCycles(3L);
        rss3.getRssDetector(true).getExposureTime(true).setValue(700.0);
        addArc(rss3, ArcRequirement.BEFORE_SCIENCE, ArcLamp.NE, 2);

        PayloadConfig pc1 = payloadConfig(SCIENCE, rss1, rss2, rss3);
        tc1.getPayloadConfig().addAsReference(pc1);

        return o;
    }

    /**
     * One 3-cycle RSS with three arc requests: HGAR before, NE before and after, and XE after, in
     * that order in its calibration list.
     */
    private Observation ocSetup21() {
        Proposal p = XmlElement.newInstance(Proposal.class);

        Observation o = observation(p);
        TelescopeConfig tc1 = telescopeConfig();
        tc1.setIterations(5L);
        o.getTelescopeConfig().addAsReference(tc1);

        Rss rss1 = XmlElement.newInstance(Rss.class);
        rss1.setCycles(3L);
        rss1.getRssDetector(true).getExposureTime(true).setValue(700.0);
        addArc(rss1, ArcRequirement.BEFORE_SCIENCE, ArcLamp.HGAR, 2);
        addArc(rss1, ArcRequirement.BEFORE_AND_AFTER_SCIENCE, ArcLamp.NE);
        addArc(rss1, ArcRequirement.AFTER_SCIENCE, ArcLamp.XE);
        PayloadConfig pc1 = payloadConfig(SCIENCE, rss1);
        tc1.getPayloadConfig().addAsReference(pc1);

        return o;
    }

    /**
     * Three RSS, each with two arc requests, mixing NEVER, before-science and after-science
     * requirements. rss2's after-science arc and rss3's before-science arc both use NE.
     */
    private Observation ocSetup22() {
        Proposal p = XmlElement.newInstance(Proposal.class);

        Observation o = observation(p);
        TelescopeConfig tc1 = telescopeConfig();
        tc1.setIterations(5L);
        o.getTelescopeConfig().addAsReference(tc1);

        Rss rss1 = XmlElement.newInstance(Rss.class);
        rss1.setCycles(3L);
        rss1.getRssDetector(true).getExposureTime(true).setValue(700.0);
        addArc(rss1, ArcRequirement.NEVER, ArcLamp.HGAR, 2);
        addArc(rss1, ArcRequirement.BEFORE_SCIENCE, ArcLamp.HGAR_AND_NE, 2);
        Rss rss2 = XmlElement.newInstance(Rss.class);
        rss2.setCycles(3L);
        rss2.getRssDetector(true).getExposureTime(true).setValue(700.0);
        addArc(rss2, ArcRequirement.NEVER, ArcLamp.HGAR_AND_NE, 2);
        addArc(rss2, ArcRequirement.AFTER_SCIENCE, ArcLamp.NE);
        Rss rss3 = XmlElement.newInstance(Rss.class);
        rss3.setCycles(3L);
        rss3.getRssDetector(true).getExposureTime(true).setValue(700.0);
        addArc(rss3, ArcRequirement.BEFORE_SCIENCE, ArcLamp.NE, 2);
        addArc(rss3, ArcRequirement.AFTER_SCIENCE, ArcLamp.THAR);

        PayloadConfig pc1 = payloadConfig(SCIENCE, rss1, rss2, rss3);
        tc1.getPayloadConfig().addAsReference(pc1);

        return o;
    }

    /**
     * One RSS whose calibration list holds an XE arc before science, a flat before science and an
     * NE arc after science, in that order.
     */
    private Observation ocSetup23() {
        Proposal p = XmlElement.newInstance(Proposal.class);

        Observation o = observation(p);
        TelescopeConfig tc1 = telescopeConfig();
        tc1.setIterations(5L);
        o.getTelescopeConfig().addAsReference(tc1);

        Rss rss1 = XmlElement.newInstance(Rss.class);
        rss1.setCycles(3L);
        rss1.getRssDetector(true).getExposureTime(true).setValue(700.0);

        addArc(rss1, ArcRequirement.BEFORE_SCIENCE, ArcLamp.XE);
        addFlat(rss1, za.ac.jaldelio.rss.datamodel.phase2.xml.generated.CalibrationFlatRequirement.BEFORE_SCIENCE, za.ac.jaldelio.rss.datamodel.phase2.xml.generated.CalibrationFlatLamp.QTH_1_AND_QTH_2);
        addArc(rss1, ArcRequirement.AFTER_SCIENCE, ArcLamp.NE);

        PayloadConfig pc1 = payloadConfig(SCIENCE, rss1);
        tc1.getPayloadConfig().addAsReference(pc1);

        return o;
    }

    /**
     * An acquisition config, a config with an 8-cycle RSS (arc and flat every 3) and a 7-cycle RSS
     * (THAR before and after), and a config with an RSS that has no calibrations.
     */
    private Observation ocSetup24() {
        Proposal p = XmlElement.newInstance(Proposal.class);

        Observation o = observation(p);
        TelescopeConfig tc1 = telescopeConfig();
        o.getTelescopeConfig().addAsReference(tc1);

        Salticam salticamA = XmlElement.newInstance(Salticam.class);
        PayloadConfig pc1 = payloadConfig(ACQUISITION, salticamA);
        tc1.getPayloadConfig().addAsReference(pc1);

        TelescopeConfig tc2 = telescopeConfig();
        tc2.setIterations(1L);
        o.getTelescopeConfig().addAsReference(tc2);

        Rss rss1 = XmlElement.newInstance(Rss.class);
        rss1.setCycles(8L); // split / arc every 3rd cycle
        rss1.getRssDetector(true).getExposureTime(true).setValue(700.0);
        addArc(rss1, ArcRequirement.EVERY_N_CYCLES, ArcLamp.HGAR_AND_THAR, 3);
        addFlat(rss1, za.ac.jaldelio.rss.datamodel.phase2.xml.generated.CalibrationFlatRequirement.EVERY_N_CYCLES, za.ac.jaldelio.rss.datamodel.phase2.xml.generated.CalibrationFlatLamp.QTH_1_AND_QTH_2, 3);

        Rss rss2 = XmlElement.newInstance(Rss.class);
        rss2.setCycles(7L); // split place pre and post
        addArc(rss2, ArcRequirement.BEFORE_AND_AFTER_SCIENCE, ArcLamp.THAR);

        PayloadConfig pc2 = payloadConfig(SCIENCE, rss1, rss2);
        tc2.getPayloadConfig().addAsReference(pc2);

        TelescopeConfig tc3 = telescopeConfig();
        tc3.setIterations(1L);
        o.getTelescopeConfig().addAsReference(tc3);

        Rss rss3 = XmlElement.newInstance(Rss.class);
        rss3.setCycles(2L);
        PayloadConfig pc3 = payloadConfig(SCIENCE, rss3);
        tc3.getPayloadConfig().addAsReference(pc3);

        return o;
    }

    /**
     * A 5-iteration config with a 5-cycle RSS that has an AR arc before science and a flat every 2
     * cycles.
     */
    private Observation ocSetup25() {
        Proposal p = XmlElement.newInstance(Proposal.class);

        Observation o = observation(p);
        TelescopeConfig tc = telescopeConfig();
        o.getTelescopeConfig().addAsReference(tc);

        tc.setIterations(5L);
        Rss rss1 = XmlElement.newInstance(Rss.class);
        rss1.setCycles(5L);
        rss1.getRssDetector(true).getExposureTime(true).setValue(700.0);
        addArc(rss1, ArcRequirement.BEFORE_SCIENCE, ArcLamp.AR);
        addFlat(rss1, za.ac.jaldelio.rss.datamodel.phase2.xml.generated.CalibrationFlatRequirement.EVERY_N_CYCLES, za.ac.jaldelio.rss.datamodel.phase2.xml.generated.CalibrationFlatLamp.QTH_1_AND_QTH_2, 2);

        PayloadConfig pc1 = payloadConfig(SCIENCE, rss1);
        tc.getPayloadConfig().addAsReference(pc1);

        return o;
    }

    /**
     * One science payload with two 5-cycle RSS, each with an XE arc every 2 cycles and no exposure
     * time set.
     */
    private Observation ocSetup26() {
        Proposal p = XmlElement.newInstance(Proposal.class);

        Observation o = observation(p);
        TelescopeConfig tc = telescopeConfig();
        o.getTelescopeConfig().addAsReference(tc);

        tc.setIterations(1L);
        Rss rss1 = XmlElement.newInstance(Rss.class);
        rss1.setCycles(5L);
        addArc(rss1, ArcRequirement.EVERY_N_CYCLES, ArcLamp.XE, 2);

        Rss rss2 = XmlElement.newInstance(Rss.class);
        rss2.setCycles(5L);
        addArc(rss2, ArcRequirement.EVERY_N_CYCLES, ArcLamp.XE, 2);

        PayloadConfig pc1 = payloadConfig(SCIENCE, rss1, rss2);
        tc.getPayloadConfig().addAsReference(pc1);

        return o;
    }

    /**
     * One 5-cycle RSS with an AR arc and a flat, both every 2 cycles, so they fall due on the same
     * cycles.
     */
    private Observation ocSetup27() {
        Proposal p = XmlElement.newInstance(Proposal.class);

        Observation o = observation(p);
        TelescopeConfig tc = telescopeConfig();
        o.getTelescopeConfig().addAsReference(tc);

        tc.setIterations(1L);
        Rss rss1 = XmlElement.newInstance(Rss.class);
        rss1.setCycles(5L);
        rss1.getRssDetector(true).getExposureTime(true).setValue(700.0);
        addArc(rss1, ArcRequirement.EVERY_N_CYCLES, ArcLamp.AR, 2);
        addFlat(rss1, za.ac.jaldelio.rss.datamodel.phase2.xml.generated.CalibrationFlatRequirement.EVERY_N_CYCLES, za.ac.jaldelio.rss.datamodel.phase2.xml.generated.CalibrationFlatLamp.QTH_1_AND_QTH_2, 2);

        PayloadConfig pc1 = payloadConfig(SCIENCE, rss1);
        tc.getPayloadConfig().addAsReference(pc1);

        return o;
    }

    /**
     * Like ocSetup27, but the flat is due every 3 cycles while the arc stays at every 2.
     */
    private Observation ocSetup28() {
        Proposal p = XmlElement.newInstance(Proposal.class);

        Observation o = observation(p);
        TelescopeConfig tc = telescopeConfig();
        o.getTelescopeConfig().addAsReference(tc);

        tc.setIterations(1L);
        Rss rss1 = XmlElement.newInstance(Rss.class);
        rss1.setCycles(5L);
        rss1.getRssDetector(true).getExposureTime(true).setValue(700.0);
        addArc(rss1, ArcRequirement.EVERY_N_CYCLES, ArcLamp.AR, 2);
        addFlat(rss1, za.ac.jaldelio.rss.datamodel.phase2.xml.generated.CalibrationFlatRequirement.EVERY_N_CYCLES, za.ac.jaldelio.rss.datamodel.phase2.xml.generated.CalibrationFlatLamp.QTH_1_AND_QTH_2, 3);

        PayloadConfig pc1 = payloadConfig(SCIENCE, rss1);
        tc.getPayloadConfig().addAsReference(pc1);

        return o;
    }

    /**
     * A Salticam with the three Johnson filters and one QTH_1 flat before science, with cycles
     * left unset.
     */
    private Observation ocSetup29() {
        Proposal p = XmlElement.newInstance(Proposal.class);

        Observation o = observation(p);
        TelescopeConfig tc = telescopeConfig();
        o.getTelescopeConfig().addAsReference(tc);

        tc.setIterations(1L);

        Salticam salticam1 = createSalticam(JOHNSON_U, JOHNSON_B, JOHNSON_V);
        addFlat(salticam1, CalibrationFlatRequirement.BEFORE_SCIENCE, CalibrationFlatLamp.QTH_1);

        PayloadConfig pc1 = payloadConfig(SCIENCE, salticam1);
        tc.getPayloadConfig().addAsReference(pc1);

        return o;
    }

    /**
     * A 5-cycle Johnson-filter Salticam with a QTH_1 flat before science and a QTH_2 flat every 2
     * cycles.
     */
    private Observation ocSetup30() {
        Proposal p = XmlElement.newInstance(Proposal.class);

        Observation o = observation(p);
        TelescopeConfig tc = telescopeConfig();
        o.getTelescopeConfig().addAsReference(tc);

        tc.setIterations(1L);

        Salticam salticam1 = createSalticam(JOHNSON_U, JOHNSON_B, JOHNSON_V);
        salticam1.setCycles(5L);
        addFlat(salticam1, CalibrationFlatRequirement.BEFORE_SCIENCE, CalibrationFlatLamp.QTH_1);
        addFlat(salticam1, CalibrationFlatRequirement.EVERY_N_CYCLES, CalibrationFlatLamp.QTH_2, 2);

        PayloadConfig pc1 = payloadConfig(SCIENCE, salticam1);
        tc.getPayloadConfig().addAsReference(pc1);

        return o;
    }

    /**
     * Like ocSetup30, but with only the QTH_2 flat every 2 cycles.
     */
    private Observation ocSetup31() {
        Proposal p = XmlElement.newInstance(Proposal.class);

        Observation o = observation(p);
        TelescopeConfig tc = telescopeConfig();

        o.getTelescopeConfig().addAsReference(tc);

        tc.setIterations(1L);

        Salticam salticam1 = createSalticam(JOHNSON_U, JOHNSON_B, JOHNSON_V);
        salticam1.setCycles(5L);
        addFlat(salticam1, CalibrationFlatRequirement.EVERY_N_CYCLES, CalibrationFlatLamp.QTH_2, 2);

        PayloadConfig pc1 = payloadConfig(SCIENCE, salticam1);
        tc.getPayloadConfig().addAsReference(pc1);

        return o;
    }

    /**
     * A 5-cycle Johnson-filter Salticam with two after-science flats, QTH_1 and QTH_2, each given
     * interval 2.
     */
    private Observation ocSetup32() {
        Proposal p = XmlElement.newInstance(Proposal.class);

        Observation o = observation(p);
        TelescopeConfig tc = telescopeConfig();

        o.getTelescopeConfig().addAsReference(tc);

        tc.setIterations(1L);

        Salticam salticam1 = createSalticam(JOHNSON_U, JOHNSON_B, JOHNSON_V);
        salticam1.setCycles(5L);
        addFlat(salticam1, CalibrationFlatRequirement.AFTER_SCIENCE, CalibrationFlatLamp.QTH_1, 2);
        addFlat(salticam1, CalibrationFlatRequirement.AFTER_SCIENCE, CalibrationFlatLamp.QTH_2, 2);

        PayloadConfig pc1 = payloadConfig(SCIENCE, salticam1);
        tc.getPayloadConfig().addAsReference(pc1);

        return o;
    }

    /**
     * Adds one filter array element per argument, in argument order, to the Salticam's procedure.
     * With no arguments the loop body never runs, so getSalticamProcedure(true) is never called.
     */
    private Salticam createSalticam(SalticamFilterName... filters) {
        Salticam salticam = XmlElement.newInstance(Salticam.class);
        for (SalticamFilterName filter : filters) {
            SalticamFilterArray sfa = XmlElement.newInstance(SalticamFilterArray.class);
            sfa.setFilter(filter);
            salticam.getSalticamProcedure(true).getSalticamFilterArray().add(sfa);
        }
        return salticam;
    }

    /**
     * Uses an arc cycle interval of 1 for requirements that do not depend on the interval.
     */
    private RssCalibration addArc(Rss rss, ArcRequirement arcRequirement, ArcLamp lamp) {
        return addArc(rss, arcRequirement, lamp, 1);
    }

    /**
     * Appends an arc to the end of the RSS calibration list, so calibrations appear in call order.
     * The arc exposure time of 60.0 is the value testRssExposureTime expects on the generated
     * calibration payloads. The returned calibration lets callers adjust the arc afterwards.
     */
    private RssCalibration addArc(Rss rss, ArcRequirement arcRequirement, ArcLamp lamp, long N) {
        RssCalibration rssCalibration = XmlElement.newInstance(RssCalibration.class);
        rssCalibration.getRssArc(true).setArcRequirement(arcRequirement);
        rssCalibration.getRssArc(true).setArcLamp(lamp);
        rssCalibration.getRssArc(true).getArcExposureTime(true).setValue(60.0);
        rssCalibration.getRssArc(true).setArcCycleInterval(N);
        rss.getRssCalibration().add(rssCalibration);

        return rssCalibration;
    }

    /**
     * RSS flat with cycle interval 1. It delegates to the four-argument overload, so the exposure
     * time stays at 3.0.
     */
    private RssCalibration addFlat(Rss rss,
                                   za.ac.jaldelio.rss.datamodel.phase2.xml.generated.CalibrationFlatRequirement calibrationFlatRequirement,
                                   za.ac.jaldelio.rss.datamodel.phase2.xml.generated.CalibrationFlatLamp lamp) {
        return addFlat(rss, calibrationFlatRequirement, lamp, 1);
    }

    /**
     * Appends a Salticam flat with exposure value 3.0 and cycle interval N to the end of the
     * Salticam's calibration list, so calibrations appear in call order.
     */
    private SalticamCalibration addFlat(Salticam salticam,
                                        CalibrationFlatRequirement calibrationFlatRequirement,
                                        CalibrationFlatLamp lamp, long N) {
        SalticamCalibration salticamCalibration = XmlElement.newInstance(SalticamCalibration.class);
        salticamCalibration.getSalticamCalibrationFlat(true).setCalibrationFlatRequirement(
                calibrationFlatRequirement);
        salticamCalibration.getSalticamCalibrationFlat(true).setCalibrationFlatLamp(lamp);
        salticamCalibration.getSalticamCalibrationFlat(true).getCalibrationFlatExposureTime(true).setValue(3.0);
        salticamCalibration.getSalticamCalibrationFlat(true).setCalibrationFlatCycleInterval(N);
        salticam.getSalticamCalibration().add(salticamCalibration);
        return salticamCalibration;
    }

    /**
     * Salticam flat with cycle interval 1, delegating to the four-argument overload.
     */
    private SalticamCalibration addFlat(Salticam salticam,
                                        CalibrationFlatRequirement calibrationFlatRequirement,
                                        CalibrationFlatLamp lamp) {
        return addFlat(salticam, calibrationFlatRequirement, lamp, 1);
    }

    /**
     * RSS counterpart of the Salticam addFlat: appends a flat with exposure value 3.0 and interval
     * N to the RSS calibration list in call order.
     */
    private RssCalibration addFlat(Rss rss,
                                   za.ac.jaldelio.rss.datamodel.phase2.xml.generated.CalibrationFlatRequirement calibrationFlatRequirement,
                                   za.ac.jaldelio.rss.datamodel.phase2.xml.generated.CalibrationFlatLamp lamp,
                                   long N) {
        RssCalibration rssCalibration = XmlElement.newInstance(RssCalibration.class);
        rssCalibration.getRssCalibrationFlat(true).setCalibrationFlatRequirement(calibrationFlatRequirement);
        rssCalibration.getRssCalibrationFlat(true).setCalibrationFlatLamp(lamp);
        rssCalibration.getRssCalibrationFlat(true).getCalibrationFlatExposureTime(true).setValue(3.0);
        rssCalibration.getRssCalibrationFlat(true).setCalibrationFlatCycleInterval(N);
        rss.getRssCalibration().add(rssCalibration);
        return rssCalibration;
    }

    private TelescopeConfig telescopeConfig() {
        TelescopeConfig telescopeConfig = XmlElement.newInstance(TelescopeConfig.class);
        // Clearing the list first makes the setups start from an empty list, so index 0 is the
        // first payload config they add.
        telescopeConfig.getPayloadConfig().clear();
        return telescopeConfig;
    }

    /**
     * Creates an observation, empties its telescope config list, and adds it to the proposal.
     * Index-based lookups then see only the configs a setup adds, and the proposal's
     * referenceHandler can resolve this observation's references.
     */
    private Observation observation(Proposal proposal) {
        Observation observation = XmlElement.newInstance(Observation.class);
        observation.getTelescopeConfig().clear();
        proposal.getObservations(true).getObservation().add(observation);
        return observation;
    }

    /**
     * Adds the instruments as references in argument order, which the instrument-index lookups in
     * testRssExposureTime and testRssCycles depend on. With no instruments passed, the payload
     * config is left with no instrument references.
     */
    private PayloadConfig payloadConfig(PayloadConfigType type, Instrument... instruments) {
        PayloadConfig pc = XmlElement.newInstance(PayloadConfig.class);
        pc.setType(type);
        for (Instrument instrument : instruments)
            pc.getInstrument().addAsReference(instrument);
        return pc;
    }

    /**
     * Resolves the payload at the given index through the telescope config's referenceHandler and
     * returns its type; an index beyond the list throws from get.
     */
    private PayloadConfigType payloadConfigType(TelescopeConfig tc, int index) {
        ElementReference payloadConfigRef = tc.getPayloadConfig().get(index);
        return tc.referenceHandler().get(PayloadConfig.class, payloadConfigRef).getType();
    }

    /**
     * Resolves the payload the same way and returns how many instrument references it holds.
     */
    private int instrumentCount(TelescopeConfig tc, int index) {
        ElementReference payloadConfigRef = tc.getPayloadConfig().get(index);
        return tc.referenceHandler().get(PayloadConfig.class, payloadConfigRef).getInstrument().size();
    }

    /**
     * Casts the stored element to Reference before resolving it through the observation's
     * referenceHandler.
     */
    private TelescopeConfig getTelescopeConfig(Observation o, int index) {
        return o.referenceHandler().get(TelescopeConfig.class, (Reference) o.getTelescopeConfig().get(index));
    }

    /**
     * Resolves the telescope config at tcIndex and returns its payload config list, whose size and
     * order the assertions check after addCalibrations has run.
     */
    private List<ElementReference> getPayloadConfigs(Observation o, int tcIndex) {
        ElementReference telescopeConfigRef = o.getTelescopeConfig().get(tcIndex);
        TelescopeConfig tc = o.referenceHandler().get(TelescopeConfig.class, telescopeConfigRef);
        return tc.getPayloadConfig();
    }
}
