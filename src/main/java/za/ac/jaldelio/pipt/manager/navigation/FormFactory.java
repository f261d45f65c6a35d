/*
 * Chooses the Swing form for a selected XmlElement in the navigation tree by testing its runtime
 * type in a fixed order. newInstance first handles null, unwraps instrument configurations and the
 * Proposals root, then checks that the element belongs to a proposal before dispatching on type.
 * References, and pointings whose observation level is hidden, recurse into newInstance with
 * another element. Instruments get their form class from the matching detector plugin and are
 * built by reflection, and any type not matched falls back to DummyForm.
 */
package za.ac.jaldelio.pipt.manager.navigation;

import za.ac.jaldelio.datamodel.DetectorPlugin;
import za.ac.jaldelio.datamodel.DetectorPlugins;
import za.ac.jaldelio.datamodel.Instrument;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.manager.InputComplexity;
import za.ac.jaldelio.pipt.manager.gui.forms.AcquisitionForm;
import za.ac.jaldelio.pipt.manager.gui.forms.BlockForm;
import za.ac.jaldelio.pipt.manager.gui.forms.BlocksForm;
import za.ac.jaldelio.pipt.manager.gui.forms.InvestigatorForm;
import za.ac.jaldelio.pipt.manager.gui.forms.InvestigatorsForm;
import za.ac.jaldelio.pipt.manager.gui.forms.NoSelectionForm;
import za.ac.jaldelio.pipt.manager.gui.forms.ObservationForm;
import za.ac.jaldelio.pipt.manager.gui.forms.PayloadConfigurationForm;
import za.ac.jaldelio.pipt.manager.gui.forms.Phase1InstrumentConfigurationsForm;
import za.ac.jaldelio.pipt.manager.gui.forms.Phase1ProposalBasicForm;
import za.ac.jaldelio.pipt.manager.gui.forms.Phase1ProposalForm;
import za.ac.jaldelio.pipt.manager.gui.forms.Phase2ProposalForm;
import za.ac.jaldelio.pipt.manager.gui.forms.Phase2TargetsPanel;
import za.ac.jaldelio.pipt.manager.gui.forms.PointingForm;
import za.ac.jaldelio.pipt.manager.gui.forms.PoolForm;
import za.ac.jaldelio.pipt.manager.gui.forms.PoolsForm;
import za.ac.jaldelio.pipt.manager.gui.forms.ProposalsForm;
import za.ac.jaldelio.pipt.manager.gui.forms.SubBlockForm;
import za.ac.jaldelio.pipt.manager.gui.forms.SubSubBlockForm;
import za.ac.jaldelio.pipt.manager.gui.forms.TargetForm;
import za.ac.jaldelio.pipt.manager.gui.forms.TargetsForm;
import za.ac.jaldelio.pipt.manager.gui.forms.TelescopeConfigurationForm;
import za.ac.jaldelio.pipt.manager.tree.Proposals;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.InstrumentConfiguration;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Acquisition;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PayloadConfig;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Pointing;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Pool;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.SubBlock;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.SubSubBlock;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TelescopeConfig;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Investigator;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Investigators;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Targets;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/**
 * Factory class to create forms for the selected XmlElement.
 *
 * @see Form
 */
