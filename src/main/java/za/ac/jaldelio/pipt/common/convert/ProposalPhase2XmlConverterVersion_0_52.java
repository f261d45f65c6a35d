package za.ac.jaldelio.pipt.common.convert;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.QName;

/**
 * Rewrites a phase 2 proposal in place into the layout tagged Version "0.6". The maps and counters
 * keep state between steps, and the counters keep running across calls to convert.
 */
public class ProposalPhase2XmlConverterVersion_0_52 extends ProposalXmlConverterVersion {

    /**
     * These are the convenience function, strictly for fast referencing.
     * Other values should be obtained from the proposal. For instance,
     * use {@code proposal.element(QName.get("Blocks", NAMESPACE))} to
     * get the root for Blocks.
     */
    private HashMap<String, Boolean> isPayloadPelliceConfig = new HashMap<String, Boolean>();
    /**
     * Keyed by payload name. A later payload with the same name overwrites the pellicle flag and
     * the config list but appends to the comments.
     */
    private HashMap<String, ArrayList<String>> payloadConfigs = new HashMap<String, ArrayList<String>>();
    private HashMap<String, String> payloadComments = new HashMap<String, String>();
    private HashMap<String, Element> observationConfigs = new HashMap<String, Element>();

    /**
     * These counters are shared by the whole document, so generated names such as "Pointing 1" and
     * "Pointing 2" never repeat within one converter.
     */
    private int pointingCounter = 0;
    private int acquisitionCounter = 0;
    private int telescopeConfigCounter = 0;

    /**
     * Namespace to use for converted elements
     */
    private static final Namespace NAMESPACE = Namespace.get("", "http://www.jaldelio.ac.za/PIPT");

    public ProposalPhase2XmlConverterVersion_0_52(Element proposal) {
        super(proposal);
    }

    @Override
    public void convert(Element element) {
        if (!element.equals(proposal))
            throw new UnsupportedOperationException("Element cannot be converted");

        // The namespace has to be set on the whole tree first, because every lookup below uses
        // QNames in NAMESPACE and would not match the un-namespaced elements.
        addNamespace(element);

        Element rootElement = proposal.getDocument().getRootElement();
        // Convert the "id" to "code"
        Attribute attribute = rootElement.attribute("id");
        // The root must carry an "id" attribute; a missing one makes attribute null here.
        String code = attribute.getValue();
        rootElement.remove(attribute);
        // Capitalise an unknown code
        if (code.equals("unknown"))
            code = "Unknown";
        rootElement.addAttribute("code", code);
        // Add version
        rootElement.addAttribute("Version", "0.6");
        // Change ActOnAlert to TargetOfOpportunity
        ConversionSupport.renameElement(rootElement, QName.get("ActOnAlert", NAMESPACE), QName.get("TargetOfOpportunity", NAMESPACE));

        // Order matters: convertInstrumentConfigs creates InstrumentConfigurations and fills the
        // payload maps, and convertBlocks reads both when it builds acquisitions and payload
        // configs.
        convertInvestigators();

        convertTargets();

        convertInstrumentConfigs();

        convertBlocks();
    }

    @Override
    public boolean isValidRequired() {
        return true;
    }

    /**
     * Prepare the document by removing all empty finding charts,
     * and also all proper motions that are empty or zero
     */
    @Override
    public void prepareDocument() {
        // Search for finding charts and remove those with no attachments
        List<?> charts = ConversionSupport.getDescendants(proposal, QName.get("FindingCharts", NAMESPACE));
        for (Object chart : charts) {
            // Only child elements count; a chart holding text alone is still removed.
            if (((Element)chart).elements().size() == 0)
                ((Element)chart).getParent().remove((Element)chart);
        }

        // Search for proper motions and remove those with no value or where it is zero
        List<?> motions = ConversionSupport.getDescendants(proposal, QName.get("ProperMotion", NAMESPACE));
        for (Object motionObject : motions) {
            Element motion = (Element)motionObject;
            if (motion.elements().size() == 0)
                motion.getParent().remove(motion);
            else {
                Element valueElement = motion.element(QName.get("Value", NAMESPACE));
                // Only the exact text "0.0" counts as zero, so "0" or "0.00" is kept.
                if (valueElement == null || valueElement.getText().equals("0.0"))
                    motion.getParent().remove(motion);
            }
        }
    }

