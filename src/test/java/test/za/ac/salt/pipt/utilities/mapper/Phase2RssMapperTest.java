/*
 * Exercises Phase2RssMapper against a test database that the AbstractSdbTestCase annotations
 * prepare: DataSets names a setup or assertion data set, and Tables lists the tables to create and
 * seed. Each test builds XML model objects with XmlElement.newInstance and passes them to the
 * mapper, reaching the private insertRssProcedure through reflection. For masks, addMosMask copies
 * a resource to a temporary file, attaches it under a generated path, and stores the raw bytes
 * under that same path in the mapper's private MappingInfo. The mapper is rebuilt before each
 * test, but dummyCounter is static, so generated mask paths keep increasing across tests in one
 * run.
 */
package test.za.ac.salt.pipt.utilities.mapper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Assert;
import org.junit.Before;

import test.za.ac.salt.pipt.common.AbstractSdbTestCase;
import test.za.ac.salt.pipt.common.DataSets;
import test.za.ac.salt.pipt.common.Tables;
import test.za.ac.salt.pipt.utilities.mapper.resources.EntitiesHelper;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.pipt.common.StreamToFileConverter;
import za.ac.jaldelio.pipt.rss.RssPolarimetryPatterns;
import za.ac.jaldelio.pipt.utilities.library.MappingInfo;
import za.ac.jaldelio.pipt.utilities.mapper.AbstractMapper;
import za.ac.jaldelio.pipt.utilities.mapper.Phase2RssMapper;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssProcedure;
import za.ac.jaldelio.rss.datamodel.phase2.xml.DalneTra;
import za.ac.jaldelio.rss.datamodel.phase2.xml.WaveplatePattern;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.RssWaveStation;
import za.ac.jaldelio.rss.datamodel.shared.xml.EtalonPattern;
import za.ac.jaldelio.rss.datamodel.shared.xml.EtalonWavelength;

public class Phase2RssMapperTest extends AbstractSdbTestCase
{
    /**
     * Replaced by initMapper before every test, so state the mapper holds does not carry over
     * between tests.
     */
    private Phase2RssMapper mapper = null;

    /**
     * Paired half-wave and quarter-wave station lists that updatePattern merges step by step: UD1
     * gives three steps with both stations set, UD2 one step with only a half-wave station, and
     * UD3 two steps with only quarter-wave stations.
     */
    private List<RssWaveStation> UD1_HW_PATTERN = Arrays.asList(RssWaveStation.ENUM_7_78_DOT_75, RssWaveStation.ENUM_13_146_DOT_25, RssWaveStation.ENUM_23_258_DOT_75);
    private List<RssWaveStation> UD1_QW_PATTERN = Arrays.asList(RssWaveStation.ENUM_30_337_DOT_50, RssWaveStation.ENUM_20_225_DOT_00, RssWaveStation.ENUM_10_112_DOT_50);

    private List<RssWaveStation> UD2_HW_PATTERN = Arrays.asList(RssWaveStation.ENUM_17_191_DOT_25);
    /**
     * With no arguments, Arrays.asList yields an empty list whose element type comes from the
     * field declaration.
     */
    private List<RssWaveStation> UD2_QW_PATTERN = Arrays.asList();

    private List<RssWaveStation> UD3_HW_PATTERN = Arrays.asList();
    private List<RssWaveStation> UD3_QW_PATTERN = Arrays.asList(RssWaveStation.ENUM_23_258_DOT_75, RssWaveStation.ENUM_7_78_DOT_75);

    @Before
    public void initMapper() throws Exception
    {
        // addMosMask later reads this mapper's MappingInfo through reflection and adds mask file
        // bytes to it, so every mask insert depends on this instance.
        mapper = new Phase2RssMapper(EntitiesHelper.getDefaultMappingInfo(), null);
    }

