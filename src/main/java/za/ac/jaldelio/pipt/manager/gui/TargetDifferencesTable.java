/*
 * Fills a three-column table with property, catalog value and proposal value from a list of
 * catalog differences. tableData indexes the differences by name and emits rows in the fixed order
 * of qValues, so a difference whose name is not in that list gets no row. formattedValue turns
 * each raw value into display text according to its property name.
 */
package za.ac.jaldelio.pipt.manager.gui;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JTable;

import za.ac.jaldelio.astro.Declination;
import za.ac.jaldelio.astro.RightAscension;
import za.ac.jaldelio.pipt.common.catalog.CatalogTargetInfoDifference;
import za.ac.jaldelio.shared.datamodel.TargetTypeInfo;
import za.ac.jaldelio.shared.datamodel.xml.generated.TargetType;

/**
 * Show the differences between a target's standard parameters and the equivalent
 * standard parameters in the catalog.
 */
@SuppressWarnings("serial")
public class TargetDifferencesTable extends JTable{

    public TargetDifferencesTable(List<CatalogTargetInfoDifference> differences) {
        super(tableData(differences), columnHeaders());
    }
    
    /** Returns the table rows for the given differences, in a fixed order of properties. */
    private static Vector<Vector<Object>> tableData(List<CatalogTargetInfoDifference> differences) {
        
        /** This array determines the order of the table rows */
        final String[] qValues = {
                "motion type", 
                "right ascension", 
                "declination", 
                "equinox", 
                "proper motion for right ascension", 
                "proper motion for declination", 
                "epoch", 
                "target type"};

        // first map the differences by name
        Map<String, CatalogTargetInfoDifference> differencesMap = new HashMap<String, CatalogTargetInfoDifference>();
        
        // Differences are keyed by name, so if two share a name the later one in the list wins.
        for (CatalogTargetInfoDifference difference : differences) {
            differencesMap.put(difference.getName(), difference);
        }
        
        // now use the qValues to get the differences out in the right order
        Vector<Vector<Object>> data  = new Vector<Vector<Object>>();
        Vector<Object> row;
        CatalogTargetInfoDifference difference;
        
        // Walking qValues instead of the map fixes the row order regardless of input order or
        // HashMap iteration; input [declination, right ascension] still puts right ascension
        // first.
        for (String qValue : qValues) {
            
            if (differencesMap.containsKey(qValue)) {
                difference = differencesMap.get(qValue);
                row = new Vector<Object>();
                row.add(difference.getName());
                // The catalog value goes in the second column and the other (proposal) value in
                // the third, matching the header order.
                row.add(formattedValue(difference.getCatalogValue(), difference.getName()));
                row.add(formattedValue(difference.getOtherValue(), difference.getName()));
                
                data.add(row);
            }
        }
        
        return data;
    }
    
    /**
     * Prints at most two decimals and drops trailing zeros, for example 3.0 as "3" and 2.456 as
     * "2.46".
     */
    private static final DecimalFormat PROPER_MOTION_FORMAT = new DecimalFormat("############0.##");

    private static Vector<Object> columnHeaders() {
        
        Vector<Object> headers = new Vector<Object>();
        headers.add("Property");
        headers.add("Catalog value");
        headers.add("Proposal value");
        
        return headers;
    }   
    
    /** Formats the value for display, depending on the property it belongs to. */
    private static Object formattedValue(Object value, String propertyName) {
        
        // A missing value stays null, which the table shows as an empty cell.
        if (value == null) {
            return null;
        }
        
        if (propertyName.equals("right ascension")) {
            // Right ascension and declination values must be Doubles; any other type fails the
            // cast.
            RightAscension ra = new RightAscension((Double) value);
            return ra.toString();
        } 
        if (propertyName.equals("declination")) {
            Declination dec = new Declination((Double) value);
            return dec.toString();
        }  
        if (propertyName.equals("proper motion for right ascension") ||
                propertyName.equals("proper motion for declination")) {                    
            // Proper motions are given a double-prime (arcsecond) per year suffix.
            return PROPER_MOTION_FORMAT.format(value) + "″/yr";
        } 
        if (propertyName.equals("target type")) {
            TargetType targetType = (TargetType) value;
            // The target type is shown as the extended explanation that TargetTypeInfo returns for
            // the enum's value string.
            return TargetTypeInfo.getExtendedExplanation(targetType.value());
        }
        
        // Motion type, equinox and epoch are returned unchanged and displayed through their own
        // string form.
        return value;
    }
    
}
