/*
 * Turns a stream of target definitions into phase 2 observation details: a target, a block,
 * telescope and acquisition configurations, an instrument configuration, an exposure time and a
 * guide method. The constructor pulls template values out of an existing ObservationDetails.
 * observationDetails then runs extractObservationDetails once for each definition from the
 * inherited targetDefinitions, keeping their order. Each definition gets a block copied from the
 * template and freshly created configurations, which its optional values then override. Each
 * resulting ObservationDetails places its elements in a proposal of its own.
 */
package za.ac.jaldelio.proposal;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import za.ac.jaldelio.datamodel.Reference;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Acquisition;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.BlockSemester;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PayloadConfig;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TelescopeConfig;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.GuideMethod;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Transparency;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.Salticam;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamFilterArray;

public class Phase2MultipleTargetDefinitionParser extends MultipleTargetDefinitionParser {

    private Block blockTemplate;
    private TelescopeConfig telescopeConfigTemplate;
    private Acquisition acquisitionTemplate;
    private String instrumentConfigTemplate;
    private Double exposureTimeTemplate;
    private GuideMethod guideMethodTemplate;

    /**
     * The block, instrument configuration, exposure time and guide method serve as defaults for
     * every definition. The template telescope configuration only supplies the guide method copied
     * into each new payload configuration.
     */
    public Phase2MultipleTargetDefinitionParser(ObservationDetails observationTemplate) {
        this.blockTemplate = observationTemplate.getBlock();
        this.telescopeConfigTemplate = observationTemplate.getTelescopeConfig();
        this.acquisitionTemplate = observationTemplate.getAcquisition();
        this.instrumentConfigTemplate = observationTemplate.getInstrumentConfig();
        this.exposureTimeTemplate = observationTemplate.getExposureTime();
        this.guideMethodTemplate = observationTemplate.getGuideMethod();
    }

    public List<ObservationDetails> observationDetails(InputStream in) throws Exception {
        List<ObservationDetails> observationDetailsList = new ArrayList<ObservationDetails>();

        for (String targetDefinition : targetDefinitions(in)) {
            observationDetailsList.add(extractObservationDetails(targetDefinition));
        }

        return observationDetailsList;
    }

