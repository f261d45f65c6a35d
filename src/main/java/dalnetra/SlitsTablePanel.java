/*
 * Builds a Swing panel that holds an editable table of the mask's slits and a Delete button. An
 * inner table model reads and writes the slits of the shared Dalnetra directly. The constructor
 * first builds the layout, then sets editors and renderers on the position and numeric columns,
 * shares the Dalnetra's slit selection model with the table, and registers a property listener and
 * a change listener on the Dalnetra. The property listener refreshes the column headers when the
 * coordinate system changes and repaints one row when a slit reports a change. tidyUp removes both
 * listeners when the panel is discarded.
 */
package dalnetra;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;

/**
 * The part of the current {@link MaskEditor}s GUI that shows the {@link GSlit}s
 */
public class SlitsTablePanel {
  private JTable slitsTable;
  private JButton deleteButton;
  private JPanel rootPanel;


  private Dalnetra dalnetra;
  private PropertyChangeListener propertyListener;
  private ChangeListener changeListener;

  public SlitsTablePanel(final Dalnetra dalnetra) {
    super();
    this.dalnetra = dalnetra;
    // setupUI must run first, because it creates the table, the button and the panel that every
    // line below uses.
    setupUI();

    // Columns 1 and 2 hold the slit centre, so they use position formatters for right ascension
    // and declination; their renderers also get the model.
    slitsTable.getColumnModel().getColumn(1).setMinWidth(220);
    slitsTable.getColumnModel().getColumn(1).setCellEditor(new PositionTableCellEditor(dalnetra, new RightAscensionFormatter()));
    AbstractTableModel model = (AbstractTableModel)slitsTable.getModel();
    slitsTable.getColumnModel().getColumn(1).setCellRenderer(new PositionTableCellRenderer(dalnetra, new RightAscensionFormatter(), model));
    slitsTable.getColumnModel().getColumn(2).setMinWidth(220);
    slitsTable.getColumnModel().getColumn(2).setCellEditor(new PositionTableCellEditor(dalnetra, new DeclinationFormatter()));
    slitsTable.getColumnModel().getColumn(2).setCellRenderer(new PositionTableCellRenderer(dalnetra, new DeclinationFormatter(), model));

    // Columns 3, 4, 5 and 7 (width, length, tilt and mag) are edited and shown as doubles in the
    // US locale, so a decimal point is used rather than a comma; column 6 (weight) keeps the
    // table's default editor.
    for (final int index : new int[]{3,4,5,7}) {
      slitsTable.getColumnModel().getColumn(index).setCellEditor(new LocalisedDoubleTableCellEditor(Locale.US));
      slitsTable.getColumnModel().getColumn(index).setCellRenderer(new LocalisedDoubleTableCellRenderer(Locale.US));
    }

    // With a shared selection model, slits selected elsewhere show as selected here and the other
    // way round; removeSelectedSlits acts on this selection.
    slitsTable.setSelectionModel(dalnetra.getSlitSelectionModel());
    propertyListener = new PropertyChangeListener() {
      @Override
      public void propertyChange(final PropertyChangeEvent event) {
        // Reads the field rather than the constructor parameter, so the listener uses the panel's
        // Dalnetra.
        final Dalnetra dalnetra = SlitsTablePanel.this.dalnetra;
        // The units of the position, width and length headers depend on the coordinate system, so
        // a "COOSYS" change recomputes their text; resizeAndRepaint makes the new text visible.
        if ((event.getSource() instanceof Dalnetra) && event.getPropertyName().equals("COOSYS")) {
          slitsTable.getColumnModel().getColumn(1).setHeaderValue(GPrimitiveTableHeader.xceHeaderValue(dalnetra));
          slitsTable.getColumnModel().getColumn(2).setHeaderValue(GPrimitiveTableHeader.yceHeaderValue(dalnetra));
          slitsTable.getColumnModel().getColumn(3).setHeaderValue(GPrimitiveTableHeader.widthHeaderValue(dalnetra));
          slitsTable.getColumnModel().getColumn(4).setHeaderValue(GPrimitiveTableHeader.lengthHeaderValue(dalnetra));
          slitsTable.getTableHeader().resizeAndRepaint();
        } else if (event.getSource() instanceof GSlit) {
          final GSlit slit = (GSlit)event.getSource();
          // Only the changed slit's row is refreshed; a slit that is no longer in the list gives
          // index -1 and is ignored.
          int index = dalnetra.getSlits().indexOf(slit);
          if (index != -1)
            ((AbstractTableModel)slitsTable.getModel()).fireTableRowsUpdated(index, index);
        }
      }
    };
    dalnetra.addPropertyChangeListener(propertyListener);

    // Added and removed slits reach the table through this listener, which is set up for GSlit
    // objects and slit change events.
    changeListener = new GPrimitiveTableUpdateListener(slitsTable, GSlit.class, Dalnetra.SlitChangeEvent.class);

    dalnetra.addChangeListener(changeListener);

    deleteButton.addActionListener(new ActionListener() {
      public void actionPerformed(final ActionEvent e) {
        // Deletion goes through the Dalnetra, which removes whatever the shared selection model
        // marks; the table then follows through the change listener.
        SlitsTablePanel.this.dalnetra.removeSelectedSlits();
      }
    });
  }

