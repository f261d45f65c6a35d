/*
 * Manages the SalticamFilter entries of a phase-1 Salticam filters element. The superclass
 * receives SalticamFilter as the child type and the filters as the parent, and add and remove edit
 * getSalticamFilter directly.
 */
package za.ac.jaldelio.pipt.manager.add;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.salticam.datamodel.phase1.xml.Salticam;

public class Phase1SalticamAdditionHandler 
    extends DefaultElementAdditionHandler {

    
    // ================================================================
    // Private fields.
    // ================================================================
    
    private Salticam.Filters filters;
    
    // ================================================================
    // Constructors
    // ================================================================
    
    public Phase1SalticamAdditionHandler(Salticam.Filters filters) {
        super(Salticam.Filters.SalticamFilter.class, filters);
        // The filters object is kept so that add and remove work on the same parent that was
        // passed to the superclass.
        this.filters = filters;
    }
    
    // ================================================================
    // Overriden public methods.
    // ================================================================

    @Override
    public void add(int index, XmlElement element)
        throws IllegalArgumentException {
        // The passed filter is inserted at the given index, keeping its values.
        filters.getSalticamFilter().add(
                index, (Salticam.Filters.SalticamFilter) element);
        
    }

    @Override
    public void remove(XmlElement element) {
        // Unlike add, no cast is made here, so any XmlElement can be passed to the list's remove.
        filters.getSalticamFilter().remove(element);
    }
}
