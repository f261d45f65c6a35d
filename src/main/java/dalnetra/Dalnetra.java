/*
 * Holds a slit mask model: mask-wide values (coordinate system, centre, rotation, spectrum
 * settings), three element lists each paired with a ListSelectionModel by index, a history list
 * and a map of other parameters. Each added element is listened to through elementListener, which
 * re-fires its property changes to the mask's listeners and clears the validated flag for any
 * change except validation or selection. Adding or removing an element clears validated and sends
 * an ElementChangeEvent subclass to the ChangeListeners. Masks are read from XML by SmXmlParser
 * into this object, written by toXML, and cutMaskString gives an RA/Dec description independent of
 * element order.
 */
package dalnetra;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

/**
 * A slit mask: its centre and rotation on the sky, the coordinate system of its elements, and
 * its slits, reference stars and arcs. Changes of the mask's own values and of its elements are
 * reported as property changes; elements added or removed are reported as change events.
 */
public class Dalnetra {

    /**
     * These names serve both as property-change names and as header parameter names in the XML;
     * setProperty matches upper-cased keys against them. VALIDATED and EQUINOX are not matched
     * there, so they land in the properties map.
     */
    public static final String COOSYS = "COOSYS";
    public static final String CENTER_RA = "CENTERRA";
    public static final String CENTER_DEC = "CENTERDEC";
    public static final String ROTATION_ANGLE = "ROTANGLE";
    public static final String VALIDATED = "VALIDATED";
    public static final String SPECTRUM_WIDTH = "SPECTRUMWIDTH";
    public static final String SPECTRUM_OFFSET = "SPECTRUMOFFSET";
    public static final String SPECTRUM_HEIGHT = "SPECTRUMHEIGHT";
    public static final String POLARISATION_SPLIT = "POLARISATIONSPLIT";
    public static final String EQUINOX = "EQUINOX";

    /** Version of the XML format written by toXML. */
    private static final String XML_VERSION = "1.1";

    /**
     * Position i in each list matches index i in its selection model; the getters hand out these
     * lists themselves.
     */
    private final List<GSlit> slits = new ArrayList<GSlit>();
    private final List<GRefstar> refstars = new ArrayList<GRefstar>();
    private final List<GArc> arcs = new ArrayList<GArc>();
    private final List<String> history = new ArrayList<String>();
    /**
     * Insertion order is kept, so unknown parameters are written back by toXML in the order they
     * were read.
     */
    private final Map<String, String> properties = new LinkedHashMap<String, String>();

    private Coosys coosys = Coosys.RADEC;
    private double centerRA;
    private double centerDec;
    private double rotationAngle;
    private boolean validated;
    private double spectrumWidth;
    private double spectrumOffset;
    private double spectrumHeight;
    private double polarisationSplit;
    private float defaultLinewidth = 1;
    /** The last id returned by createId. */
    private int lastId;

    /**
     * Built with this mask but not in allItems, so it is never saved, selected or removed.
     */
    private final GDetector detector;
    private final ValidationSetup validationSetup;

    private final ListSelectionModel slitSelectionModel = new DefaultListSelectionModel();
    private final ListSelectionModel refstarSelectionModel = new DefaultListSelectionModel();
    private final ListSelectionModel arcSelectionModel = new DefaultListSelectionModel();

    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    private final List<ChangeListener> changeListeners = new ArrayList<ChangeListener>();

    /** Passes the property changes of the elements on to this mask's listeners. */
    private final PropertyChangeListener elementListener = new PropertyChangeListener() {
        // SELECTED (fired by setSelected) and VALIDATED events leave validation alone; every
        // event, those included, is passed on unchanged, so its source stays the element.
        public void propertyChange(PropertyChangeEvent event) {
            if (!VALIDATED.equals(event.getPropertyName()) && !"SELECTED".equals(event.getPropertyName()))
                setValidated(false);
            propertyChangeSupport.firePropertyChange(event);
        }
    };

