/*
 * Displays the spectroscopy setup's ArtStation element as a camera angle in an updatable label.
 * The private transformer converts both ways through CameraStations: the stored ArtStation becomes
 * an angle for display, and a Double angle becomes a station when a value is written back.
 */
package za.ac.jaldelio.pipt.rss.view;

import za.ac.jaldelio.datamodel.ElementDescription;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.CameraStations;
import za.ac.jaldelio.pipt.common.SingleElementTransformer;
import za.ac.jaldelio.pipt.common.gui.updating.JUpdatableLabel;
import za.ac.jaldelio.rss.datamodel.RssSpectroscopy;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.ArtStation;

/**
 * Label that shows the camera angle.
 *
 */
public class CameraAngleLabel extends JUpdatableLabel
{
    public CameraAngleLabel(RssSpectroscopy spectroscopy, String listenerGroupId)
    {
        super(new CameraAngleValueTransformer(
                new ElementDescription((XmlElement) spectroscopy, "ArtStation")));
    }

    private static class CameraAngleValueTransformer extends SingleElementTransformer
    {
        public CameraAngleValueTransformer(ElementDescription element)
        {
            super(element);
        }

        protected Object transformToElementValue(Object value)
        {
            // The incoming value is cast to Double, so any other type fails with a
            // ClassCastException.
            return CameraStations.station((Double)value);
        }

        protected Object transformFromElementValue(Object elementValue)
        {
            return CameraStations.cameraAngle((ArtStation)elementValue);
        }
    }
}
