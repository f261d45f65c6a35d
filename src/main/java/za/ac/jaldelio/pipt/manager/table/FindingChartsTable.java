package za.ac.jaldelio.pipt.manager.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.EventObject;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableCellRenderer;

import za.ac.jaldelio.datamodel.Attachment;
import za.ac.jaldelio.datamodel.AttachmentType;
import za.ac.jaldelio.datamodel.ThrowableHandler;
import za.ac.jaldelio.datamodel.ThumbnailCreator;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.pipt.common.gui.AbstractNavigableTableCellEditor;
import za.ac.jaldelio.pipt.common.gui.CurrentDirectoryFileDialog;
import za.ac.jaldelio.pipt.common.gui.FastScrollPane;
import za.ac.jaldelio.pipt.common.gui.FileFilter;
import za.ac.jaldelio.pipt.common.gui.ImageView;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.manager.gui.JDefaultManagerUpdatableTextArea;
import za.ac.jaldelio.pipt.manager.gui.ManagerOptionPane;
import za.ac.jaldelio.pipt.manager.gui.forms.FindingChartDeletionPanel;
import za.ac.jaldelio.proposal.datamodel.shared.xml.FindingChart;

/**
 * Table of finding charts with three columns: index, attachment thumbnail (column 1) and comments
 * (column 2). Column indices are hard-coded throughout and must match FindingChartsTableModel.
 */
public class FindingChartsTable extends ElementListTable
{
   private XmlElementList<FindingChart> findingCharts;
   private final boolean editable;

   /**
    * Used both as the preferred column width and as the preferred width of the comment scroll
    * panes, so both stay in step.
    */
   private int COMMENTS_WIDTH = 300; // pixels

   /**
    * Constructor.
    *
    * @param findingCharts the finding charts to display in the table
    * @param editable      true iff the table is editable
    */
   public FindingChartsTable(XmlElementList<FindingChart> findingCharts, boolean editable)
   {
      // The table model wraps the same list, so row indices in the model, in findingCharts and in
      // getElements() refer to the same finding chart.
      super(findingCharts, new FindingChartsTableModel(findingCharts), null, null, editable);
      this.findingCharts = findingCharts;
      this.editable = editable;

      final int MARGIN = 3;

      // set the table rows large enough to include a whole thumbnail
      Dimension thumbnailSize = ThumbnailCreator.getThumbnailSize();
      // The margin keeps a thumbnail from touching the row and column borders; with a 100 by 80
      // thumbnail the rows are 83 pixels high.
      setRowHeight(thumbnailSize.height + MARGIN);
      getColumnModel().getColumn(1).setPreferredWidth(thumbnailSize.width + MARGIN);

      // set the finding chart column to use a specialised renderer to display thumbnails
      getColumnModel().getColumn(1).setCellRenderer(new FindingChartRenderer());

      // set the column holding the comments to use a comment renderer and editor which can wrap the text
      getColumnModel().getColumn(2).setPreferredWidth(COMMENTS_WIDTH);
      getColumnModel().getColumn(2).setCellRenderer(new FindingChartCommentsRenderer());
      getColumnModel().getColumn(2).setCellEditor(new FindingChartCommentsEditor());

      // add standard MouseListener to finding chart column
      this.addMouseListener(new MouseAdapter() {
         @Override
         public void mouseClicked(MouseEvent event)
         {
            // Only left clicks open a chooser or the image; other buttons are ignored.
            if (event.getButton() == MouseEvent.BUTTON1) {
               // get to which row/column the click belongs
               Point point = event.getPoint();
               // rowAtPoint returns -1 below the last row, which findingCharts.get would reject; a
               // click there is only harmless while column 1 is not hit.
               int row = rowAtPoint(point);
               int column = columnAtPoint(point);

               // return when we're not in the attached file column
               if (column != 1) {
                  return;
               }

               // get finding chart object
               FindingChart findingChart = findingCharts.get(row);

               // the finding chart is generated by an image server, so there is nothing to display or choose
               if (findingChart.getImageServer() != null) {
                  return;
               }

               // does the field already contain an image?
               String path = (String) getModel().getValueAt(row, 1);
               // The chooser opens only when the chart has neither a path nor a URL; an existing
               // chart is opened on click, not replaced.
               if (path == null && findingChart.getURL() == null) {
                  // get finding chart
                  chooseFindingChart(row);
                  return;
               }

               // get relative position inside the cell (starting from cell's top left) adjusting for the column offset
               int xInCell = point.x - getColumnModel().getColumn(0).getWidth();
               // Assumes uniform row heights, as set in the constructor; row 2 with 83-pixel rows
               // starts at y = 166.
               int yInCell = point.y - row * getRowHeight();

               Attachment attachment = ((FindingChart) getElements().get(row)).getAttachment();

               // obtain thumbnail file
               List<File> helperFiles = null;
               try {
                  helperFiles = attachment.getHelperFiles();
               } catch (IOException ioe) {
                  ThrowableHandler.displayErrorMessage(FindingChartsTable.this, ioe.getMessage());
                  // When the thumbnail cannot be read, the user is offered a new file instead.
                  chooseFindingChart(row);
                  return;
               }

               // compute click position relative to image only when we have a thumbnail file
               boolean clickedInThumbnail;
               // The first helper file is taken to be the thumbnail; the renderer makes the same
               // assumption.
               if (helperFiles.size() > 0) {
                  File thumbnailImage = helperFiles.get(0);

                  // determine finding chart icon size
                  ImageIcon imageIcon = new ImageIcon(thumbnailImage.getAbsolutePath());
                  int imageWidth = imageIcon.getIconWidth();
                  int imageHeight = imageIcon.getIconHeight();

                  // compute how much margin there is naturally around the icon
                  int leftIconMargin = (getColumnModel().getColumn(1).getWidth() - imageWidth) / 2;
                  int topIconMargin = (getRowHeight() - imageHeight) / 2;

                  // Both bounds are inclusive, so a click on the thumbnail's edge still counts as
                  // inside it.
                  clickedInThumbnail = (leftIconMargin <= xInCell) && (xInCell <= leftIconMargin + imageWidth)
                          && (topIconMargin <= yInCell && yInCell <= topIconMargin + imageHeight);
               } else {
                  // act as if one clicked on thumbnail
                  clickedInThumbnail = true;
               }

               if (clickedInThumbnail) {
                  // opening the image representation
                  try {
                     // Failure to open the image is ignored silently; nothing changes in the
                     // table.
                     ImageView.displayImage(attachment.getAttachmentFile());
                  } catch (IOException ignored) {
                  }
               }
            }
         }
      });

      // Drag and drop is only possible for editable tables; read-only tables never get a drop
      // target.
      if (editable) {
         // add drop target support for finding charts
         new DropTarget(this, new FindingChartsDropTargetListener());
      }
   }

