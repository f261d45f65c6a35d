/*
 * Holds a compiled pattern that captures a PIPT namespace's component name and version.
 */
package za.ac.jaldelio.pipt.common.convert;

import java.util.regex.Pattern;

public abstract class ProposalXmlConverter {
    private Pattern NAMESPACE_PATTERN = Pattern.compile("http://www.salt.ac.za/PIPT/([^/]+)/(?:Phase\\d/)?(\\d+\\.\\d+)");
}