    // Extract all details from the targetDefinition, using a copy of
    // the block template to store details of the target.
    private ObservationDetails extractObservationDetails(String targetDefinition)
            throws Exception {
        Target target = extractTarget(targetDefinition);
        List<OptionalValue> optionalData = optionalData(targetDefinition);

        // Copy the block template and create fresh configurations:
        Block block = (Block) blockTemplate.copy(true);
        // Ranking, priority, visits and wait are held by the block's (latest) semester.
        BlockSemester blockSemester = block.latestBlockSemester();
        // A new telescope configuration rather than a copy; the code relies on newInstance giving
        // it at least one payload configuration reference, which get(0) resolves through the
        // reference handler.
        TelescopeConfig telescopeConfig = XmlElement.newInstance(TelescopeConfig.class);
        PayloadConfig payloadConfig = telescopeConfig.referenceHandler().get(PayloadConfig.class, (Reference) telescopeConfig.getPayloadConfig().get(0));
        // The guide method comes from the first payload configuration of the template telescope
        // configuration, so that template must also hold at least one.
        payloadConfig.setGuideMethod(telescopeConfigTemplate.referenceHandler().get(PayloadConfig.class, (Reference) telescopeConfigTemplate.getPayloadConfig().get(0)).getGuideMethod());

        // The acquisition chain is resolved in steps: its telescope configuration, that
        // configuration's first payload configuration, then the first instrument. The instrument
        // is cast to Salticam, so any other instrument type throws ClassCastException.
        Acquisition acquisition = XmlElement.newInstance(Acquisition.class);
        TelescopeConfig acquisitionTelescopeConfig = acquisition.referenceHandler().get(TelescopeConfig.class, acquisition.getTelescopeConfig());
        PayloadConfig acquisitionPayloadConfig = acquisitionTelescopeConfig.referenceHandler().get(PayloadConfig.class, (Reference) acquisitionTelescopeConfig.getPayloadConfig().get(0));
        Salticam acquisitionSalticam = (Salticam) acquisitionPayloadConfig.referenceHandler().get((Reference) acquisitionPayloadConfig.getInstrument().get(0));

        // AET values are written to the first filter array of the Salticam procedure.
        SalticamFilterArray acquisitionFilterArray = acquisitionSalticam.getSalticamProcedure(true).
                getSalticamFilterArray().get(0);

        // These start at the template values; IC and ET may replace the first two, while nothing
        // in the loop changes the guide method.
        String instrumentConfig = instrumentConfigTemplate;
        Double exposureTime = exposureTimeTemplate;
        GuideMethod guideMethod = guideMethodTemplate;

        // Values are trimmed before parsing, unrecognised ids are ignored, and a repeated id
        // overrides the earlier one. RANK, PRIOR, VIS and TBV go to the latest block semester;
        // MOON, TRANS and the seeing limits go to the block; PA goes to the new telescope
        // configuration and AET to the acquisition filter array.
        for (OptionalValue optionalValue : optionalData) {
            String id = optionalValue.getId();
            String value = optionalValue.getValue().trim();
            if (id.equals("MOON")) {
                block.setMoon(parseMoon(value));
            } else if (id.equals("RANK")) {
                blockSemester.setRanking(parseRanking(value));
            } else if (id.equals("PRIOR")) {
                blockSemester.setPriority(parsePriority(value));
            } else if (id.equals("VIS")) {
                blockSemester.setVisits(parseVisits(value));
            } else if (id.equals("TBV")) {
                blockSemester.getWait(true).setValue(parseTimeBetweenVisits(value));
            } else if (id.equals("TRANS")) {
                block.setTransparency(parseTransparency(value));
            } else if (id.equals("MINSEE")) {
                block.getSeeingConstraint(true).getMinimum(true).
                        setValue(parseMinimumSeeing(value));
            } else if (id.equals("MAXSEE")) {
                block.getSeeingConstraint(true).getMaximum(true).
                        setValue(parseMaximumSeeing(value));
            } else if (id.equals("PA")) {
                parsePositionAngle(telescopeConfig, value);
            } else if (id.equals("AET")) {
                acquisitionFilterArray.getExposureTime(true).setValue(
                        parseAcquisitionExposureTime(value));
            } else if (id.equals("IC")) {
                instrumentConfig = parseInstrumentConfiguration(value);
            } else if (id.equals("ET")) {
                exposureTime = parseExposureTime(value);
            }

        }
        return new ObservationDetails(target, block, telescopeConfig,
                acquisition, instrumentConfig, exposureTime, guideMethod);
    }

    /**
     * An unknown marker gives null; otherwise the text must be an integer, so 2 parses but 2.0
     * throws NumberFormatException.
     */
    private static Integer parsePriority(String priority) {
        if (isUnknown(priority)) {
            return null;
        } else {
            return Integer.parseInt(priority);
        }
    }

    /**
     * Parsed as a Long, so only whole numbers are accepted.
     */
    private static Long parseVisits(String visits) {
        if (isUnknown(visits)) {
            return null;
        } else {
            return Long.parseLong(visits);
        }
    }

    private static Double parseTimeBetweenVisits(String tbv) {
        if (isUnknown(tbv)) {
            return null;
        } else {
            return Double.parseDouble(tbv);
        }
    }

    /**
     * Parsed as a double, so both 12 and 12.5 are accepted; an unknown marker gives null, which
     * replaces the template exposure time.
     */
    private static Double parseExposureTime(String exposureTime) {
        if (isUnknown(exposureTime)) {
            return null;
        } else {
            return Double.parseDouble(exposureTime);
        }
    }

    private static Double parseAcquisitionExposureTime(String acquisitionExposureTime) {
        if (isUnknown(acquisitionExposureTime)) {
            return null;
        } else {
            return Double.parseDouble(acquisitionExposureTime);
        }
    }

    /**
     * Compares the text with each Transparency's value() ignoring case and returns the first
     * match. Text that matches none throws IllegalArgumentException, while an unknown marker
     * returns null, which clears the block's transparency.
     */
    private static Transparency parseTransparency(String transparency) {
        if (isUnknown(transparency))
            return null;
        else {
            for (Transparency transparencyValue : Transparency.values()) {
                if (transparency.equalsIgnoreCase(transparencyValue.value()))
                    return transparencyValue;
            }
            throw new IllegalArgumentException("Illegal transparency: " +
                    transparency);
        }
    }

