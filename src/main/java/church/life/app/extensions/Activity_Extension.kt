/*
 * Adds two FragmentActivity helpers. One reports whether any permission in a set needs a rationale
 * shown. The other opens a Material date picker that allows only today and earlier days, and
 * passes the chosen day back as a LocalDate. The picker converts between LocalDate and epoch
 * milliseconds through one shared UTC Calendar.
 */
package church.life.app.extensions

import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import church.life.app.R
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import java.util.Calendar
import java.util.TimeZone
import kotlinx.datetime.LocalDate

/**
 * Stops at the first permission that needs a rationale; an empty array gives false.
 */
fun FragmentActivity.shouldShowRequestPermissionsRationale(permissions: Array<String>) =
    permissions.any { permission ->
        ActivityCompat.shouldShowRequestPermissionRationale(
            this,
            permission,
        )
    }

fun FragmentActivity.showDatePicker(title: String?, initialDate: LocalDate?, onDateChanged: (LocalDate) -> Unit) {
    // MaterialDatePicker selections are UTC epoch milliseconds, so both conversions use a UTC
    // calendar and the day does not shift.
    val utcCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
    val today = utcCalendar.timeInMillis

    val initialDateMilliseconds =
        if (initialDate == null) {
            null
        } else {
            // LocalDate months count from 1 and Calendar months from 0, so March (3) is set as 2;
            // the current time of day is kept.
            utcCalendar.set(initialDate.year, initialDate.monthNumber - 1, initialDate.dayOfMonth)
            utcCalendar.timeInMillis
        }

    val datePicker =
        MaterialDatePicker.Builder
            .datePicker()
            .setTheme(R.style.ThemeOverlay_App_BirthDatePicker)
            .setTitleText(title)
            .setSelection(initialDateMilliseconds)
            .setCalendarConstraints(
                CalendarConstraints.Builder()
                    .setValidator(DateValidatorPointBackward.now())
                    .setEnd(today)
                    .build(),
            )
            .build()

    datePicker.show(supportFragmentManager, datePicker.toString())
    datePicker.addOnPositiveButtonClickListener {
        utcCalendar.timeInMillis = it
        // The same calendar splits the selected milliseconds back into year, month and day; the +1
        // restores the 1-based month.
        onDateChanged(LocalDate(utcCalendar.get(1), utcCalendar.get(2) + 1, utcCalendar.get(5)))
    }
}
