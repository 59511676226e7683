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
    public void cellLayout(PdfPCell cell, Rectangle position, PdfContentByte[] canvases) {
        // Reads index 2, so canvases must hold at least three entries.
        final PdfContentByte cb = canvases[2];
        // A border only has to be non-null here; its contents are never read.
        if (topBorder != null) {
            cb.saveState();
            cb.moveTo(position.getRight(), position.getTop());
            cb.lineTo(position.getLeft(), position.getTop());
            cb.stroke();
            cb.restoreState();
        }
        if (bottomBorder != null) {
            cb.saveState();
            cb.moveTo(position.getRight(), position.getBottom());
            cb.lineTo(position.getLeft(), position.getBottom());
            cb.stroke();
            cb.restoreState();
        }
    }
}
