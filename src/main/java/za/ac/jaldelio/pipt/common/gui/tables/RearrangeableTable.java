/*
 * Shows a table of rows that the user can reorder or duplicate by dragging, and edit through a
 * right-click menu. Data and decisions come from a RearrangeableTableHandler: the table displays
 * the handler's model and asks it whether a drop or insertion is allowed. A drag carrying the
 * table-row flavor is turned into handler.copy or handler.move at the row boundary under the
 * pointer. The popup menu holds actions from a RowActionProvider, and popupMenuRow tells the
 * renderer which row to paint red while the menu is open. When the handler reports the table as
 * not editable, drops and popups are refused and text is drawn grey.
 */
package za.ac.jaldelio.pipt.common.gui.tables;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import za.ac.jaldelio.pipt.common.gui.NavigableTable;
import za.ac.jaldelio.pipt.common.gui.RelativePosition;
import za.ac.jaldelio.pipt.common.gui.updating.CompletenessColor;

public abstract class RearrangeableTable extends NavigableTable {
    private RearrangeableTableHandler handler;
    private RowActionProvider rowActionProvider;
    private String deletedRowType;

    /**
     * Area of the blue drop marker now painted on screen, or null when there is none; it is erased
     * by repainting exactly this area.
     */
    private Rectangle previousInsertionLine = null;
    /**
     * Row whose popup menu is open, or -1; the renderer reads it to paint that row's text red.
     */
    private int popupMenuRow = -1;

    public RearrangeableTable(RearrangeableTableHandler handler, String rowType) {
        // The superclass starts with an empty row array sized to the handler's columns, and init
        // then installs the handler's model. The handler is used here before the field is
        // assigned, so it must not be null.
        super(new Object[0][handler.getColumnNames().length], handler.getColumnNames());
        this.handler = handler;
        // The popup asks whichever provider is current each time it opens, so a provider set later
        // through setRowActionProvider takes effect on the next menu.
        this.rowActionProvider = new DefaultRowActionProvider(handler);
        this.deletedRowType = rowType;
        init();
    }

    private void init() {
        setModel(handler.getModel());

        // Equal minimum and maximum widths fix the first column at exactly 50 pixels.
        getColumnModel().getColumn(0).setMinWidth(50);
        getColumnModel().getColumn(0).setMaxWidth(50);

        // One renderer is registered for plain, Number and Double values, so numeric columns get
        // the same selection, empty-cell, grey and red treatment as text.
        RearrangingTableCellRenderer cellRenderer = new RearrangingTableCellRenderer();
        setDefaultRenderer(Object.class, cellRenderer);
        setDefaultRenderer(Number.class, cellRenderer);
        setDefaultRenderer(Double.class, cellRenderer);

        // Only one row can be selected, which matches the renderer's highlighting through
        // getSelectedRow.
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        setCellSelectionEnabled(handler.isCellSelectionEnabled());

        addMouseListener(new RearrangeableTableMouseListener());
        // The DropTarget constructor attaches itself to this table, so no reference needs to be
        // kept.
        new DropTarget(this, new RearrangeableTableDropTargetListener());
        // The selection listener and the cursor shape are optional; when the handler returns null
        // for either, it is skipped.
        if (handler.getRowSelectionListener() != null) {
            getSelectionModel().addListSelectionListener(handler.getRowSelectionListener());
        }
        if (handler.getCursorShape() != null) {
            setCursor(Cursor.getPredefinedCursor(handler.getCursorShape()));
        }
    }

    @Override
    public void onLeftClick(MouseEvent event) {
        // let the handler consume this event, if it should do something
        handler.onLeftClick(event, this);
    }

    @Override
    public void onFocusGainByTabKey() {
        handler.onFocusGainByTabKey(this);
    }

    @Override
    public Object getValueAt(int row, int column) {
        return super.getValueAt(row, column);
    }

    /**
     * Lets the handler deal with the enter key press.
     */
    @Override
    public void onEnter() {
        handler.onEnter(this);
    }

