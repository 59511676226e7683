package app.ui.render;

import h.e.b.i0;
import h.e.b.w0.p0;
import h.e.b.w0.x1;
import h.e.b.w0.y1;

public class BorderRenderer implements y1 {
    public Border topBorder;
    public Border bottomBorder;

    /**
     * Only the top and bottom borders are stored; the left and right arguments are never used.
     */
    public BorderRenderer(Border leftBorder, Border rightBorder, Border topBorder, Border bottomBorder) {
        super();
        this.topBorder = topBorder;
        this.bottomBorder = bottomBorder;
    }

    @Override
    public void a(x1 renderState, i0 location, p0[] interactors) {
        // Reads index 2, so interactors must hold at least three entries.
        final p0 cb = interactors[2];
        // A border only has to be non-null here; its contents are never read.
        if (topBorder != null) {
            cb.l0();
            cb.W(location.g, location.h_3);
            cb.T(location.e, location.h_3);
            cb.S0();
            cb.i0();
        }
        if (bottomBorder != null) {
            cb.l0();
            cb.W(location.g, location.f);
            cb.T(location.e, location.f);
            cb.S0();
            cb.i0();
        }
    }
}
