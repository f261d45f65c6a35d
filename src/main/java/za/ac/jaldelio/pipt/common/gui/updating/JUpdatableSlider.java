package za.ac.jaldelio.pipt.common.gui.updating;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import za.ac.jaldelio.datamodel.ThrowableHandler;
import za.ac.jaldelio.datamodel.TypeConverter;
import za.ac.jaldelio.pipt.common.DataModelAccess;
import za.ac.jaldelio.pipt.common.UpdatableValue;
import za.ac.jaldelio.pipt.common.ValueTransformer;
import za.ac.jaldelio.pipt.common.gui.DefaultInputFont;

/**
 *
 * This class is a slider whose value is linked to a data model field and is updated automatically.
 */
public class JUpdatableSlider<T extends Comparable<T>> extends JSlider implements UpdatableValue, ShowingCompletenessState {

    private UpdatableSliderModel<T> model;
    private DataModelAccess dataModelAccess;
    private UpdatableSliderLabelFactory<T> labelFactory;

    /**
     * Read once from a fresh JSlider, so clearing the incomplete state restores the look-and-feel
     * default rather than any colour set on this slider.
     */
    private static final Color DEFAULT_FOREGROUND = new JSlider().getForeground();


    /**
     * Construct the slider and set the font with the default Input font if not null.
     * Having the label factory in the JUpdatableSlider Class ensures that
     * only UpdatableSliderLabelFactories can be instanced, as the only constructor to use is defined here
     *
     * @param transformer
     * @param model
     * @param labelFactory
     */
    public JUpdatableSlider(ValueTransformer transformer,
                            UpdatableSliderModel<T> model,
                            UpdatableSliderLabelFactory<T> labelFactory) {
        super();
        // init runs before the font is set; the label table is built inside init.
        init(transformer, model, labelFactory);
        if (DefaultInputFont.getDefaultFont() != null)
            setFont(DefaultInputFont.getDefaultFont());
    }


