/*
 * Provides a scroll pane for an ElementListTable with two extra behaviours. A single mouse
 * listener on both the pane and its viewport opens an add-element popup when the popup trigger
 * happens there, but only while the table is editable. A custom viewport paints a centred hint
 * image behind the table while the table is empty and editable. The viewport revalidates and
 * repaints when rows are inserted into an empty table, when a deletion leaves no rows, and when
 * the table's "editable" property changes.
 */
package za.ac.jaldelio.pipt.manager.table;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import za.ac.jaldelio.pipt.manager.gui.ManagerIcons;

public class ElementListTableScrollPane extends JScrollPane {
	private ElementListTable table;
	
	public ElementListTableScrollPane(ElementListTable table) {
		init(table);
	}
	
	public ElementListTableScrollPane(ElementListTable table, int verticalScrollBarPolicy, int horizontalScrollBarPolicy) {
		super(verticalScrollBarPolicy, horizontalScrollBarPolicy);
		init(table);
	}
	
	public ElementListTable getTable() {
		return table;
	}
	
	private void init(ElementListTable table) {
		this.table = table;
		
		setOpaque(false);
		// The table field must already be set here, because the viewport's constructor registers
		// listeners on the table.
		setViewport(new UserInfoViewport());
		getViewport().setView(table);

		ElementListTableScrollPaneMouseListener addRowListener = new ElementListTableScrollPaneMouseListener();
		addMouseListener(addRowListener);
		// The listener goes on both components because the viewport covers most of the pane's
		// area.
		getViewport().addMouseListener(addRowListener);
	}
	
	public void rescale(double widthRescaleFactor, double heightRescaleFactor) {
		final int rescaledWidth = (int) Math.round(widthRescaleFactor * getPreferredSize().width);
		final int rescaledHeight = (int) Math.round(heightRescaleFactor * getPreferredSize().height);
		setPreferredSize(new Dimension(rescaledWidth, rescaledHeight));
	}
    
    /**
     * Supplies the hint image for an empty, editable table; the viewport reads it once, when it is
     * created.
     */
    public ImageIcon getUserInfoImage() {
        return ManagerIcons.getDefaultEmptyTableIcon();
    }

	private class ElementListTableScrollPaneMouseListener extends MouseAdapter {
		@Override
		public void mousePressed(MouseEvent event) {
			processPopupEvent(event);
		}

		@Override
		public void mouseReleased(MouseEvent event) {
			processPopupEvent(event);
		}

		private void processPopupEvent(MouseEvent event) {
			// Read-only tables get no popup.
			if(!ElementListTableScrollPane.this.table.isEditable()) {
				return;
			}

			// Checked on both press and release because platforms differ on which of the two is
			// the popup trigger.
			if(!event.isPopupTrigger()) {
				return;
			}

			// A new menu is built on each trigger, so it always works on the table's current
			// element list.
			final JPopupMenu popupMenu = new ElementListTablePanelPopupMenu(
					ElementListTableScrollPane.this.table.getElements(),
					ElementListTableScrollPane.this.table.getAddAdditionHandler(),
                    ElementListTableScrollPane.this.table.getInsertAdditionHandler());
			popupMenu.show(ElementListTableScrollPane.this, event.getX(), event.getY());
		}
	}

    /**
     * Viewport which shows a hint image while the table is empty and editable.
     */
    private class UserInfoViewport extends JViewport {
        private ImageIcon userInfoImage = getUserInfoImage();

        public UserInfoViewport() {
            setOpaque(false);
            table.getModel().addTableModelListener(new TableModelListener() {
                public void tableChanged(TableModelEvent tme) {
                    if (tme.getType() == TableModelEvent.INSERT){
                        // This holds only when the inserted rows are all the rows, meaning the
                        // table was empty before; inserting rows 0 to 2 into an empty table gives
                        // 3 == 2 - 0 + 1.
                        if (table.getRowCount() == (tme.getLastRow()-tme.getFirstRow()+1)){
                            revalidate();
                            repaint();
                        }
                    } else if (tme.getType() == TableModelEvent.DELETE && table.getRowCount() == 0){
                        revalidate();
                        repaint();
                    }
                }
            });

            table.addPropertyChangeListener("editable", new PropertyChangeListener() {
    			public void propertyChange(PropertyChangeEvent event) {
    				if (event.getPropertyName().equals("editable")) {
                        revalidate();
                        repaint();
                    }
    			}
            });
        }

        public void paint(Graphics g) {
           if (table.getRowCount() == 0 && table.isEditable()) {
               // The offsets centre the image: a 100-pixel-wide icon in a 500-pixel-wide viewport
               // starts at x = 200. It is drawn before super.paint, so the viewport's children
               // paint over it.
               int x = (getSize().width-userInfoImage.getIconWidth())/2;
               int y = (getSize().height-userInfoImage.getIconHeight())/2;
               g.drawImage(userInfoImage.getImage(), x, y, null);
           }
           super.paint(g);
        }
    }
}
