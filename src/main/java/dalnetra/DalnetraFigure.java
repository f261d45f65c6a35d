package dalnetra;

/**
 * Interface that stands for Figure (or GraphicalPrimitive) representing a dalnetra element.
 */
public interface DalnetraFigure {
}
