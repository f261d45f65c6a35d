/*
 * Returns the same fixed Phase 2 proposal namespace for every version argument.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.schema;

public class NamespaceFinder {

    public static String namespace(String version) {
        return "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2";

    }

}
