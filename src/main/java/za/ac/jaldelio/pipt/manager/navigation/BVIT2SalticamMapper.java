/*
 * Provides a command-line entry point that switches off XmlElement debug mode and passes a
 * proposal file stream to map, discarding the result.
 */
package za.ac.jaldelio.pipt.manager.navigation;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import za.ac.jaldelio.datamodel.XmlElement;

/**
 * This class maps a proposal file from BVIT to the PIPT version.
 */
public class BVIT2SalticamMapper
{
    private Map<String, String> bvitComments = new HashMap<String, String>();

    public String map(InputStream bvitProposal) throws Exception {
        return null;
    }

    public static void main(String[] argv) throws Exception {
        // Debug mode is set before map is called, so it is already off for the XML handling that
        // follows.
        XmlElement.setDebugMode(false);

        new BVIT2SalticamMapper().map(new FileInputStream("/Users/someuser/.PIPT/Proposals/2008-2-RSA-003/Proposal.xml"));
    }
}