    /**
     * Method to initialize the JUpdatableSlider class.
     * Setting the model, labelFactory and DataModelAccess.
     * Setting the label table and PaintTick options
     * Adding two listeners one for each change and another for when the focus is lost
     *
     * @param transformer
     * @param model
     * @param labelFactory
     */
    private void init(ValueTransformer transformer,
                      UpdatableSliderModel<T> model,
                      UpdatableSliderLabelFactory<T> labelFactory) {
// sets model
        this.model = model;
        this.labelFactory = labelFactory;
        // this.model must be assigned before any addChangeListener call, because that method is
        // overridden to delegate to the model.
        setModel(model);
//sets DataModeAccess
        dataModelAccess = new DataModelAccess(this, transformer, this);
// makes the default lable table
        setLabelTable(createStandardLabels());
// paints the ticks and lables of the jslider
        setPaintTicks(true);
        setPaintLabels(true);

        addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent event) {
                // Only UpdatableSliderChangeEvent says which properties changed; plain
                // ChangeEvents are ignored. A change of range or extent alone is not pushed to the
                // data model.
                if (event instanceof UpdatableSliderChangeEvent) {
                    List<UpdatableSliderChangeEvent.ChangedProperty> changedPropertiesList =
                            ((UpdatableSliderChangeEvent)event).getChangedProperties();

                    if (changedPropertiesList.contains(UpdatableSliderChangeEvent.ChangedProperty.VALUE))
                        dataModelAccess.passOnToModel(getUpdatableValue());
                }
            }
        });

        addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent event) {
                // do nothing
            }

            // Pushes the current value even if it has not changed since the last push.
            public void focusLost(FocusEvent event) {
                dataModelAccess.passOnToModel(getUpdatableValue());
            }
        });
    }


    /**
     * Access the model
     * @return model
     */
    public UpdatableSliderModel<T> getUpdatableSliderModel() {
        return model;
    }

    /**
     * adding a change listener
     *@param listener
     */
    public void addChangeListener(ChangeListener listener) {
        // Listeners go onto the model, so they receive the model's own event objects; that is why
        // the instanceof check in init can see UpdatableSliderChangeEvent.
        model.addChangeListener(listener);
    }

    /**
     * removing a change listener
     * @param listener
     */
    public void removeChangeListener(ChangeListener listener) {
        model.removeChangeListener(listener);
    }

    /**
     *rturns the change listeners
     * @return ChangeListener[]
     */
    public ChangeListener[] getChangeListeners() {
        return model.getChangeListeners();
    }
    /**
     *
     * @param updatableValue
     */
    // sets the updatable Value to the converted Value
    public void setUpdatableValue(Object updatableValue) {
        // The incoming value is converted to the model's real value type before the model sees it.
        model.setRealValue(TypeConverter.convert(updatableValue, model.getRealValueType()));
    }

    /**
     * gets the real Value of a UpdatableValue
     */
    public Object getUpdatableValue() {
        return model.getRealValue();
    }


    /**
     * handles an invalid value
     * @param exception
     */
    public void handleInvalidValue(Exception exception) {
        ThrowableHandler.displayInvalidValueError(this, exception);
        // Focus returns here so the user can correct the value at once.
        requestFocus();
    }

    /**
     * gets the DataModelAccess
     * @return DataModelAccess
     */
    public DataModelAccess getDataModelAccess() {
        return dataModelAccess;
    }

    /**
     * command to force an update of the model independent from change events
     */
    public void forceUpdate() {
        dataModelAccess.passOnToModel(getUpdatableValue());
    }

    /**
     * Method to show complete/incomplete state
     * @param complete (true/false)
     */
    public void showCompletenessState(boolean complete) {
        Color foreground = complete ? DEFAULT_FOREGROUND : CompletenessColor.INCOMPLETE_ELEMENT_FOREGROUND;

        // change the foreground of all components in the label table
        if (getLabelTable() != null) {
            // Only Component entries in the label table are recoloured; the track and ticks keep
            // their colour.
            Enumeration labels = getLabelTable().elements();
            while (labels.hasMoreElements()) {
                Object label = labels.nextElement();
                if (label instanceof Component)
                    ((Component)label).setForeground(foreground);
            }
        }
    }

    /**
     * a Method to construct the label table using an increment and a starting value
     * @param increment
     * @param start
     * @return
     */
    public Hashtable<Integer, JComponent> createStandardLabels(int increment, int start) {
        Hashtable<Integer, JComponent> standardLabels = new Hashtable<Integer, JComponent>();

        // Labels go at start, start + increment, and so on up to the maximum inclusive; e.g. start
        // 0, increment 5, maximum 12 gives 0, 5, 10. The increment must be positive or the loop
        // never ends.
        for (int value = start; value <= model.getMaximum(); value += increment)
            standardLabels.put(value, labelFactory.createLabel(model.sliderToRealValue(value)));

        return standardLabels;
    }

    /**
     * a Method to construct the label table using an increment
     * @param increment
     * @return
     */

    public Hashtable<Integer, JComponent> createStandardLabels(int increment) {
        // With null allowed the range starts one position below the minimum, and that position
        // gets a label as well.
        int start = model.isNullAllowed()
                ? model.getMinimum() - 1
                : model.getMinimum();

        return createStandardLabels(increment, start);
    }

    /**
     * a Method to construct the label table using a starting value
     * @param realStart
     * @return
     */

    public Hashtable<Integer, JLabel> createStandardLabels(T realStart) {
        Hashtable<Integer, JLabel> standardLabels = new Hashtable<Integer, JLabel>();

        // nextLabelValue must strictly increase or this loop never ends; a realStart above the
        // real maximum gives an empty table.
        for (T realValue = realStart; realValue.compareTo(model.getRealMaximum()) <= 0; realValue = labelFactory.nextLabelValue(realValue)) {
            int value = model.realToSliderValue(realValue); // convert to slider value again in case slider values not matching model values 1:1
            // The label shows the value after rounding to a slider position. If two real values
            // land on the same position, only the later label is kept.
            standardLabels.put(value, labelFactory.createLabel(model.sliderToRealValue(value)));
        }

        return standardLabels;
    }

    /**
     * a Method to construct the standard Labels
     * @return
     */
    public Hashtable<Integer, JLabel> createStandardLabels() {
        // Starts at the real minimum, so a null position below the minimum gets no label here.
        return createStandardLabels(model.getRealMinimum());
    }

    /**
     * gets this object
     * @return Object
     */
    public Object getTargetComponent() {
        return this;
    }
}
