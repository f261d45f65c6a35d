/*
 * Shows every RSS filter id and Salticam filter name, plus a "not set" entry, in one combo box,
 * and keeps its selection in step with the RSS configuration's two filter fields. A change to
 * either field in the configuration runs selectItem, which picks the matching entry. A user's
 * choice runs the action listener, which writes the chosen value into its own field and null into
 * the other. The selecting flag stops a selection made by selectItem from being written back to
 * the configuration.
 */
package za.ac.jaldelio.pipt.manager.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

import za.ac.jaldelio.datamodel.ElementChangeEvent;
import za.ac.jaldelio.datamodel.ElementChangeListener;
import za.ac.jaldelio.datamodel.ElementDescription;
import za.ac.jaldelio.datamodel.ElementListenerTarget;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssConfig;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.RssFilterId;
import za.ac.jaldelio.shared.datamodel.xml.generated.SalticamFilterName;

/**
 * The combo box where the filter is selected. It is kept in sync with the datamodel
 */
public class RssFilterComboBox extends JComboBox {
    /**
     * Configuration that is read for the displayed selection and written when the user picks an
     * entry; the listeners' element descriptions also point at it.
     */
    private RssConfig config;
    private static final String NOT_SET = "not set";
    /**
     * True only while selectItem changes the selection, so the action listener can tell a
     * model-driven change from a user's pick.
     */
    private boolean selecting;

    /**
     * Items are added before any listener is attached, so filling the list cannot write to the
     * configuration; the entry order is the placeholder, then RSS filter ids, then Salticam filter
     * names.
     */
    public RssFilterComboBox(final RssConfig config, ElementListenerTarget elementListenerTarget) {
        this.config = config;
        addItem(NOT_SET);
        for (RssFilterId filterId : RssFilterId.values()) {
            addItem(filterId);
        }
        for (SalticamFilterName filterName : SalticamFilterName.values()) {
            addItem(filterName);
        }
        // There is one listener per configuration field, FilterId and SalticamFilter, because a
        // change to either can alter which entry should show.
        config.addElementChangeListener(new ElementChangeListener() {
            @Override
            public void elementChanged(ElementChangeEvent ece) {
                selectItem();
            }

            @Override
            public ElementDescription getElement() {
                return new ElementDescription(RssFilterComboBox.this.config, "FilterId");
            }
        }, elementListenerTarget);
        config.addElementChangeListener(new ElementChangeListener() {
            @Override
            public void elementChanged(ElementChangeEvent ece) {
                selectItem();
            }

            @Override
            public ElementDescription getElement() {
                return new ElementDescription(RssFilterComboBox.this.config, "SalticamFilter");
            }
        }, elementListenerTarget);
        // Sets the initial selection from the configuration before the action listener exists, so
        // this first call writes nothing back.
        selectItem();
        // A chosen filter is set in the configuration as an RSS filter id or a Salticam filter name.
        addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                if (selecting) {
                    return;
                }
                Object selected = getSelectedItem();
                // An entry of the other kind, or the "not set" string, yields null here; e.g.
                // choosing a Salticam name gives a null filterId and a set salticamFilter, which
                // clears any RSS filter id held before.
                RssFilterId filterId = selected instanceof RssFilterId ? (RssFilterId) selected : null;
                SalticamFilterName salticamFilter = selected instanceof SalticamFilterName ? (SalticamFilterName) selected : null;
                // Each setter is called only when its value differs, so picking the entry the
                // configuration already holds writes nothing.
                if (filterId != config.getFilterId()) {
                    config.setFilterId(filterId);
                }
                if (salticamFilter != config.getSalticamFilter()) {
                    config.setSalticamFilter(salticamFilter);
                }
            }
        });
    }

    private void selectItem() {
        // The RSS filter id wins if both fields are set; with filterId and salticamFilter both
        // null the placeholder "not set" is selected.
        Object filter = config.getFilterId() != null ? config.getFilterId() : config.getSalticamFilter();
        if (filter == null) {
            filter = NOT_SET;
        }
        // JComboBox fires an action event when setSelectedItem changes the selection; the flag
        // makes the listener return early, so the configuration is not rewritten while it is being
        // shown.
        selecting = true;
        setSelectedItem(filter);
        selecting = false;
    }
}
