package za.ac.jaldelio.bvit.datamodel.phase2.schema;

public class NamespaceFinder {

    /**
     * Returns the BVIT Phase 2 namespace, which is the same for every version.
     */
    public static String namespace(String version) {
        // version is never read, so any value, including null, gives this string.
        return "http://www.jaldelio.ac.za/BVIT/Phase2";
    }
}