    /** Creates an empty mask in RA/Dec. */
    public Dalnetra() {
        // The detector and validation setup are created per mask, so a copy gets fresh ones rather
        // than the source's.
        detector = new GDetector(this);
        validationSetup = new ValidationSetup(this);
        validationSetup.setWeightScheme(WeightScheme.ONE_OVER_N_WEIGHTS);
        validationSetup.setNSMode(NSMode.NONE);
    }

    /** Creates a copy of the given mask, with copies of its elements. */
    public Dalnetra(Dalnetra source) {
        // Fields are assigned directly, so no property events fire while copying.
        this();
        coosys = source.coosys;
        centerRA = source.centerRA;
        centerDec = source.centerDec;
        rotationAngle = source.rotationAngle;
        validated = source.validated;
        spectrumWidth = source.spectrumWidth;
        spectrumOffset = source.spectrumOffset;
        spectrumHeight = source.spectrumHeight;
        polarisationSplit = source.polarisationSplit;
        defaultLinewidth = source.defaultLinewidth;
        properties.putAll(source.properties);
        history.addAll(source.history);
        // Each element is copied with this mask as its owner; the adds fire events and clear
        // validated, though a new mask has no listeners yet.
        for (GSlit slit : source.slits)
            addSlit(new GSlit(slit, this));
        for (GRefstar refstar : source.refstars)
            addRefstar(new GRefstar(refstar, this));
        for (GArc arc : source.arcs)
            addArc(new GArc(arc, this));
        // Restored because every add above called setValidated(false).
        validated = source.validated;
    }

    /** Reads a mask from its XML form (as written by {@link #toXML(PrintStream)}). */
    public Dalnetra(InputStream in) throws Exception {
        this();
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        // External entities and external DTD loading are switched off before parsing.
        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        try {
            factory.newSAXParser().parse(new InputSource(in), new SmXmlParser(this));
        } finally {
            // The stream is closed even when parsing throws.
            in.close();
        }
        // reading the elements must not reset the stored validation state
        String v = properties.get(VALIDATED);
        // A missing VALIDATED parameter counts as not validated.
        validated = v != null && Boolean.parseBoolean(v);
    }

    /** Reads a mask from a file holding its XML form. */
    public Dalnetra(File file) throws Exception {
        // The stream is closed by the InputStream constructor.
        this(new FileInputStream(file));
    }

    /** Puts the reference stars and the slits in their natural order (by position). */
    public void orderItems() {
        // Only the two lists are reordered, by their natural ordering; arcs keep their order, the
        // selection models keep their indices and no events fire.
        Collections.sort(refstars);
        Collections.sort(slits);
    }

    // ------------------------------------------------------------------ elements

    public List<GSlit> getSlits() {
        return slits;
    }

    public List<GRefstar> getRefstars() {
        return refstars;
    }

    public List<GArc> getArcs() {
        return arcs;
    }

    /** The detector outline, drawn with the mask but not one of its elements. */
    public GPrimitive getDetector() {
        return detector;
    }

    /** All slits, reference stars and arcs. */
    public List<GPrimitive> allItems() {
        // A new list on each call, in the order slits, reference stars, arcs.
        List<GPrimitive> all = new ArrayList<GPrimitive>();
        all.addAll(slits);
        all.addAll(refstars);
        all.addAll(arcs);
        return all;
    }

    public void addSlit(GSlit slit) {
        // Appends at the end, so the selection model needs no shifting.
        addSlit(slits.size(), slit);
    }

    public void addSlit(int index, GSlit slit) {
        add(slits, index, slit, new SlitChangeEvent(this, slit, true));
    }

    public void removeSlit(int index) {
        // slits.get(index) runs before removal, so an out-of-range index throws there before
        // anything changes.
        remove(slits, index, slitSelectionModel, new SlitChangeEvent(this, slits.get(index), false));
    }