    public RowActionProvider getRowActionProvider() {
        return rowActionProvider;
    }

    public void setRowActionProvider(RowActionProvider rowActionProvider) {
        this.rowActionProvider = rowActionProvider;
    }

    public String getDeletedRowType() {
        return deletedRowType;
    }

    public void setDeletedRowType(String deletedRowType) {
        this.deletedRowType = deletedRowType;
    }

    public boolean isEditable() {
        return this.handler.isEditable();
    }

    public void setEditable(boolean editable) {
        // The model is refreshed only when the handler's value really changed, so that cells are
        // redrawn with or without grey text. Comparing before and after also covers a handler that
        // ignores the request.
        boolean prevEditable = this.isEditable();
        this.handler.setEditable(editable);

        if (prevEditable != this.isEditable()) {
            this.handler.getModel().fireTableDataChanged();
        }
    }

    private boolean isDropAllowed(Point location, int dropAction, Transferable transferable) {
        if (!isEditable()) {
            return false;
        }
        // The handler is consulted only once a table-row flavor is found, and it receives an
        // insertion boundary (0 to row count), not a row index. A transferable without that flavor
        // is refused.
        for (DataFlavor flavor : transferable.getTransferDataFlavors()) {
            if (flavor.equals(RearrangeableTableTransferable.TABLE_ROW_FLAVOR)) {
                int row = insertionRowAtPoint(location);
                return handler.isDropAllowed(row, dropAction, transferable);
            }
        }
        return false;
    }

    private boolean isDropAllowed(DropTargetDragEvent event) {
        return isDropAllowed(event.getLocation(), event.getDropAction(), event.getTransferable());
    }

    private boolean isDropAllowed(DropTargetDropEvent event) {
        return isDropAllowed(event.getLocation(), event.getDropAction(), event.getTransferable());
    }

    private Cursor currentCursor(int dropAction, boolean dropAllowed) {
        // Only a move gets move cursors; copy and every other action show the copy cursors.
        if (dropAction == DnDConstants.ACTION_MOVE) {
            return dropAllowed ? DragSource.DefaultMoveDrop : DragSource.DefaultMoveNoDrop;
        }
        else {
            return dropAllowed ? DragSource.DefaultCopyDrop : DragSource.DefaultCopyNoDrop;
        }
    }

    /**
     * Returns the row boundary nearest the point: with a row height of 20, y = 47 is in row 2 and
     * 7 pixels into it, so 2 is returned; y = 55 gives 3. If the point is below all rows,
     * the row count is returned.
     */
    public int insertionRowAtPoint(Point location) {
        int row = rowAtPoint(location);
        if (row == -1) {
            return getRowCount();
        }
        // Integer division rounds half a row height down: with a height of 21 the threshold is 10,
        // so an offset of 10 already counts as the lower half and selects the next boundary.
        if ((location.y - ((row) * getRowHeight())) >= getRowHeight() / 2) {
            row++;
        }
        return row;
    }

    public RearrangeableTableHandler getHandler() {
        return handler;
    }

    // ------------------------------------------------------------------------
    // Drag and drop listeners
    // ------------------------------------------------------------------------

    private class RearrangeableTableDropTargetListener implements DropTargetListener {
        public void dragEnter(DropTargetDragEvent event) {
            // When the table is not editable, drag events are ignored: no marker is drawn and the
            // cursor is not changed.
            if (!isEditable()) {
                return;
            }
            updateInsertionLine(event);
            setCursor(currentCursor(event.getDropAction(), RearrangeableTable.this.isDropAllowed(event)));
        }

        public void dragOver(DropTargetDragEvent event) {
            if (!isEditable()) {
                return;
            }
            updateInsertionLine(event);
            setCursor(currentCursor(event.getDropAction(), RearrangeableTable.this.isDropAllowed(event)));
        }

        /**
         * The pointer has not moved, so only the cursor is updated and the marker is left as it
         * is.
         */
        public void dropActionChanged(DropTargetDragEvent event) {
            if (!isEditable()) {
                return;
            }
            setCursor(currentCursor(event.getDropAction(), RearrangeableTable.this.isDropAllowed(event)));
        }

