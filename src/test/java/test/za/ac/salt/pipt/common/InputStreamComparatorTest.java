/*
 * Checks InputStreamComparator.areEqual on pairs of classpath resources: a file and its copy must
 * compare equal, and each differing XML or JPEG file must not.
 */
package test.za.ac.salt.pipt.common;

import java.io.InputStream;

import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.InputStreamComparator;

public class InputStreamComparatorTest {

    @Test
    public void testAreEqual() {
        // test with XML
        String name1 = "Dalnetra.xml";
        String name2 = "SameDalnetra.xml";
        String name3 = "OtherDalnetra1.xml";
        String name4 = "OtherDalnetra2.xml";
        Assert.assertEquals(areEqual(name1, name2), true);
        Assert.assertEquals(areEqual(name1, name3), false);
        Assert.assertEquals(areEqual(name1, name4), false);

        // test with JPEG
        String name5 = "DalnetraImage.jpg";
        String name6 = "SameDalnetraImage.jpg";
        String name7 = "OtherDalnetraImage1.jpg";
        String name8 = "OtherDalnetraImage2.jpg";
        String name9 = "OtherDalnetraImage3.jpg";
        Assert.assertEquals(areEqual(name5, name6), true);
        Assert.assertEquals(areEqual(name5, name7), false);
        Assert.assertEquals(areEqual(name5, name8), false);
        Assert.assertEquals(areEqual(name5, name9), false);
    }

    /**
     * Both names are resolved under one absolute classpath folder; the leading slash makes the
     * lookup independent of the class used to load them.
     */
    private boolean areEqual(String name1, String name2) {
        String basePath = "/test/za/ac/salt/pipt/common/testdata/";
        InputStream input1 = InputStreamComparator.class.getResourceAsStream(basePath + name1);
        InputStream input2 = InputStreamComparator.class.getResourceAsStream(basePath + name2);
        return InputStreamComparator.areEqual(input1, input2);
    }

}
