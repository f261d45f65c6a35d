/*
 * Holds an RSS phase 2 setup and answers the questions asked of any instrument: which mode it
 * uses, which calibrations it has and how long it takes. Time figures are delegated to
 * RssExposuresAndOverheads. updateObsTime and updateProposalComponent store their results in
 * obsTime and proposalComponent, which stay at zero and null until those methods run, so they must
 * be called before getObsTime or getProposalComponent are read. collectWarnings fills the
 * inherited nonSchemaWarnings map under the three warning keys, and the calibration queries walk
 * the RssCalibration list in order.
 */
package za.ac.jaldelio.rss.datamodel.phase2.xml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Calibration;
import za.ac.jaldelio.datamodel.Instrument;
import za.ac.jaldelio.datamodel.NonSchemaValidationException;
import za.ac.jaldelio.datamodel.ObservingTime;
import za.ac.jaldelio.datamodel.Phase1Phase2Consistency;
import za.ac.jaldelio.datamodel.ProposalComponent;
import za.ac.jaldelio.datamodel.WithObsTime;
import za.ac.jaldelio.datamodel.WithProposalComponent;
import za.ac.jaldelio.rss.datamodel.RssDalneTraProperties;
import za.ac.jaldelio.rss.datamodel.RssExposuresAndOverheads;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.RssImpl;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.RssFilterId;

