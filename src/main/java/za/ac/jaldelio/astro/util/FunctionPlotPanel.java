package za.ac.jaldelio.astro.util;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.event.AxisChangeEvent;
import org.jfree.chart.event.AxisChangeListener;
import org.jfree.data.Range;

/**
 * Displays a FunctionPlot object in a ChartPanel with buttons around it. The ChartPanel and the buttons are part of a
 * GridBagLayout so that the plot automatically changes size when the window is resized. The buttons allow to
 * interactively zoom and autoscale x and y axes.
 */
public class FunctionPlotPanel {
    private ChartPanel chartPanel;
    private JPanel rootPanel;
    private JButton horizontalZoomInButton;
    private JButton horizontalZoomOutButton;
    private JTextField xMinTextField;
    private JTextField xMaxTextField;
    private JTextField yMinTextField;
    private JTextField yMaxTextField;
    private JButton verticalZoomInButton;
    private JButton verticalZoomOutButton;
    private JButton horizontalAutoscaleButton;
    private JButton verticalAutoscaleButton;
    private FunctionPlot plot = new FunctionPlot();
    private JFreeChart chart;
    private JPopupMenu popupMenu;

    /**
     * Creates the function plot panel. The x range is set to the given values, the y range is set automatically.
     * @param xMin the minimum horizontal axis position
     * @param xMax the maximum horizontal axis position
     */
    public FunctionPlotPanel(double xMin, double xMax) {
        ValueAxis domainAxis = plot.getDomainAxis();
        ValueAxis rangeAxis = plot.getRangeAxis();

        //initialize x range
        Range domainRange = FunctionPlot.rangeWithMargin(xMin, xMax, domainAxis);
        domainAxis.setLowerBound(domainRange.getLowerBound());
        domainAxis.setUpperBound(domainRange.getUpperBound());

        $$$setupUI$$$();

        //When the axis has changed, update the range text fields
        domainAxis.addChangeListener(new AxisChangeListener() {
            public void axisChanged(AxisChangeEvent event) {
                updateTextFields();
            }
        });
        rangeAxis.addChangeListener(new AxisChangeListener() {
            public void axisChanged(AxisChangeEvent event) {
                updateTextFields();
            }
        });
        //When the axis range text fields have changed, update the axis
        AxisRangeUpdateListener xMinListener = new AxisRangeUpdateListener(xMinTextField, domainAxis, BoundaryType.LOWER);
        AxisRangeUpdateListener xMaxListener = new AxisRangeUpdateListener(xMaxTextField, domainAxis, BoundaryType.UPPER);
        AxisRangeUpdateListener yMinListener = new AxisRangeUpdateListener(yMinTextField, rangeAxis, BoundaryType.LOWER);
        AxisRangeUpdateListener yMaxListener = new AxisRangeUpdateListener(yMaxTextField, rangeAxis, BoundaryType.UPPER);
        xMinTextField.addActionListener(xMinListener);
        xMinTextField.addFocusListener(xMinListener);
        xMaxTextField.addActionListener(xMaxListener);
        xMaxTextField.addFocusListener(xMaxListener);
        yMinTextField.addActionListener(yMinListener);
        yMinTextField.addFocusListener(yMinListener);
        yMaxTextField.addActionListener(yMaxListener);
        yMaxTextField.addFocusListener(yMaxListener);
        updateTextFields();
        createPopupMenu();
        chartPanel.setPopupMenu(popupMenu);
    }

    /**
     * Returns the plot panel, which comprises the plot and the interactive buttons around it.
     * @return the plot panel
     */
    public JPanel getPlotPanel() {
        return rootPanel;
    }

    /**
     * Adds a function to the plot.
     * @param function the function to be added to the plot
     */
    public void add(PlotFunction function) {
        plot.add(function);
        updateTextFields();
    }

    /**
     * Creates the ChartPanel and assigns it to the instance variable. Furthermore, it creates the zoom and autoscale
     * buttons.
     */
    private void createUIComponents() {
        chart = new JFreeChart(plot);
        chartPanel = new ChartPanel(chart);
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        chartPanel.setPreferredSize(new Dimension(7 * screenSize.width / 10, 7 * screenSize.height / 10));

        ImageIcon zoomInIcon = new ImageIcon(getClass().getResource("/astroicons/ZoomIn.png"));
        ImageIcon zoomOutIcon = new ImageIcon(getClass().getResource("/astroicons/ZoomOut.png"));
        ImageIcon autoscaleIcon = new ImageIcon(getClass().getResource("/astroicons/Autoscale.png"));
        horizontalZoomInButton = new JButton(new ZoomAction(ZoomingDirectionType.ZOOM_IN, AxisType.DOMAIN, null, zoomInIcon));
        horizontalZoomOutButton = new JButton(new ZoomAction(ZoomingDirectionType.ZOOM_OUT, AxisType.DOMAIN, null, zoomOutIcon));
        horizontalAutoscaleButton = new JButton(new ZoomAction(ZoomingDirectionType.AUTOSCALE, AxisType.DOMAIN, null, autoscaleIcon));
        verticalZoomInButton = new JButton(new ZoomAction(ZoomingDirectionType.ZOOM_IN, AxisType.RANGE, null, zoomInIcon));
        verticalZoomOutButton = new JButton(new ZoomAction(ZoomingDirectionType.ZOOM_OUT, AxisType.RANGE, null, zoomOutIcon));
        verticalAutoscaleButton = new JButton(new ZoomAction(ZoomingDirectionType.AUTOSCALE, AxisType.RANGE, null, autoscaleIcon));
    }