    /**
     * Recursively add the default namespace.
     *
     * @param element Root element
     */
    private void addNamespace(Element element) {
        element.setQName(QName.get(element.getName(), NAMESPACE));
        for (Object child : element.elements()) {
            addNamespace((Element)child);
        }
    }

    private void convertInvestigators() {
        Element partnersNode = proposal.element(QName.get("Partners", NAMESPACE));
        List<?> partners = partnersNode.elements(QName.get("Partner", NAMESPACE));
        for (Object partner : partners) {
            List<?> institutes = ((Element)partner).elements("Institute");
            for (Object instituteObject : institutes) {
                Element institute = (Element)instituteObject;
                institute.remove(institute.element(QName.get("Address", NAMESPACE)));
                institute.remove(institute.element(QName.get("URL", NAMESPACE)));
            }
        }
    }

    private void convertTargets() {
        Element targetsNode = proposal.element(QName.get("Targets", NAMESPACE));
        List<?> targets = targetsNode.elements(QName.get("Target", NAMESPACE));
        for (Object targetObject : targets) {
            Element target = (Element) targetObject;
            // Add a TargetInDatabase
            Element tib = ConversionSupport.insertBefore(target, QName.get("TargetInDatabase", NAMESPACE), QName.get("TargetType", NAMESPACE));
            // Every converted target is marked as not in the database.
            tib.setText("false");
            // Move the coordinates around
            Element coordinates = ConversionSupport.insertBefore(target, QName.get("Coordinates", NAMESPACE), QName.get("VMagnitudeRange", NAMESPACE));
            Element ra = ConversionSupport.moveElement(target, coordinates, QName.get("RightAscension", NAMESPACE));
            Element dec = ConversionSupport.moveElement(target, coordinates, QName.get("Declination", NAMESPACE));
             ConversionSupport.moveElement(target, coordinates, QName.get("Equinox", NAMESPACE));
            // Insert a TargetSize with unknown
            Element targetSize = ConversionSupport.insertBefore(target, QName.get("TargetSize", NAMESPACE), QName.get("VMagnitudeRange", NAMESPACE));
            // The size is always written as "unknown" arcseconds.
            targetSize.addElement("Value").setText("unknown");
            targetSize.addElement("Units").setText("arcseconds");
            // Find any RA and Dec Dot values
            String raDot = null;
            String decDot = null;
            Element raProperMotion = ra.element(QName.get("ProperMotion", NAMESPACE));
            if (raProperMotion != null) {
                raDot = raProperMotion.elementText(QName.get("Value", NAMESPACE));
                ra.remove(raProperMotion);
            }
            Element decProperMotion = dec.element(QName.get("ProperMotion", NAMESPACE));
            if (decProperMotion != null) {
                decDot = decProperMotion.elementText("Value");
                dec.remove(decProperMotion);
            }
            // Add the proper motions, without an epoch
            if (raDot != null || decDot != null) {
                // ProperMotionAndEpoch is inserted before Equinox, so Equinox must already be
                // inside coordinates. It is created only when at least one dot value was found,
                // and with no epoch.
                createProperMotionAndEpoch(coordinates, raDot, decDot, null);
            }

            // Rename the Ephermeris element if it exists
            if (ConversionSupport.elementExists(target, QName.get("Ephemeris", NAMESPACE))) {
                ConversionSupport.renameElement(target, QName.get("Ephemeris", NAMESPACE), QName.get("PeriodicTargetEphemeris", NAMESPACE));
            }
        }

    }

