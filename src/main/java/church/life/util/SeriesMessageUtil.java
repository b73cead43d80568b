/*
 * Rules, decided by series type and message id, for how a series' messages are numbered, titled,
 * illustrated and ordered. Type checks ignore case, and a null type matches none of the named
 * types.
 */
package church.life.util;

import church.life.data.model.SeriesMessage;
import church.life.data.model.VSeriesMessage;

import java.util.ArrayList;
import java.util.List;

public final class SeriesMessageUtil {
    private SeriesMessageUtil() {
    }

    /** Sermon and podcast series number their parts; other types do not. */
    public static boolean seriesHasPartNumbers(String seriesType) {
        // The constant comes first, so a null type gives false instead of throwing.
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
        // A part of 0 or less counts as no part.
        return message.part > 0 ? message.part + ". " + message.title : message.title;
    }

    /**
     * Sermon, podcast and worship series list their parts by number or track; the other series
     * show each message's thumbnail.
     */
    public static boolean seriesHasThumbnails(VSeriesMessage message) {
        // So "sermon", "podcast" and "worship" give false, and any other type, null included,
        // gives true.
        return !seriesHasPartNumbers(message) && !"worship".equalsIgnoreCase(message.series_type);
    }

    /** The messages read out of the list: the series promo first, the others in the list's order. */
    public static List<VSeriesMessage> sortMessages(List<VSeriesMessage> messages) {
        // Builds a new list of the same size; the input list is left unchanged.
        List<VSeriesMessage> sorted = new ArrayList<>(messages.size());
        for (VSeriesMessage message : messages) {
            if (messageIsNotPromo(message)) {
                sorted.add(message);
            } else {
                // Each promo is inserted at index 0, so with several promos the last one met comes
                // first. Non-promo messages keep their relative order.
                sorted.add(0, message);
            }
        }
        return sorted;
    }
}
