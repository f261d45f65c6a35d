/*
 * Copies the hour, minute and second typed into three fields onto the given Calendar in place,
 * keeping its date; text that is not an integer makes Integer.parseInt throw
 * NumberFormatException.
 */
package za.ac.jaldelio.pipt.viscalc.view;

import java.util.Calendar;

class TrackAction {
    public TrackAction(HighLightTextField TrHrField,
            HighLightTextField TrMinField,
            HighLightTextField TrSecField,
            Calendar dateSupplied) {
        int hour = Integer.parseInt(TrHrField.getText());
        int min = Integer.parseInt(TrMinField.getText());
        int sec = Integer.parseInt(TrSecField.getText());
        
        dateSupplied.set(Calendar.HOUR_OF_DAY, hour);
        dateSupplied.set(Calendar.MINUTE, min);
        dateSupplied.set(Calendar.SECOND, sec);
    }
}
