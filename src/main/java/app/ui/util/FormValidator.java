package app.ui.util;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Input checks shared by the screens. Each check sets the field's error when it fails
 * (and clears it when it passes) and returns whether the input is good.
 */
public class FormValidator {

    public static final String TAG = "FormValidator";

    private static final String DATE_FORMAT = "yyyy-MM-dd";

    private static String textOf(EditText field) {
        return field.getText() == null ? "" : field.getText().toString().trim();
    }

    private static boolean fail(EditText field, String error) {
        field.setError(error);
        field.requestFocus();
        return false;
    }

    private static String requiredText(String msg) {
        return msg.toLowerCase().contains("required") ? msg : msg + " is required";
    }

    /** The field must not be empty; msg is the field name or a full message. */
    public static boolean validateRequired(EditText field, String msg) {
        if (textOf(field).isEmpty()) {
            return fail(field, requiredText(msg));
        }
        field.setError(null);
        return true;
    }

    /** The spinner's selected item must not be the placeholder (compared trimmed, by toString). */
    public static boolean validateSpinner(Spinner spinner, String placeholderText, String fieldName) {
        Object selected = spinner.getSelectedItem();
        View selectedView = spinner.getSelectedView();
        if (selected == null || selected.toString().trim().equals(placeholderText.trim())) {
            if (selectedView instanceof TextView) {
                ((TextView) selectedView).setError("Select " + fieldName);
            }
            spinner.requestFocus();
            return false;
        }
        if (selectedView instanceof TextView) {
            ((TextView) selectedView).setError(null);
        }
        return true;
    }

    /** A mobile number must start with 0; msg is the full message. */
    public static boolean validateStartsWithZero(EditText field, String msg) {
        if (!textOf(field).startsWith("0")) {
            return fail(field, msg);
        }
        field.setError(null);
        return true;
    }

    /** The amount must be given and be a number above zero. */
    public static boolean validateAmount(EditText field, String msg) {
        String text = textOf(field);
        if (text.isEmpty()) {
            return fail(field, requiredText(msg));
        }
        try {
            if (Double.parseDouble(text) <= 0) {
                return fail(field, "Enter a valid amount");
            }
        } catch (NumberFormatException e) {
            return fail(field, "Enter a valid amount");
        }
        field.setError(null);
        return true;
    }

    /** Both fields must hold the same text; the error goes on the second field. */
    public static boolean validateMatch(EditText field, EditText repeatField, String msg) {
        if (!textOf(field).equals(textOf(repeatField))) {
            return fail(repeatField, msg);
        }
        repeatField.setError(null);
        return true;
    }

    /** The field must hold a date written yyyy-MM-dd, as the date pickers write it. */
    public static boolean validateDateFormat(EditText field, String msg) {
        String text = textOf(field);
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
        format.setLenient(false);
        try {
            if (text.length() != DATE_FORMAT.length()) {
                return fail(field, msg);
            }
            format.parse(text);
        } catch (ParseException e) {
            return fail(field, msg);
        }
        field.setError(null);
        return true;
    }

    /** An id (order number) must be digits only. */
    public static boolean validateFormat(EditText field, String msg) {
        if (!textOf(field).matches("[0-9]+")) {
            return fail(field, "Invalid " + msg);
        }
        field.setError(null);
        return true;
    }
}