        public void dragExit(DropTargetEvent event) {
            if (!isEditable()) {
                return;
            }
            removeInsertionLine();
            setCursor(Cursor.getDefaultCursor());
        }

        public void drop(DropTargetDropEvent event) {
            Transferable transfer = event.getTransferable();

            // The marker and cursor are reset before any other work, so they are cleared whatever
            // the outcome of the drop.
            removeInsertionLine();
            setCursor(Cursor.getDefaultCursor());

            // Only drags that start inside the same application are handled; the row object can
            // only be read back in that case.
            if (event.isLocalTransfer()) {
                int sourceIndex = -1;
                try {
                    // The dragged row carries the index it had in its source table.
                    RearrangeableTableRow row = (RearrangeableTableRow) transfer.getTransferData(RearrangeableTableTransferable.TABLE_ROW_FLAVOR);
                    sourceIndex = row.getRowIndex();
                } catch (Exception e) {
                    event.dropComplete(false);
                }
                // The target is a boundary, as from insertionRowAtPoint, so dropping on the lower
                // half of row 2 gives 3.
                int targetIndex = insertionRowAtPoint(event.getLocation());
                if (RearrangeableTable.this.isDropAllowed(event)) {
                    // Copy or move go to the handler and then rebuild the view from the model;
                    // other actions fall through without calling the handler.
                    switch (event.getDropAction()) {
                        case DnDConstants.ACTION_COPY:
                            handler.copy(sourceIndex, targetIndex);
                            ((AbstractTableModel) getModel()).fireTableStructureChanged();
                            break;
                        case DnDConstants.ACTION_MOVE:
                            handler.move(sourceIndex, targetIndex);
                            ((AbstractTableModel) getModel()).fireTableStructureChanged();
                            break;
                    }
                    event.dropComplete(true);
                } else {
                    event.dropComplete(false);
                }
            }
            else {
                event.dropComplete(false);
            }
        }

        /**
         * A rectangle spanning the table's width at row times row height; for the row count it
         * lies just below the last row.
         */
        public Rectangle getRowBounds(int row) {
            return new Rectangle(getLocation().x, row * getRowHeight(),
                    getSize().width, getRowHeight());
        }

        private void updateInsertionLine(DropTargetDragEvent event) {
            int row = insertionRowAtPoint(event.getLocation());
            Rectangle rowBounds = getRowBounds(row);
            int xLine = rowBounds.x;
            int yLine = rowBounds.y - 1;
            // The marker is 1 pixel high, sits 1 pixel above the boundary, and is half the table
            // width but at most 200: a width of 600 gives 200 and a width of 300 gives 150.
            int widthLine = Math.min(200, rowBounds.width / 2);
            int heightLine = 1;

            Rectangle line = row != -1 ? new Rectangle(xLine, yLine, widthLine, heightLine) : null;

            // The old marker is erased only when the position changes; at the same spot it is
            // simply painted again on every dragOver.
            if (previousInsertionLine != null && !previousInsertionLine.equals(line)) {
                removeInsertionLine();
            }

            if (line != null) {
                // The marker is painted straight onto the component's graphics instead of in
                // normal painting, so any repaint of that area wipes it out.
                Graphics2D g2 = (Graphics2D) getGraphics();
                g2.setColor(Color.BLUE);
                g2.fill(line);
            }
            previousInsertionLine = line;
        }

        private void removeInsertionLine() {
            if (previousInsertionLine != null) {
                // Repainting the marker's area at once restores the cells underneath it; clearing
                // the field makes a second call do nothing.
                paintImmediately(previousInsertionLine);
                previousInsertionLine = null;
            }
        }
    }

    private class RearrangeableTableMouseListener extends MouseAdapter {

        @Override
        public void mousePressed(MouseEvent event) {
            processPopupEvent(event);
        }

        @Override
        public void mouseReleased(MouseEvent event) {
            processPopupEvent(event);
        }

