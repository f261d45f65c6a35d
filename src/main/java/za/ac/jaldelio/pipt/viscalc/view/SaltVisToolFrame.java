package za.ac.jaldelio.pipt.viscalc.view;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import za.ac.jaldelio.astro.Position;
import za.ac.jaldelio.datamodel.ElementListenerTarget;
import za.ac.jaldelio.datamodel.ThrowableHandler;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.AstronomicalData;
import za.ac.jaldelio.pipt.common.gui.CurrentDirectoryFileDialog;
import za.ac.jaldelio.pipt.common.gui.FastScrollPane;
import za.ac.jaldelio.pipt.common.gui.FileFilter;
import za.ac.jaldelio.pipt.common.gui.ReplacedFormListenerTargetUse;
import za.ac.jaldelio.pipt.common.visibility.TargetTracking;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.shared.datamodel.xml.Declination;
import za.ac.jaldelio.shared.datamodel.xml.RightAscension;

/**
 * The frame that displays the calculated visibility information of the
 * given object, including tabs with visibility plots.
 */
class SaltVisToolFrame extends JFrame implements ElementListenerTarget {

    /**
     * Three JComboBoxes that hold the year, month and day of the chosen
     * start time. They are taken from the date panel.
     */
    JComboBox yearBox = new JComboBox(),
            monthBox = new JComboBox(),
            dayBox = new JComboBox();

    /**
     * The visibility plots. Created on the first plot update and reused
     * afterwards.
     */
    private TabbedPlots tabbedPlots;

    /**
     * The right ascension and declination coordinates of the observed object.
     */
    private RightAscension rightAscension;
    private Declination declination;

    /**
     * The equinox of the given coordinates.
     */
    private Date equinox;

    /**
     * The start time of the track.
     */
    private TrackStart trackStart;

    /*
     * The right ascension and declination coordinates of the observed object
     * as angles.
     */
    double ra;
    double dec;

    /**
     * The object whose visibility is shown.
     */
    private Target target;

    /**
     * The visibility tool providing the target and the form listener id.
     */
    private SaltVisibilityTool saltVisibilityTool;

    /**
     * The action for creating a multitarget visibility table, as returned by
     * getMultiTargetVisibilitiesAction().
     */
    private Action multiTargetVisibilitiesAction;

    /**
     * The panel holding the target coordinates.
     */
    private CoordinatePanel coordinateForm;

    /**
     * The panel showing the positions of the sun and moon.
     */
    private JPanel sunAndMoonPanel;

    /**
     * The panel containing the visibility information.
     */
    private JPanel visibilityPanel;

    /**
     * The panel showing the Tracking length of the object.
     */
    private JPanel trackPanel;

    /**
     * The supercontainer for other panels that contain information for the user
     * like the date and coordinate input boxes.
     */
    private JPanel observationPanel;

    /**
     * Container for miscellaneous information panels.
     */
    private JPanel infoPanel;

    /**
     * The panel containing all the plots.
     */
    private JPanel plotsPanel;


    /**
     * Main constructor.
     * @param           startTime - The give date
     * @param   saltVisibilityTool        - The visibility tool interface
     * @see             javax.swing.JFrame#JFrame()
     */
    public SaltVisToolFrame(Date startTime, SaltVisibilityTool saltVisibilityTool) {
        super();

        this.trackStart = new TrackStart(startTime);

        this.saltVisibilityTool = saltVisibilityTool;
        // Target data must be loaded before the menu and PaintGui, since the input and information
        // panels read target, rightAscension, declination and equinox.
        updateTargetData();

        JMenu menuTargets = new JMenu("Targets");
        JMenuItem menuItem = new JMenuItem(getMultiTargetVisibilitiesAction());
        menuTargets.add(menuItem);
        JMenuBar menu = new JMenuBar();
        menu.add(menuTargets);
        this.setJMenuBar(menu);

        PaintGui();

        // The listener is registered only after PaintGui, so changing the start time cannot
        // trigger update() before the panels it refreshes exist.
        this.trackStart.addPropertyChangeListener(
                new PropertyChangeListener() {
                    public void propertyChange(PropertyChangeEvent pce) {
                        update();
                    }
                }
        );
    }


