// Stand-in for the Material date picker library's dialog (com.wdullaer:materialdatetimepicker,
// which no registry serves): a plain platform date picker in a dialog. It opens on the given day,
// offers the days between the minimum date (or the limiter's start) and the limiter's end, and
// hands a picked day to the listener unless the limiter rules it out. Version and accent colour
// are kept and not drawn.
package com.wdullaer.materialdatetimepicker.date;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class DatePickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth);
    }

    public enum Version {
        VERSION_1,
        VERSION_2
    }

    private OnDateSetListener listener;
    private int year;
    private int month;
    private int day;
    private Calendar minDate;
    private DateRangeLimiter limiter;
    private Version version = Version.VERSION_1;
    private int accentColor;

    public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.listener = listener;
        dialog.year = year;
        dialog.month = monthOfYear;
        dialog.day = dayOfMonth;
        return dialog;
    }

    public void setMinDate(Calendar minDate) {
        this.minDate = minDate;
    }

    public void setDateRangeLimiter(DateRangeLimiter limiter) {
        this.limiter = limiter;
    }

    public void setVersion(Version version) {
        this.version = version;
    }

    public void setAccentColor(int color) {
        this.accentColor = color;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(requireContext(),
            (picker, y, m, d) -> {
                // Days between the limiter's start and end that it rules out can still be picked
                // here, and the dialog then closes without calling the listener; the real picker
                // greys such days out so they cannot be chosen.
                if (listener != null && (limiter == null || !limiter.isOutOfRange(y, m, d))) {
                    listener.onDateSet(this, y, m, d);
                }
            }, year, month, day);
        Calendar start = limiter != null ? limiter.getStartDate() : minDate;
        if (start != null) {
            dialog.getDatePicker().setMinDate(start.getTimeInMillis());
        }
        if (limiter != null && limiter.getEndDate() != null) {
            dialog.getDatePicker().setMaxDate(limiter.getEndDate().getTimeInMillis());
        }
        return dialog;
    }
}
