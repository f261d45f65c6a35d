package za.ac.jaldelio.pipt.common.catalog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.dom4j.DocumentFactory;
import org.dom4j.Element;

import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.shared.datamodel.xml.Coordinates;
import za.ac.jaldelio.shared.datamodel.xml.Declination;
import za.ac.jaldelio.shared.datamodel.xml.ProperMotionAndEpoch;
import za.ac.jaldelio.shared.datamodel.xml.RightAscension;
import za.ac.jaldelio.shared.datamodel.xml.generated.TargetType;

/**
 * This class represents the result of a target name resolution.
 * <p>
 * It has:
 * <ul>
 * <li>the user supplied name, passed to the resolver</li>
 * <li>the object name (the most important name for an object)</li>
 * <li>a set of aliases (other names found in the catalog, though not necessarily all)</li>
 * <li>right ascension</li>
 * <li>declination</li>
 * <li>proper motion in right ascension</li>
 * <li>proper motion in declination</li>
 * <li>target type (Multiple Star, AGN, HII, Type I Supernova, ...)</li>
 * </ul>
 */
public class CatalogTargetInfo {

    public static final String MOTION_TYPE = "motion type";
    public static final String RIGHT_ASCENSION = "right ascension";
    public static final String DECLINATION = "declination";
    public static final String EQUINOX = "equinox";
    public static final String PM_RIGHT_ASCENSION = "proper motion for right ascension";
    public static final String PM_DECLINATION = "proper motion for declination";
    public static final String EPOCH = "epoch";
    public static final String TARGET_TYPE = "target type";

    private static DocumentFactory factory = DocumentFactory.getInstance();

    // The name (or alias of a name) that the user supplied and
    // that was passed to the resolver.
    protected String userSuppliedName;

    // The object name returned by the name resolver.
    protected String objectName;

    // The right ascension in degrees at the equinox.
    protected Double rightAscension;
    // The declination in degrees at the equinox.
    protected Double declination;
    // The proper motion in right ascension in arcsec/year.
    protected Double pmRightAscension;
    // The proper motion in declination in arcsec/year.
    protected Double pmDeclination;
    // The equinox.
    protected Double equinox;
    // The point in time for which the coordinates (position and proper motion) are valid.
    protected Date epoch;
    // The target type.
    protected TargetType targetType;

    /**
     * Aliases are not written by toXml, so an instance rebuilt by fromXml has an empty alias set.
     */
    protected Set<String> aliases = new HashSet<>();

    // The time when the name resolution was done.
    protected Date queryTime;

    // XML tags
    private static final String XML_TARGET = "Target";
    private static final String XML_USER_SUPPLIED_NAME = "UserSuppliedName";
    private static final String XML_OBJECT_NAME = "ObjectName";
    private static final String XML_RIGHT_ASCENSION = "RA";
    private static final String XML_DECLINATION = "Dec";
    private static final String XML_EQUINOX = "Equinox";
    private static final String XML_PM_RIGHT_ASCENSION = "PM_RA";
    private static final String XML_PM_DECLINATION = "PM_Dec";
    private static final String XML_EPOCH = "Epoch";
    private static final String XML_TARGET_TYPE ="TargetType";
    private static final String XML_QUERY_TIME = "QueryTime";

    /**
     * 0.01 s of RA is 0.01 * 15 / 3600 = 4.1667e-5 degrees, and 0.1 arcsec is 0.1 / 3600 =
     * 2.7778e-5 degrees. The limits sit just below these so that rounding noise is not reported as
     * a difference.
     */
    private static final double RA_PRECISION = 4.166625e-5;  // corresponds to 0.01 seconds in RA
    private static final double DEC_PRECISION = 2.77775e-5; // corresponds to 0.1 arcseconds in Dec
    private static final double PM_RA_PRECISION = 9.9999e-6; // about 0.00001 arcsec/year
    private static final double PM_DEC_PRECISION = 9.9999e-6; // about 0.00001 arcsec/year

    public String getUserSuppliedName() {
        return userSuppliedName;
    }

    public String getObjectName() {
        return objectName;
    }

    public Double getRightAscension() {
        return rightAscension;
    }

    public Double getDeclination() {
        return declination;
    }

    public Double getPmRightAscension() {
        return pmRightAscension;
    }

    public Double getPmDeclination() {
        return pmDeclination;
    }

