package dalnetra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import dalnetra.transform.CoordinateTransformation;
import dalnetra.transform.CoordinateTransformationFactory;

/**
 * Checks a dalnetra: every slit and reference star must lie in the field of view, and no two
 * spectra may overlap on the detector. The spectrum width, offset and y extension are given in
 * detector pixels, the safety margins and the polarisation split in arcseconds. The spectra run along the x axis of the focal plane, so
 * two slits collide when their extents along y (with the safety margin) overlap and their
 * spectra overlap along x. Of colliding slits the one with the higher weight is kept.
 */
public class Validator {

    /** A slit in focal plane millimetres, with the extent of its spectrum. */
    private static class Footprint {
        final GSlit slit;
        final double xMin, xMax, yMin, yMax;
        /**
         * Set only after all footprints exist, since it depends on how many others overlap.
         */
        double weight;

        Footprint(GSlit slit, double xMin, double xMax, double yMin, double yMax) {
            this.slit = slit;
            this.xMin = xMin;
            this.xMax = xMax;
            this.yMin = yMin;
            this.yMax = yMax;
        }

        boolean overlaps(Footprint o) {
            // Strict comparisons: footprints that only touch do not collide.
            return yMin < o.yMax && o.yMin < yMax && xMin < o.xMax && o.xMin < xMax;
        }
    }