    /**
     * Create a new ProperMotionAndEpoch element with optional values for the rascension, declination and epoch.
     * This element will be inserted before the equinox element.
     *
     * @param coordinates Coordinates element in which the angular speed should be inserted
     * @param raDot Right Ascension Dot / Angular speed (arcseconds/year)
     * @param decDot Declination Dot / Angular speed (arcseconds/year)
     * @param epoch Epoch (a string because we don't know the time measurement...)
     * @return This new element
     */
    private Element createProperMotionAndEpoch(Element coordinates, String raDot, String decDot, String epoch) {
        Element properMotion = ConversionSupport.insertBefore(coordinates,
                QName.get("ProperMotionAndEpoch", NAMESPACE),
                QName.get("Equinox", NAMESPACE));

        // Parse the Right Ascension
        if (raDot != null) {
            Element angularSpeedRa = properMotion.addElement(QName.get("RightAscensionDot", NAMESPACE));
            angularSpeedRa.addElement("Value").setText(raDot);
            angularSpeedRa.addElement("Units").setText("arcseconds/year");
        }

        // Parse the Declination
        if (decDot != null) {
            Element angularSpeedDec = properMotion.addElement(QName.get("DeclinationDot", NAMESPACE));
            angularSpeedDec.addElement("Value").setText(decDot);
            angularSpeedDec.addElement("Units").setText("arcseconds/year");
        }

        // Parse the Epoch - we don't know how it is formatted, leave it the same
        if (epoch != null)
            properMotion.addElement("Epoch").setText(epoch);

        return properMotion;
    }

    /**
     * Update the instrument configurations element.
     * Each payload config has a list of salticam configs
     */
    private void convertInstrumentConfigs() {
        // Add all the configs to this one
        Element instrConfigs = ConversionSupport.insertBefore(proposal,
                QName.get("InstrumentConfigurations", NAMESPACE),
                QName.get("PayloadConfigurations", NAMESPACE));
        // Loop through all the payload configs
        Element payloadsNode = proposal.element("PayloadConfigurations");
        List<?> payloads = payloadsNode.elements(QName.get("PayloadConfig", NAMESPACE));
        for (Object payloadObject : payloads) {
            Element payload = (Element)payloadObject;
            Element parent = payload;
            String payloadName = parent.elementText(QName.get("Name", NAMESPACE));
            if (ConversionSupport.elementExists(payload, QName.get("Comments", NAMESPACE))) {
                Element commentsElement = payload.element(QName.get("Comments", NAMESPACE));
                String comment = commentsElement.getText();
                if (payloadComments.containsKey(payloadName))
                    payloadComments.put(payloadName, payloadComments.get(payloadName) + "\n" + comment);
                else
                    payloadComments.put(payloadName, comment);
                // Remove the comment
                payload.remove(commentsElement);
            }
            // Array for Salticam configs
            ArrayList<String> configsList = new ArrayList<String>();
            // Check for a pellicle config as "parent"
            if (ConversionSupport.elementExists(parent, QName.get("PellicleConfig", NAMESPACE))) {
                // For a pellicle payload, the Salticam, Rss and Fif configs are looked up only
                // inside PellicleConfig, not directly under the payload.
                parent = parent.element(QName.get("PellicleConfig", NAMESPACE));
                isPayloadPelliceConfig.put(payloadName, true);
            }
            else
                isPayloadPelliceConfig.put(payloadName, false);
            // Loop through all the Salticam Configs
            List<?> salticamConfigsList = parent.elements(QName.get("Salticam", NAMESPACE));
            // The Salticam elements are first copied into a separate list, so removing each one
            // from parent inside the loop does not disturb what is being iterated.
            ArrayList<Element> salticamConfigs = new ArrayList<Element>();
            for (Object salticamObject : salticamConfigsList) {
                salticamConfigs.add((Element)salticamObject);
            }

            for (Element salticam : salticamConfigs) {
                // Move the Salticam config to the root level instead of the Payload Configurations Element
                String salticamName = salticam.elementText(QName.get("Name", NAMESPACE));
                configsList.add(salticamName);
                // A dom4j element that still has a parent cannot be added elsewhere, so it is
                // detached before being added to InstrumentConfigurations.
                parent.remove(salticam);
                instrConfigs.add(salticam);
                // Insert an optional SalticamProcedure element
                Element procedure = ConversionSupport.insertBefore(salticam,
                        QName.get("SalticamProcedure", NAMESPACE),
                        QName.get("SalticamDetector", NAMESPACE));
                // Move the filter array to the new rocedure
                ConversionSupport.moveElements(salticam, procedure, QName.get("SalticamFilterArray", NAMESPACE));

                // Remove the Nwindows element
                ConversionSupport.removeElement(salticam.element(QName.get("SalticamDetector", NAMESPACE)),
                        QName.get("Nwindows", NAMESPACE));


                // Rename the column and row positions for the windows
                List<?> windows = salticam.element(QName.get("SalticamDetector", NAMESPACE)).elements(QName.get("Window", NAMESPACE));
                for (Object windowObject : windows) {
                    Element window = (Element)windowObject;
                    ConversionSupport.renameElement(window, QName.get("Column", NAMESPACE), QName.get("CentralColumn", NAMESPACE));
                    ConversionSupport.renameElement(window, QName.get("Row", NAMESPACE), QName.get("CentralRow", NAMESPACE));
                }

                // Rename the exposure time
                ConversionSupport.renameElement(salticam, QName.get("ExposureTime", NAMESPACE), QName.get("ObservingTime", NAMESPACE));

                // Round the minimum signal to noise
                Float mininumSN = Float.parseFloat(salticam.elementText(QName.get("MinimumSN", NAMESPACE)));
                salticam.element(QName.get("MinimumSN", NAMESPACE)).setText("" + Math.round(mininumSN));

                // Remove all the salticam calibrations
                ConversionSupport.removeElement(salticam, QName.get("SalticamCalibrations", NAMESPACE));
            }

            // Rss configs aren't supported
            List<?> rssConfigs = parent.elements(QName.get("Rss", NAMESPACE));
            // Any Rss or Fif config throws and stops the conversion. This check runs after this
            // payload's Salticam configs have already been moved.
            if (rssConfigs.size() > 0)
                throw new UnsupportedOperationException("Rss instrument configurations are not supported by this converter.");
            // Fif configs aren't supported
            List<?> fifConfigs = parent.elements(QName.get("Fif", NAMESPACE));
            if (fifConfigs.size() > 0)
                throw new UnsupportedOperationException("Fif instrument configurations are not supported by this converter.");
            // Names are stored in document order; createPayloadConfigFromObsConfig emits refs in
            // that order.
            payloadConfigs.put(payloadName, configsList);
        }
        // Remove all previous Payload Configurations.
        ConversionSupport.removeElement(proposal, QName.get("PayloadConfigurations", NAMESPACE));
    }

