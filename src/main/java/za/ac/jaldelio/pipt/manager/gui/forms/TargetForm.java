/*
 * Builds the target form by handing ElementForm a map of suppliers for the name, coordinates,
 * magnitude range, finding chart and Horizons ephemerides components. The name row carries a
 * catalog search button: it runs a catalog check task, and catalogSearchDone then compares the
 * result with the target and, after two confirmations, overwrites the target's data and reloads
 * the form. The ephemerides panel's button requests daily ephemerides over the target's
 * observation interval.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import za.ac.jaldelio.datamodel.ThrowableHandler;
import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.pipt.common.catalog.CatalogTargetInfo;
import za.ac.jaldelio.pipt.common.catalog.CatalogTargetInfoDifference;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.manager.action.DailyHorizonsEphemeridesAction;
import za.ac.jaldelio.pipt.manager.gui.NodeUpdatingTextField;
import za.ac.jaldelio.pipt.manager.gui.TargetDifferencesTable;
import za.ac.jaldelio.pipt.manager.table.ElementListTablePanel;
import za.ac.jaldelio.pipt.manager.table.FindingChartsTable;
import za.ac.jaldelio.pipt.manager.task.TargetInCatalogCheckTask;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.shared.datamodel.xml.HorizonsEphemerides;

/**
 * The form for a target element. The target's name can be searched in the catalog, whose data
 * may replace the user's; the coordinates and magnitude range have panels of their own, and the
 * daily ephemerides of a Horizons target can be displayed.
 */
public class TargetForm extends ElementForm
{
    public TargetForm(Target element)
    {
        super("Target", element, panels(element));
    }

    private static Map<String, Supplier<? extends Component>> panels(final Target target)
    {
        // Each value is a supplier, so its component is built only when the supplier is called,
        // and each call makes a new component.
        Map<String, Supplier<? extends Component>> panels = new HashMap<String, Supplier<? extends Component>>();
        panels.put("Name", () -> {
            JPanel namePanel = new JPanel(new BorderLayout(10, 0));
            namePanel.add(new NodeUpdatingTextField(target, "Name"), BorderLayout.CENTER);
            JButton searchButton = new JButton("Search in catalog");
            searchButton.addActionListener(event -> searchInCatalog(target));
            namePanel.add(searchButton, BorderLayout.EAST);
            return namePanel;
        });
        panels.put("Coordinates", () -> new EnterCoordinatesManuallyPanel(target, null).getComponent());
        panels.put("MagnitudeRange", () -> new MagnitudeRangePanel(target.getMagnitudeRange(true)).getComponent());
        panels.put("FindingChart", () -> new ElementListTablePanel("Finding Charts", new FindingChartsTable(target.getFindingChart(), true)).getComponent());
        panels.put("HorizonsEphemerides", () -> {
            // The ephemerides element is read once, when the panel is built; the embedded form and
            // the button below both work on that same object.
            final HorizonsEphemerides horizonsEphemerides = target.getHorizonsEphemerides();
            JPanel horizonsPanel = new JPanel(new BorderLayout());
            horizonsPanel.setBorder(BorderFactory.createTitledBorder("Horizons Ephemerides"));
            horizonsPanel.add(new ElementForm("", horizonsEphemerides).getComponent(), BorderLayout.CENTER);
            JButton ephemeridesButton = new JButton("Daily Ephemerides");
            ephemeridesButton.addActionListener(event -> {
                try {
                    // The interval is computed on each press from the target as it then is; any
                    // exception here or in the action is shown in an error dialog rather than
                    // propagated.
                    Interval<Date> interval = target.observationInterval();
                    new DailyHorizonsEphemeridesAction(horizonsEphemerides, interval.getFrom(), interval.getTo())
                            .actionPerformed(event);
                } catch (Exception e) {
                    ThrowableHandler.displayErrorMessage(null, e, "The ephemerides couldn't be obtained.");
                }
            });
            JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            buttonPanel.add(ephemeridesButton);
            horizonsPanel.add(buttonPanel, BorderLayout.SOUTH);
            return horizonsPanel;
        });
        return panels;
    }

    /**
     * Searches the target's name in the catalog and shows how the catalog data differ from the
     * target's; the user may replace the target's data with them.
     */
    private static void searchInCatalog(final Target target)
    {
        final TargetInCatalogCheckTask task = new TargetInCatalogCheckTask(target);
        // The lambda defers catalogSearchDone until runTask calls it, so the task's result is only
        // read then; "The catalog query failed." is the message runTask is given for a failure.
        runTask(task, "The catalog query failed.", () -> catalogSearchDone(target, task));
    }

    /**
     * Steps through the outcomes in order, stopping at the first that ends the search: no catalog
     * entry, no differences, the user declining the differences, or the user cancelling the
     * replacement dialog. The target is changed only when all of these are passed.
     */
    private static void catalogSearchDone(Target target, TargetInCatalogCheckTask task)
    {
        Component frame = PIPTManager.getInstance().getFrame();
        CatalogTargetInfo targetInfo = task.getTargetInfo();
        if (targetInfo == null) {
            JOptionPane.showMessageDialog(frame, "The target \"" + target.getName() + "\" doesn't exist in the searched catalogs.",
                                          "Catalog search", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // The differences are computed against the target as it is now; an empty list means there
        // is nothing to replace.
        List<CatalogTargetInfoDifference> differences = targetInfo.differences(target);
        if (differences.isEmpty()) {
            JOptionPane.showMessageDialog(frame, "The target data agree with the catalog data.", "Catalog search",
                                          JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        if (!differencesAccepted(frame, "Catalog data", "The target data differ from the catalog data:",
                                 new TargetDifferencesTable(differences), "Do you want to use the catalog data?")) {
            return;
        }
        // Any answer other than OK, including closing the dialog, leaves the target unchanged.
        if (JOptionPane.showConfirmDialog(frame, new ReplaceTargetInfoPanel(targetInfo).getComponent(), "Replace target data",
                                          JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
            return;
        }
        // the catalog's target is sidereal
        target.setCoordinatesTable(null);
        target.setHorizonsEphemerides(null);
        target.setDummyTarget(null);
        // The catalog data are applied only after the non-sidereal parts are cleared, and the form
        // is reloaded last, once every change to the target is made.
        targetInfo.applyTo(target);
        PIPTManager.getInstance().reloadForm();
    }
}
