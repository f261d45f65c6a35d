package za.ac.jaldelio.scam.datamodel.phase2.schema;

public class NamespaceFinder {

    /**
     * The schemaVersion argument is ignored; every version maps to the same namespace.
     */
    public static String namespace(String schemaVersion) {
        // The same namespace is used for every schema version.
        return "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2";
    }
}
