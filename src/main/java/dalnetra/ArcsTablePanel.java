package dalnetra;

import java.awt.Color;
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
 * The Arcs table plus accompanying buttons as bound by the MaskEditor.
 *
 */
public class ArcsTablePanel
{
    /**
     * Arcs table.
     */
    private JTable arcsTable;

    /**
     * Delete button.
     */
    private JButton deleteButton;

    /**
     * Root panel for this component.
     */
    private JPanel rootPanel;

    /**
     * Dalnetra.
     */
    private Dalnetra dalnetra;

    private PropertyChangeListener propertyListener;

    private ChangeListener changeListener;

    /**
     * Constructor.
     *
     * @param dalnetra
     *         the dalnetra.
     */
    public ArcsTablePanel( final Dalnetra dalnetra )
    {
        this.dalnetra = dalnetra;
        $$$setupUI$$$();

        // set the selection model for this panel to be the same as its corresponding painter
        // this means that selection events are propagated both ways
        arcsTable.setSelectionModel( dalnetra.getArcSelectionModel() );

        // if we are dealing with RADEC specific columns, register appropriate special cell renderers and cell editors
        if ( Coosys.RADEC.equals( dalnetra.getCoosys() ) )
        {
            AbstractTableModel model = (AbstractTableModel) arcsTable.getModel();

            // minwidth needs to fit
            // xce=RA=sexagesimal, special format needed
            arcsTable.getColumnModel().getColumn( 1 ).setMinWidth( 220 );
            arcsTable.getColumnModel().getColumn( 1 ).setCellEditor(
                    new PositionTableCellEditor( dalnetra, new RightAscensionFormatter() )
            );
            arcsTable.getColumnModel().getColumn( 1 ).setCellRenderer(
                    new PositionTableCellRenderer( dalnetra, new RightAscensionFormatter(), model )
            );

            // yce=Dec=sexagesimal, special format needed
            arcsTable.getColumnModel().getColumn( 2 ).setMinWidth( 220 );
            arcsTable.getColumnModel().getColumn( 2 ).setCellEditor(
                    new PositionTableCellEditor( dalnetra, new DeclinationFormatter() )
            );
            arcsTable.getColumnModel().getColumn( 2 ).setCellRenderer(
                    new PositionTableCellRenderer( dalnetra, new DeclinationFormatter(), model )
            );

            // width, radius, segstart and segend use US-localised double editors and renderers
            for ( int index = 3; index < 7; index++ )
            {
                arcsTable.getColumnModel().getColumn( index ).setCellEditor( new LocalisedDoubleTableCellEditor( Locale.US ) );
                arcsTable.getColumnModel().getColumn( index ).setCellRenderer( new LocalisedDoubleTableCellRenderer( Locale.US ) );
            }
        }

        // listen to changes in dalnetra properties and update the column headers accordingly
        propertyListener =
                new PropertyChangeListener()
                {
                    @Override
                    public void propertyChange( PropertyChangeEvent event )
                    {
                        Dalnetra dalnetra = ArcsTablePanel.this.dalnetra;
                        if ( event.getSource() instanceof Dalnetra )
                        {
                            if ( event.getPropertyName().equals( "COOSYS" ) )
                            {
                                (arcsTable.getColumnModel().getColumn( 1 )).setHeaderValue( GPrimitiveTableHeader.xceHeaderValue( dalnetra ) );
                                (arcsTable.getColumnModel().getColumn( 2 )).setHeaderValue( GPrimitiveTableHeader.yceHeaderValue( dalnetra ) );
                                (arcsTable.getColumnModel().getColumn( 3 )).setHeaderValue( GPrimitiveTableHeader.widthHeaderValue( dalnetra ) );
                                (arcsTable.getColumnModel().getColumn( 4 )).setHeaderValue( GPrimitiveTableHeader.radiusHeaderValue( dalnetra ) );
                                arcsTable.getTableHeader().resizeAndRepaint();
                            }
                        }
                        else if ( event.getSource() instanceof GArc )
                        {
                            GArc arc = (GArc) event.getSource();
                            int index = dalnetra.getArcs().indexOf( arc );
                            if ( index != -1 )
                            {
                                ( (AbstractTableModel) arcsTable.getModel() ).fireTableRowsUpdated( index, index );
                            }
                        }
                    }
                };
        dalnetra.addPropertyChangeListener( propertyListener );

        // listen to changes in dalnetra and update the arcs table accordingly
        changeListener = new GPrimitiveTableUpdateListener
                ( arcsTable, GArc.class, Dalnetra.ArcChangeEvent.class );
        dalnetra.addChangeListener( changeListener );

        // remove the selected arcs when the delete button is pressed
        deleteButton.addActionListener(
                new ActionListener()
                {
                    @Override
                    public void actionPerformed( ActionEvent e )
                    {
                        ArcsTablePanel.this.dalnetra.removeSelectedArcs();
                    }
                }
        );
    }