    public Double getEquinox() {
        return equinox;
    }

    public Date getEpoch() {
        return epoch;
    }

    public TargetType getTargetType() {
        return targetType;
    }

    public Set<String> getAliases() {
        return Collections.unmodifiableSet(aliases);
    }

    public Date getQueryTime() {
        return queryTime;
    }


    /**
     * Get the differences between this <code>CatalogTargetInfo</code> and the specified
     * <code>target</code>.
     * <p>
     * The method will return an empty list if this <code>CatalogTargetInfo</code> and
     * <code>target</code> describe the same target, i.e., their coordinates and target type
     * are the same within reasonable limits. The precision that we currently use is 0.01
     * seconds in right ascension, 0.1 arcseconds in declination and
     * about 0.00001 arcsec/year in proper motions in right ascension and declination.
     * <p>
     * If the specified <code>target</code> is non-sidereal or has no coordinates, the list
     * contains a motion type difference (and possibly a target type difference) only.
     *
     * @param target Target to compare this <code>CatalogTargetInfo</code> to; must not be <code>null</code>
     * @return <code>List</code> of differences
     */
    public List<CatalogTargetInfoDifference> differences(Target target) {
        // The catalog fields used below (target type, RA, Dec, equinox, proper motions) must be
        // non-null. Unboxing a null value throws a NullPointerException.
        List<CatalogTargetInfoDifference> differences = new ArrayList<>();

        if (! getTargetType().equals(target.getTargetType())) {
            CatalogTargetInfoDifference difference =
                    new CatalogTargetInfoDifference(CatalogTargetInfo.TARGET_TYPE,
                            getTargetType(), target.getTargetType());
            differences.add(difference);
        }

        // A coordinates table marks a non-sidereal target, so no coordinate comparison is done.
        // Only the target type and motion type differences are returned.
        if (target.getCoordinatesTable() != null) {
            CatalogTargetInfoDifference difference = new CatalogTargetInfoDifference(
                    CatalogTargetInfo.MOTION_TYPE, "sidereal", "non-sidereal");
            differences.add(difference);
            return differences;
        }

        if (target.getCoordinates() == null) {
            CatalogTargetInfoDifference difference = new CatalogTargetInfoDifference(
                    CatalogTargetInfo.MOTION_TYPE, "sidereal", "undefined");
            differences.add(difference);
            return differences;
        }

        Coordinates coordinates = target.getCoordinates();

        // A missing RA or Dec is created rather than returned as null. A null angle from it counts
        // as a difference.
        RightAscension otherRA = coordinates.getRightAscension(true);
        Double otherRAAngle = otherRA.toAngle();
        if (otherRAAngle == null || Math.abs(otherRAAngle - getRightAscension()) > RA_PRECISION) {
            CatalogTargetInfoDifference difference = new CatalogTargetInfoDifference(
                    CatalogTargetInfo.RIGHT_ASCENSION, getRightAscension(), otherRAAngle);
            differences.add(difference);
        }

        Declination otherDec = coordinates.getDeclination(true);
        Double otherDecAngle = otherDec.toAngle();
        if (otherDecAngle == null || Math.abs(otherDecAngle - getDeclination()) > DEC_PRECISION) {
            CatalogTargetInfoDifference difference = new CatalogTargetInfoDifference(
                    CatalogTargetInfo.DECLINATION, getDeclination(), otherDecAngle);
            differences.add(difference);
        }

        Double otherEquinox = coordinates.getEquinox();
        // Equinoxes are compared to within 0.001. A null equinox on the target always counts as a
        // difference.
        if (otherEquinox == null || Math.abs(otherEquinox - getEquinox()) > 0.00099999) {
            // The tolerance is slightly below 0.001 to avoid false positives because of rounding errors.
            CatalogTargetInfoDifference difference = new CatalogTargetInfoDifference(CatalogTargetInfo.EQUINOX,
                    getEquinox(), otherEquinox);
            differences.add(difference);
        }

        // The following block covers two possible differences:
        // - the target's coordinates do not have a ProperMotionAndEpoch element but the catalog returns
        //   non-zero values for proper motion
        // - the target's coordinates do have a ProperMotionAndEpoch element but the proper motion
        //   and/or epoch does not agree with the catalog info

        Double otherPMRA;
        Double otherPMDec;
        Date otherEpoch;

        ProperMotionAndEpoch pmae = coordinates.getProperMotionAndEpoch();
        // Without a ProperMotionAndEpoch element the target is treated as having zero proper
        // motion at the catalog epoch. Only non-zero catalog proper motion is then reported, and
        // the epoch never differs.
        if (pmae == null) {
            otherPMRA = 0.0;
            otherPMDec = 0.0;
            otherEpoch = getEpoch();
        } else {
            otherPMRA = pmae.getRightAscensionDot(true).getValue();
            otherPMDec = pmae.getDeclinationDot(true).getValue();
            // A present element without an epoch yields null, which the epoch check reports as a
            // difference.
            otherEpoch = pmae.getEpoch() != null ? (pmae.getEpoch().toGregorianCalendar().getTime()) : null;
        }

        if (otherPMRA == null || Math.abs(otherPMRA - getPmRightAscension()) > PM_RA_PRECISION) {
            CatalogTargetInfoDifference difference = new CatalogTargetInfoDifference(CatalogTargetInfo.PM_RIGHT_ASCENSION,
                    getPmRightAscension(), otherPMRA);
            differences.add(difference);
        }

        if (otherPMDec == null || Math.abs(otherPMDec - getPmDeclination()) > PM_DEC_PRECISION) {
            CatalogTargetInfoDifference difference = new CatalogTargetInfoDifference(CatalogTargetInfo.PM_DECLINATION,
                    getPmDeclination(), otherPMDec);
            differences.add(difference);
        }

        // Date.equals compares to the millisecond, so the epoch has no tolerance.
        if (otherEpoch == null || ! otherEpoch.equals(getEpoch())) {
            CatalogTargetInfoDifference difference = new CatalogTargetInfoDifference(CatalogTargetInfo.EPOCH,
                    getEpoch(), otherEpoch);
            differences.add(difference);
        }

        return differences;
    }


