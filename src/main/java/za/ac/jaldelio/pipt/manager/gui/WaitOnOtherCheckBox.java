/*
 * A check box for the payload configuration's WaitOnOtherInstrument property, bound through the
 * superclass. It is enabled only while the payload is a pellicle configuration. A listener on the
 * PellicleConfig element re-evaluates this whenever that element changes.
 */
package za.ac.jaldelio.pipt.manager.gui;

import za.ac.jaldelio.datamodel.ElementChangeEvent;
import za.ac.jaldelio.datamodel.ElementChangeListener;
import za.ac.jaldelio.datamodel.ElementDescription;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PayloadConfig;

/**
 * A check box for the waitOnOtherInstrument flag of the payload configuration. This check box is only enabled if the user has a pellicle configuration.
 * 
 */
@SuppressWarnings("serial")
public class WaitOnOtherCheckBox extends JDefaultManagerUpdatableCheckBox {

    private PayloadConfig payloadConfig;
    
    public WaitOnOtherCheckBox(PayloadConfig payloadConfig) {
        super(payloadConfig, "WaitOnOtherInstrument", "Wait on other instrument.");
        this.payloadConfig = payloadConfig;
        
        // The listener is registered with this check box as its target, and getElement ties it to
        // the PellicleConfig element of this payload.
        payloadConfig.addElementChangeListener(new ElementChangeListener() {

            @Override
            public void elementChanged(ElementChangeEvent event) {
                // Events are filtered by element name, so other payload changes do not re-evaluate
                // the enabled state.
                if (event.getChangedElement().getName().equals("PellicleConfig")) {
                    updateCheckBox();
                }
            }

            @Override
            public ElementDescription getElement() {
                return new ElementDescription(WaitOnOtherCheckBox.this.payloadConfig, "PellicleConfig");
            }
            
        },
        this);
        
        // The initial call sets the enabled state before any change event arrives.
        updateCheckBox();
    }
    
    private void updateCheckBox() {
        // Only the enabled state changes here; the stored WaitOnOtherInstrument value keeps
        // whatever it held when the box is disabled.
        if (payloadConfig.isPellicleConfig()) {
            setEnabled(true);
        } else {
            setEnabled(false);
        }
    }
}
