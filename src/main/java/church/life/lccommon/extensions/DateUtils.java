package church.life.lccommon.extensions;

import java.time.DayOfWeek;
import java.util.Collection;
import java.util.List;

import lu.AppContextFactory;
import lu.TimelineWindowMapper;

public final class DateUtils {
    public static final DateUtils INSTANCE = new DateUtils();

    private DateUtils() {

    }

    // Moves the last day of the week to the front of the list.
    public final List<DayOfWeek> getDaysOfWeek() {
        List daysOfWeek = AppContextFactory.toList(DayOfWeek.values());
        // values() runs MONDAY to SUNDAY, so the result starts SUNDAY, MONDAY and ends SATURDAY,
        // seven days in all.
        return TimelineWindowMapper.plus((Collection) TimelineWindowMapper.takeLast(daysOfWeek, 1), (Iterable) TimelineWindowMapper.dropLast(daysOfWeek, 1));
    }
}
