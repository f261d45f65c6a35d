/*
 * Integer slider that edits the ArtStation element of a spectroscopy setup as a station number.
 * Values pass through CameraStationValueTransformer, which maps slider integers to ArtStation
 * values and back through CameraStations. A label factory places a numeric label every ten steps.
 * The constructor also registers a completeness listener and shows the initial completeness state.
 */
package za.ac.jaldelio.pipt.rss.view;

import javax.swing.JLabel;

import za.ac.jaldelio.datamodel.ElementDescription;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.CameraStations;
import za.ac.jaldelio.pipt.common.SingleElementTransformer;
import za.ac.jaldelio.pipt.common.gui.updating.DefaultShowingCompletenessListener;
import za.ac.jaldelio.pipt.common.gui.updating.JUpdatableSlider;
import za.ac.jaldelio.pipt.common.gui.updating.UpdatableIntegerSliderModel;
import za.ac.jaldelio.pipt.common.gui.updating.UpdatableSliderLabelFactory;
import za.ac.jaldelio.rss.datamodel.RssSpectroscopy;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.ArtStation;

/**
 * Slider for setting the articulation station of the RSS camera.
 *
 */
public class CameraStationSlider extends JUpdatableSlider<Integer> 
{
    private static final String ART_STATION = "ArtStation";
    
    public CameraStationSlider(RssSpectroscopy spectroscopy)
    {
        super(new CameraStationValueTransformer(
                new ElementDescription((XmlElement) spectroscopy, ART_STATION)),
              new UpdatableIntegerSliderModel(0, 132, true),
              new CameraStationLabelFactory());
        setMajorTickSpacing(10);
        setMinorTickSpacing(1);

        // set completeness info
        DefaultShowingCompletenessListener listener = new DefaultShowingCompletenessListener(this, (XmlElement) spectroscopy, ART_STATION);
        ((XmlElement) spectroscopy).addCompletenessChangeListener(listener, this);
        // The station counts as required when the schema demands at least one ArtStation and the
        // spectroscopy element is itself required, or when the spectroscopy element already has
        // content; an empty, optional element gives false.
        boolean required = 
                (((XmlElement) spectroscopy).getMinOccurs(ART_STATION) > 0 && ((XmlElement) spectroscopy).xmlElementRequired()) ||
                !((XmlElement) spectroscopy).isEmpty();
        // A station that is not required is always complete; otherwise it is complete only once
        // ArtStation holds a value.
        boolean complete = !required || ((XmlElement) spectroscopy).getProperty(ART_STATION) != null;
        showCompletenessState(complete);
    }
    
    public static class CameraStationValueTransformer extends SingleElementTransformer
    {
        public CameraStationValueTransformer(ElementDescription element)
        {
            super(element);
        }

        protected Object transformToElementValue(Object value)
        {
            return CameraStations.station((Integer)value);
        }

        protected Object transformFromElementValue(Object elementValue)
        {
            // An unset station maps to null instead of being passed to CameraStations.
            if (elementValue == null)
                return null;
            return CameraStations.stationNumber((ArtStation)elementValue);
        }
    }

    private static class CameraStationLabelFactory implements UpdatableSliderLabelFactory<Integer>
    {
        public Integer nextLabelValue(Integer previousLabelValue)
        {
            // Labels advance by 10, matching the major tick spacing, so a label at 0 is followed
            // by 10, 20 and so on within the 0 to 132 range.
            return previousLabelValue + 10;
        }

        public JLabel createLabel(Integer labelValue)
        {
            return new JLabel("" + labelValue);
        }
    }
}
