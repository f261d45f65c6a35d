package za.ac.jaldelio.nir.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.nir.datamodel.phase2.xml.GratingAngle;
import za.ac.jaldelio.nir.datamodel.phase2.xml.generated.jaxb.NirConfigAux;
import za.ac.jaldelio.nir.datamodel.shared.xml.generated.Grating;

/**
 * Configuration with grating, grating angle, articulation station, filter and bundle separation.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "NirConfigImpl")
public class NirConfigImpl extends NirConfigAux {

    /**
     * Grating.
     */
    @Override
    public Grating getGrating() {
        return super.getGrating();
    }

    /**
     * @throws IllegalArgumentException If the value is invalid.
     * @see #getGrating()
     */
    @Override
    public void setGrating(Grating value) throws IllegalArgumentException {

        // Validated grating assignment; the name string must match _setGrating.
        assignValue("_setGrating", Grating.class, getGrating(), value, true);
    }

    /**
     * Use in less restrictive? (internal) environments only.
     */
    public void setGratingNoValidation(Grating value) {
        assignValue("_setGrating", Grating.class, getGrating(), value, false);
    }

    public void _setGrating(Grating value) {
        super.setGrating(value);
    }


    /**
     * Grating Angle
     */
    @Override
    public GratingAngle getGratingAngle() {
        return super.getGratingAngle();
    }

    /**
     * Grating Angle
     */
    public synchronized GratingAngle getGratingAngle(boolean ensureExistence) {
        // The grating angle is created only on request, through the validating setter and under
        // the object lock.
        if (ensureExistence && (getGratingAngle() == null)) {
            // Built with XmlElement.newInstance, so its units come from whatever that factory
            // sets.
            setGratingAngle(XmlElement.newInstance(GratingAngle.class));
        }
        return getGratingAngle();
    }

    /**
     * @throws IllegalArgumentException If the value is invalid.
     * @see #getGratingAngle(boolean)
     */
    @Override
    public void setGratingAngle(GratingAngle value) throws IllegalArgumentException {

        // Old and new angles go to assignValue, which dispatches to _setGratingAngle.
        assignValue("_setGratingAngle", GratingAngle.class, getGratingAngle(), value, true);
    }

    /**
     * Use in less restrictive? (internal) environments only.
     */
    public void setGratingAngleNoValidation(GratingAngle value) {
        assignValue("_setGratingAngle", GratingAngle.class, getGratingAngle(), value, false);
    }

    public void _setGratingAngle(GratingAngle value) {
        super.setGratingAngle(value);
    }


    /**
     * Articulation station.
     */
    @Override
    public ArtStation getArtStation() {
        return super.getArtStation();
    }

    /**
     * @throws IllegalArgumentException If the value is invalid.
     * @see #getArtStation()
     */
    @Override
    public void setArtStation(ArtStation value) throws IllegalArgumentException {

        // Validated assignment of the articulation station.
        assignValue("_setArtStation", ArtStation.class, getArtStation(), value, true);
    }

    /**
     * Use in less restrictive? (internal) environments only.
     */
    public void setArtStationNoValidation(ArtStation value) {
        assignValue("_setArtStation", ArtStation.class, getArtStation(), value, false);
    }

    public void _setArtStation(ArtStation value) {
        super.setArtStation(value);
    }


    /**
     * Filter ID.
     */
    @Override
    public NirFilterId getFilterId() {
        return super.getFilterId();
    }

    /**
     * @throws IllegalArgumentException If the value is invalid.
     * @see #getFilterId()
     */
    @Override
    public void setFilterId(NirFilterId value) throws IllegalArgumentException {

        // NirFilterId has only EMPTY, so a non-null value can only be that constant.
        assignValue("_setFilterId", NirFilterId.class, getFilterId(), value, true);
    }

    /**
     * Use in less restrictive? (internal) environments only.
     */
    public void setFilterIdNoValidation(NirFilterId value) {
        assignValue("_setFilterId", NirFilterId.class, getFilterId(), value, false);
    }

    public void _setFilterId(NirFilterId value) {
        super.setFilterId(value);
    }


    /**
     * Bundle separation.
     */
    @Override
    public Double getBundleSeparation() {
        return super.getBundleSeparation();
    }

    /**
     * @throws IllegalArgumentException If the value is invalid.
     * @see #getBundleSeparation()
     */
    @Override
    public void setBundleSeparation(Double value) throws IllegalArgumentException {

        // Validation decides whether a given separation is allowed; the setter only forwards it.
        assignValue("_setBundleSeparation", Double.class, getBundleSeparation(), value, true);
    }

    /**
     * Use in less restrictive? (internal) environments only.
     */
    public void setBundleSeparationNoValidation(Double value) {
        assignValue("_setBundleSeparation", Double.class, getBundleSeparation(), value, false);
    }

    /**
     * Reflective target; its name must match "_setBundleSeparation".
     */
    public void _setBundleSeparation(Double value) {
        super.setBundleSeparation(value);
    }


}
