/*
 * Wraps a CoordinatesPanel bound to the target's coordinates inside a panel with a coloured,
 * titled line border, and exposes the outer panel as its component. The constructor stores the
 * coordinates and colour before building the UI, because createUIComponents reads both.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import za.ac.jaldelio.datamodel.ElementListenerTarget;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.shared.datamodel.xml.Coordinates;

public class EnterCoordinatesManuallyPanel implements ElementListenerTarget
{
  private JPanel rootPanel;
  private JPanel coordinatesPanel;
  private CoordinatesPanel coordinatesContentPanel;
  private Coordinates coordinates;

  private Color borderColor;

  public EnterCoordinatesManuallyPanel(Target target, Color borderColor)
  {
    coordinates = target.getCoordinates();

    // A null colour falls back to black, so the border and its title always get a colour.
    this.borderColor = borderColor != null ? borderColor : Color.BLACK;
    $$$setupUI$$$();
  }

  public JComponent getComponent()
  {
    return rootPanel;
  }

  /**
   * Gives element listeners the same root panel that getComponent returns.
   */
  @Override public Object getTargetComponent()
  {
    return rootPanel;
  }

  private void createUIComponents()
  {
    coordinatesPanel = new JPanel();
    TitledBorder coordinatesTitledBorder = BorderFactory.createTitledBorder(BorderFactory.createLineBorder(borderColor),
            "Co-ordinates");
    coordinatesTitledBorder.setTitleColor(borderColor);
    coordinatesPanel.setBorder(coordinatesTitledBorder);

    coordinatesContentPanel = new CoordinatesPanel(coordinates, true);
  }

  private void $$$setupUI$$$()
  {
    // This must run first, because coordinatesPanel.setLayout below would otherwise hit a null
    // field.
    createUIComponents();
    rootPanel = new JPanel();
    rootPanel.setLayout(new GridBagLayout());
    coordinatesPanel.setLayout(new GridBagLayout());
    GridBagConstraints gbc;
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.fill = GridBagConstraints.BOTH;
    rootPanel.add(coordinatesPanel, gbc);
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.insets = new Insets(5, 5, 5, 5);
    // The inner panel's root sits at cell (0,0) with 5-pixel insets on every side inside the
    // bordered panel.
    coordinatesPanel.add(coordinatesContentPanel.$$$getRootComponent$$$(), gbc);
  }

  public JComponent $$$getRootComponent$$$()
  {
    return rootPanel;
  }
}