    private void convertBlocks() {
        Element obsConfigsNode = proposal.element(QName.get("ObservationConfigurations", NAMESPACE));
        List<?> obsConfigRefs = obsConfigsNode.elements(QName.get("ObsConfig", NAMESPACE));
        for (Object obsConfigRefObject : obsConfigRefs) {
            Element obsConfigRef = (Element)obsConfigRefObject;
            String obsConfigName = obsConfigRef.elementText(QName.get("Name", NAMESPACE));
            // A duplicate ObsConfig name keeps the last one. The stored elements stay usable after
            // their parent is removed below.
            observationConfigs.put(obsConfigName, obsConfigRef);
        }
        // Remove the Observation Configurations
        ConversionSupport.removeElement(proposal, QName.get("ObservationConfigurations", NAMESPACE));

        // Now for all the blocks and subsubblocks
        Element blocksNode = proposal.element(QName.get("Blocks", NAMESPACE));
        List<?> blocks = blocksNode.elements(QName.get("Block", NAMESPACE));
        for (Object blockObject : blocks) {
            Element block = (Element)blockObject;
            // We need to save any payload comments in this string, and add them to the end of the comments
            String comments = "";
            Element commentsNode;
            // Change the comments format
            if (ConversionSupport.elementExists(block, QName.get("Comments", NAMESPACE))) {
                commentsNode = block.element(QName.get("Comments", NAMESPACE));
                comments = commentsNode.getText();
            }
            else {
                // A block without comments gets an empty Comments element before Priority, so
                // setText at the end always has a target.
                commentsNode = ConversionSupport.insertBefore(block, QName.get("Comments", NAMESPACE), QName.get("Priority", NAMESPACE));
            }
            // Move the comments from the seeing constraint to comments
            Element seeingConstraint = block.element(QName.get("SeeingConstraint", NAMESPACE));
            if (ConversionSupport.elementExists(seeingConstraint, QName.get("Comments", NAMESPACE))) {
                comments = comments + "\n" + seeingConstraint.elementText(QName.get("Comments", NAMESPACE));
                // Remove the comment entry to prevent duplication
                ConversionSupport.removeElement(seeingConstraint, QName.get("Comments", NAMESPACE));
            }
            // Now loop through all the subblocks and subsubblocks
            List<?> subBlocks = block.elements(QName.get("SubBlock", NAMESPACE));
            for (Object subBlockObject : subBlocks) {
                Element subBlock = (Element)subBlockObject;
                List<?> subSubBlocks = subBlock.elements("SubSubBlock");
                for (Object subSubBlockObject : subSubBlocks) {
                    Element subSubBlock = (Element)subSubBlockObject;
                    // The payload comments must be read before the ObsConfig references are replaced
                    comments = comments + "\n" + getCommentsFromPayloads(subSubBlock);
                    // Add the required diffs here for each common element in the subsubblock
                    convertSubSubBlock(subSubBlock);
                }
            }
            // Set the new comments text
            commentsNode.setText(comments);
        }
    }

