/*
 * Resets the recharge form by emptying both mobile number fields and swapping the icons so the
 * contact picker shows instead of the clear button.
 */
package app.callbacks;

import android.view.View;

import com.brisarix.kadick.evd.flexi.activity.FlexiRechargeActivity;

import java.util.Objects;

public final class ClearFormClickListener implements View.OnClickListener {
    public final FlexiRechargeActivity activity;

    @Override
    public final void onClick(View view) {
        // requireNonNull throws if a field returns null text instead of skipping that field.
        Objects.requireNonNull(this.activity.mobileNumberInput.getText()).clear();
        Objects.requireNonNull(this.activity.reMobileNumberInput.getText()).clear();
        this.activity.clearTextIcon.setVisibility(View.INVISIBLE);
        this.activity.chooseContactIcon.setVisibility(View.VISIBLE);
    }

    public ClearFormClickListener(FlexiRechargeActivity flexiRechargeActivity) {
        this.activity = flexiRechargeActivity;
    }
}
