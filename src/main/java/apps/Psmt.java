package apps;

import diva.canvas.Figure;
import diva.canvas.FigureLayer;
import diva.canvas.interactor.Manipulator;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;

import jsky.image.graphics.DivaImageGraphics;
import jsky.image.gui.DivaMainImageDisplay;
import jsky.image.gui.ImageDisplayControlFrame;
import jsky.image.gui.ImageDisplayMenuBar;
import jsky.util.Resources;

import org.xml.sax.InputSource;

import dalnetra.ChangeListener;
import dalnetra.DivaWriter;
import dalnetra.FigureMouseListener;
import dalnetra.RsmtCanvasDraw;
import dalnetra.RsmtFile;
import dalnetra.Dalnetra;
import dalnetra.DalnetraEditMode;
import dalnetra.DalnetraInspector;
import dalnetra.SpectrographConfig;
import dalnetra.StateSavingFileChooser;
import dalnetra.menu.AddArcsEditModeAction;
import dalnetra.menu.AddRefstarsEditModeAction;
import dalnetra.menu.AddSlitsEditModeAction;
import dalnetra.menu.CenterOnObjectAction;
import dalnetra.menu.CutLevelsInspector;
import dalnetra.menu.DontCenterOnObjectAction;
import dalnetra.menu.DrawingMode;
import dalnetra.menu.ImageStatus;
import dalnetra.menu.LoadImageAction;
import dalnetra.menu.OpenAction;
import dalnetra.menu.PickObjectInspector;
import dalnetra.menu.PickObjectInspectorContent;
import dalnetra.menu.PreferencesAction;
import dalnetra.menu.PsmtMenuBar;
import dalnetra.menu.QuitAction;
import dalnetra.menu.RsmtFileChooser;
import dalnetra.menu.SaveAction;
import dalnetra.menu.SelectEditModeAction;
import dalnetra.menu.ValidationAction;

import za.ac.jaldelio.pipt.common.DesktopApplication;
import za.ac.jaldelio.pipt.common.OSDependentCode;

/**
 * Psmt is a dalnetra tool for creating dalnetra design files.
 * It allows defining the position of slits, reference stars and arc sources with
 * respect to a background image.
 * 
 * This class is a Swing GUI extension and uses the JSky API to provide special
 * functionality related to the background image.
 *  
 * @see Dalnetra
 * 
 */
public class Psmt extends ImageDisplayControlFrame implements DesktopApplication {
	
	/** Version of the tool. */
	public static final String VERSION = "1.99";
	
	/**
	 * Name of a property with bean value type <b>ImageStatus</b>, indicating
	 * whether the current image is a FITS and/or a WCS image. Use in
	 * {@link #addStaticPropertyChangeListener} to get informed about the image
	 * status.
	 */
	public static final String IMAGE_STATUS = "imageStatus";
	
	/**
	 * Name of a property with bean value type <b>Psmt</b>, indicating the
	 * currently active instance of Psmt. Use in {@link #addStaticPropertyChangeListener}
	 * to get informed about the active Psmt instance. 
	 */
	public static final String ACTIVE_PSMT = "activePsmt";
	
	/** The file chooser for image files. */
	private JFileChooser _jskyfc;
	
	/** The file chooser for RSMT files. */
	private JFileChooser rsmtFileChooser;
	
	/**
	 * The JSky image display of this tool.
	 */
	protected DivaMainImageDisplay myImage;
	
	/** The current RSMT file this dalnetra tool is working on. */
	private RsmtFile rsmtFile;
	
	/** The menu bar of the tool. */
	private PsmtMenuBar menubar;
	
	/** The save action of the tool. */
	private SaveAction saveAction;
	
	/** The validation action of the tool. */
	private ValidationAction validationAction;
	
	/** The "Pick Object" content. */
	private PickObjectInspectorContent pickObjectPanel;
	
	/** Whether the current image is a FITS or WCS image. */
	private ImageStatus imageStatus = new ImageStatus(false, false);
	
	/** Divawriter for drawing slitmasks and imagecoordinates. */
	private DivaWriter divaWriter;
	
