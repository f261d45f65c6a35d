/*
 * Lets a finding chart be inserted into or removed from an acquisition's finding-chart list, and
 * the base class accepts a child only when its class is exactly FindingChart.
 */
package za.ac.jaldelio.pipt.manager.add;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Acquisition;
import za.ac.jaldelio.proposal.datamodel.shared.xml.FindingChart;

public class AcquisitionAdditionHandler extends DefaultElementAdditionHandler
{
    private Acquisition acquisition;

    public AcquisitionAdditionHandler(Acquisition acquisition)
    {
        super(FindingChart.class,acquisition);
        this.acquisition=acquisition;
    }

    public void add(int index, XmlElement element) throws IllegalArgumentException
    {
        // No allowed-type check runs before the cast, so any element that is not a FindingChart
        // fails with ClassCastException.
        acquisition.getFindingChart().add(index,(FindingChart)element);
    }

    public void remove(XmlElement element)
    {
        acquisition.getFindingChart().remove((FindingChart)element);
    }
}
