/*
 * Checks AcquisitionHandler on small observations built from helpers: tc creates a telescope
 * config with one iteration, a position angle and payload configs of given types, o puts such
 * configs into an observation inside a new proposal, and pc creates a typed payload config. Each
 * test runs handleAcquisition or the private merge, builds the expected observation the same way
 * and compares the two with testEquality, which looks at config count, position angles and payload
 * types in order.
 */
package za.ac.jaldelio.pipt.utilities.library;

import java.lang.reflect.Method;

import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.datamodel.Reference;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Acquisition;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PayloadConfig;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TelescopeConfig;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.PayloadConfigType;

public class AcquisitionHandlerTest {

    @Test
    public void testHandleAcquisition1() throws Exception {

        // A single config with one iteration; the expected result is still one config, now with an
        // acquisition payload in front, so the acquisition config was merged into it.
        Observation observation =
                o(tc(213d, pc(PayloadConfigType.SCIENCE), pc(PayloadConfigType.SCIENCE)));

        new AcquisitionHandler(observation).handleAcquisition();

        Acquisition acquisition = observation.referenceHandler().get(Acquisition.class, observation.getAcquisition(true));
        Assert.assertNull(acquisition.getTelescopeConfig());

        Observation after =
                o(tc(213d, pc(PayloadConfigType.ACQUISITION), pc(PayloadConfigType.SCIENCE), pc(PayloadConfigType.SCIENCE)));

        testEquality(after, observation);

    }

    @Test
    public void testHandleAcquisition2() throws Exception {

        TelescopeConfig tc = tc(213d, pc(PayloadConfigType.SCIENCE), pc(PayloadConfigType.SCIENCE));
        // Two iterations block the merge, so the acquisition config stays separate and takes the
        // 213 position angle of the config after it.
        tc.setIterations(2l);
        Observation observation = o(tc);

        new AcquisitionHandler(observation).handleAcquisition();

        Observation after =
                o(tc(213d, pc(PayloadConfigType.ACQUISITION)),
                  tc(213d, pc(PayloadConfigType.SCIENCE), pc(PayloadConfigType.SCIENCE)));

        testEquality(after, observation);

    }


    @Test
    public void testNoMerge1() throws Exception {

        // A single config never enters the merge loop and is re-added unchanged by the tail step.
        Observation observation = o(tc(100d, pc(PayloadConfigType.ACQUISITION)));

        merge(observation);

        Observation after = o(tc(100d, pc(PayloadConfigType.ACQUISITION)));

        testEquality(after, observation);

    }

    @Test
    public void testNoMerge2() throws Exception {

        // The first config holds two payload configs, so the exactly-one rule fails and nothing
        // changes.
        Observation observation =
                o(tc(50d, pc(PayloadConfigType.ACQUISITION), pc(PayloadConfigType.SCIENCE)),
                  tc(100d, pc(PayloadConfigType.SCIENCE)));

        merge(observation);

        Observation after =
                o(tc(50d, pc(PayloadConfigType.ACQUISITION), pc(PayloadConfigType.SCIENCE)),
                  tc(100d, pc(PayloadConfigType.SCIENCE)));

        testEquality(after, observation);

    }

    @Test
    public void testNoMerge3() throws Exception {

        // The following config is also ACQUISITION, so no pair is formed and the first config's
        // null position angle stays null.
        Observation observation =
                o(tc(null, pc(PayloadConfigType.ACQUISITION)),
                  tc(66d, pc(PayloadConfigType.ACQUISITION)));

        merge(observation);

        Observation after =
                o(tc(null, pc(PayloadConfigType.ACQUISITION)),
                  tc(66d, pc(PayloadConfigType.ACQUISITION)));

        testEquality(after, observation);

    }

    @Test
    public void testNoMerge4() throws Exception {

        Observation observation =
                o(tc(null, pc(PayloadConfigType.ACQUISITION)),
                  tc(66d, pc(PayloadConfigType.ACQUISITION)));

        merge(observation);

        Observation after =
                o(tc(null, pc(PayloadConfigType.ACQUISITION)),
                  tc(66d, pc(PayloadConfigType.ACQUISITION)));

        testEquality(after, observation);

    }

