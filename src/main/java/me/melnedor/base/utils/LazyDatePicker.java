/*
 * Every edit goes from the watcher to onDigitsChanged, which parses exactly eight digits against
 * the current format and the bounds. A valid result becomes date; anything else drops a held date
 * and tells clearListener. setDate writes the field itself and uses suppressClear so that its own
 * rewrite reports no clear.
 */
package me.melnedor.base.utils;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A date typed as its eight digits in the order of the date format, shown with slashes. A complete
 * date inside the minimum and maximum is the picked date; removing a digit of a picked date clears it.
 */
public class LazyDatePicker extends LinearLayout {

    /**
     * Each constant carries the SimpleDateFormat pattern for its eight digits: day, month and a
     * four-digit year, in the named order.
     */
    public enum DateFormat {
        DD_MM_YYYY("ddMMyyyy"),
        MM_DD_YYYY("MMddyyyy");

        public final String pattern;

        DateFormat(String pattern) {
            this.pattern = pattern;
        }
    }

    public interface DateClearListener {
        void onDateCleared();
    }

    public interface KeyboardVisibilityCallback {
    }

    /** Gives KeyboardVisibilityListener the picker whose field it unfocuses when the keyboard closes. */
    public static class KeyboardVisibilityHandler implements KeyboardVisibilityCallback {
        public final LazyDatePicker outer;

        public KeyboardVisibilityHandler(LazyDatePicker outer) {
            this.outer = outer;
        }
    }

    public EditText inputField;
    public boolean keyboardVisible;
    /** Set while setDate rewrites the field, so the rewrite does not report a clear. */
    public boolean suppressClear;
    /**
     * The default format; the constructor's hint is built from it before any setDateFormat call.
     */
    public DateFormat dateFormat = DateFormat.DD_MM_YYYY;
    public Date date;
    public Date minDate;
    public Date maxDate;
    public DateClearListener clearListener;

    public LazyDatePicker(Context context) {
        this(context, null);
    }

    public LazyDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        inputField = new EditText(context);
        inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Caps the field at 8 characters with numeric input, so the watcher never sees more than
        // one date's digits.
        inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        inputField.setHint(hint());
        addView(inputField, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onDigitsChanged(s.toString());
            }
        });
        getViewTreeObserver().addOnGlobalLayoutListener(
                new KeyboardVisibilityListener(this, this, new KeyboardVisibilityHandler(this)));
    }

    private String hint() {
        return dateFormat == DateFormat.DD_MM_YYYY ? "DDMMAAAA" : "MMDDAAAA";
    }

    public void onDigitsChanged(String digits) {
        // Anything shorter than 8 digits never parses. For example, deleting one digit from a
        // valid date leaves 7 and clears it.
        Date typed = digits.length() == 8 ? parse(digits) : null;
        if (typed != null) {
            date = typed;
            // A valid date also removes any error set earlier through setError.
            setError(null);
        } else if (date != null) {
            date = null;
            if (!suppressClear && clearListener != null) {
                clearListener.onDateCleared();
            }
        }
    }

    private Date parse(String digits) {
        // Locale.US keeps the digits and calendar fixed whatever the device locale. The pattern
        // follows dateFormat at the moment of the call.
        SimpleDateFormat format = new SimpleDateFormat(dateFormat.pattern, Locale.US);
        // Non-lenient, so 31022024 in DD_MM_YYYY is refused instead of being rolled into March.
        format.setLenient(false);
        try {
            Date parsed = format.parse(digits);
            // Both bounds are inclusive, but the parsed date falls at midnight. With
            // setMinDate(Calendar.getInstance()) at 10:00, today's date is refused because 00:00
            // is before 10:00.
            if ((minDate != null && parsed.before(minDate)) || (maxDate != null && parsed.after(maxDate))) {
                return null;
            }
            return parsed;
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Digits already typed and the held date are not re-read; only later parsing and the hint
     * change.
     */
    public void setDateFormat(DateFormat dateFormat) {
        this.dateFormat = dateFormat;
        inputField.setHint(hint());
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        suppressClear = true;
        // setText runs the watcher at once, so onDigitsChanged sees the new digits while
        // suppressClear is true. An old date dropped there goes unreported.
        inputField.setText(date == null ? "" : new SimpleDateFormat(dateFormat.pattern, Locale.US).format(date));
        // Assigned after setText so the given date stands even when parse refused it, for example
        // a date outside the bounds set in code.
        this.date = date;
        // The posted runnable runs only after the current message finishes.
        post(new ClearSuppressRunnable(this));
    }

    public void setMinDate(Date minDate) {
        // Bounds apply only to later typing; a date already held is not checked again.
        this.minDate = minDate;
    }

    public void setMinDate(Calendar minDate) {
        setMinDate(minDate.getTime());
    }

    public void setMaxDate(Date maxDate) {
        this.maxDate = maxDate;
    }

    public void setMaxDate(Calendar maxDate) {
        setMaxDate(maxDate.getTime());
    }

    /**
     * This listener is called only when a held date is cleared; no call reports a pick.
     */
    public void setOnDatePickListener(DateClearListener listener) {
        clearListener = listener;
    }

    public CharSequence getError() {
        return inputField.getError();
    }

    public void setError(CharSequence error) {
        inputField.setError(error);
    }
}
