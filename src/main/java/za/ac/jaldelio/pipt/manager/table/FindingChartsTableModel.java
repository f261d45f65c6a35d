/*
 * Presents a list of finding charts to a Swing table as three columns: a row number, the chart's
 * source and its comments. Every cell value is read from the list at the moment it is asked for,
 * so the row count and contents follow the list as it currently stands.
 */
package za.ac.jaldelio.pipt.manager.table;

import java.util.List;

import javax.swing.table.AbstractTableModel;

import za.ac.jaldelio.proposal.datamodel.shared.xml.FindingChart;

/**
 * A table model for list of <tt>FindingChart</tt>s
 */
public class FindingChartsTableModel extends AbstractTableModel
{
   private List<FindingChart> findingCharts;

   public FindingChartsTableModel(List<FindingChart> findingCharts)
   {
      this.findingCharts = findingCharts;
   }

   public int getRowCount()
   {
      return findingCharts.size();
   }

   public int getColumnCount()
   {
      return 3; // index, attached file and comments
   }

   public String getColumnName(int column)
   {
      switch (column) {
         case 0: return "#";
         case 1: return "Finding Chart";
         case 2: return "Comments";
         default: throw ElementListTableModelHelper.columnOutOfBoundsException(column);
      }
   }

   public Object getValueAt(int row, int column)
   {
      switch (column) {
         case 0: return ElementListTableModelHelper.firstColumnValue(row);
         // When an image server is set, its value is shown in place of the path; a chart with
         // neither gives null here.
         case 1: return findingCharts.get(row).getImageServer() == null
                 ? findingCharts.get(row).getPath()
                 : findingCharts.get(row).getImageServer();
         case 2: return findingCharts.get(row).getComments();
         default: throw ElementListTableModelHelper.columnOutOfBoundsException(column);
      }
   }
}
