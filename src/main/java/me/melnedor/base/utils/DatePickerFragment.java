/*
 * Shows a themed date picker dialog and passes the chosen date to a callback fragment. The first
 * date comes from a millisecond argument when one is present and non-zero. Without any arguments,
 * it is today moved back by a configured minimum age. onDateSet passes the chosen date to the
 * explicit listener, or to the parent fragment if no listener is set.
 */
package me.melnedor.base.utils;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.Fragment;

import java.util.Calendar;

import me.melnedor.cbre.espaciomediterraneo.R;

/**
 * DialogFragment for date pickers
 */
public class DatePickerFragment extends androidx.fragment.app.DialogFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Must implement OnDateSetCallback. When it is not set, the parent fragment is used instead.
     */
    public Fragment listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar cal = Calendar.getInstance();
        if (getArguments() != null) {
            // An absent key or a stored value of 0 leaves the calendar at today; with an arguments
            // bundle present, no age is subtracted.
            if (getArguments().containsKey("me.melnedor.base.PICKER_DATE") && getArguments().getLong("me.melnedor.base.PICKER_DATE", 0L) != 0L) {
                cal.setTimeInMillis(getArguments().getLong("me.melnedor.base.PICKER_DATE"));
            }

        } else {
            int age = getResources().getInteger(R.integer.register_birthday_min_age);
            // Only the year moves; with a minimum age of 18, the dialog opens on today's month and
            // day, 18 years back.
            cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) - age);
        }
        int year = cal.get(Calendar.YEAR);
        // Calendar months are zero-based, which is what DatePickerDialog expects, so no conversion
        // is needed.
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        return new DatePickerDialog(requireActivity(), R.style.CustomDialog, this, year, month, day);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // If neither the listener nor the parent implements OnDateSetCallback, the chosen date is
        // silently dropped.
        Fragment target = listener != null ? listener : getParentFragment();
        if (!(target instanceof OnDateSetCallback)) {
            return;
        }
        OnDateSetCallback callback = (OnDateSetCallback) target;
        Calendar newDate = Calendar.getInstance();
        // The calendar keeps the current time of day; only the year, zero-based month and day are
        // replaced.
        newDate.set(year, month, day);
        callback.onDateChosen(newDate);
    }

    public interface OnDateSetCallback {
        void onDateChosen(Calendar newDate);
    }


}
