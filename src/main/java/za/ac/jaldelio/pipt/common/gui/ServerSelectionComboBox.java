package za.ac.jaldelio.pipt.common.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JComboBox;

import za.ac.jaldelio.pipt.common.Application;
import za.ac.jaldelio.pipt.common.Server;

/**
 * A combo box to select the server to connect to.
 */
public class ServerSelectionComboBox extends JComboBox {

    /** The application that owns this combo box. */
    private Application application;

    /**
     * Constructor.
     * @param application the application that own this combo box
     * @throws IOException if the server information cannot be obtained
     */
    public ServerSelectionComboBox(Application application) throws IOException {
        // The items are the servers known at construction time and are not refreshed afterwards.
        super(application.getKnownServers().toArray());
        this.application = application;
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // Every action event, including one caused by programmatic selection, passes the
                // chosen server to the application.
                ServerSelectionComboBox.this.application.setServer(ServerSelectionComboBox.this.getSelectedItem(), true);
            }
        });

        setSelectedItem(application.getServer());
    }

    /**
     * @return the selected server
     */
    public Server getSelectedItem() {
        // The cast assumes that every item is a Server.
        return (Server) super.getSelectedItem();
    }
}
