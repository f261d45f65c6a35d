/*
 * Tracks, for one code, whether unsaved changes exist and when the last save and autosave
 * happened, and from these decides whether an autosave is due. getInstance keeps one instance per
 * code in a static map, so every caller asking with an equal code shares the same flags and
 * timestamps. Changes to the saving-required flag take effect only after setEnabled(true) has been
 * called.
 */
package za.ac.jaldelio.pipt.manager;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SavingStatus {
    private String code;
    private boolean savingRequired;
    /**
     * Both timestamps start at construction time, so isAutosavingRequired cannot return true until
     * the threshold has passed since the instance was created.
     */
    private Date lastSaved = new Date();
    private Date lastAutosaved = new Date();
    private boolean enabled;

    private static Map<String,SavingStatus> savingStatusMap = new HashMap<String,SavingStatus>();

    public SavingStatus(String code) {
        this.code = code;
    }

    public void setSavingRequired(boolean savingRequired) {
        // While disabled, calls are dropped, not deferred: a flag set before enabling is not
        // applied later.
        if (!isEnabled()) {
            return;
        }
        
        boolean previouslySavingRequired = this.savingRequired;

        this.savingRequired = savingRequired;
    }

    public String getCode() {
        return code;
    }

    public boolean isSavingRequired() {
        return savingRequired;
    }

    public void setLastSaved(Date lastSaved) {
        this.lastSaved = lastSaved;
    }

    public Date getLastSaved() {
        return lastSaved;
    }

    public void setLastAutosaved(Date lastAutosaved) {
        this.lastAutosaved = lastAutosaved;
    }

    public Date getLastAutosaved() {
        return lastAutosaved;
    }

    public boolean isAutosavingRequired() {
        // Both ages are whole seconds, truncated by integer division; e.g. 100000999 ms since the
        // last save gives 100000 seconds, which still fails the strict > 100000L test below.
        long secondsSinceSavedLast = (System.currentTimeMillis() - getLastSaved().getTime()) / 1000;
        long secondsSinceAutosavedLast = (System.currentTimeMillis() - getLastAutosaved().getTime()) / 1000;

        return isSavingRequired() && 
                    secondsSinceSavedLast > 100000L &&
                        secondsSinceAutosavedLast > 100000L;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Creates the instance for a code on first request; later calls with an equal code return that
     * same object from the map.
     */
    public static SavingStatus getInstance(String code) {
        if (!savingStatusMap.containsKey(code)) {
            savingStatusMap.put(code, new SavingStatus(code));
        }
        return savingStatusMap.get(code);
    }
}
