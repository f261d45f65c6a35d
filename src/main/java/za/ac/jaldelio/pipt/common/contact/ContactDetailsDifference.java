/*
 * Immutable record of one field mismatch: the field label, the value from the ContactDetails side
 * and the value found on the investigator.
 */
package za.ac.jaldelio.pipt.common.contact;

public class ContactDetailsDifference {

    private String name;
    private Object addressBookValue;
    private Object otherValue;

    public ContactDetailsDifference(String name, Object addressBookValue, Object otherValue) {
        this.name = name;
        this.addressBookValue = addressBookValue;
        this.otherValue = otherValue;
    }

    public String getName() {
        return name;
    }

    public Object getAddressBookValue() {
        return addressBookValue;
    }

    public Object getOtherValue() {
        return otherValue;
    }
}
