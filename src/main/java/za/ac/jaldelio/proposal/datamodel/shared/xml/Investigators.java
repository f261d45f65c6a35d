/*
 * Binds the Shared Investigators XML element and, when an Investigator is removed from it, cleans
 * up the proposal entries that pointed at that person. customInit registers two change listeners,
 * and each reacts only to an event whose old value is an Investigator and whose new value is null.
 * The first clears the principal investigator or principal contact held by PIAndPC when they match
 * the removed person. The second drops every related thesis whose student reference names the
 * removed investigator. Both do nothing when proposal() returns null.
 */
package za.ac.jaldelio.proposal.datamodel.shared.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.ElementChangeEvent;
import za.ac.jaldelio.datamodel.ElementChangeListener;
import za.ac.jaldelio.datamodel.ElementDescription;
import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.Referenceable;
import za.ac.jaldelio.pipt.manager.PIAndPC;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.InvestigatorsImpl;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

@XmlType(name = "Investigators", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
@XmlRootElement(name = "Investigators", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
public class Investigators
        extends InvestigatorsImpl {

    public Investigators () {
        init ();
    }

    /**
     * @see za.ac.jaldelio.proposal.datamodel.shared.xml.generated.InvestigatorsImpl#customInit()
     */
    @Override
    protected void customInit() {

        // If an investigator is removed from the Investigators element and
        // 1. he is also the PI or PC, then update the PI or PC as appropriate to null
        // 2. he was the student of a RelatedThesis, remove the RelatedThesis
        // as it is no longer needed
	addElementChangeListener (new ElementChangeListener () {

	    @Override
	    public void elementChanged (ElementChangeEvent event) {
		Object oldValue = event.getOldValue ();
		Object newValue = event.getNewValue ();

		// Only removals count: an addition, where the old value is null, or a replacement, where
		// the new value is not null, is ignored here.
		if (oldValue != null && newValue == null && oldValue instanceof Investigator) {

		    Investigator investigator = (Investigator) oldValue;
		    // A null proposal leaves no PI or PC to clear, so the event is ignored.
		    Proposal proposal = Investigators.this.proposal ();

                    if (proposal != null) {
                        PIAndPC piAndPC = PIAndPC.getInstance (proposal);
                        Investigator pi = piAndPC.getPrincipalInvestigator ();
                        Investigator pc = piAndPC.getPrincipalContact ();

                        // Checked separately because the same investigator can be both PI and PC;
                        // each role is cleared on its own match via equals.
                        if (investigator.equals (pi)) {
                            piAndPC.setPrincipalInvestigator (null);
                        }

                        if (investigator.equals (pc)) {
                            piAndPC.setPrincipalContact (null);
                        }
                    }
		}
	    }

	    @Override
	    public ElementDescription getElement () {
		// Ties this listener to the Investigator children of this Investigators element.
		return new ElementDescription (Investigators.this, "Investigator");
	    }
	}, this);


        addElementChangeListener (new ElementChangeListener () {
            @Override
            public void elementChanged (ElementChangeEvent event) {
                // remove RelatedThesis objects where this Investigator was marked as student
                if(event.getOldValue () instanceof Investigator && event.getNewValue () == null) {
                    Investigator investigator = (Investigator) event.getOldValue ();
                    // Matches are collected first and removed afterwards, so the thesis list is
                    // not changed while it is being iterated.
                    List<RelatedThesis> existingTheses = new ArrayList<> ();
                    Proposal proposal = Investigators.this.proposal ();
                    if (proposal == null) {
                        return;
                    }
                    for (RelatedThesis thesis : proposal.getRelatedThesis ()) {
                        ElementReference studentRef = thesis.getStudent ();
                        if (studentRef != null) {
                            String investigatorId = investigator.getId ();
                            // A thesis matches when the stored ref string equals the investigator
                            // id, for example ref inv3 against id inv3; continue skips the second
                            // check, so the thesis is added only once.
                            if (studentRef.getRef () != null && studentRef.getRef ().equals (investigatorId)) {
                                existingTheses.add (thesis);
                                continue;
                            }
                            // A fallback for references whose ref string is unset or different: it
                            // compares the id of the last referenced object instead.
                            if (studentRef.getReferencedLast () instanceof Referenceable) {
                                if (((Referenceable) studentRef.getReferencedLast ()).getId ().equals (investigatorId)) {
                                    existingTheses.add (thesis);
                                }
                            }
                        }
                    }
                    for (RelatedThesis thesis: existingTheses) {                                
                        proposal.getRelatedThesis ().remove (thesis);                                
                    }
                }
            }
            @Override
            public ElementDescription getElement () {
                return new ElementDescription (Investigators.this, "Investigator");
            }
        },  this);
    }
        
}
