package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import za.ac.jaldelio.pipt.manager.gui.ManagerOptionPane;
import za.ac.jaldelio.pipt.manager.table.ElementListTableScrollPane;
import za.ac.jaldelio.pipt.manager.table.EtalonPatternTable;
import za.ac.jaldelio.pipt.manager.table.EtalonPatternTableScrollPane;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.shared.xml.EtalonPattern;

public class EtalonPatternPanel
{
  private JButton removeAllButton;
  private JTextField startWavelengthTextField;
  private JTextField endWavelengthTextField;
  private JTextField stepSizeTextField;
  private JButton addWavelengthButton;
  private ElementListTableScrollPane etalonPatternTableScrollPane;
  private JPanel rootPanel;

  private Rss rss;
  private EtalonPattern etalonPattern;
  private EtalonPatternTable etalonPatternTable;

  private List<WavelengthChangeListener> wavelengthChangeListeners = new ArrayList<>();

  private static final double MINIMUM_WAVELENGTH = 4300;
  private static final double MAXIMUM_WAVELENGTH = 9000;

  public EtalonPatternPanel(Rss rss, EtalonPattern etalonPattern)
  {
    this.rss = rss;
    this.etalonPattern = etalonPattern;
    $$$setupUI$$$();

    addWavelengthButton.addActionListener(new ActionListener()
    {
      @Override public void actionPerformed(ActionEvent e)
      {
        List<Double> equidistantWavelengths = equidistantWavelengths();
        try
        {
          etalonPatternTable.addWavelengths(equidistantWavelengths);
        }
        catch (IllegalArgumentException iae)
        {
          ManagerOptionPane.showMessageDialog(iae.getMessage(), "Invalid value",
                          JOptionPane.WARNING_MESSAGE, null);
          return;
        }
        if (equidistantWavelengths.size() > 0)
        {
          startWavelengthTextField.setText(null);
          endWavelengthTextField.setText(null);
          stepSizeTextField.setText(null);
        }
        wavelengthChanged();
      }
    });

    removeAllButton.addActionListener(new ActionListener()
    {
      @Override public void actionPerformed(ActionEvent e)
      {
        etalonPatternTable.removeAllWavelengths();
        wavelengthChanged();
      }
    });
  }

  public JComponent getComponent()
  {
    return rootPanel;
  }

  private void createUIComponents()
  {
    rss.getRssProcedure(true);

    etalonPatternTable = new EtalonPatternTable(etalonPattern.getWavelength());
    etalonPatternTableScrollPane = new EtalonPatternTableScrollPane(etalonPatternTable);
    etalonPatternTableScrollPane.rescale(1.0, 0.5);
  }

  private List<Double> equidistantWavelengths()
  {
    List<Double> wavelengths = new ArrayList<>();

    String startWavelengthString = startWavelengthTextField.getText();
    boolean invalidStartWavelength = false;
    double startWavelength = MINIMUM_WAVELENGTH - 1;
    try
    {
      startWavelength = Double.parseDouble(startWavelengthString);
    }
    catch (NumberFormatException nfe)
    {
      invalidStartWavelength = true;
    }
    if (!invalidStartWavelength && (startWavelength < MINIMUM_WAVELENGTH || startWavelength > MAXIMUM_WAVELENGTH))
      invalidStartWavelength = true;
    if (invalidStartWavelength)
    {
      String message = "Please supply a start wavelength between " + MINIMUM_WAVELENGTH + " and " + MAXIMUM_WAVELENGTH + " \u00C5";
      warnUser(message, startWavelengthTextField);
      return wavelengths;
    }

    String endWavelengthString = endWavelengthTextField.getText();
    boolean invalidEndWavelength = false;
    double endWavelength = MINIMUM_WAVELENGTH - 1;
    try
    {
      endWavelength = Double.parseDouble(endWavelengthString);
    }
    catch (NumberFormatException nfe)
    {
      invalidEndWavelength = true;
    }
    if (!invalidEndWavelength && (endWavelength < MINIMUM_WAVELENGTH || endWavelength > MAXIMUM_WAVELENGTH))
      invalidEndWavelength = true;
    if (invalidEndWavelength)
    {
      String message = "Please supply an end wavelength between " + MINIMUM_WAVELENGTH + " and " + MAXIMUM_WAVELENGTH + " \u00C5";
      warnUser(message, endWavelengthTextField);
      return wavelengths;
    }

    String stepSizeString = stepSizeTextField.getText();
    boolean invalidStepSize = false;
    double stepSize = 0;
    try
    {
      stepSize = Double.parseDouble(stepSizeString);
    }
    catch (Exception exception)
    {
      invalidStepSize = true;
    }
    // a step size that isn't positive would never reach the end wavelength
    if (!invalidStepSize && stepSize <= 0)
      invalidStepSize = true;
    if (invalidStepSize)
    {
      String message = "<html>Please supply a positive step size.<br><br>" +
              "If you need to add a single wavelength only, right-click in the table." +
              "</html>";
      warnUser(message, stepSizeTextField);
      return wavelengths;
    }

    double wavelength = startWavelength;
    wavelengths.add(wavelength);
    do
    {
      wavelength += stepSize;
      if (wavelength < MAXIMUM_WAVELENGTH && wavelength < endWavelength + 10E-7)
        wavelengths.add(wavelength);
    }
    while (wavelength < endWavelength + 10E-7);

    return wavelengths;
  }

