/*
 * Decides whether a listener target is still in use after a component has been replaced. A target
 * whose component is the replaced one, or lies inside it, is no longer in use. A target that
 * reaches a window without passing through the replaced component is still in use.
 */
package za.ac.jaldelio.pipt.common.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import za.ac.jaldelio.datamodel.ElementListenerTarget;
import za.ac.jaldelio.datamodel.ListenerTargetUse;
import za.ac.jaldelio.pipt.manager.navigation.Form;

public class ReplacedFormListenerTargetUse implements ListenerTargetUse {

    private Component replacedComponent;

    public ReplacedFormListenerTargetUse(Component replacedComponent) {
        this.replacedComponent = replacedComponent;
    }

    @Override
    public boolean isInUse(ElementListenerTarget target) {
        Component component;
        Object targetComponent = target.getTargetComponent();
        if (targetComponent instanceof Component) {
            component = (Component) targetComponent;
        } else if (targetComponent instanceof Form) {
            component = ((Form) targetComponent).getComponent();
        } else {
            component = null;
        }
        // A target with no resolvable component is kept and counted as in use.
        if (component == null) {
            return true;
        }

        Component oldRoot = replacedComponent;
        if (component.equals(oldRoot)) {
            return false;
        }

        // Climbs the parent chain: meeting the replaced component first means the target is inside
        // it, while meeting a window first means it is still shown elsewhere.
        for (Container ancestor = component.getParent(); ancestor != null; ancestor = ancestor.getParent()) {
            if (oldRoot.equals(ancestor)) {
                return false;
            }

            // Exit when the component is in a window.
            if (ancestor instanceof Window) {
                return true;
            }
        }

        // The chain ended with neither, so the component is detached from any window and counts as
        // unused.
        return false;
    }
}