    @Test
    public void testNoMerge5() throws Exception {

        // Three iterations block the merge: both configs are kept and the acquisition config's 17
        // is replaced by the next config's 56.
        TelescopeConfig tc = tc(56d, pc(PayloadConfigType.SCIENCE));
        tc.setIterations(3l);

        Observation observation =
                o(tc(17d, pc(PayloadConfigType.ACQUISITION)), tc);

        merge(observation);

        Observation after =
                o(tc(56d, pc(PayloadConfigType.ACQUISITION)),
                        tc(56d, pc(PayloadConfigType.SCIENCE)));

        testEquality(after, observation);

    }

    @Test
    public void testNoMerge6() throws Exception {

        // Same outcome with a nighttime calibration payload and 23 iterations; any type other than
        // ACQUISITION counts for the following payload.
        TelescopeConfig tc = tc(56d, pc(PayloadConfigType.NIGHTTIME_CALIBRATION));
        tc.setIterations(23l);

        Observation observation =
                o(tc(17d, pc(PayloadConfigType.ACQUISITION)), tc);

        merge(observation);

        Observation after =
                o(tc(56d, pc(PayloadConfigType.ACQUISITION)),
                        tc(56d, pc(PayloadConfigType.NIGHTTIME_CALIBRATION)));

        testEquality(after, observation);

    }

    @Test
    public void testMerge1() throws Exception {

        // Equal angles and one iteration: the two configs fold into one holding both payloads.
        Observation observation =
                o(tc(45d, pc(PayloadConfigType.ACQUISITION)),
                        tc(45d, pc(PayloadConfigType.SCIENCE)));

        merge(observation);

        Observation after =
                o(tc(45d, pc(PayloadConfigType.ACQUISITION), pc(PayloadConfigType.SCIENCE)));

        testEquality(after, observation);

    }

    @Test
    public void testMerge2() throws Exception {

        // The merged config is a copy of the second one, so its 45 wins over the acquisition's
        // 186.
        Observation observation =
                o(tc(186d, pc(PayloadConfigType.ACQUISITION)),
                        tc(45d, pc(PayloadConfigType.SCIENCE)));

        merge(observation);

        Observation after =
                o(tc(45d, pc(PayloadConfigType.ACQUISITION), pc(PayloadConfigType.SCIENCE)));

        testEquality(after, observation);

    }

    @Test
    public void testMerge3() throws Exception {

        // The third config is left over after the pair is consumed and is appended by the tail
        // check in merge.
        Observation observation =
                o(tc(186d, pc(PayloadConfigType.ACQUISITION)),
                        tc(45d, pc(PayloadConfigType.SCIENCE)),
                        tc(356d, pc(PayloadConfigType.NIGHTTIME_CALIBRATION)));

        merge(observation);

        Observation after =
                o(tc(45d, pc(PayloadConfigType.ACQUISITION), pc(PayloadConfigType.SCIENCE)),
                        tc(356d, pc(PayloadConfigType.NIGHTTIME_CALIBRATION)));

        testEquality(after, observation);

    }

    @Test
    public void testMerge4() throws Exception {

        // Two pairs: configs 0 and 1 merge at 45, config 2 is a plain science one and is kept,
        // then configs 3 and 4 merge and keep config 4's null angle, giving three configs.
        Observation observation =
                o(tc(186d, pc(PayloadConfigType.ACQUISITION)),
                        tc(45d, pc(PayloadConfigType.NIGHTTIME_CALIBRATION)),
                        tc(356d, pc(PayloadConfigType.SCIENCE)),
                        tc(18d, pc(PayloadConfigType.ACQUISITION)),
                        tc(null, pc(PayloadConfigType.SCIENCE),
                                pc(PayloadConfigType.SCIENCE)));

        merge(observation);

        Observation after =
                o(tc(45d, pc(PayloadConfigType.ACQUISITION), pc(PayloadConfigType.NIGHTTIME_CALIBRATION)),
                        tc(356d, pc(PayloadConfigType.SCIENCE)),
                        tc(null, pc(PayloadConfigType.ACQUISITION),
                                pc(PayloadConfigType.SCIENCE),
                                pc(PayloadConfigType.SCIENCE)));

        testEquality(after, observation);

    }