  public JComponent getComponent() {
    return rootPanel;
  }

  public JTable getTable() {
    return slitsTable;
  }

  /** Removes the listeners this panel put on the mask. */
  public void tidyUp() {
    // Without these calls, the Dalnetra keeps references to this panel and goes on updating a
    // table that is no longer shown.
    dalnetra.removePropertyChangeListener(propertyListener);
    dalnetra.removeChangeListener(changeListener);
  }

  /**
   * Runs from setupUI before the layout is built, so the table already has its own model when it
   * is placed in the scroll pane.
   */
  private void createUIComponents() {
    slitsTable = new JTable(new SlitTableModel());
    MaskEditor.setColumnWidths(slitsTable, 100);

    deleteButton = new JButton();
  }

  /**
   * Builds the panel layout.
   *
   * @noinspection ALL
   */
  private void setupUI() {
    createUIComponents();
    rootPanel = new JPanel();
    rootPanel.setLayout(new GridBagLayout());
    final JPanel panel1 = new JPanel();
    panel1.setLayout(new GridBagLayout());
    GridBagConstraints gbc;
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.gridheight = 2;
    gbc.fill = GridBagConstraints.BOTH;
    rootPanel.add(panel1, gbc);
    panel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.black), "Slits", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
    final JScrollPane scrollPane1 = new JScrollPane();
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.fill = GridBagConstraints.BOTH;
    panel1.add(scrollPane1, gbc);
    // A preferred viewport of 600 by 140 pixels sets how much of the table is visible at first
    // inside the scroll pane.
    slitsTable.setPreferredScrollableViewportSize(new Dimension(600, 140));
    scrollPane1.setViewportView(slitsTable);
    deleteButton.setText("Delete");
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.anchor = GridBagConstraints.WEST;
    panel1.add(deleteButton, gbc);
  }

  /**
   * @noinspection ALL
   */
  public JComponent $$$getRootComponent$$$() {
    return rootPanel;
  }

  /**
   * Eight columns: ID, x and y centre, width, length, tilt, weight and magnitude; row i is always
   * getSlits().get(i), read live with no copy held here.
   */
  private class SlitTableModel extends AbstractTableModel {
    public int getColumnCount() {
      return 8;
    }

    public int getRowCount() {
      // A null Dalnetra gives an empty table.
      return SlitsTablePanel.this.dalnetra != null ? SlitsTablePanel.this.dalnetra.getSlits().size() : 0;
    }

    public Object getValueAt(int row, int col) {
      GSlit t = SlitsTablePanel.this.dalnetra.getSlits().get(row);

      switch (col) {
        case 0:
          return t.getId();
        case 1:
          return t.getXce();
        case 2:
          return t.getYce();
        case 3:
          return t.getWidth();
        case 4:
          return t.getLength();
        case 5:
          return t.getTilt();
        case 6:
          return t.getPriority();
        case 7:
          return t.getMag();
        default:
          // A column index outside 0 to 7 throws instead of returning null.
          throw new IndexOutOfBoundsException("Illegal column index: " + col);
      }
    }

    @Override
    public void setValueAt(Object o, int row, int col) {
      // Each case casts the edited value to its setter's type: the ID takes an Integer and most
      // columns a Double, while weight takes any Number and converts it to double.
      GSlit t = SlitsTablePanel.this.dalnetra.getSlits().get(row);
      switch (col) {
        case 0:
          t.setId((Integer) o);
          break;
        case 1:
          t.setXce((Double) o);
          break;
        case 2:
          t.setYce((Double) o);
          break;
        case 3:
          t.setWidth((Double) o);
          break;
        case 4:
          t.setLength((Double) o);
          break;
        case 5:
          t.setTilt((Double) o);
          break;
        case 6:
          t.setPriority(((Number) o).doubleValue());
          break;
        case 7:
          t.setMag((Double) o);
          break;

        default:
          throw new IndexOutOfBoundsException("Illegal column index: " + col);
      }
    }

    @Override
    public boolean isCellEditable(int row, int col) {
      // Every cell, the ID included, can be edited.
      return true;
    }

    public String getColumnName(final int col) {
      // The array is built again on each call, so the position, width and length headers follow
      // the Dalnetra's current coordinate system.
      final String[] columnNames = new String[]{
          "ID",
          GPrimitiveTableHeader.xceHeaderValue(SlitsTablePanel.this.dalnetra),
          GPrimitiveTableHeader.yceHeaderValue(SlitsTablePanel.this.dalnetra),
          GPrimitiveTableHeader.widthHeaderValue(SlitsTablePanel.this.dalnetra),
          GPrimitiveTableHeader.lengthHeaderValue(SlitsTablePanel.this.dalnetra),
          "Tilt [deg]",
          "Weight",
          "Mag"
      };
      return columnNames[col];
    }

    public Class getColumnClass(int c) {
      // The column class is the runtime class of row 0's value in that column; for columns without
      // a custom editor or renderer, the table picks its defaults from this class.
      return getValueAt(0, c).getClass();
    }
  } /* class SlitTableModel */

}
