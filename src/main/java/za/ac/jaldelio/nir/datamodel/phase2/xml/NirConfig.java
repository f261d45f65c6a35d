/*
 * A NIR Phase2 configuration element bound by JAXB. Its setup step fills a missing filter with
 * NirFilterId.EMPTY, and its warning check records a warning outside the schema when the grating
 * angle is not half the camera angle of the art station.
 */
package za.ac.jaldelio.nir.datamodel.phase2.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.nir.datamodel.phase2.xml.generated.NirConfigImpl;
import za.ac.jaldelio.nir.datamodel.phase2.xml.generated.NirFilterId;
import za.ac.jaldelio.pipt.common.NirCameraStations;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "NirConfig")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "NirConfig")
public class NirConfig extends NirConfigImpl {
    public static final String GRATING_ANGLE_WARNING = "GratingAngleWarning";

    public NirConfig() {
        init();
    }

    @Override
    protected void customInit() {
        // An unset filter becomes EMPTY rather than null, but a filter that is already set is
        // kept.
        if (getFilterId() == null) {
            setFilterId(NirFilterId.EMPTY);
        }
    }

    @Override
    protected void collectWarnings() {
        if (getArtStation() != null && !(getGratingAngle(true).getValue() == null)) {
            // Example: a station whose camera angle is 40 with a grating angle of 20 gives |40 -
            // 40| = 0, so there is no warning; a grating angle of 20.01 gives 0.02, which exceeds
            // the 0.001 tolerance, so the warning is stored.
            if (Math.abs(NirCameraStations.cameraAngle(this.getArtStation()).doubleValue() - 2 * getGratingAngle().getValue().doubleValue()) > 0.001) {
                String gratingAngleWarning = "The grating angle should normally be half the camera angle.";
                // Storing under the fixed GRATING_ANGLE_WARNING key means a repeat check replaces
                // the message instead of adding a duplicate.
                nonSchemaWarnings.put(GRATING_ANGLE_WARNING, gratingAngleWarning);
            }
        }
    }
}
