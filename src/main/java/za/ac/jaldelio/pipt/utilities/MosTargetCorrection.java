/*
 * Moves the coordinates of sidereal targets used with RSS MOS slit masks onto the mask centre and
 * resubmits the changed proposals. The constructor sets the code pattern, registers the server
 * with PIPTManager and creates the ProposalDownload, so it must run before correct(). correct()
 * downloads the proposal list, handles each matching code in sorted order through correct(String),
 * and then prints three sorted lists. Those lists come from code sets that both methods share:
 * proposals that were updated, proposals using masks for moving targets, and proposals whose masks
 * have conflicting centres. A proposal that has any error is taken out of the updated set and is
 * not resubmitted, and the local copy of each proposal is deleted once it has been handled.
 */
package za.ac.jaldelio.pipt.utilities;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.kohsuke.args4j.Argument;
import org.kohsuke.args4j.CmdLineException;
import org.kohsuke.args4j.CmdLineParser;
import org.kohsuke.args4j.ExampleMode;
import org.kohsuke.args4j.Option;

import za.ac.jaldelio.astro.Position;
import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.Server;
import za.ac.jaldelio.pipt.manager.DefaultAuthentication;
import za.ac.jaldelio.pipt.manager.LocalDataStorage;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.manager.Submission;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.DalneTra;
import za.ac.jaldelio.shared.datamodel.xml.Coordinates;
import za.ac.jaldelio.shared.datamodel.xml.Declination;
import za.ac.jaldelio.shared.datamodel.xml.ProperMotionAndEpoch;
import za.ac.jaldelio.shared.datamodel.xml.RightAscension;

/**
 * Moves the coordinates of targets used with MOS slit masks to the mask centre
 * and resubmits the updated proposals.
 */
public class MosTargetCorrection {
	
	@Option(name = "-u", aliases = "--username", usage = "username")
	private String username;

	@Option(name = "-p", aliases = "--password", usage = "password")	
	private String password;
	
	@Option(name = "-h", aliases = "--host", usage = "server URL")	
	private String host;
	
	@Option(name = "-s", aliases = "--server", usage = "server", required = true)
	private String server;
	
	/**
	 * In dry-run mode no log-in and no resubmission happen, but targets are still changed in
	 * memory and reported.
	 */
	@Option(name = "-d", aliases = "--dry-run", usage = "don't update the targets")
	private boolean dryrun;
	
	@Option(name = "-v", aliases = "--verbose", usage = "be verbose")
	private boolean verbose;
	
	/**
	 * Takes precedence over a positional pattern argument.
	 */
	@Option(name = "-c", aliases = "--code-pattern", usage = "regular expression for the code of the proposals to update")
	private String codePattern;
	
	private Pattern pattern;
	
	/**
	 * Codes with at least one changed target; a code is removed again if a later target in the
	 * same proposal raises an error.
	 */
	private Set<String> updatedProposalCodes = new HashSet<String>();
	
	private Set<String> multipleCentersErrorProposalCodes = new HashSet<String>();

	private Set<String> movingTargetErrorProposalCodes = new HashSet<String>();

	@Argument
	private List<String> remainingArgs = new ArrayList<String>();
	
