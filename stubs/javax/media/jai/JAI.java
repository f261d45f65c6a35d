// Stand-in for Java Advanced Imaging (javax.media.jai.JAI), which no Maven Central package
// serves whole: the slit-mask tool checks at start that the class is there; the image display
// stand-in in stubs/ needs nothing from it.
package javax.media.jai;

/**
 * Marks that the imaging support is present.
 */
public final class JAI {

    /**
     * Unlike JAI, this stub offers no operations such as create.
     */
    private JAI() {
    }
}
