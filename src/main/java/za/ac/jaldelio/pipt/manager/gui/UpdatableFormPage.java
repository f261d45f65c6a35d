package za.ac.jaldelio.pipt.manager.gui;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JScrollPane;

import za.ac.jaldelio.pipt.common.gui.FastScrollPane;
import za.ac.jaldelio.pipt.manager.navigation.Form;

/**
 * The manager window consists of a navigation tree on the left, and the corresponding form page on the right. <br>
 * <br>
 * The ManagerWindow keeps references to the UpdatableFormPage object, and delegates navigation selection changing from
 * the tree to the UpdatableFormPage object by resetting the selected Form. The UpdatableFormPage then uses the new form
 * to update the view.
 */
public class UpdatableFormPage {
    private Form form;
    private JScrollPane formPage;
    
    public UpdatableFormPage(Form form) {
        formPage = new FastScrollPane();
        setForm(form);
    }
    
    /**
     * The form being replaced is walked before the new form is assigned, because after that the
     * old component tree is no longer reachable.
     */
    public void setForm(Form form) {	    
	    removeListeners();

        this.form = form;
        
        updateFormPage();        
    }
    
    public Form getForm() {
        return form;
    }
    
    public JScrollPane getFormPane() {
        return formPage;
    }

    private void updateFormPage() {
        formPage.getViewport().setView(form.getComponent());
    }
        
    /** Walks through the components of the current form before it is replaced. No listeners are actually removed. */
    private void removeListeners() {
        
        if (form != null) {
            removeListeners(form.getComponent());
        }
    }
    
    /**
     * Visits the component and all of its descendants depth-first.
     */
    private void removeListeners(Component component) {
        
        if (component instanceof Container) {
            
            Container container = (Container) component;
            
            for (int i=0; i<container.getComponentCount(); i++) {
                removeListeners(container.getComponent(i));
            }
        }
    }
    
}
