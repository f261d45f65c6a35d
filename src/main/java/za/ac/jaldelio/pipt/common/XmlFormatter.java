/*
 * Turns XML text into an HTML pre block for display, escaping angle brackets and, by default,
 * numbering lines in blue.
 */
package za.ac.jaldelio.pipt.common;

import java.util.Formatter;

public class XmlFormatter {
   private boolean lineNumbering = true;
   
   public String formatHTML(String xml) {
      xml = xml.replaceAll("<", "&lt;");
      xml = xml.replaceAll(">", "&gt;");
      
      if(!lineNumbering) {
         return "<html><pre><tt>" + xml + "</tt></pre></html>";
      }
      
      String[] xmlLines = xml.split("\\n");

      // The width is one more than the rounded log10 of the line count: 5 lines give 2 digits and
      // 120 lines give 3.
      int lineNumberDigits = 1 + (int)Math.round(Math.log((double)xmlLines.length) / Math.log(10.0));
      String noLineNumberString = "";
      for(int i = 0; i < lineNumberDigits; i++) {
         noLineNumberString += " ";
      }
      
      StringBuilder xmlBuilder = new StringBuilder();
      xmlBuilder.append("<html><pre><tt>");
      Formatter xmlFormatter = new Formatter(xmlBuilder);

      String lineNumberFormat = "<font color=\"blue\">%" + lineNumberDigits + "d</font> %s\n";
      // Unnumbered lines are padded by the same width plus one space, so their text aligns with
      // the numbered lines, which show 1, 6, 11 and so on.
      String noLineNumberFormat = noLineNumberString + " %s\n";

      // only every fifth line is numbered
      for(int i = 0; i < xmlLines.length; i++) {
         if(i % 5 == 0) {
            xmlFormatter.format(lineNumberFormat, i + 1, xmlLines[i]);
         } else {
            xmlFormatter.format(noLineNumberFormat, xmlLines[i]);
         }
      } 

      xmlBuilder.append("</tt></pre></html>");
      
      return xmlBuilder.toString();
   }
   
   public void setLineNumbering(boolean lineNumbering) {
      this.lineNumbering = lineNumbering;
   }
}
