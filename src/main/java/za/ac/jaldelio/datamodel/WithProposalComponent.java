/*
 * Contract for types that return a ProposalComponent and accept a boolean update.
 */
package za.ac.jaldelio.datamodel;

public interface WithProposalComponent {
    
    ProposalComponent getProposalComponent();
    void updateProposalComponent(boolean val);
}