    /**
     * The setup data set seeds the database before the test, and only the RssMaskType table is
     * filled from it; the other listed tables start empty.
     */
    @DataSets(setupDataSet = "/test/za/ac/salt/pipt/utilities/mapper/resources/RssMaskSetup.xml")
    @Tables(
            create = {"RssMask", "RssMosMaskDetails", "RssMaskType", "RssMosReferenceStar", "RssMosSlitlet", "ProposalCode"},
            insert = {"RssMaskType"}
    )
    public void testInsertRssMask() throws Exception
    {
        // The following should have the same mask Ids.
        Set<String> maskIds1 = new HashSet<>();

        // Each block uses a fresh Proposal and Rss so that a mask belongs to one proposal code
        // only; some codes repeat on purpose across blocks.
        Proposal proposal = XmlElement.newInstance(Proposal.class);
        proposal.setCode("2011-3-RSA-042");
        Rss rss = XmlElement.newInstance(Rss.class);
        DalneTra mask = addMosMask(proposal, rss, "Dalnetra1a.rsmt");
        // insertRssMask returns the mask id as a String, and collecting ids in a set counts how
        // many distinct ids the inserts produced.
        maskIds1.add(mapper.insertRssMask(mask));

        proposal = XmlElement.newInstance(Proposal.class);
        proposal.setCode("2011-3-RSA-043");
        rss = XmlElement.newInstance(Rss.class);
        mask = addMosMask(proposal, rss, "Dalnetra1b.rsmt");
        maskIds1.add(mapper.insertRssMask(mask));

        proposal = XmlElement.newInstance(Proposal.class);
        proposal.setCode("2011-3-RSA-043");
        rss = XmlElement.newInstance(Rss.class);
        mask = addMosMask(proposal, rss, "Dalnetra1c.rsmt");
        maskIds1.add(mapper.insertRssMask(mask));

        proposal = XmlElement.newInstance(Proposal.class);
        proposal.setCode("2011-3-DC-087");
        rss = XmlElement.newInstance(Rss.class);
        mask = addMosMask(proposal, rss, "Dalnetra1d.rsmt");
        maskIds1.add(mapper.insertRssMask(mask));

        proposal = XmlElement.newInstance(Proposal.class);
        proposal.setCode("2011-3-UW_UKSC-007");
        rss = XmlElement.newInstance(Rss.class);
        mask = addMosMask(proposal, rss, "Dalnetra1e.rsmt");
        maskIds1.add(mapper.insertRssMask(mask));

        proposal = XmlElement.newInstance(Proposal.class);
        proposal.setCode("2011-3-UW_UKSC-007");
        rss = XmlElement.newInstance(Rss.class);
        mask = addMosMask(proposal, rss, "Dalnetra1f.rsmt");
        maskIds1.add(mapper.insertRssMask(mask));

        proposal = XmlElement.newInstance(Proposal.class);
        proposal.setCode("2011-3-RSA-043");
        rss = XmlElement.newInstance(Rss.class);
        mask = addMosMask(proposal, rss, "Dalnetra1g.rsmt");
        maskIds1.add(mapper.insertRssMask(mask));

        // The following should have another mask Id.
        Set<String> maskIds2 = new HashSet<>();

        proposal = XmlElement.newInstance(Proposal.class);
        proposal.setCode("2011-3-RSA-042");
        rss = XmlElement.newInstance(Rss.class);
        mask = addMosMask(proposal, rss, "Dalnetra2.rsmt");
        maskIds2.add(mapper.insertRssMask(mask));

        // The following should have another mask Id.
        Set<String> maskIds3 = new HashSet<>();

        proposal = XmlElement.newInstance(Proposal.class);
        proposal.setCode("2011-3-RSA-055");
        rss = XmlElement.newInstance(Rss.class);
        mask = addMosMask(proposal, rss, "Dalnetra3.rsmt");
        maskIds3.add(mapper.insertRssMask(mask));

        // The following should have another mask Id.
        Set<String> maskIds4 = new HashSet<>();

        proposal = XmlElement.newInstance(Proposal.class);
        proposal.setCode("2011-3-RSA-056");
        rss = XmlElement.newInstance(Rss.class);
        mask = addMosMask(proposal, rss, "Dalnetra4.rsmt");
        maskIds4.add(mapper.insertRssMask(mask));

        // The seven inserts of the first group must yield exactly four distinct ids, and adding
        // Dalnetra2 must raise the union to five, so that mask gets an id not seen before.
        Assert.assertEquals(4, maskIds1.size());
        Assert.assertEquals(5, union(maskIds1, maskIds2).size());
    }

