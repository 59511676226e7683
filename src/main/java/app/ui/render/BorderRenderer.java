package app.ui.render;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPCellEvent;

public class BorderRenderer implements PdfPCellEvent {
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
    public void cellLayout(PdfPCell renderState, Rectangle location, PdfContentByte[] interactors) {
        // Reads index 2, so interactors must hold at least three entries.
        final PdfContentByte cb = interactors[2];
        // A border only has to be non-null here; its contents are never read.
        if (topBorder != null) {
            cb.saveState();
            cb.moveTo(location.getRight(), location.getTop());
            cb.lineTo(location.getLeft(), location.getTop());
            cb.stroke();
            cb.restoreState();
        }
        if (bottomBorder != null) {
            cb.saveState();
            cb.moveTo(location.getRight(), location.getBottom());
            cb.lineTo(location.getLeft(), location.getBottom());
            cb.stroke();
            cb.restoreState();
        }
    }
}
