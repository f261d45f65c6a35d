package za.ac.jaldelio.pipt.common.catalog;

/**
 * This class can be used to store the difference between two CatalogTargetInfo objects.
 *
 */
public class CatalogTargetInfoDifference {

    /**
     * name is one of the CatalogTargetInfo constants such as RIGHT_ASCENSION. Either value may be
     * null.
     */
    private String name;
    private Object catalogValue;
    private Object otherValue;

    public CatalogTargetInfoDifference(String name, Object catalogValue, Object otherValue) {
        this.name = name;
        this.catalogValue = catalogValue;
        this.otherValue = otherValue;
    }

    public String getName() {
        return name;
    }

    public Object getCatalogValue() {
        return catalogValue;
    }

    public Object getOtherValue() {
        return otherValue;
    }
}