    public void addRefstar(GRefstar refstar) {
        addRefstar(refstars.size(), refstar);
    }

    public void addRefstar(int index, GRefstar refstar) {
        add(refstars, index, refstar, new RefstarChangeEvent(this, refstar, true));
    }

    public void removeRefstar(int index) {
        remove(refstars, index, refstarSelectionModel, new RefstarChangeEvent(this, refstars.get(index), false));
    }

    public void addArc(GArc arc) {
        addArc(arcs.size(), arc);
    }

    public void addArc(int index, GArc arc) {
        add(arcs, index, arc, new ArcChangeEvent(this, arc, true));
    }

    public void removeArc(int index) {
        remove(arcs, index, arcSelectionModel, new ArcChangeEvent(this, arcs.get(index), false));
    }

    /** Removes the given element, whatever its kind. */
    public void remove(GPrimitive gp) {
        // contains and indexOf match by equals; an element in none of the lists is silently
        // ignored.
        if (slits.contains(gp))
            removeSlit(slits.indexOf(gp));
        else if (refstars.contains(gp))
            removeRefstar(refstars.indexOf(gp));
        else if (arcs.contains(gp))
            removeArc(arcs.indexOf(gp));
    }

    public void removeSelectedSlits() {
        removeSelected(slits, slitSelectionModel);
    }

    public void removeSelectedRefstars() {
        removeSelected(refstars, refstarSelectionModel);
    }

    public void removeSelectedArcs() {
        removeSelected(arcs, arcSelectionModel);
    }

    private <T extends GPrimitive> void removeSelected(List<T> list, ListSelectionModel selectionModel) {
        // each removal redraws the tables, which clears the selection: the selected are taken first
        List<T> selected = new ArrayList<T>();
        // Selection is read by index while nothing has moved; the removals then go by object,
        // since removing by index would shift the later rows.
        for (int i = 0; i < list.size(); i++) {
            if (selectionModel.isSelectedIndex(i))
                selected.add(list.get(i));
        }
        // Each removal fires its own event and clears validated.
        for (T gp : selected)
            remove(gp);
    }

    private <T extends GPrimitive> void add(List<T> list, int index, T gp, ChangeEvent event) {
        // An out-of-range index throws here, before any listener or selection change.
        list.add(index, gp);
        ListSelectionModel selectionModel = selectionModel(gp);
        // Only an insert before the end shifts the selection model (insertIndexInterval with
        // before=false); an append, where index is the last position, leaves it alone. A null
        // model, for a type other than the three, is skipped.
        if (selectionModel != null && index < list.size() - 1)
            selectionModel.insertIndexInterval(index, 1, false);
        // From here on the element's property changes reach elementListener.
        gp.addPropertyChangeListener(elementListener);
        setValidated(false);
        fireStateChanged(event);
    }

    private <T extends GPrimitive> void remove(List<T> list, int index, ListSelectionModel selectionModel,
                                              ChangeEvent event) {
        // removeIndexInterval shifts the later selection indices down by one, keeping them aligned
        // with the list.
        T gp = list.remove(index);
        selectionModel.removeIndexInterval(index, index);
        // Detaches the mask so a removed element no longer invalidates it or fires through it.
        gp.removePropertyChangeListener(elementListener);
        setValidated(false);
        fireStateChanged(event);
    }

    /**
     * Returns an id that no element of this mask has and that was not returned before (elements
     * may be created before any of them is added).
     */
    public int createId() {
        // Takes the larger of lastId and every element id, plus one. Example: lastId 3 and element
        // ids 2 and 7 give 8; a second call with nothing added gives 9, so elements created but
        // not yet added still get different ids.
        int max = lastId;
        for (GPrimitive gp : allItems())
            max = Math.max(max, gp.getId());
        lastId = max + 1;
        return lastId;
    }

    // ------------------------------------------------------------------ selection

