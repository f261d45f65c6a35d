/*
 * Models the RSS slit-mask setup as a JAXB bean whose choice group lists a predefined mask or a
 * MOS mask, and for MOS masks works out where in the proposal the mask is used and whether that
 * use is consistent. Each MOS query walks observations, then telescope configurations, then
 * payload configurations, then instruments. Every ElementReference is resolved through the
 * proposal's ReferenceHandler. RSS setups are matched either by MOS object or by mask file path.
 * Submission checking reads the mask's center and rotation from the first attached file and
 * compares them with the targets and telescope configurations found by these queries. The nested
 * file bean holds a lazily created attachment and a set of listeners that are notified after the
 * attachment file is replaced.
 */
package za.ac.jaldelio.rss.datamodel.phase2.xml;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import dalnetra.RsmtFile;
import dalnetra.Dalnetra;

import za.ac.jaldelio.astro.Position;
import za.ac.jaldelio.datamodel.Attachment;
import za.ac.jaldelio.datamodel.AttachmentContainer;
import za.ac.jaldelio.datamodel.AttachmentUpdateEvent;
import za.ac.jaldelio.datamodel.AttachmentUpdateListener;
import za.ac.jaldelio.datamodel.ElementListenerTarget;
import za.ac.jaldelio.datamodel.InvalidValueException;
import za.ac.jaldelio.datamodel.NonSchemaValidationException;
import za.ac.jaldelio.datamodel.ReferenceHandler;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.DalnetraAttachment;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Acquisition;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PayloadConfig;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TelescopeConfig;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.rss.datamodel.RssDalneTra;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.DalneTraImpl;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;
import za.ac.jaldelio.shared.datamodel.xml.ProperMotionAndEpoch;

