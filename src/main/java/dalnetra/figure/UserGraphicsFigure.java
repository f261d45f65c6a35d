package dalnetra.figure;

import jsky.graphics.CanvasFigure;

/**
 * A figure drawn by the user (as opposed to the figures showing the dalnetra itself). User
 * graphics are saved with the RSMT file.
 */
public interface UserGraphicsFigure extends CanvasFigure {
}
