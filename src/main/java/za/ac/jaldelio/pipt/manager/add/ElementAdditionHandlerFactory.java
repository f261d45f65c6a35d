/*
 * Chooses the addition handler for a model element by its runtime type and passes the element to
 * it as the parent. The one-argument form works out a semester from the element's proposal and
 * delegates to the two-argument form. There a chain of instanceof tests picks the first matching
 * handler. Only the blocks and pools handlers receive the semester. An unmatched element,
 * including null, gets a NoAdditionHandler.
 */
package za.ac.jaldelio.pipt.manager.add;

import za.ac.jaldelio.datamodel.CalibrationSetup;
import za.ac.jaldelio.datamodel.LinkSource;
import za.ac.jaldelio.datamodel.Semester;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.ExposurePattern;
import za.ac.jaldelio.pipt.manager.tree.Proposals;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Acquisition;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PayloadConfig;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Pointing;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.SubBlock;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.SubSubBlock;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TelescopeConfig;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Investigators;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Targets;
import za.ac.jaldelio.rss.datamodel.phase2.xml.WaveplatePattern;
import za.ac.jaldelio.rss.datamodel.shared.xml.EtalonPattern;
import za.ac.jaldelio.salticam.datamodel.phase1.xml.Salticam;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamDetector;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamProcedure;

public class ElementAdditionHandlerFactory
{

    /**
     * Uses the semester of the element's proposal.
     */
    public static ElementAdditionHandler getInstance(XmlElement element)
    {
        // A null element, or an element with no proposal, gives no semester.
        za.ac.jaldelio.datamodel.Proposal proposal = element != null ? element.proposal() : null;
        // Both year and semester must be set to build a Semester. If either is missing, null is
        // passed on, and the blocks and pools handlers then receive that null.
        return getInstance(element, proposal != null && proposal.getYear() != null && proposal.getSemester() != null
                ? new Semester(proposal.getYear(), proposal.getSemester()) : null);
    }

    public static ElementAdditionHandler getInstance(XmlElement element, Semester semester)
    {
        // The tests run in this order and the first match wins. An element whose class fits two
        // tests gets the earlier handler, so a test for a subtype must come before its supertype's
        // test to take effect.
        if (element instanceof Proposals)
        {
            return new ProposalsAdditionHandler((Proposals)element);
        }
        else if(element instanceof Investigators)
        {
            return new InvestigatorsAdditionHandler((Investigators)element);
        }
        else if(element instanceof Targets)
        {
            // The two boolean flags are passed to the targets handler unchanged.
            return new TargetsAdditionHandler((Targets)element,true,false);
        }
        else if(element instanceof Target)
        {
            return new TargetAdditionHandler((Target)element);
        }
        else if(element instanceof Proposal.InstrumentConfigurations)
        {
            // This Proposal is the phase 1 class imported above, while the phase 2 Blocks and
            // Pools below are written with fully qualified names.
            return new InstrumentConfigurationsAdditionHandler((Proposal.InstrumentConfigurations)element);
        }
        else if(element instanceof Salticam.Filters)
        {
            return new Phase1SalticamAdditionHandler((Salticam.Filters)element);
        }
        else if(element instanceof za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal.Blocks)
        {
            // The blocks handler needs the semester so that removal can unlink a block from that
            // semester only.
            return new BlocksAdditionHandler((za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal.Blocks)element,semester);
        }
        else if(element instanceof Block)
        {
            // The block handler inserts sub-blocks by reference.
            return new BlockAdditionHandler((Block)element);
        }
        else if(element instanceof SubBlock)
        {
            return new SubBlockAdditionHandler((SubBlock)element);
        }
        else if(element instanceof SubSubBlock)
        {
            return new SubSubBlockAdditionHandler((SubSubBlock)element);
        }
        else if(element instanceof za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal.Pools)
        {
            // The pools handler also receives the semester, which may be null.
            return new PoolsAdditionHandler((za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal.Pools)element,semester);
        }
        else if(element instanceof Pointing)
        {
            return new PointingAdditionHandler((Pointing)element);
        }
        else if(element instanceof Observation)
        {
            return new ObservationAdditionHandler((Observation)element);
        }
        else if(element instanceof Acquisition)
        {
            // The acquisition handler manages the acquisition's finding charts.
            return new AcquisitionAdditionHandler((Acquisition)element);
        }
        else if(element instanceof TelescopeConfig)
        {
            return new TelescopeConfigAdditionHandler((TelescopeConfig)element);
        }
        else if(element instanceof PayloadConfig)
        {
            return new PayloadConfigAdditionHandler((PayloadConfig)element);
        }
        else if(element instanceof SalticamDetector)
        {
            return new SalticamDetectorAdditionHandler((SalticamDetector)element);
        }
        else if(element instanceof SalticamProcedure)
        {
            return new SalticamProcedureAdditionHandler((SalticamProcedure)element);
        }
        else if(element instanceof WaveplatePattern)
        {
            return new WaveplatePatternAdditionHandler((WaveplatePattern)element);
        }
        else if(element instanceof EtalonPattern)
        {
            return new EtalonPatternAdditionHandler((EtalonPattern)element);
        }else if(element instanceof ExposurePattern)
        {
            return new HrsExposurePatternAdditionHandler((ExposurePattern) element);
        }
        else if(element instanceof CalibrationSetup)
        {
            // The calibration setup handler allows at most one instrument of the setup's own
            // instrument type.
            return new CalibrationSetupAdditionHandler((CalibrationSetup)element);
        }
        else if(element instanceof LinkSource)
        {
            return new LinkSourceAdditionHandler((LinkSource)element);
        }
        else
        {
            // Any other element gets a NoAdditionHandler, and so does a null one, because
            // instanceof is false for null.
            return new NoAdditionHandler();
        }

    }

}