    @DataSets(assertionDataSet = "/test/za/ac/salt/pipt/utilities/mapper/resources/RssPolarimetryPatternAssertion.xml")
    @Tables(
            create = {
                    "RssWaveStation", "RssHwPattern", "RssHwPatternDetail",
                    "RssQwPattern", "RssQwPatternDetail", "RssPolarimetryPattern", "RssProcedure",
                    "V_RssHwPatternStationAll", "V_RssHwPattern",
                    "V_RssQwPatternStationAll", "V_RssQwPattern"},
            insert = {"RssWaveStation",
                    "RssPolarimetryPattern", "RssHwPattern", "RssHwPatternDetail", "RssQwPattern", "RssQwPatternDetail"}
    )
    public void testAddPolarimetryPattern() throws Exception
    {
        // patternSteps is the live list inside the procedure, so every later update of it changes
        // what the next insert maps.
        RssProcedure procedure = XmlElement.newInstance(RssProcedure.class);
        XmlElementList<WaveplatePattern.PatternStep> patternSteps = procedure.getWaveplatePattern(true).getPatternStep();
        RssPolarimetryPatterns.updatePattern(patternSteps, "Linear");
        // getDeclaredMethod finds the private method only on Phase2RssMapper itself, and
        // setAccessible is needed before invoke can call it.
        Method addProcedure = Phase2RssMapper.class.getDeclaredMethod("insertRssProcedure", RssProcedure.class);
        addProcedure.setAccessible(true);
        // Double insert to see if that works.
        addProcedure.invoke(mapper, procedure);
        addProcedure.invoke(mapper, procedure);
        RssPolarimetryPatterns.updatePattern(patternSteps, "Linear Hi");
        addProcedure.invoke(mapper, procedure);
        RssPolarimetryPatterns.updatePattern(patternSteps, "Circular");
        addProcedure.invoke(mapper, procedure);
        RssPolarimetryPatterns.updatePattern(patternSteps, "All Stokes");
        addProcedure.invoke(mapper, procedure);
        // After the named patterns, the three hand-built patterns cover equal lists, a
        // half-wave-only step and quarter-wave-only steps.
        updatePattern(patternSteps, UD1_HW_PATTERN, UD1_QW_PATTERN);
        addProcedure.invoke(mapper, procedure);
        updatePattern(patternSteps, UD2_HW_PATTERN, UD2_QW_PATTERN);
        addProcedure.invoke(mapper, procedure);
        updatePattern(patternSteps, UD3_HW_PATTERN, UD3_QW_PATTERN);
        addProcedure.invoke(mapper, procedure);

        // Try alternative patterns
        patternSteps.clear();
        WaveplatePattern.PatternStep patternStep = XmlElement.newInstance(WaveplatePattern.PatternStep.class);
        patternStep.setHWStation(RssWaveStation.ENUM_24_270_DOT_00);
        patternStep.setQWStation(null);
        patternSteps.add(patternStep);
        addProcedure.invoke(mapper, procedure);
        // Only the half-wave station of the same step object changes, so each insert maps a new
        // one-step pattern.
        patternSteps.get(0).setHWStation(RssWaveStation.ENUM_11_123_DOT_75);
        addProcedure.invoke(mapper, procedure);

        // Try this a second time, obviously mapping should still succeed.
        addProcedure.invoke(mapper, procedure);
        patternSteps.get(0).setHWStation(RssWaveStation.ENUM_12_135_DOT_00);
        addProcedure.invoke(mapper, procedure);
        patternSteps.get(0).setHWStation(RssWaveStation.ENUM_13_146_DOT_25);
        addProcedure.invoke(mapper, procedure);
        patternSteps.get(0).setHWStation(RssWaveStation.ENUM_14_157_DOT_50);
        addProcedure.invoke(mapper, procedure);
        patternSteps.get(0).setHWStation(RssWaveStation.ENUM_15_168_DOT_75);
        addProcedure.invoke(mapper, procedure);
        patternSteps.get(0).setHWStation(RssWaveStation.ENUM_16_180_DOT_00);
        addProcedure.invoke(mapper, procedure);
        patternSteps.get(0).setHWStation(RssWaveStation.ENUM_27_303_DOT_75);
        addProcedure.invoke(mapper, procedure);

        // Double insert to see if that still works.
        addProcedure.invoke(mapper, procedure);
    }

    @DataSets(assertionDataSet = "/test/za/ac/salt/pipt/utilities/mapper/resources/RssEtalonPatternAssertion.xml")
    @Tables(
            create = {
                    "RssEtalonPattern", "RssEtalonPatternDetail", "RssProcedure"},
            insert = {}
    )
    public void testAddEtalonPattern() throws Exception
    {
        RssProcedure procedure = XmlElement.newInstance(RssProcedure.class);
        EtalonPattern etalonPattern = procedure.getEtalonPattern(true);
        List<EtalonWavelength> wavelengths = etalonPattern.getWavelength();
        Method addProcedure = Phase2RssMapper.class.getDeclaredMethod("insertRssProcedure", RssProcedure.class);
        addProcedure.setAccessible(true);
        // Double insert to see if that works.
        updateEtalonPattern(wavelengths, Arrays.asList(5555.0));
        addProcedure.invoke(mapper, procedure);
        addProcedure.invoke(mapper, procedure);
        updateEtalonPattern(wavelengths, Arrays.asList(7123.453, 7123.454, 7200.0, 7123.453));
        addProcedure.invoke(mapper, procedure);
        addProcedure.invoke(mapper, procedure);
    }

