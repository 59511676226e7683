/*
 * Keeps the report screen's paymentTypeFilter in step with the payment spinner. Each pick stores
 * the chosen entry's key, not the label shown.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.brisarix.kadick.evd.flexi.activity.PaymentReportActivity;
import com.brisarix.kadick.evd.flexi.model.SpinnerStringObject;

public class PaymentTypeSpinnerListener implements AdapterView.OnItemSelectedListener
{
    public final PaymentReportActivity activity;

    public PaymentTypeSpinnerListener(PaymentReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // This reads the selected item rather than using position, and the cast throws unless
        // every entry is a SpinnerStringObject.
        activity.paymentTypeFilter = ((SpinnerStringObject) activity.paymentSpinner.getSelectedItem()).getKey();
    }

    /**
     * Left empty, so the filter keeps its last key.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
