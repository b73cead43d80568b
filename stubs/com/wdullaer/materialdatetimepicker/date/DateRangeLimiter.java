// Stand-in for the Material date picker library's range limiter (com.wdullaer:materialdatetimepicker,
// which no registry serves): decides which days the picker offers.
package com.wdullaer.materialdatetimepicker.date;

import java.util.Calendar;

public interface DateRangeLimiter {
    int getMinYear();

    int getMaxYear();

    Calendar getStartDate();

    Calendar getEndDate();

    boolean isOutOfRange(int year, int month, int day);

    Calendar setToNearestDate(Calendar day);
}