    /**
     * Update the specified <code>target</code> so that it contains the information from
     * this <code>CatalogTargetInfo</code>. Note that this updates
     * the <code>target</code> even if it doesn't need an update to be in the same state
     * (within the given precision) as this <code>CatalogTargetInfo</code>.
     *
     * @param target Target to update
     */
    public void applyTo(Target target) {
        // The coordinates, RA and Dec are created if absent, so this works on a target without
        // coordinates.
        Coordinates coordinates = target.getCoordinates(true);

        RightAscension catalogRA = RightAscension.fromAngle(getRightAscension());
        RightAscension ra = coordinates.getRightAscension(true);
        // we don't replace the existing right ascension object, but simply change its values
        ra.setHours(catalogRA.getHours());
        ra.setMinutes(catalogRA.getMinutes());
        ra.setSeconds(catalogRA.getSeconds());

        Declination dec = coordinates.getDeclination(true);
        // we don't replace the existing declination object, but clear it and then copy the catalog values
        dec.setSign(null);
        dec.setDegrees(null);
        dec.setArcminutes(null);
        dec.setArcseconds(null);
        Declination catalogDec = Declination.fromAngle(getDeclination());
        dec.setDegrees(catalogDec.getDegrees());
        dec.setArcminutes(catalogDec.getArcminutes());
        dec.setArcseconds(catalogDec.getArcseconds());
        dec.setSign(catalogDec.getSign());


        coordinates.setEquinox(getEquinox());

        // Both proper motions must be non-null here, because unboxing is needed for the
        // comparison.
        if (getPmRightAscension() == 0.0 && getPmDeclination() == 0.0) {
            // without proper motion there is no need for a ProperMotionAndEpoch element
            coordinates.setProperMotionAndEpoch(null);
        } else {
            ProperMotionAndEpoch pmae = coordinates.getProperMotionAndEpoch(true);
            pmae.getRightAscensionDot(true).setValue(getPmRightAscension());
            pmae.getDeclinationDot(true).setValue(getPmDeclination());
            // The epoch is written only together with non-zero proper motion; otherwise the whole
            // element is removed.
            pmae.setEpoch(getEpoch());
        }

        target.setTargetType(targetType);
    }

