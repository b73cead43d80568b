package church.life.util;

import church.life.data.model.SeriesMessage;
import church.life.data.model.VSeriesMessage;

public final class SeriesMessageUtil {
    private SeriesMessageUtil() {
    }

    /** Sermon and podcast series number their parts; other types do not. */
    public static boolean seriesHasPartNumbers(String seriesType) {
        return "sermon".equalsIgnoreCase(seriesType) || "podcast".equalsIgnoreCase(seriesType);
    }

    public static boolean seriesHasPartNumbers(VSeriesMessage message) {
        return seriesHasPartNumbers(message.series_type);
    }

    /** A promo is stored as message -1 of its series. */
    public static boolean messageIsNotPromo(SeriesMessage message) {
        return message.id != -1;
    }

    /** Part 3 titled "Grace" gives "3. Grace"; a message with no part keeps its title. */
    public static String getMessageTitleWithPartNumber(SeriesMessage message) {
        return message.part > 0 ? message.part + ". " + message.title : message.title;
    }
}