	/** Property change support for static fields. */
	private static final PropertyChangeSupport staticPropertyChangeSupport =
		new PropertyChangeSupport(Psmt.class);
	
	/** List of change listeners. */
	private List <ChangeListener> changeListeners = new ArrayList<ChangeListener>();
	
	/** Whether an open file event has already been handled. */
	private static boolean handledOpenFileEvent = false;
	
	/** The currently active instance of Psmt. */
	private static Psmt activePsmt;  
	
	/** Number of refstars expected. */
	public static final int PFIS_NUMREFSTARS = 1;
	
	/** Level hierarchy: 2: debug; 1: info; 0: important; -1: none */
	public static int DEBUG = 0;
	
	/** Collect all instances of this class */
	private static Set<Psmt> instances = new HashSet<Psmt>();
	
	/** 
	 * Create a new instance of this dalnetra tool.
	 * 
	 * @param file a RSMT file to load
	 * @throws Exception is thrown if the RSMT file could not be loaded
	 */
	private Psmt(File file) throws Exception {
		
		// Replace DivaMainImageDisplay._canvasDraw by RsmtCanvasDraw.
		// JSky makes the field private without a setter, so we need to use reflection.
		Field field = DivaMainImageDisplay.class.getDeclaredField("_canvasDraw");
		field.setAccessible(true);
		// This must run before any call to getCanvasDraw(), which casts the display's canvas draw
		// to RsmtCanvasDraw. The cast at 227, 242 and 367 would fail on JSky's own instance.
		field.set(getImageDisplayControl().getImageDisplay(), new RsmtCanvasDraw(this));
		
		// Set up internal file structure
		rsmtFile = new RsmtFile(this, file);
		rsmtFile.getDalnetra();
		
		// Set up save action
		saveAction = new SaveAction(this);
		validationAction = new ValidationAction(this);

		// Load predefined spectrograph configuration presets shipped with us
		Psmt.debug(0, "Loading spectrograph  presets...");
		SpectrographConfig.load(new InputSource(Resources.getResourceAsStream("text/specconfigs.xml")));
		Psmt.debug(0, "Done.");
		myImage = getImageDisplayControl().getImageDisplay();

		//
		// Now see whether we can load a FITS image
		//
		File image = getRsmtFile().getImageFile();
		DivaMainImageDisplay imageDisplay = getImageDisplayControl().getImageDisplay();
		if (image!=null) imageDisplay.setFilename(image.getAbsolutePath());
		ImageStatus imageStatus = new ImageStatus(imageDisplay.isWCS(),
					imageDisplay.getFitsImage() != null);
		// The field starts as (false, false), so an instance without an image fires nothing here
		// unless ImageStatus.equals reports a difference.
		setImageStatus(imageStatus);
		
		// Must exist before the menu bar and createToolbar(), which register listeners on divaWriter.
		divaWriter = new DivaWriter(this);
		
		// Set up menubar
		menubar = new PsmtMenuBar(this);
		setJMenuBar(menubar);

		toolBar.setShowText(false);
		createToolbar();
		
		if (System.getProperty("user.name","").equals("doe") ||
		   System.getProperty("user.name","").equals("johndoe"))
		{
			debug(0,"Welcome, John");
		}	
		
		// An interim title. updateTitle() further down replaces it with the RSMT filename and
		// version.
		setTitle((file != null) ? file.getName() : "Untitled");
		
		// Do not close on window closing
		removeWindowListener(getWindowListeners()[0]);
		// Closing is left entirely to close(true), which can veto it when the user cancels.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				close(true);
			}
		});
		
		// Set some sane edit modes
		PropertyChangeListener editModeListener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				DalnetraEditMode mode = divaWriter.getDalnetraEditMode();
				// Two-way coupling with the listener at 234. A non-SELECT edit mode forces drawing
				// mode SELECT, and a non-SELECT drawing mode clears the edit mode to null. Each
				// reaction hands the other listener SELECT or null, which it ignores, so the
				// exchange stops after one round.
				if (mode != null && !mode.equals(DalnetraEditMode.SELECT)) {
					getCanvasDraw().setDrawingMode(DrawingMode.SELECT);
				}
			}
		};
		divaWriter.addPropertyChangeListener("dalnetraEditMode", editModeListener);
		javax.swing.event.ChangeListener drawingModeListener = new javax.swing.event.ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				DrawingMode mode = getCanvasDraw().getDrawingModeAsObject();
				if (mode != null && !mode.equals(DrawingMode.SELECT)) {
					setDalnetraEditMode(null);
				}
			}
		};
		getImageDisplayControl().getImageDisplay().getCanvasDraw().addChangeListener(drawingModeListener);
		// The listeners are registered first, so these initial settings already pass through them.
		// Both are SELECT, so neither listener reacts.
		setDalnetraEditMode(DalnetraEditMode.SELECT);
		getCanvasDraw().setDrawingMode(DrawingMode.SELECT);
		
		// Set up mouse figure selector
		FigureMouseListener figureMouseListener = new FigureMouseListener(this);
		getImageDisplayControl().getImageDisplay().addMouseListener(figureMouseListener);
		getImageDisplayControl().getImageDisplay().addMouseMotionListener(figureMouseListener);
		
		// Notify static listeners when this component gets activated
		addWindowFocusListener(new WindowFocusListener() {
			public void windowGainedFocus(WindowEvent e) {
				ImageDisplayMenuBar.setCurrentImageDisplay(getImageDisplayControl().getImageDisplay());
				Psmt.setActiveComponent(Psmt.this);
			}
			public void windowLostFocus(WindowEvent e) {}
		});
		
		// Listen for changes in the saved state
		rsmtFile.addPropertyChangeListener("saved", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				// This client property is read by the macOS look and feel to mark the window as
				// modified.
				getRootPane().putClientProperty("Window.documentModified", !rsmtFile.isSaved());
				saveAction.setEnabled(!rsmtFile.isSaved());
			}
		});
		
		// Set the window title
		updateTitle();
		
		// GUI
		pack();
		setVisible(true);
		
		// Marks the file as saved once the window is fully built and shown.
		rsmtFile.setSaved(true);
		// Only files opened from disk count as changed from the start. open(file, true) therefore
		// replaces only untitled, untouched instances, never a loaded file.
		rsmtFile.setEverChanged(file != null);
		// Set directly because setSaved(true) may cause no "saved" change event when the file was
		// already marked saved. The listener at 261 would then leave the button untouched.
		saveAction.setEnabled(false);
		
		// Now consider this a fully grown-up instance
		instances.add(this);
	}
	
	
	/**
	 * Open a RSMT file or create a new Dalnetra.
	 * 
	 * If successful this method creates a new Psmt instance and returns it. 
	 * If <code>replaceEmpty</code> is <code>true</code> the currently active
	 * instance of Psmt is closed if it has never been changed.
	 * 
	 * The method returns <code>null</code> if creating or loading the dalnetra has 
	 * failed. If this happens it displays an error message.
	 * 
	 * @param file the RSMT file to open; <code>null</code> for a new dalnetra
	 * @param replaceEmpty should an empty dalnetra be replaced
	 * @return the new Psmt instance or <code>null</code>
	 */
	public static Psmt open(File file, boolean replaceEmpty) {
		Psmt psmt = null;
		
		try {
			
			// Create the new instance
			psmt = new Psmt(file);
			
			// Should we close an empty Psmt instance?
			if (replaceEmpty && activePsmt != null && !activePsmt.getRsmtFile().hasEverChanged()) {
				Psmt previousActivePsmt = activePsmt;
				// The new instance becomes active before the old one closes, so the old close()
				// does not find itself active and does not reset the active instance to null. The
				// field is set directly, so no ACTIVE_PSMT event fires yet.
				activePsmt = psmt;    // Don't update the inspector content yet
				// The new instance is already in instances, so the count is at least 2. The old
				// close() therefore neither asks to quit nor ends the JVM.
				previousActivePsmt.close(true);
				// The inspector is pointed at the new instance only after the old one is gone.
				DalnetraInspector.getInspector().setContent(psmt, true);
			}
			
			// Bring the new instance to the front
			psmt.requestFocus();
			
		} catch (Exception e) {
			// On failure psmt stays null and null is returned, so callers must check.
			String title = (file != null) ? "Loading failed" : "Creation failed";
			String message = (file != null) ? "No dalnetra could be loaded from " + file.getName() + "."
							                : "No dalnetra could be created.";
			JOptionPane.showMessageDialog(null, message, title, JOptionPane.WARNING_MESSAGE);
		}
		
		return psmt;
	}
	
	/**
	 * Update the title of the window to make it reflect changes
	 * in the RSMT filename.
	 */
	public void updateTitle() {
		setTitle(getRsmtFile().getFilename() + " (RSMT " + VERSION + ")");
	}
	
	/**
	 * Get the file chooser for image files.
	 * @return	the file chooser
	 */
	public JFileChooser getImageFileChooser() {
		// Created lazily on first use and reused afterwards, so the chooser keeps its state
		// between calls.
		if (_jskyfc == null) {
			_jskyfc = new StateSavingFileChooser("RSMT|FindingChartImage", ".fits", 
					"FITS files supporting with world coordinates (*.fits)");
		}
		return _jskyfc;	
	}
	
	/**
	 * Get the file chooser for RSMT files.
	 * @return	the file chooser
	 */
	public JFileChooser getRsmtFileChooser() {
		if (rsmtFileChooser == null) {
			rsmtFileChooser = new RsmtFileChooser(this);
			// The current file is preselected only when the chooser is first created.
			if (rsmtFile.getFile() != null) {
				rsmtFileChooser.setSelectedFile(rsmtFile.getFile());
			}
		}
		return rsmtFileChooser;
	}
	
	/**
	 * Get the RSMT canvas draw of this tool. The original canvas draw of
	 * {@link DivaMainImageDisplay} is replaced by an RsmtCanvasDraw in the
	 * constructor, so it can be cast to that type.
	 * 
	 * @return the canvas draw
	 */
	public RsmtCanvasDraw getCanvasDraw() {
		return (RsmtCanvasDraw) getImageDisplayControl().getImageDisplay().getCanvasDraw();
	}
	
	/**
	 * Get the RSMT file this tool is working on.
	 * @return	the file
	 */
	public RsmtFile getRsmtFile() {
		return rsmtFile;
	}
	
	/**
	 * Get the Dalnetra underlying this tool. 
	 * @return	the dalnetra
	 */
	public Dalnetra getDalnetra() {
		return rsmtFile.getDalnetra();
	}
	
	/**
	 * Get the DivaWriter used by this tool.
	 * 
	 * @return	the DivaWriter
	 */
	public DivaWriter getDivaWriter() {
		return divaWriter;
	}
	
	/**
	 * Get the file chooser for images.
	 * @return	the file chooser
	 */
	public JFileChooser get_jskyfc() {
		return _jskyfc;
	}
	
	/**
	 * Get the save action of this tool.
	 * @return the save action
	 */
	public SaveAction getSaveAction() {
		return saveAction;
	}
	
	/**
	 * Get the validation action of this tool.
	 * @return the validation action
	 */
	public ValidationAction getValidationAction() {
		return validationAction;
	}
	
	/**
	 * Set the visibility of this tool's tool bar.
	 * @param visible should the tool bar be visible?
	 */
	public void setToolbarVisible(boolean visible) {
		toolBar.setVisible(visible);
	}
	
	/**
	 * Create toolbar
	 * 
	 */
	private void createToolbar() {
		// Drops whatever the superclass put in the toolbar before the tool's own buttons are
		// added.
		toolBar.removeAll();
		
		// Save, open file and open image
		toolBar.add(saveAction);
		toolBar.add(new OpenAction(this));
		toolBar.add(new LoadImageAction(this));
		toolBar.addSeparator();
		
		// Inspectors
		toolBar.add(PickObjectInspector.getInspector().getToggleAction());
		toolBar.add(CutLevelsInspector.getInspector().getToggleAction());
		toolBar.addSeparator();
		
		// Edit modes (icons only)
		final JToggleButton addSlitsButton = new JToggleButton(new AddSlitsEditModeAction(this));
		// The action's name would otherwise show as button text. Clearing it leaves only the icon.
		addSlitsButton.setText("");
		toolBar.add(addSlitsButton);
		final JToggleButton addRefstarsButton = new JToggleButton(new AddRefstarsEditModeAction(this));
		addRefstarsButton.setText("");
		toolBar.add(addRefstarsButton);
		final JToggleButton addArcsButton = new JToggleButton(new AddArcsEditModeAction(this));
		addArcsButton.setText("");
		toolBar.add(addArcsButton);
		final JToggleButton selectButton = new JToggleButton(new SelectEditModeAction(this));
		selectButton.setText("");
		toolBar.add(selectButton);
		toolBar.addSeparator();
		
		final JButton validateButton = new JButton(validationAction);
		validateButton.setText("");
		toolBar.add(validateButton);
		// Keep all edit mode buttons in sync
		PropertyChangeListener editModeListener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				// The mode is read back from divaWriter, not from the event, and each button is
				// set to match. Exactly one button is selected, or none when the mode is null.
				DalnetraEditMode mode = divaWriter.getDalnetraEditMode();
				addSlitsButton.setSelected(mode == DalnetraEditMode.ADD_SLITS);
				addRefstarsButton.setSelected(mode == DalnetraEditMode.ADD_REFSTARS);
				addArcsButton.setSelected(mode == DalnetraEditMode.ADD_ARCS);
				selectButton.setSelected(mode == DalnetraEditMode.SELECT);
			}
		};
		divaWriter.addPropertyChangeListener("dalnetraEditMode", editModeListener);
		toolBar.addSeparator();
		
		// PickObject options (icons only)
		final JToggleButton centerOnObjectButton = new JToggleButton(new CenterOnObjectAction(this));
		final JToggleButton dontCenterOnObjectButton = new JToggleButton(new DontCenterOnObjectAction(this));
		PropertyChangeListener listener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				boolean centerOnObject = getPickObjectPanel().getPickObject().isCenteredOnObject();
				centerOnObjectButton.setSelected(centerOnObject);
				dontCenterOnObjectButton.setSelected(!centerOnObject);
			}
		};
		getPickObjectPanel().getPickObject().addPropertyChangeListener("centeredOnObject", listener);
		// The listener fires only on later changes, so the initial selection is copied here by
		// hand. The two buttons have no ButtonGroup; the listener alone keeps them exclusive.
		boolean centerOnObject = getPickObjectPanel().getPickObject().isCenteredOnObject();
		centerOnObjectButton.setSelected(centerOnObject);
		centerOnObjectButton.setText("");
		dontCenterOnObjectButton.setSelected(!centerOnObject);
		dontCenterOnObjectButton.setText("");
		toolBar.add(centerOnObjectButton);
		toolBar.add(dontCenterOnObjectButton);
		toolBar.addSeparator();
		
		// Dalnetra inspector
		toolBar.add(DalnetraInspector.getInspector().getToggleAction());
	}
	
	/** 
	 * Load a new image
	 * 
	 * @param file image file to load
	 */
	public void loadImage(File file) {
		// Take the currently displayed target as the center of the image
		Dalnetra dalnetra = getDalnetra();
		// Runs for both a file and null, so clearing the image leaves a blank display centered on
		// the dalnetra target.
		getImageDisplayControl().getImageDisplay().blankImage(dalnetra.getCenterRA(),
				dalnetra.getCenterDec());
		
		// Setting the image to null just means erasing the image preference
		if (file == null) {
			setImageStatus(new ImageStatus(false, false));
			try {
				getRsmtFile().setImage(null, null);
			} catch (Exception e) {
				String message = "Something went wrong when deleting the image.";
				JOptionPane.showMessageDialog(this, message, "Oops", JOptionPane.WARNING_MESSAGE);
			}
			return;
		}
		
		//
		// Take the figures off the canvas first, since the image display destroys the existing drawings !
		//
		DivaImageGraphics imageGraphics = (DivaImageGraphics) getImageDisplayControl()
				.getImageDisplay().getCanvasGraphics();
		FigureLayer figureLayer = ((FigureLayer) imageGraphics.getGraphicsPane().getForegroundLayer());
		// Collecting from back to front and re-adding in the same order keeps the stacking order
		// of the figures.
		Iterator i = figureLayer.figuresFromBack(); // iterate back to front
		List<Figure> figures = new ArrayList<Figure>();
		while (i.hasNext()) {
			Figure figure = (Figure) i.next();
			if (figure instanceof Manipulator) {
				// The wrapped child is kept rather than the Manipulator. Figures come back without
				// their selection handles.
				figure = ((Manipulator) figure).getChild();
			}
			figures.add(figure);
		}
		for (Figure figure : figures) {
			// Removal happens after iteration ends, so the layer is not changed while its iterator
			// is live.
			figureLayer.remove(figure);
		}
		
		// Setting the filename does the loading
		getImageDisplayControl().getImageDisplay().clear();
		DivaMainImageDisplay imageDisplay = getImageDisplayControl().getImageDisplay();
		imageDisplay.setFilename(file.getAbsolutePath());
		
		// Re-insert figures
		imageGraphics = (DivaImageGraphics) getImageDisplayControl().getImageDisplay().getCanvasGraphics();
		figureLayer = ((FigureLayer) imageGraphics.getGraphicsPane().getForegroundLayer());
		for (Figure figure : figures) {
			figureLayer.add(figure);
		}
		
		// If the RA/Dec center of the dalnetra is (0/0) we take the center
		// of the image as the RA/Dec center.
		if (dalnetra.getCenterRA() == 0 && dalnetra.getCenterDec() == 0 && imageDisplay.isWCS()) {
			Point2D.Double center = imageDisplay.getWCS().getWCSCenter();
			dalnetra.setCenterRA(center.getX());
			dalnetra.setCenterDec(center.getY());
		}
		
		// (Re-)draw all figures
		divaWriter.drawDalnetra();
		
		// File changed
		updateTitle();
		
		// Get new image status
		ImageStatus imageStatus = new ImageStatus(
				imageDisplay.isWCS(),
				imageDisplay.getFitsImage() != null);
		setImageStatus(imageStatus);
		
		// Complain if the image can't be loaded as a FITS image.
		if (!imageStatus.isFitsImage()) {
			String message = file.getName() + " couldn't be loaded as a FITS image.";
			JOptionPane.showMessageDialog(this, message, "World coordinates not supported", JOptionPane.WARNING_MESSAGE);
			// One level of recursion only. The null path resets the status, clears the stored
			// image and returns early.
			loadImage(null);  // Delete the image
			return;
		}
		
		// Complain if the image doesn't contain WCS information
		if (!imageStatus.isWCS()) {
			String message = "The FITS image doesn't support world coordinates.";
			JOptionPane.showMessageDialog(this, message, "World coordinates not supported", JOptionPane.WARNING_MESSAGE);
			loadImage(null);  // Delete the image
			return;
		}
		
		// Set image
		try {
			getRsmtFile().setImage(new FileInputStream(file), file);
		} catch (Exception e) {
			String message = "No image could be loaded from " + file.getName() + ".";
			JOptionPane.showMessageDialog(this, message, "File couldn't be loaded", JOptionPane.WARNING_MESSAGE);
		}
		
		
	}
	
	/**
	 * Set the ImageStatus of the frame and notify listeners if this
	 * is an actual change.
	 * 
	 * @param imageStatus the new status
	 */
	private void setImageStatus(ImageStatus imageStatus) {
		ImageStatus oldValue = getImageStatus();
		// Null-safe equality. Listeners hear only real changes, for example (false,false) to
		// (true,true), never a repeat of the same status.
		if ((oldValue != null && oldValue.equals(imageStatus)) ||
				(oldValue == null && imageStatus == null)) return;
		this.imageStatus = imageStatus;
		staticPropertyChangeSupport.firePropertyChange(IMAGE_STATUS, oldValue, imageStatus);
	}
	
	/**
	 * Get the current image status.
	 * @return the current image status
	 */
	public ImageStatus getImageStatus() {
		return imageStatus;
	}
	
	/**
	 * Close this instance of Psmt. The method asks the user for 
	 * confirmation if there are unsaved changes.
	 * 
	 * @param confirmQuitting should the tool ask the user for confirmation if this is the last instance?
	 * @return was this instance closed? 
	 */
	public boolean close(boolean confirmQuitting) {
		
		// If this is the last Psmt instance we ask for confirmation first
		// and quit the application if answered positively
		if (instances.size() == 1 && confirmQuitting) {
			boolean quit = QuitAction.confirmQuitting();
			if (!quit) return false;
		}
		
		// Ask whether we should save changes made to the dalnetra
		if (!rsmtFile.isSaved()) {
			String CANCEL = "Cancel";
			String DONT_SAVE = "Don't Save";
			String SAVE = "Save";
			String[] options = { DONT_SAVE, CANCEL, SAVE };
			String message = "<html><b>Do you want to save the changes made in<br>"
					+ "the dalnetra \"" + rsmtFile.getFilename() + "\"?</b><br>"
					+ "Your changes will be lost if you don't save them.</html>";
			int result = JOptionPane.showOptionDialog(this, message, "Save file?",
					JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE,
					null, options, SAVE);
			
			// Cancel if necessary
			if (result == JOptionPane.CLOSED_OPTION || options[result].equals(CANCEL)) {
				return false;
			}
			
			// Save if necessary
			if (options[result].equals(SAVE)) {
				try {
					SaveAction.save(this);
				} catch (Exception ioe) {
					JOptionPane.showMessageDialog(this, "Saving failed.", "Saving failed",
							JOptionPane.WARNING_MESSAGE);
					// A failed save keeps the window open, so unsaved changes are not dropped.
					return false;
				}
			}
		}
		
		// Everything is all right, dispose of this component
		dispose();
		
		// Remove the instance from the collection of current instances
		instances.remove(this);
		
		// Remove the auto save file of this Psmt
		RsmtFile.deleteAutosaveFile(this);
		
		// If this Psmt is the currently active component we should reset this information
		if (activePsmt != null && activePsmt.equals(this)) setActiveComponent(null);
			
		// If this was the last instance of Psmt we have to kill this JVM
		if (instances.size() == 0) QuitAction.forceQuit();
		
		return true;
	}
	
	/**
	 * Get all current instances of this class.
	 * @return an unmodifiable set of instances.
	 */
	public static Set<Psmt> getInstances() {
		// A read-only view that still reflects later additions and removals.
		return Collections.unmodifiableSet(instances);
	}
	
	/**
	 * Get the "Pick Object" content of this component.
	 * 
	 * @return	The "Pick Object" content instance.
	 */
	public PickObjectInspectorContent getPickObjectPanel() {
		if (pickObjectPanel == null) {
			pickObjectPanel = new PickObjectInspectorContent(this);
		}
		return pickObjectPanel;
	}
	
	/**
	 * Add a static property change listener that gets notified if a property
	 * of an instance of Psmt changes. See the public static fields of this
	 * class for possible properties.
	 * 
	 * @param propertyName the property to be listened for
	 * @param listener the listener to add
	 */
	public static void addStaticPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		staticPropertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	}
	
	/**
	 * Remove a static property change listener.
	 * 
	 * @param propertyName the property to be listened for
	 * @param listener the listener to remove
	 */
	public static void removeStaticPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		staticPropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
	}
	
	/**
	 * Set the currently active instance of Psmt. Notifies static listeners. 
	 * 
	 * @param activePsmt the new active instance of Psmt
	 */
	private static void setActiveComponent(Psmt activePsmt) {
		Psmt oldValue = Psmt.activePsmt;
		// The same null-safe test as setImageStatus. Focus events that reactivate the current
		// instance fire nothing.
		if ((oldValue != null && oldValue.equals(activePsmt)) ||
				(oldValue == null && activePsmt == null)) return;
		
		Psmt.activePsmt = activePsmt;
		
		staticPropertyChangeSupport.firePropertyChange(ACTIVE_PSMT, oldValue, activePsmt);
	}
	
	/**
	 * Get the currently active instance of Psmt.
	 * @return the active Psmt instance
	 */
	public static Psmt getActiveComponent() {
		return activePsmt;
	}
	
	/**
	 * Set whether images are currently downloaded or not. This information
	 * is used to enable or disable some menu buttons.
	 * 
	 * @param	downloading	<code>true</code> if currently downloading images
	 */
	public void setDownloading(boolean downloading) {
		menubar.setImageLoadingEnabled(!downloading);
	}
	
	/**
	 * Set the current edit mode of the dalnetra. This changes the
	 * underlying {@link DivaWriter} and notifies listeners.
	 * 
	 * @param mode the new DalnetraEditMode
	 */
	public void setDalnetraEditMode(DalnetraEditMode mode) {
		DalnetraEditMode oldValue = getDalnetraEditMode();
		// Repeating the current mode, including null to null, does not reach divaWriter.
		if ((mode != null && mode.equals(oldValue)) ||
				(mode == null && oldValue == null)) return;
		divaWriter.setDalnetraEditMode(mode);
	}
	
	/**
	 * Get the current edit mode of the dalnetra.
	 * 
	 * @return the current DalnetraEditMode
	 */
	public DalnetraEditMode getDalnetraEditMode() {
		return divaWriter.getDalnetraEditMode();
	}
	
	/**
	 * Hook for adding PFIS commands; does nothing here.
	 */
	protected void addPFISMenu() {
	}
	
	/**
	 * Print a debug message if the debug level is high enough.
	 * @param level the level of the message
	 * @param S the message
	 */
	public static void debug(int level, final String S) {
		// A message prints when its level is at most DEBUG. The default 0 prints level-0 messages
		// only, and -1 silences all.
		if (Psmt.DEBUG >= level) {
			System.err.println(S);
		}
	}
	

	private void initAsApp() {
		OSDependentCode os = new OSDependentCode(this); 
	    os.initializeApplication();
	}

	public String about() {
		return "<html>RSS Dalnetra Tool<br><br>Written by John Doe and Jane Roe<br><br>This application is based on JSky and makes use of<br>Diva and iText.</html>";
	}

	public void showPreferences() {
		PreferencesAction.preferences();
	}

	public void quit() {
		QuitAction.quit(this);
	}
	
	
	private static void checkForJAI()
	{
		try {
			// Only probes whether the class loads; without JAI the tool exits at startup.
			Class.forName ("javax.media.jai.JAI");
		}catch (ClassNotFoundException cnfe){
			String message = "<html>Java Advanced Image (JAI) must be installed for the " +
							"Dalnetra Tool.<br>" +
							"Please see<br><br><code>http://java.sun.com/javase/technologies/desktop/media/jai/"+
							"</code><br><br>for more information about JAI.</html>";		
			JOptionPane.showMessageDialog(null, message, "JAI required", JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}
	}

	/**
	 * Main method.
	 * 
	 * @param args command line arguments
	 */
	public static void main(String[] args) {
		
		// Must be set before the first frame is built, or macOS keeps menu bars inside the
		// windows.
		System.setProperty("apple.laf.useScreenMenuBar", "true");
		
		// Check for Java Advanced Image
		checkForJAI();

		// Set format used for displaying target positions and Tb values
		LabelTypeEntry.setMaximumFractionDigits(8);
		
		// If the open file event isn't triggered we start
		// the application ourselves
		try {
			// Gives a platform open-file event 100 ms to be handled first. If it is, no untitled
			// instance is created here.
			Thread.sleep(100);
		} catch (InterruptedException ie) {
		}
		if (!handledOpenFileEvent) {
			// Create a first instance
			Psmt psmt = Psmt.open(null, false);
			// And initialize its platform specific parts
			psmt.initAsApp();
		}

		// Start autosaving
		RsmtFile.startAutosaving();
	}
	
}
