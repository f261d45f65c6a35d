/*
 * Describes a proposal template bundled as a classpath resource, with a display name, a
 * description and a phase that must be 1 or 2. builtinTemplates returns the fixed list for a
 * phase: one template for phase 1 and two for phase 2. template() opens the named file from the
 * templates directory beside this class. The builtin flag starts true and is private, and no
 * member changes it, so template() takes the resource branch.
 */
package za.ac.jaldelio.pipt.manager;

import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

public class Template {
    private String filename;

    private String templateName;

    private String description;

    private int phase;

    private boolean builtin = true;

    private static final String TEMPLATES_DIR = "templates";

    public Template(String filename, String templateName, String description, int phase) {
        this.filename = filename;
        this.templateName = templateName;
        this.description = description;
        // Any phase other than 1 or 2 fails fast; e.g. 0 or 3 throws IllegalArgumentException, and
        // no Template is returned to the caller.
        if (phase != 1 && phase != 2) {
            throw new IllegalArgumentException("Illegal phase value: " + phase);
        }
        this.phase = phase;
    }

    public String getTemplateName() {
        return templateName;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The relative path resolves against this class's package, e.g.
     * za/ac/jaldelio/pipt/manager/templates/Phase1.xml. The result is null if the resource is missing.
     */
    public InputStream template() {
        if (builtin) {
            return Template.class.getResourceAsStream(TEMPLATES_DIR + '/' + filename);
        } else {
            throw new UnsupportedOperationException("User-supplied templates aren't supported.");
        }
    }

    /**
     * Applies the same phase rule as the constructor; each call builds new Template objects in a
     * fixed-size Arrays.asList list, on which add and remove throw UnsupportedOperationException.
     */
    public static List<Template> builtinTemplates(int phase) {
        if (phase == 1) {
            return phase1BuiltinTemplates();
        } else if (phase == 2) {
            return phase2BuiltinTemplates();
        } else {
            throw new IllegalArgumentException("Illegal phase value: " + phase);
        }
    }

    private static List<Template> phase1BuiltinTemplates() {
        return Arrays.asList(
                new Template("Phase1.xml",
                        "Phase 1 proposal",
                        "A phase 1 proposal complete with an investigator and a target.",
                        1)
        );
    }

    private static List<Template> phase2BuiltinTemplates() {
        return Arrays.asList(
                new Template("Phase2Salticam.xml",
                        "Salticam observation",
                        "A single Salticam observation.",
                        2),
                new Template("Phase2RssLongslit.xml",
                        "RSS 1.5\u02ba longslit observation",
                        "A single RSS observation with a 1.5\u02ba longslit setup.",
                        2)
        );
    }
}