    public ListSelectionModel getSlitSelectionModel() {
        return slitSelectionModel;
    }

    public ListSelectionModel getRefstarSelectionModel() {
        return refstarSelectionModel;
    }

    public ListSelectionModel getArcSelectionModel() {
        return arcSelectionModel;
    }

    /**
     * Returns null for any other type, which add uses to skip the selection update.
     */
    private ListSelectionModel selectionModel(GPrimitive gp) {
        if (gp instanceof GSlit)
            return slitSelectionModel;
        if (gp instanceof GRefstar)
            return refstarSelectionModel;
        if (gp instanceof GArc)
            return arcSelectionModel;
        return null;
    }

    /**
     * Matches by identity, not by equals as remove(GPrimitive) does, and returns -1 for elements
     * not in the mask.
     */
    private int indexOf(GPrimitive gp) {
        if (gp instanceof GSlit)
            return indexOfIdentical(slits, gp);
        if (gp instanceof GRefstar)
            return indexOfIdentical(refstars, gp);
        if (gp instanceof GArc)
            return indexOfIdentical(arcs, gp);
        return -1;
    }

    private static int indexOfIdentical(List<? extends GPrimitive> list, GPrimitive gp) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == gp)
                return i;
        }
        return -1;
    }

    public boolean isSelected(GPrimitive gp) {
        int index = indexOf(gp);
        // index >= 0 only for the three element types, so selectionModel(gp) is never null when it
        // is called here.
        return index >= 0 && selectionModel(gp).isSelectedIndex(index);
    }

    /**
     * Selects or deselects an element.
     *
     * @param discardOthers whether every other element is deselected first
     */
    public void setSelected(GPrimitive gp, boolean selected, boolean discardOthers) {
        // Clearing first fires SELECTED false for every other selected element.
        if (discardOthers)
            clearSelection();
        // An element not in this mask is ignored, although the clearing above has already
        // happened.
        int index = indexOf(gp);
        if (index < 0)
            return;
        // Taken before the change so that the SELECTED event fires only on a real change;
        // elementListener passes it on without clearing validated.
        boolean old = isSelected(gp);
        if (selected)
            selectionModel(gp).addSelectionInterval(index, index);
        else
            selectionModel(gp).removeSelectionInterval(index, index);
        if (old != selected)
            gp.firePropertyChange("SELECTED", old, selected);
    }

    public void clearSelection() {
        // allItems is a fresh list, so deselecting inside the loop is fine.
        for (GPrimitive gp : allItems()) {
            if (isSelected(gp))
                setSelected(gp, false, false);
        }
    }

    // ------------------------------------------------------------------ mask values

    public Coosys getCoosys() {
        return coosys;
    }

    /** Converts all elements into the given system. */
    public void setCoosys(Coosys coosys) {
        // Nothing is converted when the system is unchanged; the elements are converted before the
        // field changes, so during their conversion getCoosys still returns the old system.
        Coosys old = this.coosys;
        if (old == coosys)
            return;
        for (GPrimitive gp : allItems())
            gp.setCoosys(coosys);
        this.coosys = coosys;
        propertyChangeSupport.firePropertyChange(COOSYS, old, coosys);
    }

    public double getCenterRA() {
        return centerRA;
    }

    public void setCenterRA(double centerRA) {
        double old = this.centerRA;
        this.centerRA = centerRA;
        // fireValueChange drops the event when the value is unchanged.
        fireValueChange(CENTER_RA, old, centerRA);
    }

    public double getCenterDec() {
        return centerDec;
    }

    public void setCenterDec(double centerDec) {
        double old = this.centerDec;
        this.centerDec = centerDec;
        fireValueChange(CENTER_DEC, old, centerDec);
    }

    /** The position angle of the mask in degrees. */
    public double getRotationAngle() {
        return rotationAngle;
    }

    /**
     * The equinox of the centre's coordinates: the EQUINOX parameter kept from the mask file, 2000
     * if the file gives none.
     */
    public double getEquinox() {
        String equinox = properties.get(EQUINOX);
        // The stored text is trimmed before parsing, so " 1950 " gives 1950.0; malformed text
        // throws NumberFormatException.
        return equinox != null ? Double.parseDouble(equinox.trim()) : 2000.0;
    }

    public void setRotationAngle(double rotationAngle) {
        double old = this.rotationAngle;
        this.rotationAngle = rotationAngle;
        fireValueChange(ROTATION_ANGLE, old, rotationAngle);
    }

    public double getSpectrumWidth() {
        return spectrumWidth;
    }

    public void setSpectrumWidth(double spectrumWidth) {
        double old = this.spectrumWidth;
        this.spectrumWidth = spectrumWidth;
        fireValueChange(SPECTRUM_WIDTH, old, spectrumWidth);
    }

    public double getSpectrumOffset() {
        return spectrumOffset;
    }

    public void setSpectrumOffset(double spectrumOffset) {
        double old = this.spectrumOffset;
        this.spectrumOffset = spectrumOffset;
        fireValueChange(SPECTRUM_OFFSET, old, spectrumOffset);
    }

    public double getSpectrumHeight() {
        return spectrumHeight;
    }

    public void setSpectrumHeight(double spectrumHeight) {
        double old = this.spectrumHeight;
        this.spectrumHeight = spectrumHeight;
        fireValueChange(SPECTRUM_HEIGHT, old, spectrumHeight);
    }

    public double getPolarisationSplit() {
        return polarisationSplit;
    }

    public void setPolarisationSplit(double polarisationSplit) {
        double old = this.polarisationSplit;
        this.polarisationSplit = polarisationSplit;
        fireValueChange(POLARISATION_SPLIT, old, polarisationSplit);
    }

    public float getDefaultLinewidth() {
        return defaultLinewidth;
    }

    public void setDefaultLinewidth(float defaultLinewidth) {
        // Neither fires an event nor clears validated, and toXML does not write it.
        this.defaultLinewidth = defaultLinewidth;
    }

    public ValidationSetup getValidationSetup() {
        return validationSetup;
    }

    public boolean isValidated() {
        return validated;
    }

    public void setValidated(boolean validated) {
        boolean old = this.validated;
        this.validated = validated;
        // PropertyChangeSupport drops boolean events whose old and new values are equal, so
        // repeated calls fire nothing.
        propertyChangeSupport.firePropertyChange(VALIDATED, old, validated);
    }

    /** A changed value invalidates the mask. */
    private void fireValueChange(String name, double old, double value) {
        // Exact comparison: only a truly different value invalidates the mask and fires.
        if (old == value)
            return;
        setValidated(false);
        propertyChangeSupport.firePropertyChange(name, old, value);
    }

    /**
     * Sets a mask parameter read from a file. The known names set the mask's values; all others
     * are kept and written back unchanged.
     */
    public void setProperty(String name, String value) {
        // A null name is ignored; a null or malformed numeric value throws from parseDouble.
        if (name == null)
            return;
        // Only the match uses the upper-cased key; unknown names are stored under their original
        // spelling. Example: "pa" sets the rotation angle.
        String key = name.toUpperCase();
        if (key.equals(CENTER_RA))
            setCenterRA(Double.parseDouble(value));
        else if (key.equals(CENTER_DEC))
            setCenterDec(Double.parseDouble(value));
        else if (key.equals(ROTATION_ANGLE) || key.equals("PA"))
            setRotationAngle(Double.parseDouble(value));
        else if (key.equals(COOSYS)) {
            // the elements that follow are given in this system
            Coosys c = Coosys.valueOf(value.trim().toUpperCase());
            // Before any element exists the field is set without conversion, so elements read
            // afterwards are taken as already in this system. valueOf expects the constant name
            // (as toXML writes it), such as FOCPLANE, and throws IllegalArgumentException
            // otherwise.
            if (allItems().isEmpty())
                coosys = c;
            else
                setCoosys(c);
        } else if (key.equals(SPECTRUM_WIDTH))
            setSpectrumWidth(Double.parseDouble(value));
        else if (key.equals(SPECTRUM_OFFSET))
            setSpectrumOffset(Double.parseDouble(value));
        else if (key.equals(SPECTRUM_HEIGHT))
            setSpectrumHeight(Double.parseDouble(value));
        else if (key.equals(POLARISATION_SPLIT))
            setPolarisationSplit(Double.parseDouble(value));
        else
            properties.put(name, value);
    }

    /** Returns a parameter kept by {@link #setProperty(String, String)}, or null. */
    public String getProperty(String name) {
        // Exact-case lookup of the name as it was stored.
        return properties.get(name);
    }

    public void addHistory(String item) {
        history.add(item);
    }

    public List<String> getHistory() {
        // A read-only view; changes go through addHistory.
        return Collections.unmodifiableList(history);
    }

    // ------------------------------------------------------------------ output

    /**
     * A string that identifies what is cut: the centre, rotation and every element in a fixed
     * order, independent of the order in which the elements are stored.
     */
    public String cutMaskString() {
        // Works on a copy converted to RA/Dec, so this mask and its coordinate system stay
        // untouched.
        Dalnetra radec = new Dalnetra(this);
        radec.setCoosys(Coosys.RADEC);
        List<GSlit> s = new ArrayList<GSlit>(radec.slits);
        List<GRefstar> r = new ArrayList<GRefstar>(radec.refstars);
        List<GArc> a = new ArrayList<GArc>(radec.arcs);
        // The sorted copies make the result independent of the order in which the elements are
        // stored.
        Collections.sort(s);
        Collections.sort(r);
        Collections.sort(a);
        StringBuilder sb = new StringBuilder();
        // The centre line uses this mask's own values, which the copy shares.
        sb.append("CENTER|").append(GPrimitive.equivalentValue(centerRA)).append('|')
                .append(GPrimitive.equivalentValue(centerDec)).append('|')
                .append(GPrimitive.equivalentValue(rotationAngle)).append('\n');
        for (GSlit slit : s)
            sb.append("SLIT|").append(slit.equivalentCode()).append('\n');
        for (GRefstar refstar : r)
            sb.append("REFSTAR|").append(refstar.equivalentCode()).append('\n');
        for (GArc arc : a)
            sb.append("ARC|").append(arc.equivalentCode()).append('\n');
        return sb.toString();
    }

    /** Writes this mask as XML, which {@link #Dalnetra(InputStream)} reads back. */
    public void toXML(PrintStream out) {
        out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        out.println("<slitmask>");
        out.println("  <header>");
        // VERSION and VALIDATED always come from this object; their stored copies are skipped
        // below so they are not written twice.
        parameter(out, "VERSION", XML_VERSION);
        parameter(out, COOSYS, coosys.name());
        parameter(out, CENTER_RA, String.valueOf(centerRA));
        parameter(out, CENTER_DEC, String.valueOf(centerDec));
        parameter(out, ROTATION_ANGLE, String.valueOf(rotationAngle));
        parameter(out, SPECTRUM_WIDTH, String.valueOf(spectrumWidth));
        parameter(out, SPECTRUM_OFFSET, String.valueOf(spectrumOffset));
        parameter(out, SPECTRUM_HEIGHT, String.valueOf(spectrumHeight));
        parameter(out, POLARISATION_SPLIT, String.valueOf(polarisationSplit));
        parameter(out, VALIDATED, String.valueOf(validated));
        // EQUINOX and other unknown parameters are written back from the map in their read order.
        for (Map.Entry<String, String> e : properties.entrySet()) {
            if (!e.getKey().equals("VERSION") && !e.getKey().equals(VALIDATED))
                parameter(out, e.getKey(), e.getValue());
        }
        out.println("  </header>");
        for (GSlit s : slits) {
            // Element attributes are numbers from the getters and are not escaped.
            out.println("  <slit id=\"" + s.getId() + "\" xce=\"" + s.getXce() + "\" yce=\"" + s.getYce()
                    + "\" width=\"" + s.getWidth() + "\" length=\"" + s.getLength() + "\" tilt=\"" + s.getTilt()
                    + "\" priority=\"" + s.getPriority() + "\" mag=\"" + s.getMag() + "\"/>");
        }
        for (GRefstar r : refstars) {
            out.println("  <refstar id=\"" + r.getId() + "\" xce=\"" + r.getXce() + "\" yce=\"" + r.getYce()
                    + "\" radius=\"" + r.getRadius() + "\" mag=\"" + r.getMag() + "\"/>");
        }
        for (GArc a : arcs) {
            out.println("  <arc id=\"" + a.getId() + "\" xce=\"" + a.getXce() + "\" yce=\"" + a.getYce()
                    + "\" width=\"" + a.getWidth() + "\" radius=\"" + a.getRadius() + "\" segstart=\""
                    + a.getSegstart() + "\" segend=\"" + a.getSegend() + "\" priority=\""
                    + Math.round(a.getPriority()) + "\"/>");
        }
        out.println("  <history>");
        for (String h : history)
            out.println("    <historyitem>" + escape(h) + "</historyitem>");
        out.println("  </history>");
        out.println("</slitmask>");
        // Flushed but not closed; the caller owns the stream.
        out.flush();
    }

    private static void parameter(PrintStream out, String name, String value) {
        out.println("    <parameter name=\"" + escape(name) + "\" value=\"" + escape(value) + "\"/>");
    }

    private static String escape(String s) {
        // The & is replaced first so the entities added afterwards are not escaped again: "a<b&c"
        // becomes "a&lt;b&amp;c".
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ------------------------------------------------------------------ listeners

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
    }

    public void addChangeListener(ChangeListener listener) {
        changeListeners.add(listener);
    }

    public void removeChangeListener(ChangeListener listener) {
        changeListeners.remove(listener);
    }

    private void fireStateChanged(ChangeEvent event) {
        // Iterates a copy so a listener may add or remove listeners while being notified.
        for (ChangeListener listener : new ArrayList<ChangeListener>(changeListeners))
            listener.stateChanged(event);
    }

    // ------------------------------------------------------------------ events

    /** An element was added to or removed from the mask. */
    public static class ElementChangeEvent extends ChangeEvent {
        /**
         * The element added or removed; the event's source is the mask.
         */
        private final GPrimitive element;
        private final boolean added;

        public ElementChangeEvent(Dalnetra source, GPrimitive element, boolean added) {
            super(source);
            this.element = element;
            this.added = added;
        }

        public GPrimitive getElement() {
            return element;
        }

        /** true if the element was added, false if it was removed. */
        public boolean isAdded() {
            return added;
        }
    }

    /** A slit was added or removed. */
    public static class SlitChangeEvent extends ElementChangeEvent {
        /**
         * Separate subclasses let listeners tell the kind of element by the event's type.
         */
        public SlitChangeEvent(Dalnetra source, GSlit slit, boolean added) {
            super(source, slit, added);
        }
    }

    /** A reference star was added or removed. */
    public static class RefstarChangeEvent extends ElementChangeEvent {
        public RefstarChangeEvent(Dalnetra source, GRefstar refstar, boolean added) {
            super(source, refstar, added);
        }
    }

    /** An arc was added or removed. */
    public static class ArcChangeEvent extends ElementChangeEvent {
        public ArcChangeEvent(Dalnetra source, GArc arc, boolean added) {
            super(source, arc, added);
        }
    }
}
