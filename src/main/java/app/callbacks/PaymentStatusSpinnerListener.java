/*
 * Keeps the activity's statusFilter in step with the payment status spinner by copying the key of
 * the selected item on each selection; clearing the selection leaves the filter unchanged.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.brisarix.kadick.evd.flexi.activity.PaymentReportActivity;
import com.brisarix.kadick.evd.flexi.model.SpinnerStringObject;

public class PaymentStatusSpinnerListener implements AdapterView.OnItemSelectedListener
{
    public final PaymentReportActivity activity;

    public PaymentStatusSpinnerListener(PaymentReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Reads the spinner's current item rather than using position, and the cast requires every
        // item to be a SpinnerStringObject.
        activity.statusFilter = ((SpinnerStringObject) activity.statusSpinner.getSelectedItem()).getKey();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
