/*
 * Parameterized test of SesameTargetInfo.parse: each row names a stored Sesame response, the name
 * a user typed and the expected resolved values. The test looks up the parsed entry by that typed
 * name and checks object name, coordinates, proper motion, equinox, epoch, aliases and target
 * type.
 */
package test.za.ac.salt.pipt.common.catalog;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;

import org.dom4j.Document;
import org.dom4j.io.SAXReader;
import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

import test.za.ac.salt.astro.util.ValueParser;

import za.ac.jaldelio.pipt.common.catalog.CatalogTargetInfo;
import za.ac.jaldelio.pipt.common.catalog.SesameTargetInfo;
import za.ac.jaldelio.shared.datamodel.xml.generated.TargetType;

@RunWith(value = Parameterized.class) public class SesameTargetInfoTest {
    private Document document;
    private String userSuppliedName;
    private String objectName;
    private double rightAscension;
    private double declination;
    private double pmRightAscension;
    private double pmDeclination;
    private int aliasesCount;
    private TargetType targetType;
    /**
     * Both rows expect the same epoch and equinox, so these are fields rather than row values.
     */
    private Date epoch = ValueParser.parseDate("2000-01-01 0:00:00");
    private static final Double equinox = 2000.0;

    @Parameterized.Parameters
    public static Collection<Object[]> getTestParameters() {
        // Right ascension and declination are in degrees, as 101.287 and 202.47 exceed 24; M 51
        // has zero proper motion. The typed name may differ from the resolved one, as "Sirius"
        // resolves to "SIRIUS A".
        return Arrays.asList(new Object[][]{
                {"SiriusA.xml", "Sirius", "SIRIUS A", 101.28715542, -16.71611583, -0.54605, -1.22314, 15, TargetType.SB},
                {"M51.xml", "M 51", "M 51", 202.469575, 47.19525833, 0.0, 0.0, 19, TargetType.SEYFERT_2}
        });
    }

    public SesameTargetInfoTest(String filename, String userSuppliedName, String objectName, Double rightAscension,
            Double declination, Double pmRightAscension, Double pmDeclination, Integer aliasesCount, TargetType targetType) throws Exception {
        InputStream input = SesameTargetInfoTest.class.getResourceAsStream("/test/za/ac/salt/pipt/common/catalog/data/sesame/" + filename);
        document = new SAXReader().read(input);

        this.userSuppliedName = userSuppliedName;
        this.objectName = objectName;
        this.rightAscension = rightAscension;
        this.declination = declination;
        this.pmRightAscension = pmRightAscension;
        this.pmDeclination = pmDeclination;
        this.aliasesCount = aliasesCount;
        this.targetType = targetType;
    }

    @Test
    public void testParse() throws Exception {
        // The parsed map is keyed by the name the user supplied, not by the resolved object name.
        CatalogTargetInfo info = SesameTargetInfo.parse(document).get(userSuppliedName);
        Assert.assertEquals("'" + objectName + "' <---> '" + info.getObjectName() + "'",
                objectName, info.getObjectName());
        Assert.assertEquals(rightAscension, info.getRightAscension(), 1e-7);
        Assert.assertEquals(declination, info.getDeclination(), 1e-7);
        Assert.assertEquals(pmRightAscension, info.getPmRightAscension(), 1e-7);
        Assert.assertEquals(pmDeclination, info.getPmDeclination(), 1e-7);
        // This compares two Double objects by equals, so the equinox must be exactly 2000.0 rather
        // than within a tolerance.
        Assert.assertEquals(equinox, info.getEquinox());
        Assert.assertEquals(epoch, info.getEpoch());
        // The alias count excludes the object name itself, which the next line requires to be
        // absent from the aliases.
        Assert.assertEquals(aliasesCount, info.getAliases().size());
        Assert.assertFalse(info.getAliases().contains(info.getObjectName()));
        Assert.assertEquals(targetType, info.getTargetType());
    }
}
