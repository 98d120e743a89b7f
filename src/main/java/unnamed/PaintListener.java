/*
 * Callback that receives a list of trails, a DrawSurface, and bottom, index and ascent values in
 * order to paint.
 */
package unnamed;

import java.util.List;

public interface PaintListener {
    void paint(List trails, DrawSurface canvas, float bottom, int index, float ascent);
}