    /**
     * Update all values connected with the object.
     */
    private void updateTargetData() {
        target = saltVisibilityTool.getTarget();
        rightAscension = target.getCoordinates(true).getRightAscension();
        declination = target.getCoordinates(true).getDeclination();
        // With no equinox set on the coordinates, J2000 is used. The coordinates are fetched with
        // the create flag true, so they are not expected to be null here.
        equinox = target.getCoordinates(true).getEquinox() != null ? Position.equinoxAsDate(target.getCoordinates(true).getEquinox()
                .doubleValue()) : AstronomicalData.J2000;

        // These angle fields are filled in here, but update() and the plots work from
        // rightAscension and declination directly.
        ra = rightAscension.toAngle();
        dec = declination.toAngle();
    }


    /**
     * Update all information shown to the user like the visibility, sun/moon
     * position etc.
     */
    public void fullUpdate() {
        // The order matters: the target is reloaded first, then the forms are rebuilt for it, then
        // the information panel is recreated, and only then is update() run to fill the new
        // panels.
        updateTargetData();
        updateInputPanel();
        updateInformationPanel();
        update();
    }

    /**
     * Get the start time of the track.
     */
    public TrackStart getTrackStart() {
        return trackStart;
    }


    /**
     * The form listener id, as provided by the visibility tool.
     *
     * @return the visibility tool's form listener id
     */
    public String getFormListenerId() {
        return saltVisibilityTool.getFormListenerId();
    }

    /**
     * Paint the GUI.
     *
     * @see javax.swing.JFrame#JFrame()
     */
    private void PaintGui() {
        //########## Align and divide the container ##########

        getContentPane().setLayout(new GridBagLayout());

        observationPanel = new JPanel();
        observationPanel.setLayout(new GridBagLayout());

        infoPanel = new JPanel(); //Container for internal data reports
        infoPanel.setLayout(new GridBagLayout());

        // This builds the coordinate form and also calls updateInformationPanel, which creates the
        // sun/moon, visibility and track panels that update() on the next line fills.
        updateInputPanel();


        plotsPanel = new JPanel();
        // plotsPanel must exist before this call, because update() ends in updatePlots, which adds
        // the tabs to plotsPanel.
        update();

        //container for graphical output
        GridBagConstraints subContainerConstraints = new GridBagConstraints();
        subContainerConstraints.gridx = 0;
        subContainerConstraints.gridy = 0;

        JPanel frameContent = new JPanel();
        // frameContent keeps JPanel's default FlowLayout, so these GridBagConstraints are not used
        // for placement and the panels simply go left to right.
        frameContent.add(observationPanel, subContainerConstraints);

        subContainerConstraints.gridx = 1;
        subContainerConstraints.anchor = GridBagConstraints.SOUTH;

        frameContent.add(plotsPanel, subContainerConstraints);

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize(); // small screens get a scroll pane
        // Only screens larger than 1024x768 in both dimensions get the content directly. Smaller
        // screens get a scroll pane whose viewport is 70% of the screen, for example 716x537 on a
        // 1024x768 screen.
        if (screenSize.width > 1024 && screenSize.height > 768) {
            getContentPane().add(frameContent);
        } else {
            JScrollPane scrollPanel = new FastScrollPane(frameContent);
            scrollPanel.getViewport().setPreferredSize(new Dimension((int) (0.7 * screenSize.width), (int) (0.7 * screenSize.height)));
            getContentPane().add(scrollPanel);
        }

        pack();

    }


