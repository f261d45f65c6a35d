package za.ac.jaldelio.pipt.manager.gui;

import za.ac.jaldelio.datamodel.XmlElement;

/**
 * Combo box for a waveplate station (angle) of a waveplate pattern step, offering the stations
 * the data model allows.
 */
@SuppressWarnings("serial")
public class WaveplateStationComboBox extends JDefaultManagerUpdatableComboBox
{
    public WaveplateStationComboBox(XmlElement patternStep, String stationElement)
    {
        super(patternStep, stationElement);
        // The choices are set here because the constructor is given no items.
        useEnumeratedValues();
    }
}
