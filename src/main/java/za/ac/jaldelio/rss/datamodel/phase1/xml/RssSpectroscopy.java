/*
 * JAXB binding for the Phase 1 RssSpectroscopy element, adding one non-schema check that rejects
 * the PG_0300 grating for late or undated proposals.
 */
package za.ac.jaldelio.rss.datamodel.phase1.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.NonSchemaValidationException;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal;
import za.ac.jaldelio.rss.datamodel.phase1.xml.generated.RssSpectroscopyImpl;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.Grating;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1", name = "RssSpectroscopy")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1", name = "RssSpectroscopy")
public class RssSpectroscopy extends RssSpectroscopyImpl {

    public RssSpectroscopy() {
        init();
    }

    @Override
    protected void customInit() {
        // nothing to do yet
    }

    @Override
    public void performNonSchemaChecking() throws NonSchemaValidationException {
        Proposal proposal = (Proposal) proposal();
        Long semester = proposal != null ? proposal.getSemester() : null;
        Long year = proposal != null ? proposal.getYear() : null;
        // The grating is rejected when the year or semester is unknown, including when there is no
        // proposal, and when the date is 2022 semester 2 or later. For example, 2022 semester 1
        // passes, while 2022 semester 2 and any 2023 proposal throw. Other gratings pass in every
        // case.
        if ((year == null || semester == null || year > 2022 || (year == 2022 && semester == 2)) && getGrating() == Grating.PG_0300) {
            throw new NonSchemaValidationException("The pg0300 grating is not available any longer.", false);
        }
    }
}