    public void createPopupMenu() {
        popupMenu = new JPopupMenu();
        JMenu menu = new JMenu("Zoom");
        menu.add(new JMenuItem("Zoom in"));
        menu.add(new JMenuItem("Zoom out"));
        popupMenu.add(menu);
    }
    /**
     * Updates the plot axis range text fields to represent the axis ranges without margin. The ranges are formatted to
     * allow sufficient but no artificially extensive precision at small scales.
     */
    private void updateTextFields() {
        ValueAxis domainAxis = plot.getDomainAxis();
        ValueAxis rangeAxis = plot.getRangeAxis();

        double xInterval = domainAxis.getUpperBound() - plot.getDomainAxis().getLowerBound();
        double yInterval = plot.getRangeAxis().getUpperBound() - plot.getRangeAxis().getLowerBound();
        int xNumberOfFractionDigits = numberOfFractionDigits(xInterval);
        int yNumberOfFractionDigits = numberOfFractionDigits(yInterval);

        NumberFormat xNumberFormat = NumberFormat.getInstance(Locale.US);
        xNumberFormat.setMaximumFractionDigits(xNumberOfFractionDigits);
        xNumberFormat.setGroupingUsed(false);
        NumberFormat yNumberFormat = NumberFormat.getInstance(Locale.US);
        yNumberFormat.setMaximumFractionDigits(yNumberOfFractionDigits);
        yNumberFormat.setGroupingUsed(false);
        xMinTextField.setText(xNumberFormat.format(FunctionPlot.rangeWithoutMargin(domainAxis).getLowerBound()));
        xMaxTextField.setText(xNumberFormat.format(FunctionPlot.rangeWithoutMargin(domainAxis).getUpperBound()));
        yMinTextField.setText(yNumberFormat.format(FunctionPlot.rangeWithoutMargin(rangeAxis).getLowerBound()));
        yMaxTextField.setText(yNumberFormat.format(FunctionPlot.rangeWithoutMargin(rangeAxis).getUpperBound()));
    }

    /**
     * Calculates and returns a reasonable number of fraction digits for displaying the given axis length. The returned
     * number of fraction digits is 6 minus the rounded order-of-magnitude exponent of the axis length. Negative
     * numbers are never returned, so numbers larger than 1e6 result in a zero number of fraction digits.
     * @param axisLength the axis length
     * @return the number of fraction digits
     */
    private int numberOfFractionDigits(double axisLength) {
        int numberOfFractionDigits = (int) (6 - Math.round(Math.log10(axisLength)));
        if (numberOfFractionDigits < 0) {
            numberOfFractionDigits = 0;
        }
        return numberOfFractionDigits;
    }

    /**
     * Zoom direction type.
     */
    public enum ZoomingDirectionType {
        ZOOM_IN,
        ZOOM_OUT,
        AUTOSCALE
    }

    /**
     * Specifies whether a boundary is the lower one or the upper one (as the axes do not have range objects with
     * "hard" boundaries, they also do not have fields or methods for representing boundaries).
     */
    public enum BoundaryType {
        LOWER,
        UPPER
    }

    /**
     * The Action object for the zoom and autoscale buttons.
     */
    private class ZoomAction extends AbstractAction {
        private ZoomingDirectionType zoomingDirection;
        private AxisType axisType;

        /**
         * Creates the zoom or autoscale action object.
         * @param zoomingDirection whether to zoom in, zoom out or autoscale
         * @param axisType which of x, y or x and y to zoom
         * @param name a name displayed as the button text
         * @param icon the button icon
         */
        public ZoomAction(ZoomingDirectionType zoomingDirection, AxisType axisType, String name, Icon icon) {
            super(name, icon);
            this.zoomingDirection = zoomingDirection;
            this.axisType = axisType;
        }

        /**
         * Executes the zooming or autoscaling.
         */
        @Override
        public void actionPerformed(ActionEvent event) {
            if (axisType == AxisType.DOMAIN || axisType == AxisType.BOTH) {
                switch (zoomingDirection) {
                    case ZOOM_IN:
                        plot.zoomDomainAxes(chartPanel.getZoomInFactor(), chartPanel.getChartRenderingInfo().getPlotInfo(),
                                chartPanel.translateJava2DToScreen(new Point(0, 0)), false);

                        break;
                    case ZOOM_OUT:
                        plot.zoomDomainAxes(chartPanel.getZoomOutFactor(), chartPanel.getChartRenderingInfo().getPlotInfo(),
                                chartPanel.translateJava2DToScreen(new Point(0, 0)), false);
                        break;
                    case AUTOSCALE:
                        plot.autoscaleDomainAxes();
                }
            }
            if (axisType == AxisType.RANGE || axisType == AxisType.BOTH) {
                throw new UnsupportedOperationException("Needs JFreeChart 1.0.9");
            }
        }
    }

