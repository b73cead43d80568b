package church.life.api;

import android.content.Context;
import android.util.JsonReader;

import church.life.remote.model.Json;
import church.life.remote.model.Location;
import church.life.remote.model.Series;
import church.life.remote.model.SeriesMessage;

import java.util.List;

/**
 * The Life.Church content API: series with their messages, the latest message and the church
 * locations.
 */
public class ApiLifeChurchService extends ApiService {
    public static final String BASE_URL = "https://api.example/";
    private static final ApiLifeChurchService INSTANCE = new ApiLifeChurchService();

    public static ApiLifeChurchService getInstance() {
        return INSTANCE;
    }

    /** Drops the cached weekly guides (talk notes), which depend on the favourite location. */
    public void clearTalkNotesCache() {
        ApiService.evictAll(BASE_URL + "v2/guides", null);
    }

    /** Drops the cached series lists and series, so the next sync reads them anew. */
    public void clearSeriesCache() {
        ApiService.evictAll(BASE_URL + "v2/series", null);
    }

    public SeriesMessage getLatestMessageSync() {
        return executeNow(new LatestMessageRequest());
    }

    public List<Location> getLocationsSync() {
        return executeNow(new LocationsRequest());
    }

    public Location getLocationSync(long id) {
        return executeNow(new LocationRequest(id));
    }

    public List<Series> getSeriesSync(String type, String include) {
        return executeNow(new SeriesListRequest(type, include));
    }

    public Series getSeriesSync(long id, String include) {
        return executeNow(new SeriesRequest(id, include));
    }

    private abstract static class LifeChurchRequest<T> extends BaseHttpTask<T> {
        private final String path;

        LifeChurchRequest(String path) {
            this.path = path;
        }

        @Override
        public StringBuilder toUrlBase() {
            return new StringBuilder(BASE_URL).append(path);
        }
    }

    /** The newest message: the first of the message list, asked for one item. */
    public static class LatestMessageRequest extends LifeChurchRequest<SeriesMessage> {
        public LatestMessageRequest() {
            super("v2/messages");
            setQueryString("quantity", 1);
        }

        @Override
        public SeriesMessage onDeserialize(Context context, JsonReader reader) throws Exception {
            SeriesMessage latest = null;
            reader.beginArray();
            while (reader.hasNext()) {
                SeriesMessage message = Json.SeriesMessage.deserialize(context, reader);
                if (latest == null) {
                    latest = message;
                }
            }
            reader.endArray();
            return latest;
        }
    }

    public static class LocationsRequest extends LifeChurchRequest<List<Location>> {
        public LocationsRequest() {
            super("v2/locations");
        }

        @Override
        public List<Location> onDeserialize(Context context, JsonReader reader) throws Exception {
            return Json.Locations.deserialize(context, reader);
        }
    }

    public static class LocationRequest extends LifeChurchRequest<Location> {
        public LocationRequest(long id) {
            super("v2/locations/" + id);
        }

        @Override
        public Location onDeserialize(Context context, JsonReader reader) throws Exception {
            return Json.Location.deserialize(context, reader);
        }
    }

    /** Every series of one type; include names related records to embed, e.g. "messages". */
    public static class SeriesListRequest extends LifeChurchRequest<List<Series>> {
        public SeriesListRequest(String type, String include) {
            super("v2/series");
            if (include == null) {
                setQueryString("type", type);
            } else {
                setQueryString("type", type, "include", include);
            }
        }

        @Override
        public List<Series> onDeserialize(Context context, JsonReader reader) throws Exception {
            return Json.SeriesList.deserialize(context, reader);
        }
    }

    public static class SeriesRequest extends LifeChurchRequest<Series> {
        public SeriesRequest(long id, String include) {
            super("v2/series/" + id);
            if (include != null) {
                setQueryString("include", include);
            }
        }

        @Override
        public Series onDeserialize(Context context, JsonReader reader) throws Exception {
            return Json.Series.deserialize(context, reader);
        }
    }
}