        /**
         * Press and release both come here because the popup trigger arrives on press on some
         * platforms and on release on others.
         */
        private void processPopupEvent(MouseEvent event) {
            // Only the press counts, so that one click reaches the handler once.
            if (event.getButton() == MouseEvent.BUTTON1 && event.getID() == MouseEvent.MOUSE_PRESSED) {
                handler.onLeftClick(event, RearrangeableTable.this);
            }

            // Left clicks reach the handler even when the table is not editable; only the popup
            // depends on editability.
            if (!isEditable()) {
                return;
            }

            if (event.isPopupTrigger()) {
                // The row is -1 when the click falls below the last row, and it is passed on
                // unchanged to the provider and the handler.
                final int row = rowAtPoint(event.getPoint());

                final JPopupMenu menu = new JPopupMenu();
                // Each row type gets an insert-before and an insert-after action, enabled
                // according to the handler, followed by a separator, so the delete action always
                // comes last.
                for (String rowType : getHandler().getAddedRowTypes()) {
                    Action insertBeforeAction = rowActionProvider.insertAction(row, RelativePosition.BEFORE, rowType);
                    Action insertAfterAction = rowActionProvider.insertAction(row, RelativePosition.AFTER, rowType);
                    insertBeforeAction.setEnabled(handler.isInsertionAllowed(row, RelativePosition.BEFORE, rowType));
                    insertAfterAction.setEnabled(handler.isInsertionAllowed(row, RelativePosition.AFTER, rowType));
                    menu.add(insertBeforeAction);
                    menu.add(insertAfterAction);
                    menu.addSeparator();
                }

                // Column 1, returned by getNameColumnIndex, is passed as the column holding the
                // row's name.
                Action deleteAction = rowActionProvider.deleteAction(row, getNameColumnIndex());
                menu.add(deleteAction);

                // Setting or clearing popupMenuRow and then firing an update for this one row
                // repaints it red while the menu is shown and normal again once it is hidden or
                // cancelled.
                menu.addPopupMenuListener(new PopupMenuListener() {
                    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                        popupMenuRow = row;
                        ((AbstractTableModel) getModel()).fireTableRowsUpdated(row, row);
                    }

                    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                        popupMenuRow = -1;
                        ((AbstractTableModel) getModel()).fireTableRowsUpdated(row, row);
                    }

                    public void popupMenuCanceled(PopupMenuEvent e) {
                        popupMenuRow = -1;
                        ((AbstractTableModel) getModel()).fireTableRowsUpdated(row, row);
                    }
                });
                menu.show(RearrangeableTable.this, event.getX(), event.getY());
            }
        }

        public int getNameColumnIndex() {
            return 1;
        }
    }

    private class RearrangingTableCellRenderer implements TableCellRenderer {
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean cellHasFocus, int row, int column) {
            if (value == null) {
                value = "";
            }
            // A new label is made for each cell; labels are transparent by default, so a
            // background colour shows only after setOpaque(true).
            JLabel label = new JLabel(value.toString());
            // In row-selection mode the whole selected row is highlighted, whatever the column; in
            // cell-selection mode only cells the table passes as selected are highlighted.
            if ((!handler.isCellSelectionEnabled() && table.getSelectedRow() == row) ||
                (handler.isCellSelectionEnabled() && isSelected)) {
                label.setOpaque(true);
                label.setBackground(table.getSelectionBackground());
            }
            else if (value.equals("")) {
                label.setOpaque(true);
                label.setBackground(CompletenessColor.INCOMPLETE_ELEMENT_BACKGROUND);
            }
            if (!isEditable()) {
                label.setForeground(Color.GRAY);
            }
            // Red for the popup row is applied after grey, so it wins for that row.
            if (popupMenuRow == row) {
                label.setForeground(Color.RED);
            }

            // Only real Number values are right-aligned; a null number has become an empty string
            // and stays left-aligned.
            if (value instanceof Number) {
                label.setHorizontalAlignment(SwingConstants.RIGHT);
            }

            return label;
        }
    }
}
