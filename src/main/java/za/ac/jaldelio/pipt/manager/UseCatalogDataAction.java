/*
 * AbstractAction subclass that can be attached to Swing buttons or menus; firing it runs an empty
 * actionPerformed.
 */
package za.ac.jaldelio.pipt.manager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class UseCatalogDataAction extends AbstractAction {
    public void actionPerformed(ActionEvent actionEvent) {
    }
}
