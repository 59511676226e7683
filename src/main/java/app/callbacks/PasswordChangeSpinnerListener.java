/*
 * Reconfigures the three password fields of PasswordChangeActivity whenever the spinner selection
 * changes, switching them between a longer masked text password and a short masked numeric one.
 * Both branches give the current, new and verify fields the same input type and length limit, so a
 * typed value and its confirmation follow one rule. Only the position is read; the selected item,
 * its view and its id are ignored. The meaning of each mode therefore depends on the order of the
 * spinner's entries.
 */
package app.callbacks;

import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;

import com.brisarix.kadick.evd.flexi.activity.PasswordChangeActivity;

public class PasswordChangeSpinnerListener implements AdapterView.OnItemSelectedListener {
   public final PasswordChangeActivity activity;
   
   public PasswordChangeSpinnerListener(PasswordChangeActivity activity) {
      this.activity = activity;
   }
   
   /**
    * Position 0 allows up to 15 characters, any other selection 6. The fields are cleared first
    * because a new length filter only limits later input and does not cut text already entered.
    * Position 0 masks text on the text keyboard, any other selection digits on the number pad.
    */
   public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
      if (i == 0) {
         this.activity.currentPasswordInput.setText(null);
         this.activity.newPasswordInput.setText(null);
         this.activity.verifyPasswordInput.setText(null);
         this.activity.currentPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
         this.activity.newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
         this.activity.verifyPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
         // setFilters replaces the whole filter array, so any earlier filters on these fields are
         // dropped along with the old length limit.
         this.activity.currentPasswordInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(15)});
         this.activity.newPasswordInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(15)});
         this.activity.verifyPasswordInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(15)});
      } else {
         this.activity.currentPasswordInput.setText(null);
         this.activity.newPasswordInput.setText(null);
         this.activity.verifyPasswordInput.setText(null);
         this.activity.currentPasswordInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
         this.activity.newPasswordInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
         this.activity.verifyPasswordInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
         this.activity.currentPasswordInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});
         this.activity.newPasswordInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});
         this.activity.verifyPasswordInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});
      }
   }
   
   /**
    * Left empty: with nothing selected, the fields keep the type and limit they last had.
    */
   public void onNothingSelected(AdapterView<?> parent) {
   }
}
