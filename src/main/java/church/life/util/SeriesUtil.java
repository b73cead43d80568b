/*
 * Decides from a series' type, compared without case, whether it gets the next-step prompt; only
 * "sermon" does, and a null type gives false.
 */
package church.life.util;

import church.life.data.model.Series;

public final class SeriesUtil {
    private SeriesUtil() {
    }

    /** The weekend message series offer the next steps (connect) after a message. */
    public static boolean seriesShowNextStep(Series series) {
        return "sermon".equalsIgnoreCase(series.type);
    }
}
