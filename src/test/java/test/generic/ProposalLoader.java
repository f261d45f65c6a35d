/*
 * Turns a proposal XML stream into a Proposal object. The input goes through the converter chain
 * from ProposalXmlConverterFactory into an in-memory buffer. The buffer is read once to find the
 * proposal phase, then read again to unmarshal into the class that matches that phase.
 */
package test.generic;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.convert.Conversion;
import za.ac.jaldelio.pipt.common.convert.ConverterFactory;
import za.ac.jaldelio.pipt.common.convert.ProposalXmlConverterFactory;
import za.ac.jaldelio.proposal.ProposalPhase;

/**
 * A utility class that loads specified proposals, applying the right converters.
 */
public class ProposalLoader
{
    public static Proposal loadProposal( InputStream in )
    {
        // -- Convert the Proposal
        ByteArrayOutputStream convertedProposalOutputStream = new ByteArrayOutputStream();
        ConverterFactory converterFactory = ProposalXmlConverterFactory.newInstance();
        Conversion conversion = new Conversion(converterFactory);
        conversion.convert( in, convertedProposalOutputStream );
        // The converted document is kept as bytes so the same data can be read twice.
        ByteArrayInputStream convertedProposalInputStream = new ByteArrayInputStream(convertedProposalOutputStream.toByteArray());
        int phase = ProposalPhase.proposalPhase( convertedProposalInputStream );
        
        // -- reset stream
        convertedProposalInputStream.reset();
        
        return (Proposal) XmlElement.unmarshal( convertedProposalInputStream, false, phase, ProposalPhase.proposalClass( phase ) );        
    }
}
