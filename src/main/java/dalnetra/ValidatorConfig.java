/*
 * Builds a two-column Swing settings panel for a ValidationSetup and keeps it in step with that
 * model in both directions. Edits flow into update(String): entries and combos are handed this
 * object together with an action-name key, and checkboxes and radio buttons call update directly
 * from their action listeners. update then calls the matching setter on the model. The model's
 * named property changes flow back through listeners that rewrite the widgets. validationSetup
 * must be stored before createPane runs, because every widget reads its starting value from it and
 * registers on it.
 */
package dalnetra;

import apps.LabelCombo;
import apps.LabelTypeEntry;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class ValidatorConfig extends JComponent implements UpdateAction {

	
	
	/**
	 * The six optimizer-grid entries, which enableValidatorPane switches on and off as one group.
	 */
	private LabelTypeEntry raStepwidthLabel;
	private LabelTypeEntry decStepwidthLabel;
	private LabelTypeEntry rotationStepwidthLabel;
	private LabelTypeEntry raStepCountLabel;
	private LabelTypeEntry decStepCountLabel;
	private LabelTypeEntry rotationStepCountLabel;
	private JCheckBox optimizePointingCheckBox;
	private JCheckBox userWeightsCheckBox;
	/* 
	 * two radiobuttons selecting the weight scheme:
	 * 1/n or equal weight
	 */
	private JRadioButton equalWeightButton;
	private JRadioButton oneOverNWeightButton;
	
	/**
	 * Choosing a preset fills the four spectral-format values; a manual edit of any of those four
	 * clears the selection back to null.
	 */
	private LabelCombo presetCombo;
	private LabelCombo nsModeCombo;
	
	private LabelTypeEntry spectrumWidthLabel;
	private LabelTypeEntry spectrumOffsetLabel;
	private LabelTypeEntry dalnetraCountLabel;
	private LabelTypeEntry safetyXLabel;
	private LabelTypeEntry safetyYLabel;
	private LabelTypeEntry yExtensionLabel;
	private LabelTypeEntry polarisationSplitLabel=null;
	
	/**
	 * The shared model: widgets read their initial values from it, write edits into it via update,
	 * and are refreshed by its property events.
	 */
	private ValidationSetup validationSetup;

	/**
	 * Action-name keys that each widget passes along and update matches with equals, so every key
	 * needs to be distinct.
	 */
	private final static String  OFFSET="offset";
	private final static String  WIDTH="width";
	private final static String  POLSPLIT="polsplit";
	private static final String ONE_OVER_N_WEIGHT="1/n";
	private static final String EQUAL_WEIGHT="equal_weight";
	private static final String PRESET="speccombo";
	private static final String Y_EXTENSION="yext";
	/**
	 * This string serves both as the combo's visible label and as its action name.
	 */
	private static final String NOD_AND_SHUFFLE="Nod&Shuffle";
	private static final String DALNETRA_COUNT="numlabel";
	private static final String SAFETY_X="safetyX";
	private static final String SAFETY_Y="safety_y";
	private static final String OPTIMIZE_POINTING="optimize";
	private static final String STEPWIDTH_RA="stepwidth_ra"; 
	private static final String STEPWIDTH_DEC="stepwidth_dec"; 
	private static final String RA_STEP_COUNT="ra_step_count"; 
	private static final String DEC_STEP_COUNT="dec_step_count"; 
	private static final String ROTATION_STEP_WIDTH="rotation_step_width"; 
	private static final String ROTATION_STEP_COUNT="rotation_count";
	private static final String USER_WEIGHTS="user_weights"; 
	
	
	/**
	 * Enables or disables the step widths and step counts together; the Optimize Pointing checkbox
	 * itself is left untouched. It is only called from the OPTIMIZE_POINTING branch of update.
	 */
	private void enableValidatorPane(boolean doit) {
		raStepwidthLabel.setEnabled(doit);
		decStepwidthLabel.setEnabled(doit);
		rotationStepwidthLabel.setEnabled(doit);
		raStepCountLabel.setEnabled(doit);
		decStepCountLabel.setEnabled(doit);
		rotationStepCountLabel.setEnabled(doit);
	}

	/**
	 * Creates every widget and property listener and lays them out. It must run after
	 * validationSetup is set and only once, since each call adds another set of listeners to the
	 * model.
	 */
	protected JComponent createPane() {

		Box mainBox = new Box(BoxLayout.X_AXIS);
		// left column
		
		JComponent main = new Box(BoxLayout.Y_AXIS);
		// Running total of the minimum heights of the two left-hand bordered boxes, used to cap
		// the left column's size. getHeight returns a double, and += narrows it back to int.
		int maxheight=0;
		mainBox.add(main);

		// Spectral format
		
		Box myPanel = new Box(BoxLayout.Y_AXIS);
		main.add(myPanel);
		makeBorder(myPanel,"Spectral Format");
			
		spectrumWidthLabel = new LabelTypeEntry("Width [pixel]",validationSetup.getSpectrumWidth(),
				false,this,WIDTH);
		// Model-to-widget path: when "spectrumWidth" changes, the event's new value is written
		// into the entry. Every entry below repeats this pattern with its own property name.
		validationSetup.addPropertyChangeListener(
				"spectrumWidth", 
				new LabelTypeEntryUpdateListener(spectrumWidthLabel));
		myPanel.add(spectrumWidthLabel);

		spectrumOffsetLabel = new LabelTypeEntry("Offset [pixel]",
				validationSetup.getSpectrumOffset(),
				false,this,OFFSET);
		validationSetup.addPropertyChangeListener(
				"spectrumOffset", 
				new LabelTypeEntryUpdateListener(spectrumOffsetLabel));
		myPanel.add(spectrumOffsetLabel);

		polarisationSplitLabel = new LabelTypeEntry("Polarisation y-split[\"]",validationSetup.getPolarisationSplit(),
				false,this,POLSPLIT);
		validationSetup.addPropertyChangeListener(
				"polarisationSplit", 
				new LabelTypeEntryUpdateListener(polarisationSplitLabel));
		myPanel.add(polarisationSplitLabel);

		yExtensionLabel = new LabelTypeEntry("y-Extention[pix]",validationSetup.getYExtension(),
				false,this,Y_EXTENSION);
		validationSetup.addPropertyChangeListener(
				"yExtension", 
				new LabelTypeEntryUpdateListener(yExtensionLabel));
		myPanel.add(yExtensionLabel);

		// No property listener is registered for the preset combo, so changes made in the model
		// never reselect a preset.
		presetCombo =  new LabelCombo("Preset",SpectrographConfig.CONFIGS.toArray(),false,this,PRESET);
		myPanel.add(presetCombo);
		
		// Measured only after all children are added, so their heights are included. For example,
		// 150.0 here and 120.0 below give maxheight 270 and a left column capped at 200 by 270.
		maxheight += myPanel.getMinimumSize().getHeight();
		
		Box myPanel1 = new Box(BoxLayout.Y_AXIS);
		main.add(myPanel1);
		makeBorder(myPanel1,"Validator Parameter");
		// The combo offers NSMode.MODES, and a LabelComboUpdateListener keeps it matched to the
		// model's "nsMode".
		nsModeCombo =  new LabelCombo(NOD_AND_SHUFFLE,NSMode.MODES,false,this,NOD_AND_SHUFFLE);
		validationSetup.addPropertyChangeListener(
				"nsMode", 
				new LabelComboUpdateListener(nsModeCombo));
		myPanel1.add(nsModeCombo);
		dalnetraCountLabel = new LabelTypeEntry("# Slitmaks",
				validationSetup.getDalnetraCount(),
				true,this,DALNETRA_COUNT);
		validationSetup.addPropertyChangeListener(
				"dalnetraCount", 
				new LabelTypeEntryUpdateListener(dalnetraCountLabel));
		myPanel1.add(dalnetraCountLabel);
		// safeties
		Box miniBox = new Box(BoxLayout.X_AXIS);
		// Caps the horizontal row that holds the safety X and Y entries side by side.
		miniBox.setMaximumSize(new Dimension(200, 200));
		myPanel1.add(miniBox);
		
		safetyXLabel = new LabelTypeEntry("Safety X [\"]",validationSetup.getSafetyX(),
				false,this,SAFETY_X);
		validationSetup.addPropertyChangeListener(
				"safetyX", 
				new LabelTypeEntryUpdateListener(safetyXLabel));
		miniBox.add(safetyXLabel);

		safetyYLabel = new LabelTypeEntry("Safety Y:[\"]",validationSetup.getSafetyY(),
				false,this,SAFETY_Y);
		validationSetup.addPropertyChangeListener(
				"safetyY", 
				new LabelTypeEntryUpdateListener(safetyYLabel));
		miniBox.add(safetyYLabel);

		maxheight += myPanel1.getMinimumSize().getHeight();
		main.setMaximumSize(new Dimension(200, maxheight));
		// right column
		JPanel main1 = new JPanel();
		mainBox.add(main1);
		main1.setLayout(new BoxLayout(main1, BoxLayout.Y_AXIS));
		
		JPanel myPanel2 = new JPanel();
		main1.add(myPanel2);
		myPanel2.setLayout(new BoxLayout(myPanel2, BoxLayout.Y_AXIS));
		makeBorder(myPanel2,"Optimizer");
		optimizePointingCheckBox = new JCheckBox("Optimize Pointing",
				validationSetup.isOptimizePointing());
		// Routed through update rather than straight to the model, so the step entries get enabled
		// or disabled along with the setting.
		optimizePointingCheckBox.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				update(ValidatorConfig.OPTIMIZE_POINTING);
			}
		});
		// Model-to-checkbox path. JAbstractButton.setSelected fires no ActionEvent, so this does
		// not loop back into update. It also does not call enableValidatorPane, so the entries'
		// enabled state is unchanged when the model alone changes.
		PropertyChangeListener optimizePointingListener = 
			new PropertyChangeListener() {
			
			@Override
			public void propertyChange(PropertyChangeEvent event) {
				optimizePointingCheckBox.setSelected(validationSetup.isOptimizePointing());
			}
		};
		validationSetup.addPropertyChangeListener(
				"optimizePointing", 
				optimizePointingListener);
		myPanel2.add(optimizePointingCheckBox);
		
		raStepwidthLabel = new LabelTypeEntry("Stepwidth RA [\"] ",
				validationSetup.getRAStepwidth(),
				false,this,STEPWIDTH_RA);
		validationSetup.addPropertyChangeListener(
				"raStepwidth", 
				new LabelTypeEntryUpdateListener(raStepwidthLabel));
		myPanel2.add(raStepwidthLabel);

		decStepwidthLabel = new LabelTypeEntry("Stepwidth DEC [\"] ",
				validationSetup.getDecStepwidth(),
				false,this,STEPWIDTH_DEC);
		validationSetup.addPropertyChangeListener(
				"decStepwidth", 
				new LabelTypeEntryUpdateListener(decStepwidthLabel));
		myPanel2.add(decStepwidthLabel);
		
		raStepCountLabel = new LabelTypeEntry("Number of RA Steps",
				validationSetup.getRAStepCount(),
				false,this,RA_STEP_COUNT);
		validationSetup.addPropertyChangeListener(
				"raStepCount", 
				new LabelTypeEntryUpdateListener(raStepCountLabel));
		myPanel2.add(raStepCountLabel);

		decStepCountLabel = new LabelTypeEntry("Number of Dec Steps",
				validationSetup.getDecStepCount(),
				false,this,DEC_STEP_COUNT);
		validationSetup.addPropertyChangeListener(
				"decStepCount", 
				new LabelTypeEntryUpdateListener(decStepCountLabel));
		myPanel2.add(decStepCountLabel);

		rotationStepwidthLabel = new LabelTypeEntry("Step width Rotation[deg] ",
				validationSetup.getRotationStepwidth(),
				false,this,ROTATION_STEP_WIDTH);
		validationSetup.addPropertyChangeListener(
				"rotationStepwidth", 
				new LabelTypeEntryUpdateListener(rotationStepwidthLabel));
		myPanel2.add(rotationStepwidthLabel);
				
		rotationStepCountLabel = new LabelTypeEntry("Number of Rotation Steps",
				validationSetup.getRotationStepCount(),
				false,this,ROTATION_STEP_COUNT);
		validationSetup.addPropertyChangeListener(
				"rotationStepCount", 
				new LabelTypeEntryUpdateListener(rotationStepCountLabel));
		myPanel2.add(rotationStepCountLabel);
		
		JPanel mySubPanel = new JPanel();
		
		myPanel2.add(mySubPanel);
		mySubPanel.setLayout(new BoxLayout(mySubPanel, BoxLayout.X_AXIS));
		equalWeightButton = new JRadioButton("Equal Weight");
		equalWeightButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				update(ValidatorConfig.EQUAL_WEIGHT);
				
			}
			
		
		});
		
		oneOverNWeightButton = new JRadioButton("1/n  ");
		oneOverNWeightButton.setActionCommand("1/n");
		oneOverNWeightButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				update(ValidatorConfig.ONE_OVER_N_WEIGHT);
			}
			
		});
		// 1/n starts selected no matter what scheme the model holds; the buttons only track the
		// model after its next "weightScheme" event.
		oneOverNWeightButton.setSelected(true);
		// The group makes the two radio buttons mutually exclusive.
		ButtonGroup group = new ButtonGroup();
		group.add(equalWeightButton);
		group.add(oneOverNWeightButton);
		PropertyChangeListener weightSchemeListener = 
			new PropertyChangeListener() {
			
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// Reads the scheme from the model instead of the event and sets both buttons, so
				// whichever matches the current scheme is shown as selected.
				WeightScheme weightScheme = validationSetup.getWeightScheme();
				oneOverNWeightButton.setSelected(WeightScheme.ONE_OVER_N_WEIGHTS==weightScheme);
				equalWeightButton.setSelected(WeightScheme.EQUAL_WEIGHTS==weightScheme);
			}
		};
		
		validationSetup.addPropertyChangeListener("weightScheme",
				weightSchemeListener);
		
		mySubPanel.add(oneOverNWeightButton);
		mySubPanel.add(equalWeightButton);
		
		// Starts unchecked rather than reading isUserWeights; it follows the model only after a
		// "userWeights" event.
		userWeightsCheckBox = new JCheckBox("User Priority",false);
		userWeightsCheckBox.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				update(ValidatorConfig.USER_WEIGHTS);
			}
			
		
		});
		PropertyChangeListener userWeightsListener = 
			new PropertyChangeListener() {
			
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				userWeightsCheckBox.setSelected(validationSetup.isUserWeights());
			}
		};
		
		validationSetup.addPropertyChangeListener("userWeights",
				userWeightsListener);
		
		myPanel2.add(userWeightsCheckBox);
		

		return mainBox;
	}
	
	/**
	 * Order matters: the safety defaults are written before createPane, so the safety entries
	 * start at 2.0 and 1.0. Because no listeners exist yet, the property events from these setters
	 * reach no widget.
	 */
	public ValidatorConfig(ValidationSetup validationSetup) {
		this.validationSetup = validationSetup;
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		// set defaults
		validationSetup.setSafetyX(2.0d);
		validationSetup.setSafetyY(1.0d);
	    
		add(createPane());
	}
	
	@Override
	public void update(String actionName) {
		if(OFFSET.equals(actionName)) {
			validationSetup.setSpectrumOffset(spectrumOffsetLabel.getDouble());
			// Because the offset was edited by hand, it no longer matches any preset, so the
			// selection is cleared. If clearing it comes back here as PRESET, the null check in
			// that branch leaves the values alone.
			presetCombo.setSelectedItem(null);
		}
		else if(WIDTH.equals(actionName)) {
			validationSetup.setSpectrumWidth(spectrumWidthLabel.getDouble());
			presetCombo.setSelectedItem(null);
		}
		else if(POLSPLIT.equals(actionName)) {
			validationSetup.setPolarisationSplit(polarisationSplitLabel.getDouble());
			presetCombo.setSelectedItem(null);
		}
		else if(Y_EXTENSION.equals(actionName)) {
			validationSetup.setYExtension(yExtensionLabel.getDouble());
			presetCombo.setSelectedItem(null);
		}
		else if(PRESET.equals(actionName)) {
			// Copies the preset's length, offset, polarisation split and y-extension into the
			// model. The entries are then refreshed by their property listeners, not through
			// update, so this path does not clear the preset.
			SpectrographConfig spectrographConfig = (SpectrographConfig)presetCombo.getSelectedItem();
			if(spectrographConfig!=null) {
				validationSetup.setSpectrumWidth(spectrographConfig.getLength());
				validationSetup.setSpectrumOffset(spectrographConfig.getOffset());
				validationSetup.setPolarisationSplit(spectrographConfig.getPolarisationSplit());
				validationSetup.setYExtension(spectrographConfig.getYExtension());
			}
		}
		else if(NOD_AND_SHUFFLE.equals(actionName)) {
			NSMode nsMode = (NSMode)nsModeCombo.getSelectedItem();
			validationSetup.setNSMode(nsMode);
		}
		else if(ONE_OVER_N_WEIGHT.equals(actionName)) {
			validationSetup.setWeightScheme(WeightScheme.ONE_OVER_N_WEIGHTS);
		}
		else if (DALNETRA_COUNT.equals(actionName)) {
				validationSetup.setDalnetraCount(dalnetraCountLabel.intValue());
		}
		else if (SAFETY_X.equals(actionName)) {
				validationSetup.setSafetyX(safetyXLabel.getDouble());
		}
		else if (SAFETY_Y.equals(actionName)) {
				validationSetup.setSafetyY(safetyYLabel.getDouble());
		}
		else if (OPTIMIZE_POINTING.equals(actionName)) {
			// The enabled state follows the checkbox first, and only then is the model told. With
			// the box unchecked, the six step entries are greyed out.
			boolean optimize = optimizePointingCheckBox.isSelected();
			enableValidatorPane(optimize);
			validationSetup.setOptimizePointing(optimize);
		}
		else if (STEPWIDTH_RA.equals(actionName)) {
			validationSetup.setRAStepwidth(raStepwidthLabel.getDouble());
		}
		else if (STEPWIDTH_DEC.equals(actionName)) {
			validationSetup.setDecStepwidth(decStepwidthLabel.getDouble());
		}
		else if (RA_STEP_COUNT.equals(actionName)) {
			validationSetup.setRAStepCount(raStepCountLabel.intValue());
		}
		else if (DEC_STEP_COUNT.equals(actionName)) {
			validationSetup.setDecStepCount(decStepCountLabel.intValue());
		}
		else if (ROTATION_STEP_WIDTH.equals(actionName)) {
			validationSetup.setRotationStepwidth(rotationStepwidthLabel.getDouble());
		}
		else if (ROTATION_STEP_COUNT.equals(actionName)) {
			validationSetup.setRotationStepCount(rotationStepCountLabel.intValue());
		}
		else if(EQUAL_WEIGHT.equals(actionName)) {
			validationSetup.setWeightScheme(WeightScheme.EQUAL_WEIGHTS);
			
		}
		else if(ONE_OVER_N_WEIGHT.equals(actionName)) {
			validationSetup.setWeightScheme(WeightScheme.ONE_OVER_N_WEIGHTS);
		}
		else if (USER_WEIGHTS.equals(actionName)) {
			validationSetup.setUserWeights(userWeightsCheckBox.isSelected());
		}


	}

	/**
	 * Gives a panel a black line border with the title shown on it.
	 */
	private void makeBorder(JComponent j, String Title) {
		j.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.black),
				Title));
	}

	/**
	 * Pushes a property event's new value into one entry. It depends on the model sending the
	 * actual new value in the event, not just a notice that something changed.
	 */
	private static class LabelTypeEntryUpdateListener implements PropertyChangeListener {
		private LabelTypeEntry labelTypeEntry;
	
	
		public LabelTypeEntryUpdateListener(LabelTypeEntry labelTypeEntry) {
			this.labelTypeEntry = labelTypeEntry;
		}
	
		@Override
		public void propertyChange(PropertyChangeEvent event) {
			labelTypeEntry.setValue(event.getNewValue());
		}
	}
	
	/**
	 * Selects a property event's new value in a combo; used for the NSMode selector.
	 */
	private static class LabelComboUpdateListener implements PropertyChangeListener {
		private LabelCombo labelCombo;
	
	
		public LabelComboUpdateListener(LabelCombo labelCombo) {
			this.labelCombo = labelCombo;
		}
	
		@Override
		public void propertyChange(PropertyChangeEvent event) {
			labelCombo.setSelectedItem(event.getNewValue());
		}
	}

}