    protected void convertSubSubBlock(Element subSubBlock) {
        // Create a pointing from all the ObsConfigs
        List<?> obsConfigs = subSubBlock.elements(QName.get("ObsConfig", NAMESPACE));
        for (Object obsConfigObject : obsConfigs) {
            Element obsConfig = (Element)obsConfigObject;
            // Get the reference for this ObsConfig
            String ref = obsConfig.attribute("ref").getValue();
            // The stored ObsConfig is copied because the steps below move its children out.
            // Without the copy, a second reference to the same config would find it already
            // emptied. A ref with no matching Name gives a NullPointerException here.
            Element obsConfigNode = observationConfigs.get(ref).createCopy();
            // Remove the original ObsConfig
            subSubBlock.remove(obsConfig);

            // Create a common Pointing element
            Element pointing = subSubBlock.addElement(QName.get("Pointing", NAMESPACE));
            // The pre-increment makes the first pointing "Pointing 1".
            pointing.addElement(QName.get("Name", NAMESPACE)).setText("Pointing " + ++pointingCounter);
            Element observation = pointing.addElement(QName.get("Observation", NAMESPACE));
            // Move the Minimum Useful Time to the pointing
            if (ConversionSupport.elementExists(obsConfigNode, QName.get("MinimumUsefulTime", NAMESPACE))) {
                ConversionSupport.moveElement(obsConfigNode, pointing, QName.get("MinimumUsefulTime", NAMESPACE));
            }
            // Move the name around
            ConversionSupport.moveElement(obsConfigNode, observation, QName.get("Name", NAMESPACE));

            // Create the Acquisition element
            createAcquisitionFromObsConfig(observation, obsConfigNode);

            // Create the Telescope Config
            createTelescopeConfigFromObsConfig(observation, obsConfigNode);

            // Create the Pipeline Config (a simple one)
            Element plCfg = observation.addElement(QName.get("PipelineConfig", NAMESPACE));
            plCfg.addElement("Notification").setText("Normal");
            plCfg.addElement("ReductionDocumentationFormat").setText("HTML");
        }
    }

    /**
     * Find all the comments of the payloads referenced in this subsubblock and join them
     * into one string.
     *
     * @param subSubBlock Subsubblock to check each payload link for comments
     * @return Comments of each payload in this subsubblock.
     */
    private String getCommentsFromPayloads(Element subSubBlock) {
        String comment = "";
        List<?> obsConfigRefs = subSubBlock.elements(QName.get("ObsConfig", NAMESPACE));
        for (Object obsConfigRef : obsConfigRefs) {
            String ref = ((Element)obsConfigRef).attribute("ref").getValue();
            // The copy is only read here; nothing in the stored config is changed.
            Element obsConfig = observationConfigs.get(ref).createCopy();
            // Comments from several payloads are joined with no separator, so "x" and "y" become
            // "xy".
            String payloadRef = obsConfig.element(QName.get("PayloadConfig", NAMESPACE)).attribute("ref").getValue();
            String payloadComment = payloadComments.get(payloadRef);
            if (payloadComment != null)
                comment = comment + payloadComment;
        }
        return comment;
    }

