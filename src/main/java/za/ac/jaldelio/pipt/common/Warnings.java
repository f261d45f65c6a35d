/*
 * Walks the object tree of a proposal and gathers each element's non-schema warnings, grouping
 * them under the nearest ancestor that the WarningsAssignable callback accepts, or else under the
 * proposal itself. JAXBElement wrappers are unwrapped, and ElementReference values are resolved
 * through their reference handler, before that check. warnings() runs the walk from the proposal,
 * drops groups that have no messages and returns a read-only map.
 */
package za.ac.jaldelio.pipt.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBElement;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Targets;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

public class Warnings {
   private Proposal proposal;
   private WarningsAssignable warningsAssignable;

   public interface WarningsAssignable {
      public boolean areWarningsAssignable(XmlElement element);
   }
   
   public Warnings(Proposal proposal, WarningsAssignable warningsAssignable) {
      this.proposal = proposal;
      this.warningsAssignable = warningsAssignable;
   }
   
   /**
    * Appends the element's warnings to the list of treeNodeElement, then recurses into child
    * properties and list items. A child accepted by the callback starts its own group, and any
    * other child adds to the current one.
    */
   private void collectWarnings(XmlElement element, XmlElement treeNodeElement,
         HashMap<XmlElement, List<String>> warnings) {
      // Creating the list here gives every visited tree node a key, even one with no warnings;
      // warnings() later removes the empty ones.
      if(warnings.get(treeNodeElement) == null) {
         warnings.put(treeNodeElement, new ArrayList<String>());
      }
      List<String> warningsForElement = warnings.get(treeNodeElement);
      warningsForElement.addAll(element.getNonSchemaWarnings().values());

      for(String childElement : element.elements()) {
         Object child = element.getProperty(childElement);

         if(child == null) continue;
         
         if(child instanceof JAXBElement<?>) {
            child = ((JAXBElement<?>)child).getValue();
         }
         
         if(child instanceof ElementReference) {
            child = ((ElementReference)child).referenceHandler().get((ElementReference)child);
            // The map keys serve as the visited set, but only group owners become keys. A resolved
            // reference to an existing group is therefore skipped, while elements merged into a
            // parent group are not recorded.
            if(warnings.containsKey((XmlElement)child)) {
               continue;
            }
         }
         
         if (child instanceof XmlElement && !warnings.containsKey((XmlElement)child)) {
            if (warningsAssignable.areWarningsAssignable((XmlElement) child)) {
               collectWarnings((XmlElement) child, (XmlElement) child, warnings);
            } else {
               collectWarnings((XmlElement) child, treeNodeElement, warnings);
            }
         } else if(child instanceof XmlElementList) {
            // directly below the proposal only targets and blocks are considered
            if(treeNodeElement instanceof Proposal) {
               if(!(element instanceof Targets
                     || element instanceof za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal.Blocks)) {
                  continue;
               }
            }
            
            // List items follow the same unwrapping, resolving and grouping rules as single
            // children, and items that are not XmlElement instances are ignored.
            for(Object item : (XmlElementList<?>)child) {
               if(item instanceof JAXBElement<?>) item = ((JAXBElement<?>)item).getValue();
               
               if(item instanceof ElementReference) {
                  item = ((ElementReference)item).referenceHandler().get((ElementReference)item);
                  if(warnings.containsKey((XmlElement)item)) {
                     continue;
                  }
               }
               
               if(item instanceof XmlElement && !warnings.containsKey((XmlElement)item)) {
                  if (warningsAssignable.areWarningsAssignable((XmlElement) item)) {
                     collectWarnings((XmlElement) item, (XmlElement) item, warnings);
                  } else {
                     collectWarnings((XmlElement) item, treeNodeElement, warnings);
                  }
               }
            }
         }
      }
   }
   
   public Map<XmlElement,List<String>> warnings() {
      HashMap<XmlElement,List<String>> warnings = new HashMap<XmlElement, List<String>>();
      
      collectWarnings((XmlElement) proposal, (XmlElement) proposal, warnings);

      // Empty groups are collected first and removed afterwards, because removing entries while
      // iterating the key set would throw ConcurrentModificationException.
      Set<XmlElement> obsoleteElements = new HashSet<XmlElement>();
      for(XmlElement element : warnings.keySet()) {
         if(warnings.get(element).size() == 0) {
            obsoleteElements.add(element);
         }
      }
      
      for(XmlElement obsoleteElement : obsoleteElements) {
         warnings.remove(obsoleteElement);
      }

      return Collections.unmodifiableMap(warnings);
   }
      
   public static String typeAndStringRepresentation(XmlElement element) {
      return element.getClass().getSimpleName() + " \"" + element.toString() + "\"";
   }
}