    /**
     * Listener for when the text in an axis range text field is updated.
     */
    private class AxisRangeUpdateListener implements ActionListener, FocusListener {
        private JTextField field;
        private ValueAxis axis;
        private BoundaryType boundaryType;

        /**
         * Creates the action listener.
         * @param field the text field to listen to
         * @param axis the axis to update
         */
        public AxisRangeUpdateListener(JTextField field, ValueAxis axis, BoundaryType boundaryType) {
            this.field = field;
            this.axis = axis;
            this.boundaryType = boundaryType;
        }

        /**
         * Updates the axis boundary from the text field contents.
         */
        public void actionPerformed(ActionEvent event) {
            update();
        }

        public void focusGained(FocusEvent event) {
        }

        public void focusLost(FocusEvent event) {
            update();
        }

        private void update() {
            double fieldValue = 0.0;
            try {
                fieldValue = Double.parseDouble(field.getText());
            } catch (NumberFormatException nfe) {
                JOptionPane.showMessageDialog(getPlotPanel(), "<html>The value <tt>" +
                        field.getText() + "</tt> cannot be parsed.</html>",
                        "Illegal value", JOptionPane.WARNING_MESSAGE, null);
                updateTextFields();
                return;
            }
            switch (boundaryType) {
                case LOWER:
                    axis.setLowerBound(FunctionPlot.rangeWithMargin(fieldValue, axis.getUpperBound(), axis).getLowerBound());
                    break;
                case UPPER:
                    axis.setUpperBound(FunctionPlot.rangeWithMargin(axis.getLowerBound(), fieldValue, axis).getUpperBound());
                    break;
                default: break;
            }
        }
    }


    /**
     * Method generated by IntelliJ IDEA GUI Designer
     * >>> IMPORTANT!! <<<
     * DO NOT edit this method OR call it in your code!
     *
     * @noinspection ALL
     */
    private void $$$setupUI$$$() {
        createUIComponents();
        rootPanel = new JPanel();
        rootPanel.setLayout(new GridBagLayout());
        GridBagConstraints gbc;
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 6;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(0, 0, 10, 0);
        rootPanel.add(chartPanel, gbc);
        final JPanel panel1 = new JPanel();
        panel1.setLayout(new GridBagLayout());
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 6;
        gbc.gridheight = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.VERTICAL;
        rootPanel.add(panel1, gbc);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 0, 5, 5);
        panel1.add(horizontalZoomInButton, gbc);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 0, 5, 5);
        panel1.add(horizontalZoomOutButton, gbc);
        final JLabel label1 = new JLabel();
        label1.setText("<html>x<sub>min</sub></html>");
        gbc = new GridBagConstraints();
        gbc.gridx = 3;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 0, 5, 0);
        panel1.add(label1, gbc);
        xMinTextField = new JTextField();
        xMinTextField.setColumns(6);
        gbc = new GridBagConstraints();
        gbc.gridx = 4;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 0, 5, 5);
        panel1.add(xMinTextField, gbc);
        final JLabel label2 = new JLabel();
        label2.setText("<html>x<sub>max</sub></html>");
        gbc = new GridBagConstraints();
        gbc.gridx = 5;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 0, 5, 0);
        panel1.add(label2, gbc);
        xMaxTextField = new JTextField();
        xMaxTextField.setColumns(6);
        gbc = new GridBagConstraints();
        gbc.gridx = 6;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 0, 5, 0);
        panel1.add(xMaxTextField, gbc);
        final JLabel label3 = new JLabel();
        label3.setText("<html>y<sub>min</sub></html>");
        gbc = new GridBagConstraints();
        gbc.gridx = 3;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.WEST;
        panel1.add(label3, gbc);
        yMinTextField = new JTextField();
        yMinTextField.setColumns(6);
        gbc = new GridBagConstraints();
        gbc.gridx = 4;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 0, 0, 5);
        panel1.add(yMinTextField, gbc);
        yMaxTextField = new JTextField();
        yMaxTextField.setColumns(6);
        gbc = new GridBagConstraints();
        gbc.gridx = 6;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.WEST;
        panel1.add(yMaxTextField, gbc);
        final JLabel label4 = new JLabel();
        label4.setText("<html>y<sub>max</sub></html>");
        gbc = new GridBagConstraints();
        gbc.gridx = 5;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.WEST;
        panel1.add(label4, gbc);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 0, 0, 5);
        panel1.add(verticalZoomInButton, gbc);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 0, 0, 5);
        panel1.add(verticalZoomOutButton, gbc);
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 0, 5, 5);
        panel1.add(horizontalAutoscaleButton, gbc);
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 0, 0, 5);
        panel1.add(verticalAutoscaleButton, gbc);
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        return rootPanel;
    }
}
