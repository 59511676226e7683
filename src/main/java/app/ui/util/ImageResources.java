/*
 * Holds an ordered public array of six drawable resource ids, from ic_balance_history at index 0
 * to ic_credit_limit_bank_24 at index 5.
 */
package app.ui.util;

import com.brisarix.kadick.evd.flexi.R;

public class ImageResources {
    public static int[] imageIds = {
            R.drawable.ic_balance_history,
            R.drawable.ic_bank_deposit_71,
            R.drawable.ic_online_payment,
            R.drawable.ic_balance_inquiry,
            R.drawable.ic_balance_deposit,
            R.drawable.ic_credit_limit_bank_24
    };
}
