package test.za.ac.salt.datamodel.build;

import java.util.List;
import java.util.Map;

/**
 * Sample class for DataModelGeneratorTest: it uses B (superclass), C (field), D (list element
 * and last type argument of a map), F (array), G (return type), H (parameter of a member class's
 * method) and itself (return type). E is only the first type argument of a map, which
 * DataModelGenerator.usedClasses does not report.
 */
public class A extends B {

    private C c;

    private List<D> ds;

    private Map<E, D> dsByE;

    private F[] fs;

    /**
     * The body returns null; only the declared return type matters to the generator.
     */
    public G g() {
        return null;
    }

    public A copy() {
        return new A();
    }

    public static class Inner {

        public void set(H h) {
        }
    }
}
