/*
 * Base for templates picked from a fixed list of data resources. addTemplateRows fills a combo box
 * with the names from resources() and preselects the entry whose data resource equals the
 * spectrum's current path. Choosing an entry updates the tooltip and calls setSpectrum on the
 * UnparameterizedTemplateSpectrum held by the flux. Subclasses supply resources() and call init()
 * in their constructor.
 */
package za.ac.jaldelio.pipt.common.spectrum.view.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

import za.ac.jaldelio.pipt.common.spectrum.JohnsonNormalizedFlux;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumFlux;
import za.ac.jaldelio.pipt.common.spectrum.template.SpectrumDataResource;
import za.ac.jaldelio.pipt.common.spectrum.template.UnparameterizedTemplateSpectrum;

/**
 * The layout of the panels for template spectra chosen from a list of data resources.
 */
abstract class ResourceTemplatePanel extends TemplatePanel {
    protected ResourceTemplatePanel(JohnsonNormalizedFlux johnsonNormalizedFlux) {
        super(johnsonNormalizedFlux);
    }

    /**
     * @return the data resources to choose from (null if there is no choice)
     */
    protected abstract SpectrumDataResource[] resources();

    @Override
    protected void addTemplateRows() {
        final UnparameterizedTemplateSpectrum spectrum =
                (UnparameterizedTemplateSpectrum) ((SpectrumFlux) johnsonNormalizedFlux.getFlux()).getSpectrum();
        final SpectrumDataResource[] resources = resources();
        // With no resources no Template row is added, which leaves only the magnitude row from
        // init.
        if (resources == null) {
            return;
        }
        String[] names = new String[resources.length];
        // Falls back to the first entry when no path matches; if several match, the last one wins.
        // With paths A, B, C and current path B, index 1 is selected.
        int selected = 0;
        for (int i = 0; i < resources.length; i++) {
            names[i] = resources[i].getName();
            if (resources[i].getDataResource().equals(spectrum.getDataResourcePath())) {
                selected = i;
            }
        }
        final JComboBox templateComboBox = new JComboBox(names);
        templateComboBox.setSelectedIndex(selected);
        templateComboBox.setToolTipText("<html>" + resources[selected].getInfo() + "</html>");
        templateComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                SpectrumDataResource resource = resources[templateComboBox.getSelectedIndex()];
                templateComboBox.setToolTipText("<html>" + resource.getInfo() + "</html>");
                spectrum.setSpectrum(resource.getName(), resource.getDataResource());
            }
        });
        addRow("Template", templateComboBox);
    }
}
