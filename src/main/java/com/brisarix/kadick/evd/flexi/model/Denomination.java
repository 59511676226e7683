package com.brisarix.kadick.evd.flexi.model;

import androidx.annotation.Keep;

/**
 * One selectable denomination of a card voucher operator (element of CvOperator.dnList).
 */
@Keep
public class Denomination {

    /**
     * Placeholder entry that heads every list.
     */
    public static Denomination getDefaultDenomination() {
        return new Denomination();
    }
}