    /**
     * Create an Acquisition element using the values of the observation
     * configuration.
     *
     * @param obsConfig obsConfig
     * @param parent Parent element where the Acquisition element will be appended
     * @return Generated acquisition element
     */
    private Element createAcquisitionFromObsConfig(Element parent, Element obsConfig) {
        // Move the target to the acquisition
        Element acquisition = parent.addElement(QName.get("Acquisition", NAMESPACE));
        // The pre-increment makes the first acquisition number 1. The same counter value is reused
        // below, so the Salticam ref and the name of the new Salticam config always match.
        acquisition.addElement(QName.get("Name", NAMESPACE)).setText("Acquisition " + ++acquisitionCounter);
        ConversionSupport.moveElement(obsConfig, acquisition, QName.get("Target", NAMESPACE));
        // Move the blind offset
        if (ConversionSupport.elementExists(obsConfig, QName.get("BlindOffset", NAMESPACE))) {
            Element blindOffset = ConversionSupport.moveElement(obsConfig, acquisition, QName.get("BlindOffset", NAMESPACE));
            // Change the way the coordinate is inserted
            Element coordinates = ConversionSupport.insertBefore(blindOffset, QName.get("Coordinates", NAMESPACE), QName.get("Magnitude", NAMESPACE));
            ConversionSupport.moveElement(blindOffset, coordinates, QName.get("RightAscension", NAMESPACE));
            ConversionSupport.moveElement(blindOffset, coordinates, QName.get("Declination", NAMESPACE));
            ConversionSupport.moveElement(blindOffset, coordinates, QName.get("Equinox", NAMESPACE));
        }

        // Inset the TelescopeConfig to the Acquisition element
        Element telescope = acquisition.addElement(QName.get("TelescopeConfig", NAMESPACE));
        telescope.addElement(QName.get("Iterations", NAMESPACE)).setText("1");
        // Insert a payload
        Element payload = telescope.addElement(QName.get("PayloadConfig", NAMESPACE));
        payload.addElement(QName.get("Type", NAMESPACE)).setText("Acquisition");
        payload.addElement(QName.get("GuideMethod", NAMESPACE)).setText("None");
        // Add Salticam config -- Name this "Salticam for Acquisition N"
        payload.addElement(QName.get("Salticam", NAMESPACE)).addAttribute("ref", "Salticam for Acquisition " + acquisitionCounter);
        // Add a new Salticam config to the InstrumentConfigurations root
        Element instrConfigs = proposal.element(QName.get("InstrumentConfigurations", NAMESPACE));
        Element acqSalticam = instrConfigs.addElement(QName.get("Salticam", NAMESPACE));
        // Give it a sensible name and specify only the 1 iteration
        acqSalticam.addElement(QName.get("Name", NAMESPACE)).setText("Salticam for Acquisition " + acquisitionCounter);
        acqSalticam.addElement(QName.get("Iterations", NAMESPACE)).setText("1");
        // A SalticamProcedure with the V-S1 filter and a 1 second exposure is added only when
        // beSmart is set.
        if (beSmart) {
            // Use a fixed filter and a fixed exposure time
            Element acqProcedure = acqSalticam.addElement(QName.get("SalticamProcedure", NAMESPACE));
            Element filter = acqProcedure.addElement(QName.get("SalticamFilterArray", NAMESPACE));
            filter.addElement(QName.get("Filter", NAMESPACE)).setText("V-S1");
            Element expTime = filter.addElement(QName.get("ExposureTime", NAMESPACE));
            expTime.addElement(QName.get("Value", NAMESPACE)).setText("1");
            expTime.addElement(QName.get("Units", NAMESPACE)).setText("seconds");
        }
        // Add values for all tags
        Element acqDetector = acqSalticam.addElement(QName.get("SalticamDetector", NAMESPACE));
        acqDetector.addElement(QName.get("DetMode", NAMESPACE)).setText("Normal");
        acqDetector.addElement(QName.get("PreBinRows", NAMESPACE)).setText("2");
        acqDetector.addElement(QName.get("PreBinCols", NAMESPACE)).setText("2");
        acqDetector.addElement(QName.get("ExposureType", NAMESPACE)).setText("Imaging");
        acqDetector.addElement(QName.get("Gain", NAMESPACE)).setText("Bright");
        acqDetector.addElement(QName.get("ReadoutSpeed", NAMESPACE)).setText("Fast");
        acqSalticam.addElement(QName.get("MinimumSN", NAMESPACE)).setText("0");

        // Now move the finding charts!
        if (ConversionSupport.elementExists(obsConfig, QName.get("FindingCharts", NAMESPACE)))
            ConversionSupport.moveElement(obsConfig, acquisition, QName.get("FindingCharts", NAMESPACE));
        return acquisition;
    }