    /**
     * Aligns the left side (input window) numbers (dates and coordinates)
     */
    public void updateInputPanel() {
        // The old form's element listeners are removed before it is replaced, so the discarded
        // form no longer receives model changes. This is skipped on the first call, while
        // coordinateForm is still null.
        if (coordinateForm != null) {
            // Remove the listeners of the previous coordinate form.
            XmlElement.removeListeners(new ReplacedFormListenerTargetUse(coordinateForm));
        }
        observationPanel.removeAll();

        final String formListenerId = getFormListenerId();

        JPanel dataPanel = new JPanel();
        dataPanel.setLayout(new GridBagLayout());

        coordinateForm = new CoordinatePanel(target.getCoordinates(true), this, formListenerId);


        GridBagConstraints cs = new GridBagConstraints();
        cs.gridx = 0;
        cs.gridy = 0;
        cs.anchor = GridBagConstraints.WEST;
        cs.insets = new Insets(0, 10, 0, 15);

        TargetPanel targetForm = new TargetPanel(target, this, formListenerId);
        dataPanel.add(targetForm, cs);

        DatePanel dateForm = new DatePanel(trackStart, this);
        // The combo boxes are taken from the new date form each time, so these fields always refer
        // to the boxes currently on screen.
        yearBox = dateForm.getYearBox();
        monthBox = dateForm.getMonthBox();
        dayBox = dateForm.getDayBox();

        cs = new GridBagConstraints();
        cs.gridx = 0;
        cs.gridy = 1;
        cs.anchor = GridBagConstraints.WEST;
        cs.insets = new Insets(0, 10, 0, 15);

        dataPanel.add(dateForm, cs);


        cs.gridx = 0;
        cs.gridy = 2;
        cs.insets = new Insets(0, 10, 0, 15);
        cs.anchor = GridBagConstraints.WEST;
        dataPanel.add(coordinateForm, cs);

        cs.gridx = 0;
        cs.gridy = 3;
        dataPanel.add(infoPanel, cs);

        // The info panel is rebuilt here, which replaces the sun/moon, visibility and track
        // panels. They stay empty until update() fills them.
        updateInformationPanel();

        final JScrollPane dataScrollPanel = new FastScrollPane(dataPanel);
        dataScrollPanel.setPreferredSize(new Dimension(500, 530));
        observationPanel.add(dataScrollPanel);


    }


    /**
     * Paint calculated data not related to input data such as visibility.
     */
    public void updateInformationPanel() {

        infoPanel.removeAll();

        GridBagConstraints cs = new GridBagConstraints();
        cs.gridx = 0;
        cs.gridy = 0;
        cs.anchor = GridBagConstraints.WEST;
        cs.insets = new Insets(0, 10, 0, 15);

        // These values overwrite the gridy 0 settings just above, so the first panel goes in row
        // 3.
        cs.gridx = 0;
        cs.gridy = 3;
        cs.insets = new Insets(8, 0, 7, 0);
        cs.anchor = GridBagConstraints.CENTER;

        sunAndMoonPanel = new JPanel();
        infoPanel.add(sunAndMoonPanel, cs);

        cs.gridx = 0;
        cs.gridy = 4;
        cs.insets = new Insets(0, 0, 5, 0);
        visibilityPanel = new JPanel();

        infoPanel.add(visibilityPanel, cs);
        cs.gridx = 0;
        cs.gridy = 5;
        cs.insets = new Insets(0, 0, 7, 0);
        cs.anchor = GridBagConstraints.SOUTH;
        trackPanel = new JPanel();

        infoPanel.add(trackPanel, cs);

        infoPanel.revalidate();
        infoPanel.repaint();
    }

