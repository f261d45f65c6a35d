/*
 * Keeps a proposal and a list of property names, and on each property change event compares the
 * event's property name with every name; a match leads to no statements.
 */
package za.ac.jaldelio.pipt.common;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;

public class TotalRequiredTimeListener implements PropertyChangeListener {
   private Proposal proposal;
   private String[] propertyNames;
   
   public TotalRequiredTimeListener(Proposal proposal, String... propertyNames) {
      this.proposal = proposal;
      this.propertyNames = propertyNames;
   }
   
   public void propertyChange(PropertyChangeEvent event) {
      for(String propertyName : propertyNames) {
         if(propertyName.equals(event.getPropertyName())) {
         }
      }
   }
}