	private ProposalDownload proposalDownload;
	
	
	public MosTargetCorrection(String[] cmdLineArgs) throws CmdLineException {
				
		CmdLineParser parser = new CmdLineParser(this);
		parser.setUsageWidth(100);
		
		try {
			parser.parseArgument(cmdLineArgs);

			// At most one positional argument is allowed, and it is used as the code pattern when
			// -c is absent.
			if (remainingArgs.size() > 1) {
				throw new CmdLineException("The converter takes a proposal code pattern as an optional argument.");
			}
			
		} catch (CmdLineException e) {
			ByteArrayOutputStream messageOut = new ByteArrayOutputStream();
			PrintStream messagePrintStream = new PrintStream(messageOut);
			messagePrintStream.println(e.getMessage());
			messagePrintStream.println("Phase1ToPhase2Converter options...");
			parser.printUsage(messagePrintStream);
			messagePrintStream.println();
			messagePrintStream.println("  Example: Phase1ToPhase2Converter" + parser.printExample(ExampleMode.ALL));
			messagePrintStream.close();
			throw new CmdLineException(new String(messageOut.toByteArray()));
		}
		
		// With neither source given, ".*" matches every code; matches() later requires the whole
		// code to match, so "2015-1" does not select "2015-1-SCI-001" but "2015-1-.*" does.
		String patternSource = codePattern != null ? codePattern : (!remainingArgs.isEmpty() ? remainingArgs.get(0) : ".*");
		pattern = Pattern.compile(patternSource);
		PIPTManager.getInstance().setServer(new Server("Command Line", host, true, true), false);
		proposalDownload = new ProposalDownload(2, username, password, host);
	}
	
	
	public void correct() throws Exception {
		// Clearing the sets makes the report describe only this run if correct() is called more
		// than once.
		updatedProposalCodes.clear();
		multipleCentersErrorProposalCodes.clear();
		movingTargetErrorProposalCodes.clear();
		// The resubmissions use the manager's log-in, which is checked here once for all of them.
		if (!dryrun) {
			// A missing password is passed on as a null char array.
			DefaultAuthentication.getInstance().authenticate(username, password != null ? password.toCharArray() : null, false);
		}
		
		// process the proposals in the order of their codes
		List<String> proposalCodes = new ArrayList<>(proposalDownload.downloadProposalInfo().keySet());
		Collections.sort(proposalCodes);
		
		for (String proposalCode : proposalCodes) {
			if (pattern.matcher(proposalCode).matches()) {
				correct(proposalCode);
			}
		}		
		
		if (updatedProposalCodes.size() > 0) {
			System.out.println();
			System.out.println("The following proposals have been updated:");
			List<String> errorCodes = new ArrayList<>(updatedProposalCodes);
			Collections.sort(errorCodes);
			for (String code : errorCodes) {
				System.out.println(code);
			}
		}
		
		if (multipleCentersErrorProposalCodes.size() > 0) {
			System.out.println();
			System.out.println("The following proposals use slit masks for multiple targets:");
			List<String> errorCodes = new ArrayList<>(multipleCentersErrorProposalCodes);
			Collections.sort(errorCodes);
			for (String code : errorCodes) {
				System.out.println(code);
			}
		}
		
		if (movingTargetErrorProposalCodes.size() > 0) {
			System.out.println();
			System.out.println("The following proposals use slit masks for moving targets:");
			List<String> errorCodes = new ArrayList<>(movingTargetErrorProposalCodes);
			Collections.sort(errorCodes);
			for (String code : errorCodes) {
				System.out.println(code);
			}
		}		
	}


