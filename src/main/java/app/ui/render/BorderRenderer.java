/*
 * Draws horizontal lines along the top and/or bottom edge of a PDF table cell once the cell has
 * been laid out. The presence of each line depends only on whether the matching Border argument is
 * non-null.
 */
package app.ui.render;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPCellEvent;
import com.lowagie.text.pdf.PdfPTable;

public class BorderRenderer implements PdfPCellEvent {
    public Border topBorder;
    public Border bottomBorder;

    public BorderRenderer(Border leftBorder, Border rightBorder, Border topBorder, Border bottomBorder) {
        this.topBorder = topBorder;
        this.bottomBorder = bottomBorder;
    }

    @Override
    public void cellLayout(PdfPCell cell, Rectangle position, PdfContentByte[] canvases) {
        // Lines are drawn on the table's line canvas.
        final PdfContentByte cb = canvases[PdfPTable.LINECANVAS];
        if (topBorder != null) {
            // saveState and restoreState bracket each stroke, so any graphics-state change stays
            // local to this one line.
            cb.saveState();
            // The line runs from right to left across the cell's top edge and uses the canvas's
            // current line width and colour.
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