   /**
    * Returns true iff the comments of the finding chart at row can be edited.
    *
    * @param row    the row to edit
    * @param column the column to edit
    * @return true iff the cell is editable
    */
   @Override
   public boolean isCellEditable(int row, int column)
   {
      // only the comments of the finding chart are editable
      return column == 2;
   }

   /**
    * As we allow direct interaction on the finding charts inside the cells, we do not need highlights for that.
    */
   @Override
   protected void onRowSelection(ListSelectionEvent e)
   {
   }

   /**
    * Render finding chart
    */
   private class FindingChartRenderer implements TableCellRenderer
   {
      /**
       * Renders the finding chart cell.
       */
      public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                     int row, int column)
      {
         // A new component is built on every paint, so rendering reflects the current attachment
         // without caching.
         FindingChart findingChart = (FindingChart) getElements().get(row);

         List<File> helperFiles;
         File attachmentFile;

         Attachment attachment = findingChart.getAttachment();

         try {
            attachmentFile = attachment.getAttachmentFile();

            // Without image server, URL or attached file there is nothing to show yet. An image server or URL means
            // that the finding chart is only obtained on submission.
            if (findingChart.getImageServer() == null && findingChart.getURL() == null && attachmentFile == null) {
               return new JLabel("Click to choose a finding chart.");
            } else if (findingChart.getImageServer() != null) {
               String message = "<html>Will be generated on submission with " + findingChart.getImageServer() +
                       " as image server</html>";
               return new JLabel(message);
            } else if (findingChart.getURL() != null) {
               String message = "<html>Will be loaded on submission</html>";
               return new JLabel(message);
            }

            helperFiles = attachment.getHelperFiles();
         } catch (IOException ioe) {
            ThrowableHandler.displayErrorMessage(FindingChartsTable.this, ioe.getMessage());
            // After an I/O error the cell shows the same prompt as an empty chart, inviting the
            // user to choose again.
            return new JLabel("Click to choose a finding chart.");
         }

         if (helperFiles.size() == 0) {
            return new JLabel("Oops, the thumbnail is missing.");
         } else {
            // grab thumbnail
            File thumbnailFile = helperFiles.get(0);

            // create label for the finding chart thumbnail
            JLabel findingChartLabel = new JLabel(new ImageIcon(thumbnailFile.getAbsolutePath()));

            // create panel with a border around the finding chart
            JPanel findingChartPanel = new JPanel();
            // GridBagLayout with default constraints centres the bordered thumbnail; the click hit
            // test in the mouse listener relies on that centring.
            findingChartPanel.setLayout(new GridBagLayout());
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            findingChartPanel.add(findingChartLabel, constraints);
            findingChartPanel.setBorder(BorderFactory.createLineBorder(Color.BLUE));

            // embed finding chart panel in a nice way
            JPanel thumbnailPanel = new JPanel();
            thumbnailPanel.setLayout(new GridBagLayout());
            thumbnailPanel.add(findingChartPanel, constraints);
            // Transparency lets the table's selection background show around the thumbnail.
            thumbnailPanel.setOpaque(false);

            return thumbnailPanel;
         }
      }
   }

   /**
    * A renderer for the comments of a finding chart
    */
   private class FindingChartCommentsRenderer implements TableCellRenderer
   {
      /**
       * Renders the comments cell.
       */
      public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                     int row, int column)
      {
         // create nicely display text area
         JTextArea commentsTextArea = new JTextArea((String) value);
         commentsTextArea.setEditable(false);
         commentsTextArea.setLineWrap(true);
         commentsTextArea.setWrapStyleWord(true);

         // put comments into scroll pane so that the user can size the comment text area
         JScrollPane commentsScrollPane = new FastScrollPane(commentsTextArea);
         // The row height rather than COMMENTS_WIDTH limits the height, so long comments scroll
         // instead of growing the row.
         commentsScrollPane.setPreferredSize(new Dimension(COMMENTS_WIDTH, table.getRowHeight()));

         return commentsScrollPane;
      }
   }

   /**
    * An editor for the comments of a finding chart
    */
   private class FindingChartCommentsEditor extends AbstractNavigableTableCellEditor
   {
      private JTextArea commentsTextArea;

      /**
       * Returns the text of the component most recently created by getTableCellEditorComponent; it
       * must not be called before an edit has started.
       */
      public Object getCellEditorValue()
      {
         return commentsTextArea.getText();
      }

      /**
       * Creates the comments editor a column. If the table is editable we use a updatable text area else we use a simple
       * text area.
       *
       * @param column the column to edit
       * @return the component for editing the column
       */
      public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
      {
         // The editor is only installed on column 2, so any other column means it was attached
         // wrongly.
         if (column != 2) {
            // only the comments column (column 2) is editable
            throw new IndexOutOfBoundsException("Illegal column number: " + column);
         }

         FindingChart findingChart = findingCharts.get(row);

         if (editable) {
            // create updatable text area holding the comments
            commentsTextArea = new JDefaultManagerUpdatableTextArea(findingChart, "Comments");
         } else {
            // create normal text area holding the comments
            commentsTextArea = new JTextArea(findingChart.getComments() != null ? findingChart.getComments() : "");
         }

         commentsTextArea.setLineWrap(true);
         commentsTextArea.setWrapStyleWord(true);

         // put comments into scroll pane so that the user can size the comment text area
         JScrollPane commentsScrollPane = new FastScrollPane(commentsTextArea);
         commentsScrollPane.setPreferredSize(new Dimension(COMMENTS_WIDTH, table.getRowHeight()));

         return commentsScrollPane;
      }

      /**
       * @return true iff the editable property is set for this table (which is the case when table is editable)
       */
      public boolean isCellEditable(EventObject event)
      {
         // Even though the table reports column 2 as editable, editing only starts when the table
         // itself is editable.
         return editable;
      }

   }


   /**
    * This method is executed, when the user clicks in a cell where the finding chart column is displayed. The method
    * displays a file selection dialog and, if the user selects something, tries to attach it to given field of the
    * finding chart
    *
    * @param row the row of the finding chart
    */
   private void chooseFindingChart(int row)
   {
      // create file-dialog to let the user choose an image
      CurrentDirectoryFileDialog fileChooser =
              new CurrentDirectoryFileDialog(PIPTManager.class, "importexport");

      // Directories must be accepted so that the user can navigate into them.
      FileFilter fileFilter = new FileFilter() {
         @Override
         public boolean accept(File file)
         {
            // accept directories and all image files (and pdf's since the user may consider them as images)
            return file.isDirectory() || AttachmentType.isSupportedImage(file) ||
                    AttachmentType.isPdf(file);
         }

         @Override
         public String getDescription()
         {
            // used to describe the pattern used in the filter
            return "Image and PDF files";
         }
      };

      fileChooser.setFileFilter(fileFilter);
      fileChooser.showOpenDialog(null);

      if (fileChooser.isNoFileSelected()) {
         // empty selection, nothing to do
         return;
      }

      // get selection
      File selectedFile = fileChooser.getSelectedFile();

      // delete old file and set new one
      FindingChart findingChart = this.findingCharts.get(row);
      try {
         // The old files are deleted before the new one is attached; if updateAttachment then
         // fails, the chart is left without an attachment.
         findingChart.deleteAttachedFiles();
         findingChart.updateAttachment(selectedFile);
         // inform table to update display
         getModel().fireTableCellUpdated(row, 1);
      } catch (IOException ioe) {
         String message = "Couldn't update the finding chart: " + ioe.getMessage();
         ManagerOptionPane.showMessageDialog(message, "Updating failed", JOptionPane.WARNING_MESSAGE, null);
      }

   }

   /**
    * Allows dropping a file into a table cell of a finding chart. This file will then fill the cell with a thumbnail.
    */
   private class FindingChartsDropTargetListener implements DropTargetListener
   {

      public void dragEnter(DropTargetDragEvent dtde)
      {
      }

      public void dragOver(DropTargetDragEvent dtde)
      {
      }

      public void dropActionChanged(DropTargetDragEvent dtde)
      {
      }

      public void dragExit(DropTargetEvent dte)
      {
      }

      /**
       * Attaches a file dropped onto the finding chart column to the finding chart of the drop location, or sets text
       * dropped onto the comments column as the comments of that finding chart.
       *
       * @param dtde the drop data
       */
      public void drop(DropTargetDropEvent dtde)
      {
         // find out, where the user has dropped to
         Point dropLocation = dtde.getLocation();
         // rowAtPoint returns -1 when the drop is below the last row; such drops are rejected.
         int row = rowAtPoint(dropLocation);
         int column = columnAtPoint(dropLocation);

         // only consider drop on the attached file or the comments cell
         if (row == -1 || !(column == 1 || column == 2)) {
            dtde.rejectDrop();
            return;
         }

         // accept the drop
         dtde.acceptDrop(dtde.getDropAction());

         try {
            // determine if the file list mime type is supported
            Transferable transferable = dtde.getTransferable();
            // Any exception from here on, including a failed attachment update, ends the drop as
            // unsuccessful and skips the table update.
            FindingChart findingChart = (FindingChart) getElements().get(row);

            if (column == 1) {
               File file = null;

               for (DataFlavor flavor : transferable.getTransferDataFlavors()) {
                  // Only a Java file list is understood; other flavours such as URIs leave file
                  // null and the drop fails.
                  if (flavor.isFlavorJavaFileListType()) {
                     // get the file list
                     @SuppressWarnings("unchecked")
                     List<File> files = (List<File>) transferable.getTransferData(flavor);

                     // do not accept multiple files
                     if (files.size() != 1) {
                        dtde.dropComplete(false);
                        return;
                     }

                     // remember the file dropped onto us
                     file = files.get(0);

                     break;
                  }
               }

               if (file == null) {
                  dtde.dropComplete(false);
                  return;
               }

               // check whether the file is allowed as an attachment
               try {
                  // checkAllowed signals an unsupported file by throwing IllegalArgumentException.
                  findingChart.getAttachment().checkAllowed(file);
               } catch (IllegalArgumentException iae) {
                  dtde.dropComplete(false);
                  return;
               }

               // check if we already have an imported file for this finding chart
               if (findingChart.getAttachment().getAttachmentFile() != null) {
                  // ask the user if we can delete the attached files for that finding chart
                  JComponent dialogComponent = new FindingChartDeletionPanel(findingChart).getComponent();
                  int result = ManagerOptionPane.showConfirmDialog(
                          dialogComponent, "Replace Finding Chart?", JOptionPane.OK_CANCEL_OPTION,
                          JOptionPane.QUESTION_MESSAGE, null);

                  // 0 is the OK option of the OK/Cancel dialog; cancelling or closing the dialog
                  // keeps the existing chart.
                  if (result != 0) {
                     dtde.dropComplete(false);
                     return;
                  }
               }

               findingChart.deleteAttachedFiles();

               // try updating the finding chart, this can fail, for example if the image is corrupted
               findingChart.updateAttachment(file);
            } else {
               // reads a comment from the transferable data
               boolean found = false;
               BufferedReader reader = null;

               for (DataFlavor flavor : transferable.getTransferDataFlavors()) {
                  // The first text flavour offered is used, whatever its MIME subtype.
                  if (flavor.isFlavorTextType()) {
                     // text type is supported, so read the text
                     found = true;
                     reader = new BufferedReader(flavor.getReaderForText(transferable));
                     break;
                  }
               }

               if (!found) {
                  dtde.dropComplete(false);
                  return;
               }

               String line;
               StringBuilder text = new StringBuilder();

               // concatenate comment
               while ((line = reader.readLine()) != null) {
                  // Every line, including the last, gets a trailing separator, so dropped text
                  // always ends with a line break.
                  text.append(line).append(System.getProperty("line.separator"));
               }

               // set comment
               findingChart.setComments(text.toString());
            }
         }
         catch (Exception exception) {
            dtde.dropComplete(false);
            return;
         }

         // Only reached on success; it refreshes just the cell that was dropped onto.
         getModel().fireTableCellUpdated(row, column);

         dtde.dropComplete(true);
      }
   }
}
