/*
 * Drop-down of the UBVRI Johnson filters bound to one JohnsonNormalizedFlux, showing its current
 * filter and writing each selection back.
 */
package za.ac.jaldelio.pipt.common.spectrum.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

import za.ac.jaldelio.pipt.common.JohnsonFilter;
import za.ac.jaldelio.pipt.common.spectrum.JohnsonNormalizedFlux;

public class FilterBandComboBox extends JComboBox {

    public FilterBandComboBox(final JohnsonNormalizedFlux johnsonNormalizedFlux) {
        super(JohnsonFilter.UBVRI);
        // Set before the listener is added, so this initial selection is not written back to the
        // flux.
        setSelectedItem(johnsonNormalizedFlux.getFilter());
        addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                johnsonNormalizedFlux.setFilter((JohnsonFilter) getSelectedItem());
            }
        });
    }

}
