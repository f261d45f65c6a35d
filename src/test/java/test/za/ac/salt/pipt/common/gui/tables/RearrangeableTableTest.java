/*
 * Checks that a left click on a RearrangeableTable reaches its handler exactly once. The handler
 * is a dynamic proxy that serves a one-row, two-column model and counts calls to onLeftClick. A
 * press and a release are then handed straight to every mouse listener the table has registered.
 */
package test.za.ac.salt.pipt.common.gui.tables;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.swing.table.DefaultTableModel;

import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.gui.tables.RearrangeableTable;
import za.ac.jaldelio.pipt.common.gui.tables.RearrangeableTableHandler;

public class RearrangeableTableTest {

    @Test
    public void testOneLeftClickReachesTheHandlerOnce() {
        // A one-element array lets the anonymous handler raise a count that the test reads
        // afterwards, because captured locals must be effectively final.
        final int[] leftClicks = {0};
        final DefaultTableModel model = new DefaultTableModel(new Object[][] {{"1", "a"}}, new Object[] {"#", "Name"});
        RearrangeableTableHandler handler = (RearrangeableTableHandler) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {RearrangeableTableHandler.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        String name = method.getName();
                        if (name.equals("getModel")) return model;
                        if (name.equals("getColumnNames")) return new String[] {"#", "Name"};
                        if (name.equals("onLeftClick")) leftClicks[0]++;
                        // getModel and getColumnNames get fixed answers and onLeftClick is
                        // counted. Every call then returns false if the method returns boolean and
                        // null otherwise.
                        return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                    }
                });
        RearrangeableTable table = new RearrangeableTable(handler, "Row") {
            public boolean isFocusGainedByTabKey() { return false; }
        };
        // The button 1 press and release, with click count 1 at (5, 5), are passed to the
        // listeners directly rather than through the event queue, so all listener code runs in
        // this thread before the assertion.
        for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
            MouseEvent event = new MouseEvent(table, id, 0L, 0, 5, 5, 1, false, MouseEvent.BUTTON1);
            for (MouseListener listener : table.getMouseListeners()) {
                if (id == MouseEvent.MOUSE_PRESSED) listener.mousePressed(event); else listener.mouseReleased(event);
            }
        }
        // A handler reached on both press and release would give 2 here.
        Assert.assertEquals(1, leftClicks[0]);
    }
}