/**
 * JAXB bean for the Slit Mask configuration for RSS. A slit mask is associated with an RSS setup and therefore can be
 * used by multiple targets/observations within a proposal.
 *
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "DalneTra")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "DalneTra")
public class DalneTra extends DalneTraImpl implements RssDalneTra {

	// warning keys and patterns
	public static final String NON_EXISTING_MASK_WARNING = "NonExistingMaskWarning";

	public DalneTra() {
		init();
	}
	
	@Override
	protected void customInit() {
	}
	
	/**
	 * Implementation of the Bean API method choiceGroups() for this bean. See {@link XmlElement} for details.
	 * @return The definition of the choice groups that belong to the bean.
	 */
	@Override
	public String[][][] choiceGroups() {
		// One group holding one set of two alternative element names. A fresh array is built on
		// each call.
		String[][][] choiceGroups = new String[1][1][2];
		choiceGroups[0][0][0] = "PredefinedMask";
		choiceGroups[0][0][1] = "MOS";
		return choiceGroups;
	}
	
	
	// **************************************************************
	// ******* INNER CLASS PUT-OVERS ********************************
	// **************************************************************
	
	@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "FakeType-37")
	public static class MOS extends MOSImpl {

		public MOS() {
			init();
		}

		@Override
		protected void customInit() {
		}
		
		/**
		 * Returns a set of all targets that are associated with this MOS instance (via telescope configuration).
		 * @return The set of targets related to mos instance.
		 */
		public Set<Target> usedForTargets() {
			// Collects the acquisition target of every observation that has an RSS setup whose MOS
			// file path equals this mask's path. Because matching is by path, another MOS instance
			// with the same file path counts as this mask. The set keeps each target once, even
			// when it is reached through several observations or configurations.
			Set<Target> targets = new HashSet<Target>();
			
			// without a mask file there is nothing to match
			if ((getDalneTraFile() == null) || (getDalneTraFile().getPath() == null))
				return targets;
			
			String path = getDalneTraFile().getPath();
			
			// Without a proposal there is no reference handler to resolve against, so the result
			// stays empty.
			Proposal proposal = (Proposal) proposal();
			if (proposal == null)
				return targets;
			ReferenceHandler referenceHandler = proposal.referenceHandler();
			
			// loop over all observations
			for (Observation observation : proposal.getObservations().getObservation()) {
				ElementReference acquisitionRef = observation.getAcquisition();
				Acquisition acquisition = referenceHandler.get(Acquisition.class, acquisitionRef);
				ElementReference targetRef = acquisition.getTarget();
				// Observations whose acquisition names no target are skipped, since there would be
				// nothing to add.
				if ((targetRef == null) || (targetRef.getRef() == null))
					continue;
				Target target = referenceHandler.get(Target.class, targetRef);
				
				// check the telescope configurations of the observation
				for (ElementReference tcRef : observation.getTelescopeConfig()) {
					if (tcRef.getRef() == null)
						continue;
					TelescopeConfig telescopeConfig = referenceHandler.get(TelescopeConfig.class, tcRef);
					
					// now check every payload configuration in the telescope configuration
					for (ElementReference pcRef : telescopeConfig.getPayloadConfig()) {
						if (pcRef.getRef() == null)
							continue;
						PayloadConfig payloadConfig = referenceHandler.get(PayloadConfig.class, pcRef);
						
						// find the RSS references in this payload configuration
						for (ElementReference instrumentRef : payloadConfig.getInstrument()) {
							if (instrumentRef.getRef() == null)
								continue;
							XmlElement instrument = referenceHandler.get(instrumentRef);
							// Instrument references can resolve to other instrument types; only
							// Rss elements carry a slit mask.
							if (instrument instanceof Rss) {
								Rss rss = (Rss) instrument;
								// Each link of the chain is tested for null, so RSS setups without
								// a config, slit mask, MOS or mask file are passed over instead of
								// failing.
								if ((rss.getRssConfig() != null) && 
									(rss.getRssConfig().getDalneTra() != null) && 
									(rss.getRssConfig().getDalneTra().getMOS() != null) && 
									(rss.getRssConfig().getDalneTra().getMOS().getDalneTraFile() != null) && 
									(path.equals(rss.getRssConfig().getDalneTra().getMOS().getDalneTraFile().getPath())))
								{
									targets.add(target);
								}
							}
						}
					}
				}
			}			
			
			return targets;
		}
		
		public static Set<MOS> masksUsedForTarget(Target target) {
			// Gathers every MOS mask of the RSS setups in observations whose acquisition target
			// equals the given target. No file path is compared, so MOS masks that have no file
			// are included too.
			Set<MOS> masks = new HashSet<>();
			
			Proposal proposal = (Proposal) target.proposal();
			if (proposal == null)
				return masks;
			ReferenceHandler referenceHandler = proposal.referenceHandler();

			// loop over all observations
			for (Observation observation : proposal.getObservations().getObservation()) {
				ElementReference acquisitionRef = observation.getAcquisition();
				Acquisition acquisition = referenceHandler.get(Acquisition.class, acquisitionRef);
				ElementReference targetRef = acquisition.getTarget();
				if ((targetRef == null) || (targetRef.getRef() == null))
					continue;

				// Target equality decides the match, and observations of other targets are dropped
				// before any configuration is resolved.
				if (!target.equals(referenceHandler.get(Target.class, targetRef)))
					continue;
				
				// check the telescope configurations of the observation
				for (ElementReference tcRef : observation.getTelescopeConfig()) {
					if (tcRef.getRef() == null)
						continue;
					TelescopeConfig telescopeConfig = referenceHandler.get(TelescopeConfig.class, tcRef);
					
					// now check every payload configuration in the telescope configuration
					for (ElementReference pcRef : telescopeConfig.getPayloadConfig()) {
						if (pcRef.getRef() == null)
							continue;
						PayloadConfig payloadConfig = referenceHandler.get(PayloadConfig.class, pcRef);
						
						// find the RSS references in this payload configuration
						for (ElementReference instrumentRef : payloadConfig.getInstrument()) {
							if (instrumentRef.getRef() == null)
								continue;
							XmlElement instrument = referenceHandler.get(instrumentRef);
							if (instrument instanceof Rss) {
								Rss rss = (Rss) instrument;
								if ((rss.getRssConfig() != null) && 
									(rss.getRssConfig().getDalneTra() != null) && 
									(rss.getRssConfig().getDalneTra().getMOS() != null)) 
								{
									masks.add(rss.getRssConfig().getDalneTra().getMOS());
								}
							}
						}
					}
				}
			}			
			
			return masks;
		}

		/**
		 * Returns a set of all telescope configurations that refer to this MOS instance.
		 * @return The set of telescope configs related to mos instance.
		 */
		public Set<TelescopeConfig> usedForTelescopeConfigs() {
			// Follows the same walk as usedForTargets, but the acquisition is never consulted.
			// Observations without a target therefore still contribute their telescope
			// configurations.
			Set<TelescopeConfig> telescopeConfigs = new HashSet<TelescopeConfig>();
			
			// without a mask file there is nothing to match
			if ((getDalneTraFile() == null) || (getDalneTraFile().getPath() == null))
				return telescopeConfigs;
			
			String path = getDalneTraFile().getPath();
			
			Proposal proposal = (Proposal) proposal();
			if (proposal == null)
				return telescopeConfigs;
			ReferenceHandler referenceHandler = proposal.referenceHandler();
			
			// loop over all observations
			for (Observation observation : proposal.getObservations().getObservation()) {
				// check the telescope configurations of the observation
				for (ElementReference tcRef : observation.getTelescopeConfig()) {
					if (tcRef.getRef() == null)
						continue;
					TelescopeConfig telescopeConfig = referenceHandler.get(TelescopeConfig.class, tcRef);
					
					// now check every payload configuration in the telescope configuration
					for (ElementReference pcRef : telescopeConfig.getPayloadConfig()) {
						if (pcRef.getRef() == null)
							continue;
						PayloadConfig payloadConfig = referenceHandler.get(PayloadConfig.class, pcRef);
						
						// find the RSS references in this payload configuration
						for (ElementReference instrumentRef : payloadConfig.getInstrument()) {
							if (instrumentRef.getRef() == null)
								continue;
							XmlElement instrument = referenceHandler.get(instrumentRef);
							if (instrument instanceof Rss) {
								Rss rss = (Rss) instrument;
								if ((rss.getRssConfig() != null) && 
									(rss.getRssConfig().getDalneTra() != null) && 
									(rss.getRssConfig().getDalneTra().getMOS() != null) && 
									(rss.getRssConfig().getDalneTra().getMOS().getDalneTraFile() != null) && 
									(path.equals(rss.getRssConfig().getDalneTra().getMOS().getDalneTraFile().getPath())))
								{
									telescopeConfigs.add(telescopeConfig);
								}
							}
						}
					}
				}
			}			
			
			return telescopeConfigs;
		}

		public static Set<MOS> masksUsedInTelescopeConfig(TelescopeConfig telescopeConfig) {
			// Only the payload configurations of the given telescope configuration are searched;
			// the proposal is needed only for its reference handler.
			Set<MOS> masks = new HashSet<>();

			Proposal proposal = (Proposal) telescopeConfig.proposal();
			if (proposal == null)
				return masks;
			ReferenceHandler referenceHandler = proposal.referenceHandler();

			// now check every payload configuration in the telescope configuration
			for (ElementReference pcRef : telescopeConfig.getPayloadConfig()) {
				if (pcRef.getRef() == null)
					continue;
				PayloadConfig payloadConfig = referenceHandler.get(PayloadConfig.class, pcRef);

				// find the RSS references in this payload configuration
				for (ElementReference instrumentRef : payloadConfig.getInstrument()) {
					if (instrumentRef.getRef() == null)
						continue;
					XmlElement instrument = referenceHandler.get(instrumentRef);
					if (instrument instanceof Rss) {
						Rss rss = (Rss) instrument;
						if ((rss.getRssConfig() != null) &&
								(rss.getRssConfig().getDalneTra() != null) &&
								(rss.getRssConfig().getDalneTra().getMOS() != null))
						{
							masks.add(rss.getRssConfig().getDalneTra().getMOS());
						}
					}
				}
			}

			return masks;
		}

		/**
		 * Util method that tests whether or not the current set of targets that are using this MOS instance are
		 * actually allowed to be used for MOS. Only fixed (no proper motion) sidereal targets are allowed for MOS.
		 */
		public void checkTargetsAllowed() {
			// Throws on the first offending target. A target passes only when it has no
			// coordinates table and no non-zero proper-motion rate.
			for (Target target : usedForTargets()) {

				// first test: target cannot be a non-sidereal target
				if (target.getCoordinatesTable() != null) {
					String message = "The target " + target + " is non-sidereal and hence cannot be used for MOS.";
					throw new InvalidValueException(message);
				}

				// second test: no proper motion
				if (target.getCoordinates() != null) {
					ProperMotionAndEpoch pmae = target.getCoordinates().getProperMotionAndEpoch();
					if (pmae != null) {
						// A rate counts only when it is present and non-zero. For example, RA dot
						// 0.0 with Dec dot absent passes, while RA dot 0.001 fails.
						if (((pmae.getRightAscensionDot() != null) && (pmae.getRightAscensionDot().getValue() != null) && (pmae.getRightAscensionDot().getValue() != 0.0)) || 
							((pmae.getDeclinationDot() != null) && (pmae.getDeclinationDot().getValue() != null) && (pmae.getDeclinationDot().getValue() != 0.0))) 
						{
							String message = "The target " + target + " has " +
										"a proper motion and hence cannot be used for MOS.";
							throw new InvalidValueException(message);
						}
					}
				}
			}
		}

		/**
		 * Returns the center of the mask.
		 * @return The position of the mask center.
		 */
		public MaskCenter maskCenter() throws Exception {
			// Returns null unless a mask file with at least one attached file exists. Only the
			// first attached file is read, and its center RA, Dec and equinox become the
			// MaskCenter.
			if ((getDalneTraFile() != null) && (getDalneTraFile().getAttachment() != null) && (getDalneTraFile().getAttachment().getAttachedFiles().size() > 0)) {
				File file = getDalneTraFile().getAttachment().getAttachedFiles().get(0);
				Dalnetra dalnetra = RsmtFile.extractDalnetra(file);
				Position position = new Position(
						dalnetra.getCenterRA(), 
						dalnetra.getCenterDec(), 
						Position.equinoxAsDate(dalnetra.getEquinox()));
				return new MaskCenter(position);
			}
			return null;
		}

		/**
		 * Returns the position angle of the mask.
		 * @return The position angle of the mask.
		 */
		public Double positionAngle() throws Exception {
			// Has the same preconditions as maskCenter; the rotation angle read from the first
			// attached file is taken as the mask position angle.
			if ((getDalneTraFile() != null) && (getDalneTraFile().getAttachment() != null) && (getDalneTraFile().getAttachment().getAttachedFiles().size() > 0)) {
				File file = getDalneTraFile().getAttachment().getAttachedFiles().get(0);
				Dalnetra dalnetra = RsmtFile.extractDalnetra(file);
				return dalnetra.getRotationAngle();
			}
			return null;
		}

		@Override
		public void performOnSubmissionChecking()  throws NonSchemaValidationException {
			// Called outside the try blocks, so its InvalidValueException propagates as is rather
			// than being turned into a NonSchemaValidationException.
			checkTargetsAllowed();
			try {
				// The third ancestor is cast to Rss only to name the setup in messages. If the
				// cast fails, the general catch reports that the comparison couldn't be made.
				Rss rss = (Rss) getParent().getParent().getParent();
				MaskCenter maskCenter = maskCenter();
				for (Target target : usedForTargets()) {
					// Each target is placed at its position for the proposal's semester start
					// before being compared with the mask center, which must agree within one
					// arcsecond.
					MaskCenter targetAsMaskCenter = new MaskCenter(target.position(proposal().getSemesterStart()));
					if (!targetAsMaskCenter.sameCenter(maskCenter)) {
						String message = "The MOS mask in the RSS setup " + rss.getName() + " is used with " +
								"the target " + target + ", but the coordinates of the mask center differ " +
								"from the target coordinates by more than 1 arcsecond.";
						throw new NonSchemaValidationException(message, false);
					}
				}
			}
			catch (NonSchemaValidationException nsve) {
				// Rethrown unchanged so the specific message is not replaced by the general catch
				// below.
				throw nsve;
			}
			catch (Exception e) {
				// Any other failure lands here, such as an error reading the mask file or a
				// missing mask center reaching sameCenter.
				throw new NonSchemaValidationException("The mask center and target coordinates couldn't be compared.", false);
			}
			
			
			try {
				Rss rss = (Rss) getParent().getParent().getParent();
				Double positionAngle = positionAngle();
				for (TelescopeConfig telescopeConfig : usedForTelescopeConfigs()) {
					// The tolerance is 0.0001 deg. A telescope configuration at 45.0 deg passes
					// with a mask at 45.00005 deg and fails with one at 45.0002 deg. A missing
					// position angle on either side makes the unboxing throw, and the general
					// catch below reports it.
					Double tcPositionAngle = telescopeConfig.getOnSkyPositionAngle().getValue();
					if (Math.abs(tcPositionAngle - positionAngle) > 0.0001D) {
						String message = "The MOS mask in the RSS setup " + rss.getName() + " is used in a " +
								"telescope configuration whose position angle (" + tcPositionAngle + " deg) " +
								"differs from the mask position angle (" + positionAngle + " deg) by more than " +
								"0.0001 deg.";
						throw new NonSchemaValidationException(message, false);
					}					
				}
			}
			catch (NonSchemaValidationException nsve) {
				// Passes the specific position-angle message through, for the same reason as the
				// first block.
				throw nsve;
			}
			catch (Exception e) {
				String message = "The position angles of the slit mask and telescope configuration couldn't be compared. Have you set a position angle for the observation?";
				throw new NonSchemaValidationException(message, false);
			}
			
		}

		public static class MaskCenter {
			private Position position;
			
			public MaskCenter(Position position) {
				// Builds its own Position from the RA, Dec and equinox of the argument instead of
				// keeping the argument object.
				double ra = position.getRAAngle();
				double dec = position.getDecAngle();
				this.position = new Position(ra, dec, position.getEquinox());
			}
			
			public Position getPosition() {
				return position;
			} 
			
			public boolean sameCenter(MaskCenter other) {
				Double thisRA = position.getRAAngle();
				Double thisDec = position.getDecAngle();
				Date thisEquinox = position.getEquinox();
				Double otherRA = other.position.getRAAngle();
				Double otherDec = other.position.getDecAngle();
				Date otherEquinox = other.position.getEquinox();
				
				// A missing coordinate or equinox on either side yields false, never a match.
				if ((thisRA != null) && (thisDec != null) && (thisEquinox != null) && (otherRA != null) && (otherDec != null) && (otherEquinox != null)) {
					double oneArcsec = 1.0 / 3600.0;
					// oneArcsec is 1/3600, about 0.000278, applied to RA and Dec separately. For
					// example, RA 150.0001 and 150.0003 differ by 0.0002, so they match if Dec is
					// also within tolerance and the equinoxes are equal.
					return (Math.abs(thisRA - otherRA) < oneArcsec) && (Math.abs(thisDec - otherDec) < oneArcsec) && thisEquinox.equals(otherEquinox);
				}
				else {
					return false;
				}
			}
		}

		@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "FakeType-38")
		public static class DalneTraFile extends DalneTraFileImpl implements AttachmentContainer {

            /**
             * Excluded from XML; created on the first call to getAttachment.
             */
            @XmlTransient
			private Attachment attachment;
			
            /**
             * Excluded from XML. A listener equal to one already registered is stored only once,
             * so it is notified once per event.
             */
            @XmlTransient
            private Set<AttachmentUpdateListener> listeners = new HashSet<AttachmentUpdateListener>();
            
			public DalneTraFile() {
				init();
			}
			
			@Override
			protected void customInit() {
			}
			
			@Override
			public Attachment getAttachment() {
				// Lazy creation gives each file bean a single attachment that all later calls
				// share.
				if (attachment == null)
					attachment = new DalnetraAttachment(this);
				return attachment;
			}

			@Override
			public void updateAttachment(File attachmentFile) throws IOException, IllegalArgumentException {
				getAttachment().updateAttachmentFile(attachmentFile);
				
				// The event is fired only after updateAttachmentFile returns; if that call throws,
				// listeners are not notified.
				AttachmentUpdateEvent event = new AttachmentUpdateEvent(this, getAttachment());
				fireAttachmentUpdateEvent(event);
			}

			@Override
			public void deleteAttachedFiles() throws IOException {
				// Deleting the attached files fires no update event.
				getAttachment().deleteAttachedFiles();
			}

			@Override
			public void addAttachmentUpdateListener(AttachmentUpdateListener listener, ElementListenerTarget target) {
				// The listener is recorded both in the local set, which fireAttachmentUpdateEvent
				// iterates, and in the inherited target map.
				listeners.add(listener);
				addToTargetMap(listener, target);
			}

			@Override
			public void removeAttachmentUpdateListener(AttachmentUpdateListener listener, ElementListenerTarget target) {
				// Undoes both registrations made by addAttachmentUpdateListener.
				listeners.remove(listener);
				removeFromTargetMap(listener, target);
			}

			@Override
			public void fireAttachmentUpdateEvent(AttachmentUpdateEvent event) {
				for (AttachmentUpdateListener listener : listeners)
					listener.attachmentUpdated(event);
			}
		}

	}

}
