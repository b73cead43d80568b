/*
 * Builds a longitude-first coordinate pair, or returns null unless both values are present.
 */
package church.life.lccommon.extensions;

import kotlin.Pair;

public final class LocationCoordinatePairKt {
    public static final Pair<Double, Double> makeLocationCoordinatePair(Double longitude, Double latitude) {
        return longitude != null && latitude != null ? new Pair(longitude, latitude) : null;
    }
}