	private void correct(String proposalCode) throws Exception {
		
		if (verbose) {
			System.out.println("Checking " + proposalCode + "... ");
		}
		
		Proposal downloadedProposal = proposalDownload.downloadAsProposal(proposalCode);		
		// Proposals that are not Phase 2 are skipped, and their downloaded copy is removed at
		// once.
		if (!(downloadedProposal instanceof za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal)) {
			if (verbose) {
				System.out.println("[" + proposalCode + "] IGNORED: not Phase 2");
			}
			LocalDataStorage.getInstance();
			LocalDataStorage.removeRecursively(LocalDataStorage.getProposalDirectory(proposalCode));				
			return;
		}
		
		za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal proposal = (za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal)downloadedProposal;
		
		// A set, so a mask that is equal to one already collected from another configuration is
		// processed only once.
		Set<DalneTra.MOS> masks = new HashSet<>();
		for (Object o : proposal.getInstrumentConfigurations(true).getAny()) {
			XmlElement instrument = XmlElement.toXmlElement(o);
			if (instrument instanceof Rss) {
				Rss rss = (Rss) instrument;
				DalneTra.MOS mask = rss.getRssConfig(true).getDalneTra(true).getMOS();
				if (mask != null) {
					masks.add(mask);
				}
			}
		}
		
		for (DalneTra.MOS mask : masks) {
			
			// slit masks can be attached to sidereal (non-moving) targets only
			Set<Target> targets = mask.usedForTargets();
			for (Target target : targets) {
				
				boolean movingTarget = false;
				
				// A target without coordinates counts as moving, and so does one with a non-zero
				// RA or Dec rate; missing proper motion data counts as sidereal.
				if (target.getCoordinates() != null) {
					ProperMotionAndEpoch pmae = target.getCoordinates().getProperMotionAndEpoch();
					if (pmae != null && (pmae.getRightAscensionDot(true).getValue().doubleValue() != 0.0 || pmae.getDeclinationDot(true).getValue().doubleValue() != 0.0)) {
						movingTarget = true;
					}
				} else {
					movingTarget = true;
				}
				
				if (movingTarget) {
					System.err.println("[" + proposalCode + "] ERROR: MOS not allowed for moving target " + target.getName());
					movingTargetErrorProposalCodes.add(proposalCode);
					// The proposal may already have been added by an earlier target, so it is
					// removed to block resubmission.
					updatedProposalCodes.remove(proposalCode);
					
				} else {
					
					// collect the centres of all masks used for the target
					Set<DalneTra.MOS.MaskCenter> targetMaskCenters = new HashSet<>();
					// Centres are gathered from every mask that uses this target, not only from
					// the current mask.
					for (DalneTra.MOS targetMask : DalneTra.MOS.masksUsedForTarget(target)) {
						targetMaskCenters.add(targetMask.maskCenter());
					}
					
					// check conflicting mask centres
					DalneTra.MOS.MaskCenter maskCenter = mask.maskCenter();
					// A single distinct centre needs no check; with several, each must satisfy
					// sameCenter against this mask's centre, so centre objects that differ but
					// sameCenter treats as equal are accepted.
					if (targetMaskCenters.size() > 1) {
						boolean allSameCenters = true;
						for (DalneTra.MOS.MaskCenter targetMaskCenter : targetMaskCenters) {
							if (!maskCenter.sameCenter(targetMaskCenter)) {
								allSameCenters = false;
								break;
							}
						}

						if (!allSameCenters) {
							System.err.println("[" + proposalCode + "] ERROR: conflicting MOS mask centres for target " + target.getName());
							multipleCentersErrorProposalCodes.add(proposalCode);
							updatedProposalCodes.remove(proposalCode);						
							// Only this target is skipped; the remaining targets and masks are
							// still checked and may still be updated in memory.
							continue;
						}
					}
					
					// update target coordinates, if necessary
					DalneTra.MOS.MaskCenter targetAsMaskCenter = new DalneTra.MOS.MaskCenter(target.position(proposal.getSemesterStart())); 
					if (!targetAsMaskCenter.sameCenter(maskCenter)) {
						Position position1 = maskCenter.getPosition();
						Position position2 = targetAsMaskCenter.getPosition();
						// The angles are scaled by 3600 to match the arcsecond sign in the
						// message; a difference of 0.001 degrees prints as 3.600″.
						double raDifference = Math.abs(position1.getRAAngle() - position2.getRAAngle()) * 3600;
						double decDifference = Math.abs(position1.getDecAngle() - position2.getDecAngle()) * 3600;

						String message = "[" + proposalCode + "] Updating target " + target.getName() + " (\u0394RA=%.3f\u2033, \u0394Dec=%.3f\u2033)"; 
						System.out.println(String.format(message, raDifference, decDifference));
						
						updatedProposalCodes.add(proposalCode);
						
						Coordinates coordinates = target.getCoordinates();
						
						Position position = maskCenter.getPosition();
						
						// RA, Dec and equinox of the proposal object are overwritten in memory,
						// and this object is what gets resubmitted.
						coordinates.setRightAscension(RightAscension.fromAngle(position.getRAAngle()));
						coordinates.setDeclination(Declination.fromAngle(position.getDecAngle()));
						coordinates.setEquinox(Position.equinoxAsDouble(position.getEquinox()));						
					}
				}
			}
		}
		
		/**
		 * Resubmit the proposal, if it was updated during the correction.
		 */
		if (updatedProposalCodes.contains(proposalCode) && !movingTargetErrorProposalCodes.contains(proposalCode) && !multipleCentersErrorProposalCodes.contains(proposalCode)) {
			/**
			 * if the resubmission fails, display the error message, but continue the checking
			 */
			try {
				if (!dryrun) {
					System.out.println("Resubmitting " + proposalCode + "...");
					Submission.submit(proposal, proposal.getCode(), server, true, false, false);
				}
			} catch (Exception e) {
				System.err.println(e.getMessage());
			}
		}
		
		// Reached for every Phase 2 proposal whether or not it was changed; an exception thrown
		// earlier skips this step and ends the whole run.
		LocalDataStorage.getInstance();
		LocalDataStorage.removeRecursively(LocalDataStorage.getProposalDirectory(proposalCode));				
	}
	
	/**
	 * Failures, including the usage text carried by a CmdLineException, are printed as a message,
	 * and the process exits with status -1.
	 */
	public static void main(String[] argv) {
		
    	try {
    		new MosTargetCorrection(argv).correct();
    	} catch (Exception e) {
    		System.err.println(e.getMessage());
    		System.exit(-1);
    	}
	}
}