    /**
     * merge is private, so it is looked up by reflection and made accessible; anything it throws
     * arrives wrapped in an InvocationTargetException.
     */
    private void merge(Observation observation) throws Exception {
        AcquisitionHandler ah = new AcquisitionHandler(observation);
        Method merge = AcquisitionHandler.class.getDeclaredMethod("merge");
        merge.setAccessible(true);
        merge.invoke(ah);
    }

    private static Observation o(TelescopeConfig... telescopeConfigs) {
        Proposal proposal = XmlElement.newInstance(Proposal.class);
        Observation observation = XmlElement.newInstance(Observation.class);
        // Clearing first removes whatever a new instance's list holds, so only the configs passed
        // in are present.
        observation.getTelescopeConfig().clear();
        proposal.getObservations(true).getObservation().add(observation);
        for (TelescopeConfig telescopeConfig: telescopeConfigs) {
            observation.getTelescopeConfig().addAsReference(telescopeConfig);
        }
        return observation;
    }

    private static TelescopeConfig tc(Double positionAngle, PayloadConfig... payloadConfigs) {
        TelescopeConfig telescopeConfig = XmlElement.newInstance(TelescopeConfig.class);
        // Every config gets one iteration, the count merge can fold; tests that need another count
        // call setIterations afterwards.
        telescopeConfig.setIterations(1l);
        telescopeConfig.getOnSkyPositionAngle(true).setValue(positionAngle);
        telescopeConfig.getPayloadConfig().clear();
        for (PayloadConfig payloadConfig: payloadConfigs) {
            telescopeConfig.getPayloadConfig().addAsReference(payloadConfig);
        }
        return telescopeConfig;
    }

    private static PayloadConfig pc(PayloadConfigType payloadConfigType) {
        PayloadConfig payloadConfig = XmlElement.newInstance(PayloadConfig.class);
        payloadConfig.setType(payloadConfigType);
        return payloadConfig;
    }

    /**
     * Configs are compared pairwise by index once the counts match, so their order matters.
     */
    private static void testEquality(Observation o1, Observation o2) {
        Assert.assertEquals("Telescope config count differs", o1.getTelescopeConfig().size(), o2.getTelescopeConfig().size());
        for (int i = 0; i < o1.getTelescopeConfig().size(); i++) {
            TelescopeConfig tc1 = o1.referenceHandler().get(TelescopeConfig.class, (Reference) o1.getTelescopeConfig().get(i));
            TelescopeConfig tc2 = o2.referenceHandler().get(TelescopeConfig.class, (Reference) o2.getTelescopeConfig().get(i));
            testEquality(tc1, tc2, i);
        }
    }

    private static void testEquality(TelescopeConfig tc1, TelescopeConfig tc2, int tcIndex) {
        // The two null checks make a missing angle match only another missing angle; otherwise the
        // values must agree within 0.000001.
        if (tc1.getOnSkyPositionAngle(true).getValue() == null) {
            Assert.assertNull("Position angles differ for telescope config " + tcIndex, tc2.getOnSkyPositionAngle(true).getValue());
        }
        if (tc2.getOnSkyPositionAngle(true).getValue() == null) {
            Assert.assertNull("Position angles differ for telescope config " + tcIndex, tc1.getOnSkyPositionAngle(true).getValue());
        }
        if (tc1.getOnSkyPositionAngle(true).getValue() != null) {
            Assert.assertEquals("Position angles differ for telescope config " + tcIndex,
                    tc1.getOnSkyPositionAngle(true).getValue(), tc2.getOnSkyPositionAngle(true).getValue(), 0.000001);
        }
        // Only the payload config count and types are compared, in order; names and other settings
        // are not checked.
        Assert.assertEquals(tc1.getPayloadConfig().size(), tc2.getPayloadConfig().size());
        for (int i = 0; i < tc1.getPayloadConfig().size(); i++) {
            PayloadConfig pc1 = tc1.referenceHandler().get(PayloadConfig.class, (Reference) tc1.getPayloadConfig().get(i));
            PayloadConfig pc2 = tc2.referenceHandler().get(PayloadConfig.class, (Reference) tc2.getPayloadConfig().get(i));
            String message =
                    "Payload configuration type differs for payload config " + i +
                            " in telescope config " + tcIndex;
            Assert.assertEquals(message, pc1.getType(), pc2.getType());
        }
    }

}
