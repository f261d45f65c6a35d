package za.ac.jaldelio.pipt.viscalc.view;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

// Text field that selects all on gaining focus / unselects on losing focus.

    class HighLightTextField extends JTextField implements FocusListener {

	/**
	 * Registers itself as its own focus listener, so selection follows focus without outside
	 * wiring.
	 */
	public HighLightTextField(String string) {
	    super(string);
	    addFocusListener(this);
	}
	
        public void focusGained(FocusEvent fe) {
	    selectAll();
        }
        
        public void focusLost(FocusEvent fe) {
	    select(0, 0);
        }
    }
