/*
 * Manages the SalticamFilterArray children of a SalticamProcedure. The superclass gets
 * SalticamFilterArray as the child type and the procedure as the parent, and add and remove work
 * on getSalticamFilterArray directly, storing the arrays themselves.
 */
package za.ac.jaldelio.pipt.manager.add;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamFilterArray;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamProcedure;

public class SalticamProcedureAdditionHandler 
    extends DefaultElementAdditionHandler {
    
    /**
     * This class will handle the addition of {@link SalticamFilterArray}
     * objects to {@link SalticamProcedure}. 
     */
    
    // ================================================================
    // Private fields.
    // ================================================================
    
    private SalticamProcedure procedure;
    
    // ================================================================
    // Constructors
    // ================================================================
    
    public SalticamProcedureAdditionHandler(SalticamProcedure procedure) {
        super(SalticamFilterArray.class, procedure);
        this.procedure = procedure;
    }
    
    // ================================================================
    // Overriden public methods.
    // ================================================================

    @Override
    public void add(int index, XmlElement element)
        throws IllegalArgumentException {
        // An element of any other type throws ClassCastException at the cast, before the list
        // changes.
        procedure.getSalticamFilterArray().add(
                index, (SalticamFilterArray) element);
        
    }

    @Override
    public void remove(XmlElement element) {
        // No cast is made here, so any XmlElement may be handed to the list's remove.
        procedure.getSalticamFilterArray().remove(element);
    }
}
