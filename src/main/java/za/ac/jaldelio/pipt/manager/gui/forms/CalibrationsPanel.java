package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;

import za.ac.jaldelio.datamodel.Calibration;

/**
 * A panel for adding and removing calibrations. Calibrations can be added by clicking on
 * the add button and removed by clicking on the remove button below them.
 *
 */
public class CalibrationsPanel<T extends Calibration> extends JPanel{

    /**
     * Backing list owned by the caller; adds and removes act on it directly, so the caller's list
     * changes with each button click.
     */
    private List<T> calibrations;
    private CalibrationPanelProvider<T> calibrationPanelProvider;
    /**
     * Minimum number of calibrations per type; a type not in this map has a minimum of zero.
     */
    private Map<String, Integer> minimumCalibrations = new HashMap<String, Integer>();

    public static interface CalibrationPanelProvider<T extends Calibration>{
        /**
         * Returns the list of supported calibration types.
         */
        List<String> calibrationTypes();

        /**
         * Returns the type of the given calibration.
         * @param calibration
         * @throws UnsupportedOperationException if the given calibration has none of the supported types.
         */
        String calibrationType(T calibration) throws UnsupportedOperationException;

        /**
         * Creates a calibration object of the given calibration type.
         * @param calibrationType
         * @throws UnsupportedOperationException if the given type of calibration is not supported
         */
        T createCalibration(String calibrationType) throws UnsupportedOperationException;

        /**
         * Creates a component for editing the given calibration
         * @param calibration
         */
        JComponent createCalibrationPanel(final T calibration) throws UnsupportedOperationException;

    }

    /**
     * Constructor.
     * @param calibrations the list of calibrations in which calibrations should be added and removed.
     *                     In order to add new calibrations this must be a list that supports the add operation
     * @param calibrationPanelProvider a provider for creating calibration panels
     */
    public CalibrationsPanel(List<T> calibrations, CalibrationPanelProvider<T> calibrationPanelProvider){
        this.calibrations = calibrations;
        this.calibrationPanelProvider = calibrationPanelProvider;
        setLayout(new GridBagLayout());
        updateContent();
    }

    /**
     * Records the minimum and tops up the list with new calibrations until it holds at least that
     * many of the type. Existing extra calibrations are never removed, and a minimum below the
     * current count adds nothing.
     */
    public void setMinimumCalibrationCount(String calibrationType, int minimumCalibrationCount){
        minimumCalibrations.put(calibrationType, minimumCalibrationCount);

        // Counted before adding, so the loop below adds exactly the shortfall; for example a
        // minimum of 3 with 1 existing adds 2.
        int calibrationCount = calibrationCount(calibrationType);

        // need to add calibrations to meet the required number?
        for (int i = 0; i < minimumCalibrationCount - calibrationCount; i++){
            calibrations.add(calibrationPanelProvider.createCalibration(calibrationType));
        }

        // Rebuilt after adding so the remove buttons reflect the new minimum.
        updateContent();
    }

    /**
     * Counts the calibrations whose type equals the given one; a null type always gives zero.
     */
    private int calibrationCount(String calibrationType) {
        // count the number of existing calibrations of the required type
        int calibrationCount = 0;
        for (T c : calibrations) {
            if (calibrationType != null && calibrationType.equals(calibrationPanelProvider.calibrationType(c))) {
                calibrationCount++;
            }
        }
        return calibrationCount;
    }

    /**
     * Rebuilds the whole panel from the list on every change; row positions come from list
     * indices, so skipped calibrations leave empty grid rows.
     */
    private void updateContent(){
        removeAll();

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 0, 10, 0);

        // calibration panels followed by an add button per calibration type
        for (int i = 0; i < calibrations.size(); i++){

            // skip if calibration doesn't have a type
            if (calibrationPanelProvider.calibrationType(calibrations.get(i)) == null) continue;

            gbc.gridy = i;
            add(calibrationPanel(calibrations.get(i)), gbc);

        }
        JPanel addButtonsPanel = new JPanel();
        for (String ct : calibrationPanelProvider.calibrationTypes()) {
            final String calibrationType = ct;
            JButton addButton = new JButton("Add " + firstLetterUpperCase(calibrationType));
            addButtonsPanel.add(addButton);
            addButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    calibrations.add(calibrationPanelProvider.createCalibration(calibrationType));
                    updateContent();
                }
            });
        }
        // Places the add buttons in the row after the last used index; with an empty list gridy is
        // still its default here.
        gbc.gridy++;
        gbc.insets = new Insets(0, 0, 0, 0);
        add(addButtonsPanel, gbc);

        revalidate();
        repaint();
    }

    /**
     * The remove button is shown only while there are more calibrations of this type than its
     * minimum, so the user cannot drop below it through this panel.
     */
    private JPanel calibrationPanel(final T calibration){
        JPanel cp = new JPanel();
        GridBagConstraints gbc = new GridBagConstraints();
        cp.setLayout(new GridBagLayout());

        // calibration form
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 0, 10, 0);
        cp.add(calibrationPanelProvider.createCalibrationPanel(calibration), gbc);

        // remove button
        JButton removeButton = new JButton("Remove");
        removeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // Removes by equality, so if two calibrations are equal the first match is
                // removed, which need not be this one.
                calibrations.remove(calibration);
                updateContent();
            }
        });
        String calibrationType = calibrationPanelProvider.calibrationType(calibration);
        int calibrationCount = calibrationCount(calibrationType);
        final int minimumCalibrationCount =
                minimumCalibrations.containsKey(calibrationType) ? minimumCalibrations.get(calibrationType) : 0;
        if (calibrationCount > minimumCalibrationCount){
            gbc.gridy = 1;
            gbc.insets = new Insets(0, 0, 0, 0);
            cp.add(removeButton, gbc);
        }

        // title
        String title = firstLetterUpperCase(calibrationPanelProvider.calibrationType(calibration));
        Border border = BorderFactory.createTitledBorder(title);
        cp.setBorder(border);

        return cp;

    }

    /**
     * Capitalises the first character and lower-cases the rest, e.g. "ARC" becomes "Arc"; an empty
     * string is returned unchanged and null throws.
     */
    private static String firstLetterUpperCase(String s){
        if (s.length() > 0){
            String firstLetter = s.substring(0, 1).toUpperCase();
            return s.length() > 1 ? firstLetter + s.substring(1).toLowerCase() : firstLetter;
        }else{
            return s;
        }
    }

}