    /**
     * Returns the root component for this Arcs table.
     *
     * @return root component.
     */
    public JComponent getComponent()
    {
        return rootPanel;
    }

    /**
     * Removes the listeners this panel put on the dalnetra.
     */
    public void tidyUp()
    {
        dalnetra.removePropertyChangeListener( propertyListener );
        dalnetra.removeChangeListener( changeListener );
    }

    /**
     * Returns the arcs table.
     *
     * @return arcs table.
     */
    public JTable getTable()
    {
        return arcsTable;
    }

    /**
     * Method generated by IntelliJ IDEA for create UI components.
     */
    private void createUIComponents()
    {
        arcsTable = new JTable( new ArcsTableModel() );
        MaskEditor.setColumnWidths( arcsTable, 100 );

        deleteButton = new JButton();
    }

    /**
     * Method generated by IntelliJ IDEA GUI Designer >>> IMPORTANT!! <<< DO NOT edit this method OR call it in your
     * code!
     */
    private void $$$setupUI$$$()
    {
        createUIComponents();
        rootPanel = new JPanel();
        rootPanel.setLayout( new GridBagLayout() );
        final JPanel panel1 = new JPanel();
        panel1.setLayout( new GridBagLayout() );
        GridBagConstraints gbc;
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridheight = 2;
        gbc.fill = GridBagConstraints.BOTH;
        rootPanel.add( panel1, gbc );
        panel1.setBorder(
                BorderFactory.createTitledBorder(
                        BorderFactory.createLineBorder( Color.black ), "Arcs", TitledBorder.DEFAULT_JUSTIFICATION
                        , TitledBorder.DEFAULT_POSITION, null, null
                )
        );
        final JScrollPane scrollPane1 = new JScrollPane();
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.BOTH;
        panel1.add( scrollPane1, gbc );
        arcsTable.setPreferredScrollableViewportSize( new java.awt.Dimension( 600, 70 ) );
        scrollPane1.setViewportView( arcsTable );
        deleteButton.setText( "Delete" );
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.WEST;
        panel1.add( deleteButton, gbc );
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$()
    {
        return rootPanel;
    }

    /**
     * Table model for the arcs table.
     */
    class ArcsTableModel
            extends AbstractTableModel
    {
        @Override
        public int getColumnCount()
        {
            return 7;
        }

        @Override
        public int getRowCount()
        {
            return ArcsTablePanel.this.dalnetra != null ? ArcsTablePanel.this.dalnetra.getArcs().size() : 0;
        }

        @Override
        public Object getValueAt( int row, int col )
        {
            GArc t = ArcsTablePanel.this.dalnetra.getArcs().get( row );
            switch ( col )
            {
                case 0:
                    return t.getId();
                case 1:
                    return t.getXce();
                case 2:
                    return t.getYce();
                case 3:
                    return t.getWidth();
                case 4:
                    return t.getRadius();
                case 5:
                    return t.getSegstart();
                case 6:
                    return t.getSegend();
                default:
                    throw new IndexOutOfBoundsException( "Illegal column index: " + col );
            }
        }

        @Override
        public void setValueAt( Object o, int row, int col )
        {
            GArc t = ArcsTablePanel.this.dalnetra.getArcs().get( row );
            switch ( col )
            {
                case 0:
                    t.setId( (Integer) o );
                    break;
                case 1:
                    t.setXce( (Double) o );
                    break;
                case 2:
                    t.setYce( (Double) o );
                    break;
                case 3:
                    t.setWidth( (Double) o );
                    break;
                case 4:
                    t.setRadius( (Double) o );
                    break;
                case 5:
                    t.setSegstart( (Double) o );
                    break;
                case 6:
                    t.setSegend( (Double) o );
                    break;
                default:
                    throw new IndexOutOfBoundsException( "Illegal column index: " + col );
            }
        }

        @Override
        public boolean isCellEditable( int row, int col )
        {
            return true;
        }

        @Override
        public String getColumnName( int col )
        {
            String columnNames[] = new String[]{ "ID",
                    GPrimitiveTableHeader.xceHeaderValue( dalnetra ),
                    GPrimitiveTableHeader.yceHeaderValue( dalnetra ),
                    GPrimitiveTableHeader.widthHeaderValue( dalnetra ),
                    GPrimitiveTableHeader.radiusHeaderValue( dalnetra ), "Start [deg]", "End [deg]"
            };

            return columnNames[col];
        }

        @Override
        public Class getColumnClass( int c )
        {
            return getValueAt( 0, c ).getClass();
        }
    }
}
