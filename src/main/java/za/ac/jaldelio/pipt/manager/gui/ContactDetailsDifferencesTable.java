/*
 * Table of contact-detail differences between a database record and a proposal, with one row per
 * differing property and columns for the property, the database value and the proposal value. Rows
 * follow a fixed property order rather than the order of the input list.
 */
package za.ac.jaldelio.pipt.manager.gui;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JTable;

import za.ac.jaldelio.pipt.common.contact.ContactDetailsDifference;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.PartnerName;

public class ContactDetailsDifferencesTable extends JTable {
    public ContactDetailsDifferencesTable(List<ContactDetailsDifference> differences) {
        super(tableData(differences), columnHeaders());
    }

    private static Vector<Vector<Object>> tableData(List<ContactDetailsDifference> differences) {
        // Known property names in display order; a difference whose name is not among them gets no
        // row.
        String[] quantities = new String[]{
                "email address", "first name", "surname", "partner", "institute", "department", "phone", "fax"
        };

        Map<String, ContactDetailsDifference> differencesMap = new HashMap<>();
        // Keyed by name, so when two differences share a name the later one wins. For input
        // [surname, email address] the rows come out as email address, then surname.
        for (ContactDetailsDifference difference : differences) {
            differencesMap.put(difference.getName(), difference);
        }

        Vector<Vector<Object>> data = new Vector<>();

        for (String quantity : quantities) {
            if (differencesMap.containsKey(quantity)) {
                ContactDetailsDifference difference = differencesMap.get(quantity);
                Vector<Object> row = new Vector<>();
                row.add(difference.getName());
                row.add(formattedValue(difference.getAddressBookValue()));
                row.add(formattedValue(difference.getOtherValue()));
                data.add(row);
            }
        }

        return data;
    }

    private static Vector<Object> columnHeaders() {
        Vector<Object> headers = new Vector<>();
        headers.add("Property");
        headers.add("Database value");
        headers.add("Proposal value");
        return headers;
    }

    /**
     * Null stays null and gives an empty cell. Partner names show their value() string, and
     * anything else is passed through unchanged.
     */
    private static Object formattedValue(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof PartnerName) {
            return ((PartnerName) value).value();
        }
        return value;
    }
}
