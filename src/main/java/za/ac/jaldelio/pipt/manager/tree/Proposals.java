/*
 * Holds the loaded proposals as an XML element whose child list is a ProposalsList, and relays
 * saving-status changes to registered listeners. readInExistingProposals fills the list from
 * LocalDataStorage, taking unsubmitted codes before submitted ones and skipping any code that
 * opens as null. savingStatusChanged wraps the given proposal in an event whose source is this
 * object and passes it to each listener in registration order.
 */
package za.ac.jaldelio.pipt.manager.tree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.pipt.manager.LocalDataStorage;
import za.ac.jaldelio.pipt.manager.SavingStatusChangeEvent;
import za.ac.jaldelio.pipt.manager.SavingStatusChangeListener;

public class Proposals extends XmlElement {
    //
    // Object Data
    //
    private XmlElementList<XmlElement> proposals;
    /**
     * Listeners are kept in registration order and duplicates are allowed, so a listener added
     * twice is notified twice and one removal drops only one copy.
     */
    private List<SavingStatusChangeListener> savingStatusListeners = new ArrayList<>();
    
    //
    // Object Creation
    //
    /**
     * Create new Proposals
     */
    public Proposals() {
        // Initialise the proposals list
        proposals = new ProposalsList(this);
    }
    
    public XmlElementList<XmlElement> getProposal() {
        return proposals;
    }
    
    public void readInExistingProposals() {
        List<String> codes = new ArrayList<String>();
        codes.addAll(LocalDataStorage.getInstance().unsubmittedProposalCodes());
        codes.addAll(LocalDataStorage.getInstance().submittedProposalCodes());
        // One set is shared by every openProposal call in the loop, so whatever openProposal
        // records in it carries over from one code to the next.
        Set<String> convertedProposals = new HashSet<String>();
        for(String code : codes) {
            Proposal proposal = LocalDataStorage.getInstance().openProposal(code, convertedProposals);
            // A code that yields no proposal is skipped, and nothing is reported for it.
            if (proposal!=null) proposals.add((XmlElement) proposal);
        }
    }
    
    public void addSavingStatusChangeListener(SavingStatusChangeListener listener) {
        savingStatusListeners.add(listener);
    }
    
    public void removeSavingStatusChangeListener(SavingStatusChangeListener listener) {
        savingStatusListeners.remove(listener);
    }
    
    public void savingStatusChanged(Proposal proposal) {
        SavingStatusChangeEvent event = new SavingStatusChangeEvent(this, proposal);
        fireSavingStatusChangeEvent(event);
    }
    
    private void fireSavingStatusChangeEvent(SavingStatusChangeEvent event) {
        for(SavingStatusChangeListener listener : savingStatusListeners) {
            listener.savingStatusChanged(event);
        }
    }
    
    private class ProposalsList extends XmlElementList<XmlElement> {
        
        public ProposalsList(Proposals owner) {
            super(owner, "Proposal");
            setValidating(false);
        }
        
        /**
         * Add additional stored proposal
         * @param proposal
         * @return true if list changed as a result of the call
         */
        public boolean add(Proposal proposal) {
            // Proposals.this is the enclosing root element, not this list, so the proposal's
            // parent becomes the Proposals object.
            proposal.setParent(Proposals.this);
            return super.add((XmlElement) proposal);
        }
        
        /**
         * Add additional stored proposal
         * @param proposal
         */
        public void add(int i, Proposal proposal) {
            proposal.setParent(Proposals.this);
            super.add(i, (XmlElement) proposal);
        }
        
        /**
         * Add additional proposals
         * @param proposals
         * @return whether the list changed as a result of the call
         */
        @Override
        public boolean addAll(Collection<? extends XmlElement> proposals) {
            for(XmlElement proposal : proposals) {
                add(proposal);
            }
            // Returns true for any non-empty collection without checking the individual add
            // results; an empty collection returns false.
            return proposals.size() > 0;
        }
        
        /**
         * Add additional proposals
         * @param proposals
         * @return whether the list changed as a result of the call
         */
        @Override
        public boolean addAll(int i, Collection<? extends XmlElement> proposals) {
            // The insertion index advances with each element so the collection keeps its order:
            // inserting [a, b] at index 2 puts a at 2 and b at 3.
            int counter = i;
            for(XmlElement proposal : proposals) {
                add(counter, proposal);
                counter++;
            }
            return proposals.size() > 0;
        }
    };
}
