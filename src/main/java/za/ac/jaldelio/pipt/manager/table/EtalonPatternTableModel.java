/*
 * Lists etalon wavelengths as a row number and each element's Value property in Angstrom; that
 * Value column, column 1, is the only editable one.
 */
package za.ac.jaldelio.pipt.manager.table;

import java.util.List;

import za.ac.jaldelio.rss.datamodel.shared.xml.EtalonWavelength;

/**
 * Table model for a list of EtalonWavelength elements.
 */
public class EtalonPatternTableModel extends ElementPropertyTableModel
{
    public EtalonPatternTableModel(List<EtalonWavelength> wavelengths)
    {
        super(wavelengths, new String[] { "Wavelength (Angstrom)" }, new String[] { "Value" }, 1);
    }
}
