/*
 * Two positions, before and after, each printed by toString as its lowercase word.
 */
package za.ac.jaldelio.pipt.common.gui;

public enum RelativePosition {
    BEFORE("before"),
    AFTER("after")
    ;

    private String name;

    RelativePosition(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
