package dalnetra.menu;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

import dalnetra.ColorChangeEvent;
import dalnetra.ColorChangeListener;
import dalnetra.ColorInspector;
import dalnetra.ColorObject;

/**
 * Component for selecting a color and displaying the selected color.
 */
public class ColorSelectionComponent extends JLabel implements ColorObject  {
	
	/** Whether the component is active. */
	private boolean active = false;
	
	/** Color change listeners. */
	private List<ColorChangeListener> colorChangeListeners = new ArrayList<ColorChangeListener>();
	
	/** The selected color. */
	private Color color = DEFAULT_COLOR;
	
	/** Component size. */
	private static final Dimension COMPONENT_SIZE = new Dimension(52, 26);
	
	/** Default color. */
	private static final Color DEFAULT_COLOR = Color.BLACK;
	
	/** Background color of the button. */
	private static final Color ACTIVE_BACKGROUND = new Color(200, 200, 200);
	private static final Color INACTIVE_BACKGROUND = Color.WHITE;
	
	/**
	 * Constructor.
	 */
	public ColorSelectionComponent() {
		// Size and preferred size are both fixed because paint always draws to COMPONENT_SIZE, not
		// to the actual bounds.
		setSize(COMPONENT_SIZE);
		setPreferredSize(COMPONENT_SIZE);
		
		// Activate or deactivate when clicked on.
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// A disabled component ignores clicks and so can never become active.
				if (!isEnabled()) {
					return;
				}
				setActive(!isActive());
			}
		});
	}
	
	/**
	 * @return whether the component is active.
	 */
	public boolean isActive() {
		return active;
	}
	
	/**
	 * Set whether the component is active.
	 */
	private void setActive(boolean active) {
		// Returns early when unchanged, so the inspector is neither rebound nor unbound twice.
		if (isActive() == active) {
			return;
		}
		this.active = active;
		ColorInspector inspector = ColorInspector.getInspector();
		if (active) {
			// While active, the shared inspector is bound to this component and opened with its
			// current color.
			inspector.setColorObject(this);
			inspector.setColor(color);
			inspector.setVisible(true);
		}
		else {
			// Deactivating only unbinds the inspector; it is not hidden.
			inspector.setColorObject(null);
		}
		update();
	}
	
	/**
	 * Update the component.
	 */
	private void update() {
		revalidate();
		repaint();
	}
	
	/**
	 * Paint the color button.
	 */
	public void paint(Graphics g) {
	    super.paint(g);
	    
	    Graphics2D g2 = (Graphics2D) g;
	    Color graphicsColor = g2.getColor();
	    
	    // Draw the background, the color field and the borders
	    g2.setColor(isActive() ? ACTIVE_BACKGROUND : INACTIVE_BACKGROUND);
	    // Painted over whatever super.paint drew, so the label's own text or icon is covered.
	    g2.fillRect(0, 0, COMPONENT_SIZE.width, COMPONENT_SIZE.height);
	    // A disabled component shows a fixed grey field instead of its color.
	    g2.setColor(isEnabled() ? color : new Color(220, 220, 220));
	    int margin = 5;
	    // With size 52x26 and margin 5 the color field is 40x14, starting at (6,6).
	    g2.fillRect(margin + 1, margin + 1, COMPONENT_SIZE.width - 2 * (margin + 1), 
	    		COMPONENT_SIZE.height - 2 * (margin + 1));
	    g2.setColor(new Color(76, 76, 76));
	    // Width and height minus one keep the right and bottom edges inside the component.
	    g2.drawRect(0, 0, COMPONENT_SIZE.width - 1, COMPONENT_SIZE.height - 1);
	    g2.drawRect(margin + 1, margin + 1, COMPONENT_SIZE.width - 2 * (margin + 1), 
	    		COMPONENT_SIZE.height - 2 * (margin + 1));
	    // Restores the caller's color so later painting with the same Graphics is unaffected.
	    g2.setColor(graphicsColor);
	}


	/**
	 * Set the component color.
	 */
	public void setColor(Color color) {
		Color oldValue = getColor();
		// Two nulls count as equal, so listeners are notified only on a real change.
		if ((oldValue != null && oldValue.equals(color)) || (oldValue == null && color == null)) {
			return;
		}
		this.color = color;
		update();
		fireColorChangeEvent(color);
	}
	
	/**
	 * @return the color.
	 */
	public Color getColor() {
		return color;
	}

	/**
	 * Add a color change listener to the component.
	 */
	public void addColorChangeListener(ColorChangeListener listener) {
		colorChangeListeners.add(listener);
	}

	/**
	 * Remove a color change listener from the component.
	 */
	public void removeColorChangeListener(ColorChangeListener listener) {
		colorChangeListeners.remove(listener);
	}
	
	/**
	 * Notify listeners using a <code>ColorChangeEvent</code>.
	 */
	private void fireColorChangeEvent(Color newColor) {
		ColorChangeEvent event = new ColorChangeEvent(this, newColor);
		for (ColorChangeListener listener : colorChangeListeners) {
			listener.colorChanged(event);
		}
	}
	
	/**
	 * Deactivate when removed from the inspector.
	 */
	public void removedFromInspector() {
		setActive(false);
	}

}