  private void warnUser(String message, JTextField textField)
  {
    JOptionPane.showMessageDialog(addWavelengthButton, message, "Wrong input", JOptionPane.WARNING_MESSAGE);
    textField.requestFocus();
    textField.selectAll();
  }

  public void addWavelengthChangeListener(WavelengthChangeListener listener)
  {
    this.wavelengthChangeListeners.add(listener);
  }
  public void removeWavelengthChangeListener(WavelengthChangeListener listener)
  {
    this.wavelengthChangeListeners.remove(listener);
  }
  private void wavelengthChanged()
  {
    for (WavelengthChangeListener listener: wavelengthChangeListeners)
      listener.wavelengthChanged();
  }

  /**
   * Method generated by IntelliJ IDEA GUI Designer
   * >>> IMPORTANT!! <<<
   * DO NOT edit this method OR call it in your code!
   *
   * @noinspection ALL
   */
  private void $$$setupUI$$$()
  {
    createUIComponents();
    rootPanel = new JPanel();
    rootPanel.setLayout(new GridBagLayout());
    final JPanel panel1 = new JPanel();
    panel1.setLayout(new GridBagLayout());
    GridBagConstraints gbc;
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.gridwidth = 9;
    gbc.gridheight = 3;
    gbc.fill = GridBagConstraints.BOTH;
    rootPanel.add(panel1, gbc);
    panel1.setBorder(BorderFactory
            .createTitledBorder(BorderFactory.createLineBorder(Color.black), "Etalon Pattern", TitledBorder.DEFAULT_JUSTIFICATION,
                    TitledBorder.DEFAULT_POSITION, null, null));
    removeAllButton = new JButton();
    removeAllButton.setText("Remove all");
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.gridwidth = 10;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(0, 0, 10, 0);
    panel1.add(removeAllButton, gbc);
    final JLabel label1 = new JLabel();
    label1.setText("Start");
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 2;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(0, 0, 0, 10);
    panel1.add(label1, gbc);
    startWavelengthTextField = new JTextField();
    startWavelengthTextField.setColumns(5);
    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 2;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(0, 0, 0, 5);
    panel1.add(startWavelengthTextField, gbc);
    final JLabel label2 = new JLabel();
    label2.setText("\u00C5");
    gbc = new GridBagConstraints();
    gbc.gridx = 2;
    gbc.gridy = 2;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(0, 0, 0, 15);
    panel1.add(label2, gbc);
    final JLabel label3 = new JLabel();
    label3.setText("End");
    gbc = new GridBagConstraints();
    gbc.gridx = 3;
    gbc.gridy = 2;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(0, 0, 0, 10);
    panel1.add(label3, gbc);
    endWavelengthTextField = new JTextField();
    endWavelengthTextField.setColumns(5);
    gbc = new GridBagConstraints();
    gbc.gridx = 4;
    gbc.gridy = 2;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(0, 0, 0, 5);
    panel1.add(endWavelengthTextField, gbc);
    final JLabel label4 = new JLabel();
    label4.setText("\u00C5");
    gbc = new GridBagConstraints();
    gbc.gridx = 5;
    gbc.gridy = 2;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(0, 0, 0, 15);
    panel1.add(label4, gbc);
    final JLabel label5 = new JLabel();
    label5.setText("Step size");
    gbc = new GridBagConstraints();
    gbc.gridx = 6;
    gbc.gridy = 2;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(0, 0, 0, 10);
    panel1.add(label5, gbc);
    stepSizeTextField = new JTextField();
    stepSizeTextField.setColumns(5);
    gbc = new GridBagConstraints();
    gbc.gridx = 7;
    gbc.gridy = 2;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(0, 0, 0, 5);
    panel1.add(stepSizeTextField, gbc);
    addWavelengthButton = new JButton();
    addWavelengthButton.setText("Add");
    gbc = new GridBagConstraints();
    gbc.gridx = 9;
    gbc.gridy = 2;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    panel1.add(addWavelengthButton, gbc);
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.gridwidth = 10;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(0, 0, 10, 0);
    panel1.add(etalonPatternTableScrollPane, gbc);
    final JLabel label6 = new JLabel();
    label6.setText("\u00C5");
    gbc = new GridBagConstraints();
    gbc.gridx = 8;
    gbc.gridy = 2;
    gbc.anchor = GridBagConstraints.WEST;
    panel1.add(label6, gbc);
  }

  /** @noinspection ALL */
  public JComponent $$$getRootComponent$$$()
  {
    return rootPanel;
  }

  @FunctionalInterface
  interface WavelengthChangeListener
  {
    void wavelengthChanged();
  }
}