    /**
     * Save this <code>CatalogTargetInfo</code> as XML in an dom4j <code>Element</code>. Use
     * <code>fromXml</code> to bring the data back.
     *
     * @return <code>Element</code> saved into
     */
    public Element toXml() {
        Element target = factory.createElement(XML_TARGET);

        if (getUserSuppliedName() != null) {
            target.addElement(XML_USER_SUPPLIED_NAME).addText(getUserSuppliedName());
        }

        if (getObjectName() != null) {
            target.addElement(XML_OBJECT_NAME).addText(getObjectName());
        }

        if (getRightAscension() != null) {
            target.addElement(XML_RIGHT_ASCENSION).addText(String.valueOf(getRightAscension()));
        }

        if (getDeclination() != null) {
            target.addElement(XML_DECLINATION).addText(String.valueOf(getDeclination()));
        }

        if (getEquinox() != null) {
            target.addElement(XML_EQUINOX).addText(String.valueOf(getEquinox()));
        }

        if (getPmRightAscension() != null) {
            target.addElement(XML_PM_RIGHT_ASCENSION).addText(String.valueOf(getPmRightAscension()));
        }

        if (getPmDeclination() != null) {
            target.addElement(XML_PM_DECLINATION).addText(String.valueOf(getPmDeclination()));
        }

        if (getEpoch() != null) {
            // Dates are stored as milliseconds since 1970 UTC, which fromXml reads back with
            // Long.parseLong.
            target.addElement(XML_EPOCH).addText(String.valueOf(getEpoch().getTime()));
        }

        if (getTargetType() != null) {
            target.addElement(XML_TARGET_TYPE).addText(getTargetType().value());
        }

        if (getQueryTime() != null) {
            target.addElement(XML_QUERY_TIME).addText(String.valueOf(getQueryTime().getTime()));
        }

        return target;
    }

    /**
     * Create a <code>CatalogTargetInfo</code> from a dom4j <code>Element</code> previously
     * saved using <code>toXml</code>.
     * @param xml Element previously saved using <code>toXml</code>
     * @return <code>CatalogTargetInfo</code> filled from the Element data
     */
    public static CatalogTargetInfo fromXml(Element xml) {
        if (!xml.getName().equals(XML_TARGET)) {
            throw new IllegalArgumentException("The element is no " + XML_TARGET + " element: " + xml.getName());
        }

        CatalogTargetInfo targetInfo = new CatalogTargetInfo();

        try {
            if (xml.element(XML_USER_SUPPLIED_NAME) != null) {
                // The user-supplied name is trimmed but the object name is not, so surrounding
                // whitespace in the object name survives a round trip.
                targetInfo.userSuppliedName = xml.elementTextTrim(XML_USER_SUPPLIED_NAME);
            }

            if (xml.element(XML_OBJECT_NAME) != null) {
                targetInfo.objectName = xml.elementText(XML_OBJECT_NAME);
            }

            if (xml.element(XML_RIGHT_ASCENSION) != null) {
                targetInfo.rightAscension = Double.parseDouble(xml.elementTextTrim(XML_RIGHT_ASCENSION));
            }

            if (xml.element(XML_DECLINATION) != null) {
                targetInfo.declination = Double.parseDouble(xml.elementTextTrim(XML_DECLINATION));
            }

            if (xml.element(XML_EQUINOX) != null) {
                targetInfo.equinox = Double.parseDouble(xml.elementTextTrim(XML_EQUINOX));
            }

            if (xml.element(XML_PM_RIGHT_ASCENSION) != null) {
                targetInfo.pmRightAscension = Double.parseDouble(xml.elementTextTrim(XML_PM_RIGHT_ASCENSION));
            }

            if (xml.element(XML_PM_DECLINATION) != null) {
                targetInfo.pmDeclination = Double.parseDouble(xml.elementTextTrim(XML_PM_DECLINATION));
            }

            if (xml.element(XML_EPOCH) != null) {
                targetInfo.epoch = new Date(Long.parseLong(xml.elementTextTrim(XML_EPOCH)));
            }

            if (xml.element(XML_TARGET_TYPE) != null) {
                targetInfo.targetType = TargetType.fromValue(xml.elementTextTrim(XML_TARGET_TYPE));
            }

            if (xml.element(XML_QUERY_TIME) != null) {
                targetInfo.queryTime = new Date(Long.parseLong(xml.elementTextTrim(XML_QUERY_TIME)));
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Error when parsing " + XML_TARGET + " element: " + e.getMessage(), e);
        }

        return targetInfo;
    }
}