    /**
     * Update all plots, tables, information etc.
     */
    public void update() {
        try {
            // The visibility panel is computed from the start of the Julian day containing the
            // track start, not from the start time itself.
            Date startOfDay = AstronomicalData.beginningOfJulianDay(trackStart.getTime());
            Calendar startOfDatInSLT = new GregorianUTCalendar();
            startOfDatInSLT.setTime(startOfDay);

            // Sun and Moon Panel
            sunAndMoonPanel.removeAll();
            sunAndMoonPanel.add(new InformationPanel(trackStart, rightAscension, declination, equinox));
            sunAndMoonPanel.revalidate();
            sunAndMoonPanel.repaint();

            // Track length
            TargetTracking trackTime = new TargetTracking(rightAscension.toAngle().doubleValue(), declination.toAngle().doubleValue(), equinox);
            double trackTimeForTrackPanel = trackTime.trackLength(trackStart.getTime());

            //Add the values to the GUI
            // Visibility Panel
            visibilityPanel.removeAll();
            visibilityPanel.add(new VisibilityPanel(rightAscension, declination, startOfDay));
            visibilityPanel.revalidate();
            visibilityPanel.repaint();

            // Track Panel
            trackPanel.removeAll();
            trackPanel.add(new TrackPanel(trackStart, trackTimeForTrackPanel, this));
            trackPanel.revalidate();
            trackPanel.repaint();

            // updatePlots catches its own exceptions, so a plotting failure does not stop the
            // panels above from being shown.
            updatePlots();

        } catch (NullPointerException npe) {
            String message = "The visibility plots couldn't be updated, as you haven't provided all " + "the required information.";
            ThrowableHandler.displayErrorMessage(this, message);
        } catch (IllegalArgumentException iae) {
            ThrowableHandler.displayErrorMessage(this, iae.getMessage());
        } catch (Exception exception) {
            String message = "The visibility plots couldn't be updated. " + "(Have you provided all the required information?)";
            ThrowableHandler.displayErrorMessage(this, message);
        }
    }

    /**
     * Update the panel with visibility plots.
     */
    public void updatePlots() {
        try {
            // The plots are created once and reused. Later calls only feed them new coordinates
            // and the new start time.
            if (tabbedPlots == null) {
                tabbedPlots = new TabbedPlots(this);
            }
            tabbedPlots.update(rightAscension, declination, equinox, trackStart);

            JTabbedPane tabs = tabbedPlots.getTabs();
            plotsPanel.removeAll();
            plotsPanel.add(tabs);
            plotsPanel.revalidate();
            plotsPanel.repaint();
        } catch (NullPointerException npe) {
            String message = "The visibility plots couldn't be updated, as you haven't provided all " + "the required information.";
            ThrowableHandler.displayErrorMessage(this, message);
        } catch (IllegalArgumentException iae) {
            ThrowableHandler.displayErrorMessage(this, iae.getMessage());
        } catch (Exception exception) {
            String message = "The visibility plots couldn't be updated. " + "(Have you provided all the required information?)";
            ThrowableHandler.displayErrorMessage(this, message);
        }
    }


