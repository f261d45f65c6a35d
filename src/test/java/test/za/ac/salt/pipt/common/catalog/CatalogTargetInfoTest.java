/*
 * Round-trips CatalogTargetInfo through toXml and fromXml using the fixed targets of
 * TestCatalogTargetNameResolver, checking the number of child elements written and that the values
 * read back match. Test A has all fields set; Test B has only names and a type, so its
 * coordinates, proper motion, equinox and epoch must come back null.
 */
package test.za.ac.salt.pipt.common.catalog;

import org.dom4j.Element;
import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.catalog.CatalogTargetInfo;
import za.ac.jaldelio.pipt.common.catalog.CatalogTargetNameResolver;

public class CatalogTargetInfoTest {
    /**
     * Supplies the two canned targets, Test A and Test B, through resolveName.
     */
    private CatalogTargetNameResolver nameResolver = new TestCatalogTargetNameResolver();

    @Test
    public void testToAndFromXmlTestA() throws Exception {
        CatalogTargetInfo targetInfo = nameResolver.resolveName(TestCatalogTargetNameResolver.TEST_A);
        Element target = targetInfo.toXml();
        // The fully populated target must yield ten child elements, while Test B, with six of its
        // values null, must yield four.
        Assert.assertEquals(10, target.elements().size());

        CatalogTargetInfo targetInfo2 = CatalogTargetInfo.fromXml(target);
        Assert.assertEquals(targetInfo.getObjectName(), targetInfo2.getObjectName());
        Assert.assertEquals(targetInfo.getRightAscension(), targetInfo2.getRightAscension(), 1e-5);
        Assert.assertEquals(targetInfo.getDeclination(), targetInfo2.getDeclination(), 1e-6);
        Assert.assertEquals(targetInfo.getEquinox(), targetInfo2.getEquinox(), 1e-6);
        Assert.assertEquals(targetInfo.getPmRightAscension(), targetInfo2.getPmRightAscension(), 1e-6);
        Assert.assertEquals(targetInfo.getPmDeclination(), targetInfo2.getPmDeclination(), 1e-6);
        // Epoch and query time are compared exactly, so the XML form must keep them to the
        // millisecond; the query time comes from new Date() and so carries milliseconds.
        Assert.assertEquals(targetInfo.getEpoch(), targetInfo2.getEpoch());
        Assert.assertEquals(targetInfo.getQueryTime(), targetInfo2.getQueryTime());
    }

    @Test
    public void testToAndFromXmlTestB() throws Exception {
        CatalogTargetInfo targetInfo = nameResolver.resolveName(TestCatalogTargetNameResolver.TEST_B);
        Element target = targetInfo.toXml();
        Assert.assertEquals(4, target.elements().size());

        CatalogTargetInfo targetInfo2 = CatalogTargetInfo.fromXml(target);
        Assert.assertEquals(targetInfo.getObjectName(), targetInfo2.getObjectName());
        Assert.assertNull(targetInfo2.getRightAscension());
        Assert.assertNull(targetInfo2.getDeclination());
        Assert.assertNull(targetInfo2.getEquinox());
        Assert.assertNull(targetInfo2.getPmRightAscension());
        Assert.assertNull(targetInfo2.getPmDeclination());
        Assert.assertNull(targetInfo2.getEpoch());
        Assert.assertEquals(targetInfo.getQueryTime(), targetInfo2.getQueryTime());
    }
}