    private DalneTra addMosMask(Proposal proposal, Rss rss, String filename) throws Exception
    {
        // Copy resource file to a temporary file first.
        InputStream in = Phase2RssMapperTest.class.getResourceAsStream("resources/RSMT/" + filename);
        // Reading the stream to build the temporary file uses it up, which is why the resource is
        // opened again below to collect its bytes.
        File file = StreamToFileConverter.streamToFile(in, "rsmt");

        DalneTra dalneTra = mosMask(file);
        rss.getRssConfig(true).setDalneTra(dalneTra);
        proposal.getInstrumentConfigurations(true).getAny().add(rss);

        // Now add file to mapping info.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in = Phase2RssMapperTest.class.getResourceAsStream("resources/RSMT/" + filename);
        byte[] buffer = new byte[1024];
        while (true) {
            // Reads in chunks of at most 1024 bytes; read returns -1 at end of stream, and only
            // readBytes bytes of each chunk are written.
            int readBytes = in.read(buffer);
            if (readBytes == -1) {
                break;
            }
            out.write(buffer, 0, readBytes);
        }
        in.close();
        out.close();

        // Now set bytes in mapping info.
        Field mappingInfoField = AbstractMapper.class.getDeclaredField("mappingInfo");
        mappingInfoField.setAccessible(true);
        MappingInfo mappingInfo = (MappingInfo) mappingInfoField.get(mapper);
        // The bytes are keyed by the generated Dummy path set in mosMask, not by the resource
        // filename, so each call stores its content under a new key.
        mappingInfo.addProposalContent(dalneTra.getMOS().getDalneTraFile().getPath(), out.toByteArray());
        return dalneTra;
    }

    /**
     * Rebuilds the step list in place from two station lists. The first loop pairs the i-th
     * half-wave station with the i-th quarter-wave station, or null when the quarter-wave list is
     * shorter; the second loop runs only when the quarter-wave list is longer and adds steps with
     * a null half-wave station. For UD3, with 0 and 2 stations, the first loop does nothing and
     * the second adds two quarter-wave-only steps.
     */
    private static void updatePattern(List<WaveplatePattern.PatternStep> patternSteps, List<RssWaveStation> hwPattern, List<RssWaveStation> qwPattern)
    {
        patternSteps.clear();
        for (int i = 0; i < hwPattern.size(); i++) {
            WaveplatePattern.PatternStep patternStep = XmlElement.newInstance(WaveplatePattern.PatternStep.class);
            patternStep.setHWStation(hwPattern.get(i));
            patternStep.setQWStation(qwPattern.size() > i ? qwPattern.get(i) : null);
            patternSteps.add(patternStep);
        }
        for (int i = hwPattern.size(); i < qwPattern.size(); i++) {
            WaveplatePattern.PatternStep patternStep = XmlElement.newInstance(WaveplatePattern.PatternStep.class);
            patternStep.setHWStation(null);
            patternStep.setQWStation(qwPattern.get(i));
            patternSteps.add(patternStep);
        }
    }

    private static void updateEtalonPattern(List<EtalonWavelength> wavelengths, List<Double> values)
    {
        // Clearing and refilling the list the procedure holds, rather than replacing it, makes the
        // next insert see the new wavelengths.
        wavelengths.clear();
        for (Double value : values) {
            EtalonWavelength wavelength = XmlElement.newInstance(EtalonWavelength.class);
            wavelength.setValue(value);
            wavelengths.add(wavelength);
        }
    }

    private static DalneTra mosMask(File file) throws Exception
    {
        DalneTra dalneTra = XmlElement.newInstance(DalneTra.class);
        // The attachment is set from the temporary file first, and its path is then overwritten
        // below with a generated name.
        dalneTra.getMOS(true).getDalneTraFile(true).updateAttachment(file);
        // Set a stupid name of the Slit Mask in order to insert different Slit Masks into the database.
        dalneTra.getMOS().getDalneTraFile().setPath("Included/Dummy" + dummyCounter + ".rsmt");
        dummyCounter++;
        return dalneTra;
    }

    private static int dummyCounter = 1;

    /**
     * Merges any number of sets into a new HashSet, so an id present in several sets is counted
     * once.
     */
    private static <T> Set<T> union(Set<T>... sets)
    {
        Set<T> union = new HashSet<>();
        for (Set<T> set : sets) {
            union.addAll(set);
        }
        return union;
    }
}
