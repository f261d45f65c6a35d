// Stand-in for the Diva canvas (diva.canvas.interactor.SelectionInteractor): only the members the slit-mask tool calls.
package diva.canvas.interactor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import diva.canvas.AbstractFigure;
import diva.canvas.Figure;
import diva.canvas.event.LayerEvent;
import diva.canvas.event.MouseFilter;

/**
 * Selects the figure that is pressed (or toggles it with the toggle gesture) in its selection
 * model, and passes the events on to its child interactors (by default a drag interactor).
 */
public class SelectionInteractor extends AbstractInteractor {

    private final BasicSelectionModel selectionModel;
    private final List<Interactor> interactors = new ArrayList<Interactor>();
    private MouseFilter selectionFilter;
    private MouseFilter toggleFilter;

    public SelectionInteractor(BasicSelectionModel selectionModel) {
        this.selectionModel = selectionModel;
        interactors.add(new DragInteractor());
    }

    public SelectionInteractor() {
        this(new BasicSelectionModel());
    }

    public BasicSelectionModel getSelectionModel() {
        return selectionModel;
    }

    public Iterator<Interactor> interactors() {
        return new ArrayList<Interactor>(interactors).iterator();
    }

    public void addInteractor(Interactor interactor) {
        interactors.add(interactor);
    }

    public void removeInteractor(Interactor interactor) {
        interactors.remove(interactor);
    }

    public void setSelectionFilter(MouseFilter selectionFilter) {
        this.selectionFilter = selectionFilter;
    }

    public MouseFilter getSelectionFilter() {
        return selectionFilter;
    }

    public void setToggleFilter(MouseFilter toggleFilter) {
        this.toggleFilter = toggleFilter;
    }

    public MouseFilter getToggleFilter() {
        return toggleFilter;
    }

    /** Is the figure of the event selected? */
    public static boolean isSelected(LayerEvent e) {
        Figure f = e.getFigureSource();
        return f instanceof AbstractFigure && ((AbstractFigure) f).isSelected();
    }

    @Override
    public void mousePressed(LayerEvent e) {
        Figure f = e.getFigureSource();
        if (f != null) {
            if (toggleFilter != null && toggleFilter.accept(e)) {
                if (selectionModel.containsSelection(f))
                    selectionModel.removeSelection(f);
                else
                    selectionModel.addSelection(f);
            } else if (selectionFilter == null || selectionFilter.accept(e)) {
                if (!selectionModel.containsSelection(f)) {
                    selectionModel.clearSelection();
                    selectionModel.addSelection(f);
                }
            }
        }
        for (Interactor i : new ArrayList<Interactor>(interactors))
            i.mousePressed(e);
    }

    @Override
    public void mouseDragged(LayerEvent e) {
        for (Interactor i : new ArrayList<Interactor>(interactors))
            i.mouseDragged(e);
    }

    @Override
    public void mouseReleased(LayerEvent e) {
        for (Interactor i : new ArrayList<Interactor>(interactors))
            i.mouseReleased(e);
    }

    @Override
    public void mouseClicked(LayerEvent e) {
        for (Interactor i : new ArrayList<Interactor>(interactors))
            i.mouseClicked(e);
    }
}