public class FormFactory
{
    /**
     * Takes element as a parameter. The parameter can be an element reference => The referenced element
     * is retrieved before creating the Form.
     */
    public static Form newInstance(XmlElement element)
    {
        // No selection
        if (element == null)
            return new NoSelectionForm();

        /*
         * Unwrap the element contained in the instrument configuration if possible
         */
        if (element instanceof InstrumentConfiguration) {
            // The configuration's any content replaces element, so the checks below dispatch on
            // the wrapped content rather than on the wrapper; with no content, the wrapper itself
            // goes on to those checks.
            InstrumentConfiguration instrumentConfiguration = (InstrumentConfiguration) element;
            if (instrumentConfiguration.getAny() != null)
                element = XmlElement.toXmlElement(instrumentConfiguration.getAny());
        }
        
        /*
         * Return proposals form if the given element represents them
         */
        if (element instanceof Proposals)
            return new ProposalsForm((Proposals) element);

        // This runs before proposal() is used for InputComplexity, and the message records the
        // element and its parent so the element lacking a proposal can be located.
        if (element.proposal() == null) {
            String loggingInfo = "";
            if (element != null) {
                loggingInfo += "Proposal is null for element: " + element + "\n";
                loggingInfo += "Parent for this element: " + element.getParent();
            }
            else
                loggingInfo += "element passed to FormFactory.newInstance() is null";
            za.ac.jaldelio.pipt.common.InternalError.raiseInternalError(loggingInfo);
        }

        /*
         * Return a form as appropriate to the complexity level otherwise.
         */
        InputComplexity inputComplexity = InputComplexity.getInstance(element.proposal());

        /*
         * Element reference passed
         */
        if (element instanceof ElementReference) {
            // The reference is resolved through the element's reference handler and the target is
            // dispatched afresh, so a reference to a Block yields a BlockForm; an unresolved
            // reference shows the no-selection form.
            XmlElement referenced = element.referenceHandler().get((ElementReference) element);
            return referenced != null ? newInstance(referenced) : new NoSelectionForm();
        }

        // For phase-1 proposals, fullDetailsRequired picks the full form; otherwise the basic form
        // is shown.
        if (element instanceof Proposal) {
            if (((Proposal) element).fullDetailsRequired())
                return new Phase1ProposalForm((Proposal) element);

            return new Phase1ProposalBasicForm((Proposal) element);
        }
    
        // A fully qualified name is needed because the phase-2 Proposal shares its simple name
        // with the imported phase-1 Proposal.
        if (element instanceof za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal)
            return new Phase2ProposalForm((za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) element);

        if (element instanceof Investigators)
            return new InvestigatorsForm((Investigators) element);
        else if (element instanceof Investigator)
            return new InvestigatorForm((Investigator) element);

        // The phase-2 test must come first because any Targets also satisfies the plain Targets
        // branch; the form chosen depends on the phase of the owning proposal, not on the Targets
        // element itself.
        if (element instanceof Targets && element.proposal() instanceof za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal)
            return new Phase2TargetsPanel((Targets) element);
        else if (element instanceof Targets)
            return new TargetsForm((Targets) element);
        else if (element instanceof Target)
            return new TargetForm((Target) element);
        
        if (element instanceof Proposal.InstrumentConfigurations)
            return new Phase1InstrumentConfigurationsForm((Proposal.InstrumentConfigurations) element);
        
        if (element instanceof Pointing) {
            Pointing pointing = (Pointing) element;
            
            // When the pointing has at least one observation and the input complexity marks
            // Observation as ignored, the pointing form is skipped; for example, a pointing with
            // observations [A, B] shows the form for A, and A goes through the whole dispatch
            // again.
            if (pointing.getObservation().size() != 0 && inputComplexity.isIgnored(Observation.class))
                return newInstance(pointing.getObservation().get(0));
            
            return new PointingForm((Pointing) element);
        }
        
        if (element instanceof Observation)
            return new ObservationForm((Observation) element);
        else if (element instanceof Acquisition)
            return new AcquisitionForm((Acquisition) element);
        else if (element instanceof TelescopeConfig)
            return new TelescopeConfigurationForm((TelescopeConfig) element);
        else if (element instanceof PayloadConfig)
            return new PayloadConfigurationForm((PayloadConfig) element);
        
        // Blocks and Pools containers are nested types of the phase-2 Proposal, so their checks
        // use qualified names.
        if (element instanceof za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal.Blocks)
            return new BlocksForm((za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal.Blocks) element);
        else if (element instanceof Block)
            return new BlockForm((Block) element);
        else if (element instanceof SubBlock)
            return new SubBlockForm((SubBlock) element);
        else if (element instanceof SubSubBlock)
            return new SubSubBlockForm((SubSubBlock) element);
        
        if (element instanceof za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal.Pools)
            return new PoolsForm((za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal.Pools) element);
        else if (element instanceof Pool)
            return new PoolForm((Pool) element);

        // Instruments have no form listed here; the form class comes from the detector plugin that
        // declares the element's exact class for its proposal phase.
        if (element instanceof Instrument) {
            try {
                DetectorPlugin detectorPlugin = null;
                for (DetectorPlugin plugin : DetectorPlugins.getInstance().getPlugins()) {
                    // Class equality means a subclass of a plugin's detector class does not match,
                    // and the first matching plugin in getPlugins order wins.
                    if (plugin.getDetector(element.getProposalPhase()).equals(element.getClass())) {
                        detectorPlugin = plugin;
                        break;
                    }
                }

                // This is thrown inside the try, so the caller sees it wrapped in the
                // RuntimeException below.
                if (detectorPlugin == null)
                    throw new UnsupportedOperationException("No Form class found for detector class: " + element.getClass());

                // The cast is unchecked, so a GUI class that is not a Form fails only when the
                // created instance is returned, and that failure is wrapped below.
                @SuppressWarnings("unchecked")
                Class<? extends Form> cls = (Class<? extends Form>) detectorPlugin.getGuiForm(element.getProposalPhase());
                // The form needs a public constructor taking exactly the plugin's detector class
                // for that phase, and the element is passed as its argument.
                return cls.getConstructor(detectorPlugin.getDetector(element.getProposalPhase())).newInstance(element);
            }
            catch (Exception exception) {
                // Any failure in plugin lookup, reflection or the form's constructor becomes an
                // unchecked RuntimeException that names the element's class and keeps the original
                // as its cause.
                throw new RuntimeException("Form couldn't be created for element type: " + element.getClass().getSimpleName(), exception);
            }
        }
            
        // Types without a dedicated form, including any not listed above, get the placeholder
        // DummyForm.
        return new DummyForm();
    }
}