/**
 * The RSS setup of a phase 2 proposal: procedure, configuration, detector, cycles, dithering and
 * calibrations. Times and overheads come from {@link RssExposuresAndOverheads}.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "Rss")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "Rss")
public class Rss extends RssImpl implements Instrument, WithObsTime, WithProposalComponent {

    /**
     * Keys under which collectWarnings stores its messages in nonSchemaWarnings. This key and the
     * two below are its only ones, so a message can be looked up or replaced by key.
     */
    public static final String REQUESTED_TIME_WARNING = "RequestedTimeWarning";

    public static final String NO_SLIT_WARNING = "NoSlitWarning";

    public static final String NON_POLARIMETRIC_SLIT_WARNING = "NonPolarimetricSlitWarning";

    /**
     * Zero total and zero overhead until updateObsTime replaces the object; it is not recomputed
     * when the setup changes.
     */
    @XmlTransient
    private ObservingTime obsTime = new ObservingTime(0.0, 0.0);

    /**
     * Null until updateProposalComponent first runs.
     */
    @XmlTransient
    private ProposalComponent proposalComponent;

    public Rss() {
        init();
    }

    /**
     * A missing InCalibration flag is stored as false.
     */
    @Override
    protected void customInit() {
        if (super.isInCalibration() == null) {
            _setInCalibration(false);
        }
    }

    /**
     * A missing InCalibration flag (as for a setup made with the constructor) counts as false, as
     * callers read the flag unboxed.
     */
    @Override
    public Boolean isInCalibration() {
        return Boolean.TRUE.equals(super.isInCalibration());
    }

    /**
     * Whether the given filter can be used for imaging (and Fabry-Perot), i.e. whether it is an
     * interference filter or the clear filter.
     */
    public static boolean isImagingFilter(RssFilterId filter) {
        // Null gives false. Otherwise the filter qualifies if it is PC_00000 or if its XML value
        // starts with lower-case "pi", since startsWith is case-sensitive.
        return filter != null && (filter == RssFilterId.PC_00000 || filter.value().startsWith("pi"));
    }

    private RssMode mode() {
        // Gives null when there is no configuration, so every caller must check for null before
        // reading the mode.
        return getRssConfig() != null ? getRssConfig().getMode() : null;
    }

    /**
     * Whether this setup uses the Fabry-Perot mode.
     */
    public boolean isFabryPerotSetup() {
        RssMode mode = mode();
        // Fabry-Perot is detected only by the presence of the FabryPerot element in the mode,
        // whatever that element contains.
        return mode != null && mode.getFabryPerot() != null;
    }

    /**
     * Whether this setup uses polarimetry.
     */
    public boolean isPolarimetricSetup() {
        return getRssConfig() != null && getRssConfig().getPolarimetry() != null;
    }

    /**
     * Whether this setup uses a MOS mask.
     */
    public boolean isMosSetup() {
        // Each link of the config, dalnetra and MOS chain is checked for null, so a partly built
        // setup gives false instead of failing.
        return getRssConfig() != null && getRssConfig().getDalneTra() != null && getRssConfig().getDalneTra().getMOS() != null;
    }

    /**
     * Whether a calibration of this setup asks for a Fabry-Perot calibration between scans.
     */
    public boolean isFabryPerotCalBetweenScans() {
        // The loop stops at the first match. An empty list gives false, and a null betweenScans
        // flag counts as false.
        for (RssCalibration calibration : getRssCalibration()) {
            RssCalibration.RssFabryPerotCalibration fpCalibration = calibration.getRssFabryPerotCalibration();
            if (fpCalibration != null && Boolean.TRUE.equals(fpCalibration.isBetweenScans())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether a calibration of this setup asks for a ring between scans.
     */
    public boolean isRingBetweenScans() {
        for (RssCalibration calibration : getRssCalibration()) {
            RssCalibration.Ring ring = calibration.getRing();
            if (ring != null && Boolean.TRUE.equals(ring.isBetweenScans())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void collectWarnings() {
        // The consistency check returns null when the requested time fits, so the key is added
        // only for a real message.
        String availableTimeExceededWarning = Phase1Phase2Consistency.availableTimeExceededWarning(this);
        if (availableTimeExceededWarning != null) {
            nonSchemaWarnings.put(REQUESTED_TIME_WARNING, availableTimeExceededWarning);
        }

        RssMode mode = mode();
        DalneTra dalneTra = getRssConfig() != null ? getRssConfig().getDalneTra() : null;
        // Warns for spectroscopy when there is no dalnetra at all, or when it has neither a
        // predefined mask nor a MOS mask. Spectroscopy with a MOS mask, or any imaging setup,
        // gives no warning.
        if (mode != null && mode.getSpectroscopy() != null
                && (dalneTra == null || (dalneTra.getPredefinedMask() == null && dalneTra.getMOS() == null))) {
            nonSchemaWarnings.put(NO_SLIT_WARNING, "A spectroscopy setup with no slit is requested.");
        }

        RssPredefinedMask predefinedMask = dalneTra != null ? dalneTra.getPredefinedMask() : null;
        String barcode = predefinedMask != null ? predefinedMask.getBarcode() : null;
        // All four conditions must hold: polarimetry is used, a predefined mask with a barcode is
        // chosen, that barcode is a longslit, and the barcode is not marked polarimetric.
        if (isPolarimetricSetup() && barcode != null && RssDalneTraProperties.isLongslit(barcode)
                && !RssDalneTraProperties.isPolarimetric(barcode)) {
            nonSchemaWarnings.put(NON_POLARIMETRIC_SLIT_WARNING, "A non-polarimetric dalnetra is used for polarimetry.");
        }
    }

    @Override
    public void performNonSchemaChecking() throws NonSchemaValidationException {
    }

    @Override
    public double readoutTime() {
        return RssExposuresAndOverheads.readoutTime(this);
    }

    /**
     * The lamp of the first calibration that has one, or null.
     */
    @Override
    public Object getCalibrationLamp() {
        // Calibrations are searched in list order, so an earlier calibration's lamp wins over a
        // later one.
        for (RssCalibration calibration : getRssCalibration()) {
            Object lamp = calibration.calibrationLamp();
            if (lamp != null) {
                return lamp;
            }
        }
        return null;
    }

    @Override
    public List<Calibration> calibrations() {
        // The list is cast through List<?> because Java generics do not allow a
        // List<RssCalibration> to be cast straight to List<Calibration>. The copy is wrapped as
        // unmodifiable, so later changes to the live list do not appear in it.
        @SuppressWarnings("unchecked")
        final List<Calibration> calibrations = (List<Calibration>) (List<?>) new ArrayList<>(getRssCalibration());
        return Collections.unmodifiableList(calibrations);
    }

    @Override
    public void clearCalibrations() {
        // Clears the live list that JAXB marshals, unlike the copy that calibrations() returns.
        getRssCalibration().clear();
    }

    @Override
    public void addCalibration(Calibration calibration) throws IllegalArgumentException {
        // Only RssCalibration is accepted. Any other calibration, or null, raises
        // IllegalArgumentException.
        if (calibration instanceof RssCalibration) {
            getRssCalibration().add((RssCalibration) calibration);
        } else {
            throw new IllegalArgumentException("Unsupported calibration: " + calibration);
        }
    }

    @Override
    public boolean startsWithCalibrationScreen() {
        for (Calibration calibration : calibrations()) {
            // True as soon as any calibration both needs the calibration screen and is done before
            // the science.
            if (calibration.requiresCalibrationScreen() && calibration.calibrationRequirement().isDoneBeforeScience()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean endsWithCalibrationScreen() {
        for (Calibration calibration : calibrations()) {
            // The mirror of startsWithCalibrationScreen, for calibrations done after the science.
            if (calibration.requiresCalibrationScreen() && calibration.calibrationRequirement().isDoneAfterScience()) {
                return true;
            }
        }
        return false;
    }

    public double exposureTime() {
        return RssExposuresAndOverheads.exposureTime(this);
    }

    public double overheadTime() {
        return RssExposuresAndOverheads.overhead(this);
    }

    /**
     * The transition overhead to another RSS setup; 60 s less if both use the calibration screen
     * in between.
     */
    @Override
    public double transitionTimeTo(WithObsTime next) {
        double time = RssExposuresAndOverheads.transitionOverhead(this, next);
        // The 60 s is removed only when next is also an Instrument that starts with the screen.
        // For example, a 300 s overhead from RssExposuresAndOverheads becomes 240 s.
        if (endsWithCalibrationScreen() && next instanceof Instrument && ((Instrument) next).startsWithCalibrationScreen()) {
            time -= 60.0;
        }
        return time;
    }

    @Override
    public void updateObsTime() {
        double exposureTime = exposureTime();
        double overhead = overheadTime();
        // The first argument is the sum and the second the overhead alone: an exposure of 600 and
        // an overhead of 120 give (720, 120).
        obsTime = new ObservingTime(exposureTime + overhead, overhead);
    }

    @Override
    public ObservingTime getObsTime() {
        return obsTime;
    }

    @Override
    public ProposalComponent getProposalComponent() {
        return proposalComponent;
    }

    /**
     * The setup becomes one MIXED component named Rss; the recursive flag is not used.
     */
    @Override
    public void updateProposalComponent(boolean recursive) {
        List<ProposalComponent> components = RssExposuresAndOverheads.proposalComponents(this);
        // The totals add up each component's times. Components of 500/100 and 300/50 give 800 and
        // 150, so the new component receives 650 and 150.
        double totalTime = 0;
        double totalOverhead = 0;
        for (ProposalComponent component : components) {
            ObservingTime time = component.getObservingTime();
            totalTime += time.getTotalTime().getValue();
            totalOverhead += time.getOverheadTime().getValue();
        }
        // All the components go into a single inner list.
        List<List<ProposalComponent>> componentLists = new ArrayList<List<ProposalComponent>>();
        componentLists.add(components);
        proposalComponent = new ProposalComponent(ProposalComponent.ProposalComponentType.MIXED, "Rss", totalTime - totalOverhead, totalOverhead, componentLists);
    }

    @Override
    public double calibrationTimeBeforeScience() {
        return RssExposuresAndOverheads.calibrationTimeBeforeScience(this);
    }

    @Override
    public double calibrationTimeAfterScience() {
        return RssExposuresAndOverheads.calibrationTimeAfterScience(this);
    }

    @Override
    public void removeDithering() {
        // Dithering is removed by setting the element to null.
        setDithering(null);
    }

    @Override
    public void setExposureTime(Double exposureTime) {
        // getRssDetector(true) and getExposureTime(true) are called with true so that the value
        // can be set on a setup that lacks these elements.
        getRssDetector(true).getExposureTime(true).setValue(exposureTime);
    }
}