    /**
     * Seeing limits are parsed as doubles, and an unknown marker gives null for the value.
     */
    private static Double parseMinimumSeeing(String minimumSeeing) {
        if (isUnknown(minimumSeeing)) {
            return null;
        } else {
            return Double.parseDouble(minimumSeeing);
        }
    }

    private static Double parseMaximumSeeing(String maximumSeeing) {
        if (isUnknown(maximumSeeing)) {
            return null;
        } else {
            return Double.parseDouble(maximumSeeing);
        }
    }

    /**
     * Sets one of three exclusive states. An unknown marker removes the on-sky position angle.
     * "parallactic" in any case clears units and value and sets the parallactic flag to an empty
     * string. Any other text is parsed as degrees with the flag cleared, so 45.5 gives units
     * degrees and value 45.5, and non-numeric text throws NumberFormatException.
     */
    private static void parsePositionAngle(TelescopeConfig telescopeConfig,
                                          String positionAngle) {
        if (isUnknown(positionAngle)) {
            telescopeConfig.setOnSkyPositionAngle(null);
        } else if (positionAngle.equalsIgnoreCase("parallactic")) {
            TelescopeConfig.OnSkyPositionAngle onSkyPositionAngle =
                    telescopeConfig.getOnSkyPositionAngle(true);
            onSkyPositionAngle.setUnits(null);
            onSkyPositionAngle.setValue(null);
            onSkyPositionAngle.setUseParallacticAngle("");
        } else {
            TelescopeConfig.OnSkyPositionAngle onSkyPositionAngle =
                    telescopeConfig.getOnSkyPositionAngle(true);
            onSkyPositionAngle.setUseParallacticAngle(null);
            onSkyPositionAngle.setUnits("degrees");
            onSkyPositionAngle.setValue(Double.parseDouble(positionAngle));
        }
    }

    /**
     * Returns the text unchanged; an unknown marker gives null, which replaces the template value
     * rather than keeping it.
     */
    private static String parseInstrumentConfiguration(String instrumentConfig) {
        if (isUnknown(instrumentConfig)) {
            return null;
        } else {
            return instrumentConfig;
        }
    }

    /**
     * Holds the pieces of one observation. Its proposal field is created for each instance before
     * the constructor body runs. The constructor adds the target, block, telescope configuration
     * and acquisition to that proposal, giving them a common parent. Instrument configuration,
     * exposure time and guide method stay plain fields.
     */
    public static class ObservationDetails {
        private Proposal proposal = XmlElement.newInstance(Proposal.class);
        private Target target;
        private Block block;
        private TelescopeConfig telescopeConfig;
        private Acquisition acquisition;
        private String instrumentConfig;
        private Double exposureTime;
        private GuideMethod guideMethod;

        public ObservationDetails(Target target, Block block,
                                  TelescopeConfig telescopeConfig,
                                  Acquisition acquisition,
                                  String instrumentConfig,
                                  Double exposureTime,
                                  GuideMethod guideMethod) {
            this.target = target;
            this.proposal.getTargets(true).getTarget().add(target);

            this.block = block;
            this.proposal.getBlocks(true).getBlock().add(block);

            this.telescopeConfig = telescopeConfig;
            this.proposal.getTelescopeConfigurations(true).getTelescopeConfig().
                    add(telescopeConfig);

            this.acquisition = acquisition;
            this.proposal.getAcquisitions(true).getAcquisition().add(acquisition);

            this.instrumentConfig = instrumentConfig;

            this.exposureTime = exposureTime;
            this.guideMethod = guideMethod;
        }

        public Target getTarget() {
            return target;
        }

        public Block getBlock() {
            return block;
        }

        public TelescopeConfig getTelescopeConfig() {
            return telescopeConfig;
        }

        public Acquisition getAcquisition() {
            return acquisition;
        }

        public String getInstrumentConfig() {
            return instrumentConfig;
        }

        public Double getExposureTime() {
            return exposureTime;
        }

        public GuideMethod getGuideMethod() {
            return guideMethod;
        }
    }
}
