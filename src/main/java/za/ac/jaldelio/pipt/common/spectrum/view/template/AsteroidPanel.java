/*
 * Panel for asteroid templates whose only template row is a combo box of asteroid types.
 * TemplatePanel.init, called from the constructor, adds that row before the magnitude row.
 */
package za.ac.jaldelio.pipt.common.spectrum.view.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

import za.ac.jaldelio.pipt.common.spectrum.JohnsonNormalizedFlux;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumFlux;
import za.ac.jaldelio.pipt.common.spectrum.template.Asteroid;

/**
 * Panel for an asteroid reflectance spectrum: the asteroid type.
 */
public class AsteroidPanel extends TemplatePanel {
    public AsteroidPanel(JohnsonNormalizedFlux johnsonNormalizedFlux) {
        super(johnsonNormalizedFlux);
        init();
    }

    @Override
    protected void addTemplateRows() {
        // Assumes the flux is a SpectrumFlux holding an Asteroid; any other spectrum makes the
        // casts throw ClassCastException while the panel is built.
        final Asteroid asteroid = (Asteroid) ((SpectrumFlux) johnsonNormalizedFlux.getFlux()).getSpectrum();
        final JComboBox typeComboBox = new JComboBox(Asteroid.getAsteroidTypes());
        typeComboBox.setSelectedItem(asteroid.getAsteroidType());
        // The listener is added after the initial selection, so setting up the combo box doesn't
        // call setAsteroidType.
        typeComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                asteroid.setAsteroidType((Asteroid.AsteroidType) typeComboBox.getSelectedItem());
            }
        });
        addRow("Type", typeComboBox);
    }
}