    /**
     * Validates the dalnetra.
     *
     * @param dalnetra        the mask checked (left unchanged)
     * @param accepted        receives copies of the slits and reference stars that pass
     * @param rejected        receives copies of those that fail
     * @param validationSetup spectrum size, safety margins, nod and shuffle mode, weighting
     * @param errors          receives an error for every element that fails
     */
    public void validate(Dalnetra dalnetra, Dalnetra accepted, Dalnetra rejected,
                         ValidationSetup validationSetup, List<ValidationError> errors) {
        CoordinateTransformation arcsecToMM =
                CoordinateTransformationFactory.newTransformation(Coosys.DELTARADEC, Coosys.FOCPLANE);
        CoordinateTransformation pixelToArcsec =
                CoordinateTransformationFactory.newTransformation(Coosys.PFISCCD, Coosys.DELTARADEC);
        // safety margins and the polarisation split are given in arcseconds, the spectrum in
        // detector pixels
        double safetyX = arcsecToMM.transformLength(validationSetup.getSafetyX());
        double safetyY = arcsecToMM.transformLength(validationSetup.getSafetyY());
        double split = arcsecToMM.transformLength(validationSetup.getPolarisationSplit());
        // Pixel values go to arcseconds first, then to millimetres, so all footprint sizes below
        // are focal plane millimetres.
        double spectrumWidth = arcsecToMM.transformLength(pixelToArcsec.transformLength(validationSetup.getSpectrumWidth()));
        double spectrumOffset = arcsecToMM.transformLength(pixelToArcsec.transformLength(validationSetup.getSpectrumOffset()));
        double yExtension = arcsecToMM.transformLength(pixelToArcsec.transformLength(validationSetup.getYExtension()));
        // A missing mode counts as no nod and shuffle.
        NSMode nsMode = validationSetup.getNSMode() != null ? validationSetup.getNSMode() : NSMode.NONE;
        // Both result masks take the checked mask's centre, rotation and system before any copy is
        // added to them.
        for (Dalnetra d : new Dalnetra[]{accepted, rejected}) {
            d.setCenterRA(dalnetra.getCenterRA());
            d.setCenterDec(dalnetra.getCenterDec());
            d.setRotationAngle(dalnetra.getRotationAngle());
            d.setCoosys(dalnetra.getCoosys());
        }

        List<Footprint> footprints = new ArrayList<Footprint>();
        for (GSlit slit : dalnetra.getSlits()) {
            Map<String, Object> tp = slit.transformProperties(Coosys.FOCPLANE);
            double x = (Double) tp.get("XCE");
            double y = (Double) tp.get("YCE");
            double length = nsMode.footprintLength((Double) tp.get(GSlit.LENGTH));
            double width = (Double) tp.get(GSlit.WIDTH);
            // Without a spectrum width the spectrum counts as covering all x, so slits collide by
            // y alone; a quarter of the largest double keeps the sums below finite.
            double halfX = spectrumWidth > 0 ? spectrumWidth / 2 : Double.MAX_VALUE / 4;
            double cx = spectrumWidth > 0 ? x + spectrumOffset : 0;
            // The box is never narrower than the slit itself; the margin is added on both sides.
            halfX = Math.max(halfX, width / 2) + safetyX;
            // The y extension is split evenly above and below the slit.
            double halfY = length / 2 + yExtension / 2 + safetyY;
            // Slits outside the field are rejected before they get a footprint, so they never
            // block another slit.
            if (!inFieldOfView(slit)) {
                errors.add(new ValidationError(slit.getId(), "Slit " + slit.getName() + " lies outside the field of view."));
                rejected.addSlit(new GSlit(slit, rejected));
                continue;
            }
            // with a polarisation split the second (split) spectrum lies the split further along y
            footprints.add(new Footprint(slit, cx - halfX, cx + halfX, y - halfY, y + Math.abs(split) + halfY));
        }

        // weights: the slit's priority, divided by the number of slits it overlaps plus one
        for (Footprint f : footprints) {
            int n = 0;
            for (Footprint o : footprints) {
                if (o != f && f.overlaps(o))
                    n++;
            }
            // With ONE_OVER_N_WEIGHTS a slit of priority 4 overlapping three others weighs 1;
            // otherwise the weight is the priority.
            f.weight = validationSetup.getWeightScheme() == WeightScheme.ONE_OVER_N_WEIGHTS
                    ? f.slit.getPriority() / (n + 1) : f.slit.getPriority();
        }
        List<Footprint> byWeight = new ArrayList<Footprint>(footprints);
        // Highest weight first; the sort is stable, so equal weights keep the mask's order.
        Collections.sort(byWeight, new Comparator<Footprint>() {
            public int compare(Footprint a, Footprint b) {
                return Double.compare(b.weight, a.weight);
            }
        });
        List<Footprint> kept = new ArrayList<Footprint>();
        // A slit is kept only if it overlaps no slit kept before it; rejected slits block nothing.
        // It is reported against the first kept slit it overlaps.
        for (Footprint f : byWeight) {
            Footprint conflict = null;
            for (Footprint k : kept) {
                if (f.overlaps(k)) {
                    conflict = k;
                    break;
                }
            }
            if (conflict == null)
                kept.add(f);
            else {
                errors.add(new ValidationError(f.slit.getId(), "The spectrum of slit " + f.slit.getName()
                        + " overlaps the spectrum of slit " + conflict.slit.getName() + "."));
            }
        }
        // Results follow the mask's order, not the weight order; contains compares footprints by
        // identity.
        for (Footprint f : footprints) {
            if (kept.contains(f))
                accepted.addSlit(new GSlit(f.slit, accepted));
            else
                rejected.addSlit(new GSlit(f.slit, rejected));
        }

        // Reference stars are checked only against the field of view, never for overlap.
        for (GRefstar refstar : dalnetra.getRefstars()) {
            if (inFieldOfView(refstar))
                accepted.addRefstar(new GRefstar(refstar, accepted));
            else {
                errors.add(new ValidationError(refstar.getId(), "Reference star " + refstar.getName()
                        + " lies outside the field of view."));
                rejected.addRefstar(new GRefstar(refstar, rejected));
            }
        }
    }

    /** Does the element's centre lie within the field of view of the spectrograph? */
    private static boolean inFieldOfView(GPrimitive gp) {
        Map<String, Object> tp = gp.transformProperties(Coosys.DELTARADEC);
        double dx = (Double) tp.get("XCE");
        double dy = (Double) tp.get("YCE");
        // Only the centre is tested, so a slit may reach past the edge; a centre exactly on the
        // radius passes.
        return Math.hypot(dx, dy) <= GDetector.FIELD_RADIUS_ARCSEC;
    }
}