    private Action getMultiTargetVisibilitiesAction() {
        // The action is created once, on first call, and the same instance is returned afterwards.
        if (this.multiTargetVisibilitiesAction != null) {
            return this.multiTargetVisibilitiesAction;
        }
        this.multiTargetVisibilitiesAction = new AbstractAction("Create Multitarget Visibility Table") {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                try {

                    createMultiTargetVisibilitiesTable();
                } catch (Exception e) {
                    // Any failure while writing is reported with a warning that the output file
                    // may be incomplete, because it may already have been partly written.
                    ThrowableHandler.displayErrorMessage(SaltVisToolFrame.this, e, "An error occured. The created output file " + "might be corrupted.");
                }
            }
        };
        return this.multiTargetVisibilitiesAction;
    }

    /**
     * Creates a multitarget visibility table. The user is asked for an input
     * file with the targets, for the table parameters and for the output file,
     * to which the visibility windows are then written.
     */
    private void createMultiTargetVisibilitiesTable() throws Exception {
        // File chooser to select the file
        CurrentDirectoryFileDialog openFileChooser = new CurrentDirectoryFileDialog(SaltVisToolFrame.class, "opensave");

        openFileChooser.showOpenDialog(this);
        File inputFile = openFileChooser.getSelectedFile();
        // A null selection means the dialog was cancelled, and nothing is done.
        if (inputFile == null) {
            return;
        }

        if (!inputFile.isFile()) {
            JOptionPane.showMessageDialog(this, inputFile.getPath() + " doesn't exist or is no file.", "File error", JOptionPane.ERROR_MESSAGE);
            return;
        }

        MultitargetVisibilityParametersPanel mtvpPanel = new MultitargetVisibilityParametersPanel();
        JOptionPane.showMessageDialog(this, mtvpPanel.getComponent(), "Parameters", JOptionPane.PLAIN_MESSAGE);

        Date beginningFirstNight = mtvpPanel.beginningFirstNight();
        Date endLastNight = mtvpPanel.endLastNight();

        // The end may be at most one day (86,400,000 ms) earlier than the beginning, so a single
        // night passes, but anything earlier is rejected.
        if (endLastNight.getTime() - 86400000L < beginningFirstNight.getTime()) {
            throw new Exception("The last night " + "must not be before the first night.");
        }

        int nightInterval = mtvpPanel.getNightInterval();
        MultiTargetTables.TimeZone timeZone = mtvpPanel.getTimeZone();
        MultiTargetTables.TrackLimitation trackLimitation = mtvpPanel.getTrackLimitation();
        char separator = mtvpPanel.getSeparator();
        MultitargetVisibilityParametersPanel.FileMode fileMode = mtvpPanel.fileMode();
        // Any file mode other than SINGLE_FILE produces a zip archive rather than a single CSV
        // file.
        boolean multipleFiles = fileMode != MultitargetVisibilityParametersPanel.FileMode.SINGLE_FILE;

        boolean OnlyNightsWithWindows = mtvpPanel.isIgnoringNightsWithoutWindows();

        // File chooser to select the output file
        CurrentDirectoryFileDialog saveFileChooser = new CurrentDirectoryFileDialog(openFileChooser.getCurrentDirectory(), SaltVisToolFrame.class, "opensave");
        saveFileChooser.setCurrentDirectory(openFileChooser.getCurrentDirectory());
        final String outputExtension = multipleFiles ? ".zip" : ".csv";
        final String outputDescription = multipleFiles ? "Zip Files" : "CSV Files";
        saveFileChooser.setFileFilter(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.getName().toLowerCase().endsWith(outputExtension);
            }

            @Override
            public String getDescription() {
                return outputDescription;
            }
        });
        saveFileChooser.showSaveDialog(this);
        File outputFile = saveFileChooser.getSelectedFile();

        if (outputFile == null) {
            return;
        }

        // The extension is added if it is missing, for example "table" becomes "table.csv" or
        // "table.zip".
        if (!outputFile.getName().toLowerCase().endsWith(outputExtension)) {
            outputFile = new File(outputFile.getParentFile(), outputFile.getName() + outputExtension);
        }

        if (outputFile.exists()) {
            int confirmation = JOptionPane.showConfirmDialog(this, outputFile.getPath() + " exists already. Do you really want to overwrite it?", "Overwrite file?", JOptionPane.YES_NO_OPTION);
            if (confirmation != JOptionPane.YES_OPTION) {
                return;
            }
        }

        // This check runs after the overwrite question, so a directory with the chosen name is
        // reported only after the user has agreed to overwrite it.
        if (outputFile.exists() && !outputFile.isFile()) {
            JOptionPane.showMessageDialog(this, outputFile.getPath() + " cannot be written to as it is no file.", "File error", JOptionPane.ERROR_MESSAGE);
            return;
        }


        try {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            FileInputStream in = new FileInputStream(inputFile);

            FileOutputStream out = new FileOutputStream(outputFile);

            MultiTargetTables mtt = new MultiTargetTables(in, out, beginningFirstNight, endLastNight, nightInterval, timeZone, trackLimitation, separator, fileMode, OnlyNightsWithWindows);
            mtt.outputVisibilityWindows();

        } finally {
            // The wait cursor is reset even if reading or writing fails. The exception still
            // passes on to the action's handler.
            this.setCursor(Cursor.getDefaultCursor());
        }
    }

    //##### Implementation of ElementListenerTarget interface ##################

    /**
     * The component targeted by the element listeners: the content pane.
     */
    @Override
    public Object getTargetComponent() {
        return getContentPane();
    }

}
