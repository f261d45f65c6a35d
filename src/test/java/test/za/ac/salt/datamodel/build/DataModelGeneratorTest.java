/*
 * Tests DataModelGenerator's rewriting of import lines and its collection of referenced classes.
 * disableClassImport and enableClassImport are reached through reflection and invoked with a null
 * receiver, so they must stay static and keep their parameter types, or getDeclaredMethod throws
 * NoSuchMethodException. The sample source in code is rebuilt before each test and is used both
 * for the one-way check and for the disable-then-enable round trip.
 */
package test.za.ac.salt.datamodel.build;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import junit.framework.Assert;

import org.junit.Before;
import org.junit.Test;

import za.ac.jaldelio.datamodel.build.DataModelGenerator;

public class DataModelGeneratorTest {

    private String code;

    @Before
    public void init() {
        // The six imports cover an unrelated wildcard, a class in a listed package, a wildcard of
        // a listed package, a wildcard of a parent package, a class in a subpackage and a class in
        // the second listed package.
        code = "//\n" +
            "// Test code.\n" +
            "//\n" +
            "\n" +
            "import za.ac.jaldelio.whatever.*;\n" +
            "import a.b.c.d.SomeOtherClass;\n" +
            "import a.b.c.d.*;\n" +
            "import a.b.*;\n" +
            "import a.b.c.d.e.YetAnotherClass;\n" +
            "import r.s.t.HelloWorld;\n" +
            "\n" +
            "// ... more code ...\n";
    }

    @Test
    public void testDisableClassImport() throws Exception {

        InputStream input = new ByteArrayInputStream(code.getBytes());
        // Disabled imports get the marker //--IMPORT--// prefixed, with the original line kept
        // intact after it.
        String expected =
            "//\n" +
                "// Test code.\n" +
                "//\n" +
                "\n" +
                "import za.ac.jaldelio.whatever.*;\n" +
                "//--IMPORT--//import a.b.c.d.SomeOtherClass;\n" +
                "//--IMPORT--//import a.b.c.d.*;\n" +
                "import a.b.*;\n" +
                "import a.b.c.d.e.YetAnotherClass;\n" +
                "//--IMPORT--//import r.s.t.HelloWorld;\n" +
                "\n" +
                "// ... more code ...\n";
        // Only a.b.c.d and r.s.t are listed; the expected text keeps a.b.* and
        // a.b.c.d.e.YetAnotherClass, so an import is disabled only when its package equals a
        // listed one exactly.
        List<String> packages = Arrays.asList("a.b.c.d", "r.s.t");

        Method disableMethod = DataModelGenerator.class.getDeclaredMethod("disableClassImport", InputStream.class, List.class);
        disableMethod.setAccessible(true);
        String result = (String) disableMethod.invoke(null, input, packages);
        Assert.assertEquals("Wrong code changes", expected, result);

    }

    @Test
    public void testEnableClassImport() throws Exception {

        // Initially there shouldn't be any commented out import statements.
        Assert.assertEquals("Original code contains commented out import statements", code.contains("//--IMPORT--//"), false);

        // Disable class imports.
        InputStream input = new ByteArrayInputStream(code.getBytes());
        List<String> packages = Arrays.asList("a.b.c.d", "r.s.t");
        Method disableMethod = DataModelGenerator.class.getDeclaredMethod("disableClassImport", InputStream.class, List.class);
        disableMethod.setAccessible(true);
        String changedCode = (String) disableMethod.invoke(null, input, packages);
        Assert.assertEquals("No commented out import statements", changedCode.contains("//--IMPORT--//"), true);

        // Enable class imports again and test whether the resulting code matches the original version.
        input = new ByteArrayInputStream(changedCode.getBytes());
        Method enableMethod = DataModelGenerator.class.getDeclaredMethod("enableClassImport", InputStream.class);
        enableMethod.setAccessible(true);
        // enableClassImport takes no package list, so it relies on the marker alone to find the
        // lines to restore.
        String result = (String) enableMethod.invoke(null, input);
        // The round trip must reproduce code exactly, including comments and blank lines.
        Assert.assertEquals("Enabling import statements produced wrong code", code, result);

    }

    /**
     * usedClasses starts from A and keeps only classes in the given packages; per the expected
     * set, A itself is included and E is not.
     */
    @Test
    public void testUsedGeneratedClasses() {

        Set<Class<?>> expected = new HashSet<>();
        expected.addAll(Arrays.asList(A.class, B.class, C.class, D.class, F.class, G.class, H.class));

        Set<String> packages = new HashSet<>();
        packages.add("test.za.ac.salt.datamodel.build");

        Set<Class<?>> result = DataModelGenerator.usedClasses(A.class, packages);
        Assert.assertEquals("Classes wrong or missing", expected, result);

    }

}