    /**
     * Create a TelescopeConfig from the values of the observation configuration.
     *
     * @param obsConfig ObsConfig
     * @param parent The parent where the TelescopeConfig element will be appended
     * @return Generated TelescopeConfig
     */
    private Element createTelescopeConfigFromObsConfig(Element parent, Element obsConfig) {
        // Create the TelescopeConfig element
        Element telescopeConfig = parent.addElement(QName.get("TelescopeConfig", NAMESPACE));
        // The pre-increment makes the first config "TelescopeConfig 1".
        telescopeConfig.addElement(QName.get("Name", NAMESPACE)).setText("TelescopeConfig " + ++telescopeConfigCounter);

        // Move the iterations
        ConversionSupport.moveElement(obsConfig, telescopeConfig, QName.get("Iterations", NAMESPACE));
        // Move the camera position angle and rename it
        if (ConversionSupport.elementExists(obsConfig, QName.get("CameraPositionAngle", NAMESPACE))) {
            ConversionSupport.moveElement(obsConfig, telescopeConfig, QName.get("CameraPositionAngle", NAMESPACE));
            // The rename runs after the move, so it applies only to the element now in
            // telescopeConfig.
            ConversionSupport.renameElement(telescopeConfig, QName.get("CameraPositionAngle", NAMESPACE), QName.get("OnSkyPositionAngle", NAMESPACE));

        }
        // Move the Guide star
        if (ConversionSupport.elementExists(obsConfig, QName.get("GuideStar", NAMESPACE))) {
            // This has a magnitude that needs to change position
            Element guideStar = ConversionSupport.moveElement(obsConfig, telescopeConfig, QName.get("GuideStar", NAMESPACE));
            // Change the way the coordinate is inserted
            Element coordinates = ConversionSupport.insertBefore(guideStar, QName.get("Coordinates", NAMESPACE), QName.get("Magnitude", NAMESPACE));
            ConversionSupport.moveElement(guideStar, coordinates, QName.get("RightAscension", NAMESPACE));
            ConversionSupport.moveElement(guideStar, coordinates, QName.get("Declination", NAMESPACE));
            ConversionSupport.moveElement(guideStar, coordinates, QName.get("Equinox", NAMESPACE));
        }

        // Create the payload...
        createPayloadConfigFromObsConfig(telescopeConfig, obsConfig);

        return telescopeConfig;
    }

    /**
     * Create a PayloadConfig from the values of the observation configuration.
     *
     * @param obsConfig ObsConfig
     * @param parent Parent element to which the PayloadConfig will be appended
     * @return Generated PayloadConfig element
     */
    private Element createPayloadConfigFromObsConfig(Element parent, Element obsConfig) {
        // Create the PayloadConfig element
        Element payloadConfig = parent.addElement(QName.get("PayloadConfig", NAMESPACE));
        // The name must match a PayloadConfig seen in convertInstrumentConfigs. Otherwise the map
        // lookups below return null, and unboxing the flag or looping over the list throws.
        String payloadName = obsConfig.element(QName.get("PayloadConfig", NAMESPACE)).attribute("ref").getValue();
        payloadConfig.addElement(QName.get("Name", NAMESPACE)).setText(payloadName);
        payloadConfig.addElement(QName.get("Type", NAMESPACE)).setText("Science");

        // Move the guide mode
        ConversionSupport.moveElement(obsConfig, payloadConfig, QName.get("GuideMethod", NAMESPACE));

        // Add all Salticams (and maybe a pellicle)
        Element configParent = payloadConfig;
        // The flag decides whether the Salticam refs sit inside a PellicleConfig or directly under
        // the payload, as they did in the source payload.
        if (isPayloadPelliceConfig.get(payloadName))
            // Add a pellicle config
            configParent = payloadConfig.addElement(QName.get("PellicleConfig", NAMESPACE));
        // Add all the Salticams to the pellicle or payload
        for (String config : payloadConfigs.get(payloadName)) {
            configParent.addElement(QName.get("Salticam", NAMESPACE)).addAttribute("ref", config);
        }

        return payloadConfig;
    }

}
