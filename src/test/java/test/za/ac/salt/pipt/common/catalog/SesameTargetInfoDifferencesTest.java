/*
 * Parameterized test of CatalogTargetInfo.differences: each row loads a Sesame response resource
 * for a target name, builds a proposal Target with the given coordinates, proper motion, epoch and
 * type, and checks how many differences are reported. Rows close to the catalog entry expect zero,
 * while missing or shifted values expect counts between two and seven.
 */
package test.za.ac.salt.pipt.common.catalog;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.xml.datatype.DatatypeFactory;

import org.dom4j.Document;
import org.dom4j.io.SAXReader;
import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

import test.za.ac.salt.astro.util.ValueParser;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.AstronomicalData;
import za.ac.jaldelio.pipt.common.catalog.CatalogTargetInfo;
import za.ac.jaldelio.pipt.common.catalog.CatalogTargetInfoDifference;
import za.ac.jaldelio.pipt.common.catalog.SesameTargetInfo;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.shared.datamodel.xml.Coordinates;
import za.ac.jaldelio.shared.datamodel.xml.Declination;
import za.ac.jaldelio.shared.datamodel.xml.ProperMotionAndEpoch;
import za.ac.jaldelio.shared.datamodel.xml.RightAscension;
import za.ac.jaldelio.shared.datamodel.xml.generated.TargetType;

@RunWith(value = Parameterized.class) public class SesameTargetInfoDifferencesTest {
    private Target target;
    private CatalogTargetInfo targetInfo;
    private int differenceCount;

    @Parameterized.Parameters
    public static Collection<Object[]> getTestParameters() {
        // Row fields are target name, right ascension, declination, equinox, proper motion in
        // right ascension and declination, epoch, target type and expected count. Rows two and
        // three move values only in the last digits and still expect none; rows four and five move
        // them further and change the type to AGN, expecting seven. For TestTarget2, zero proper
        // motions or all three left unset expect none, but setting just one of the three expects
        // two.
        return Arrays.asList(new Object[][]{
                {"TestTarget1", "13 57 09.84", "-57 16 17.8", 2000d, 0.27899d, -0.58344d, "2000-01-01 00:00:00", TargetType.GALAXY.value(), 0},
                {"TestTarget1", "13 57 09.849", "-57 16 17.89", 2000.00009, 0.278999, -0.583449, "2000-01-01 00:00:00", TargetType.GALAXY.value(), 0},
                {"TestTarget1", "13 57 09.831", "-57 16 17.71", 1999.99910, 0.278981, -0.583431, "2000-01-01 00:00:00", TargetType.GALAXY.value(), 0},
                {"TestTarget1", "13 57 09.85", "-57 16 17.9", 2000.001, 0.279, -0.58345, "2000-01-01 00:00:01", TargetType.AGN.value(), 7},
                {"TestTarget1", "13 57 09.83", "-57 16 17.7", 1999.999, 0.27898, -0.58343, "1999-12-31 23:59:59", TargetType.AGN.value(), 7},
                {"TestTarget2", "13 57 09.84", "-57 16 17.8", 2000d, 0d, 0d, "2000-01-01 00:00:00", TargetType.GALAXY.value(), 0},
                {"TestTarget2", "13 57 09.84", "-57 16 17.8", 2000d, null, null, null, TargetType.GALAXY.value(), 0},
                {"TestTarget2", "13 57 09.84", "-57 16 17.8", 2000d, 0d, null, null, TargetType.GALAXY.value(), 2},
                {"TestTarget2", "13 57 09.84", "-57 16 17.8", 2000d, null, 0d, null, TargetType.GALAXY.value(), 2},
                {"TestTarget2", "13 57 09.84", "-57 16 17.8", 2000d, null, null, "2000-01-01 00:00:00", TargetType.GALAXY.value(), 2},
                {"TestTarget1", null, null, null, null, null, null, TargetType.UNKNOWN.value(), 6},
        });
    }

    public SesameTargetInfoDifferencesTest(String targetName, String ra, String dec, Double equinox,
                                           Double pmRA, Double pmDec, String epoch, String targetType, int differenceCount) throws Exception {
        // The resource file is named after the target, and the same name keys the parsed map
        // below.
        String path = "/test/za/ac/salt/pipt/common/catalog/data/sesame/" + targetName + ".xml";
        InputStream input = SesameTargetInfoDifferencesTest.class.getResourceAsStream(path);
        Document document = new SAXReader().read(input);

        // parse yields a map from name to info, and get picks the entry for this row's target.
        targetInfo = SesameTargetInfo.parse(document).get(targetName);

        target = XmlElement.newInstance(Target.class);

        // The null checks let the all-null row leave right ascension and declination unset instead
        // of failing.
        Double raAngle = ValueParser.parseRightAscension(ra);
        Coordinates coordinates = target.getCoordinates(true);
        coordinates.setRightAscension((raAngle != null) ? RightAscension.fromAngle(raAngle) : null);
        Double decAngle = ValueParser.parseDeclination(dec);
        coordinates.setDeclination((decAngle != null) ? Declination.fromAngle(decAngle) : null);
        coordinates.setEquinox(equinox);

        // The proper-motion-and-epoch block is built only when at least one of its three values is
        // given, so rows with all three null have none.
        if (pmRA != null || pmDec != null || epoch != null) {
            ProperMotionAndEpoch pmae = coordinates.getProperMotionAndEpoch(true);
            pmae.getRightAscensionDot(true).setValue(pmRA);
            pmae.getDeclinationDot(true).setValue(pmDec);

            Date epochDate = ValueParser.parseDate(epoch);
            if (epochDate != null) {
                // The calendar is set in UT so that the XML epoch carries the UT zone for the
                // parsed instant.
                GregorianCalendar calendar = (GregorianCalendar) GregorianCalendar.getInstance(AstronomicalData.UT);
                calendar.setTime(epochDate);
                pmae.setEpoch(DatatypeFactory.newInstance().newXMLGregorianCalendar(calendar));
            }
        }

        // fromValue turns the string form back into the enum constant the row was built from.
        target.setTargetType(TargetType.fromValue(targetType));

        this.differenceCount = differenceCount;
    }

    @Test
    public void testDifferences() throws Exception {
        List<CatalogTargetInfoDifference> differences = targetInfo.differences(target);
        Assert.assertEquals(differenceCount, differences.size());
    }

}
