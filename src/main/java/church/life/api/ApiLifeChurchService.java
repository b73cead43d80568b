/*
 * Wraps the app's HTTP calls as task objects passed to the inherited execute, which yields a
 * Result, or executeNow, whose value is returned directly. Content calls extend LifeChurchRequest,
 * which appends a path to BASE_URL and parses the reply with a streaming JsonReader. Giving calls
 * use GivingRequest, which takes a full production or staging URL and sends the caller's token as
 * a bearer header. A method and JSON body can be chained on with send, and a selector maps the
 * Gson-parsed reply. One shared instance comes from getInstance, and the clear methods evict
 * cached content so later reads fetch it again.
 */
package church.life.api;

import android.content.Context;
import android.util.JsonReader;

import church.life.Settings;
import church.life.model.weeklyguide.Entry;
import church.life.model.weeklyguide.Guide;
import church.life.remote.model.Json;
import church.life.remote.model.Location;
import church.life.remote.model.Series;
import church.life.remote.model.SeriesMessage;
import church.life.remote.model.giving.GivingCampus;
import church.life.remote.model.giving.GivingCampusesResponse;
import church.life.remote.model.giving.GivingDeleteMethodResponse;
import church.life.remote.model.giving.GivingAddMethodResponse;
import church.life.remote.model.giving.GivingHistory;
import church.life.remote.model.giving.GivingHistoryResponse;
import church.life.remote.model.giving.GivingMethod;
import church.life.remote.model.giving.GivingMethodsResponse;
import church.life.remote.model.giving.GivingStatementResponse;
import church.life.remote.model.giving.ScheduledGivingData;
import church.life.remote.model.giving.ScheduledGivingDeleteResponse;
import church.life.remote.model.giving.ScheduledGivingEditResponse;
import church.life.remote.model.giving.ScheduledGivingListResponse;

import com.google.gson.Gson;

import java.util.List;
import java.util.function.Function;

import nuclei.task.Result;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Life.Church content API: series with their messages, the latest message and the church
 * locations; and the giving API (on its production or staging host): the signed-in user's
 * payment methods, campuses, history, statements and scheduled gifts.
 */
public class ApiLifeChurchService extends ApiService {
    public static final String BASE_URL = "https://api.example/";
    public static final String GIVING_URL = "https://giving-endpoints.example/";
    public static final String GIVING_STAGING_URL = "https://giving-endpoints-staging.example/";
    /**
     * Created eagerly at class load and shared by every caller; the class keeps no mutable state
     * of its own, only constants.
     */
    private static final ApiLifeChurchService INSTANCE = new ApiLifeChurchService();

    public static ApiLifeChurchService getInstance() {
        return INSTANCE;
    }

    /** Drops the cached weekly guides (talk notes), which depend on the favourite location. */
    public void clearTalkNotesCache() {
        // The URL is the base that WeeklyGuideRequest builds before its location_id query is
        // added.
        ApiService.evictAll(BASE_URL + "v2/guides", null);
    }

    /** The weekly guide (talk notes) of the location with that number. */
    public Result<Guide> getWeeklyGuide(long locationId) {
        return execute(new WeeklyGuideRequest(locationId));
    }

    /**
     * Tells the site that the signed-in user took a weekly guide entry's action, at the action's
     * callback URL.
     */
    public Result<Void> handleCallback(Entry entry) {
        // The callback URL is used whole as the request URL. The access token is fetched inside
        // CallbackRequest instead of being passed in, unlike the giving calls.
        return execute(new CallbackRequest(entry.action.callback));
    }

    /** Drops the cached series lists and series, so the next sync reads them anew. */
    public void clearSeriesCache() {
        // Same base as SeriesListRequest; SeriesRequest paths extend it with the series id.
        ApiService.evictAll(BASE_URL + "v2/series", null);
    }

    public SeriesMessage getLatestMessageSync() {
        // Returns the value itself rather than a Result; the parsed value is null when the message
        // list is empty.
        return executeNow(new LatestMessageRequest());
    }

    public List<Location> getLocationsSync() {
        return executeNow(new LocationsRequest());
    }

    public Location getLocationSync(long id) {
        return executeNow(new LocationRequest(id));
    }

    public List<Series> getSeriesSync(String type, String include) {
        // include may be null, in which case the request carries only the type query.
        return executeNow(new SeriesListRequest(type, include));
    }

    public Series getSeriesSync(long id, String include) {
        return executeNow(new SeriesRequest(id, include));
    }

    /**
     * Sends the contact form: the sender's name and e-mail, the recipient's address, the subject,
     * the device and app details and the message; support marks a request to app support.
     */
    public Result<Void> contactUs(String name, String email, String recipient, String subject, String details,
            String message, boolean support) {
        return execute(new ContactUsRequest(name, email, recipient, subject, details, message, support));
    }

    public Result<List<GivingMethod>> getGivingMethods(String token, boolean staging) {
        // Each giving call names its response class and a selector; here r.data of the parsed
        // GivingMethodsResponse becomes the Result's value.
        return execute(new GivingRequest<>(token, staging, "v2/payment_methods", GivingMethodsResponse.class, r -> r.data));
    }

    /** Saves a payment token (a card or bank token, or a PayPal token) as a payment method. */
    public Result<GivingMethod> addGivingMethod(String token, String paymentToken, boolean staging) {
        // send switches the default GET to POST with a one-pair JSON body whose key is
        // payment_token.
        return execute(new GivingRequest<>(token, staging, "v2/payment_methods", GivingAddMethodResponse.class, r -> r.data)
            .send("POST", json("payment_token", paymentToken)));
    }

    public Result<GivingDeleteMethodResponse> deleteGivingMethod(String token, long id, boolean staging) {
        // The id goes into the path and no body is sent, so GivingRequest marks the request as a
        // DELETE; r -> r hands on the whole parsed reply unchanged.
        return execute(new GivingRequest<>(token, staging, "v2/payment_methods/" + id, GivingDeleteMethodResponse.class, r -> r)
            .send("DELETE", null));
    }

    public Result<List<GivingCampus>> getGivingCampuses(String token, boolean staging) {
        return execute(new GivingRequest<>(token, staging, "v2/campuses", GivingCampusesResponse.class, r -> r.data));
    }

    public Result<List<GivingHistory>> getGivingHistory(String token, boolean staging, String year) {
        // year is appended to the path as given; the donations sit four levels down the reply,
        // under data.relationships.donation.data.
        return execute(new GivingRequest<>(token, staging, "v2/history/" + year, GivingHistoryResponse.class,
            r -> r.data.relationships.donation.data));
    }

    /** The download URL of the year's giving statement. */
    public Result<String> getGivingStatement(String token, boolean staging, String year) {
        // Only the download_url attribute of the parsed reply is kept.
        return execute(new GivingRequest<>(token, staging, "v2/history_downloads/" + year, GivingStatementResponse.class,
            r -> r.data.attributes.download_url));
    }

    public Result<List<ScheduledGivingData>> getScheduledGivingListResponse(String token, boolean staging) {
        return execute(new GivingRequest<>(token, staging, "v2/subscriptions", ScheduledGivingListResponse.class, r -> r.data));
    }

    /** Changes a scheduled gift; a method id of 0 sends no payment method. */
    public Result<ScheduledGivingData> getScheduledGivingEditResponse(String token, boolean staging, String id, String amount,
            int methodId, String fundCode, String campus, String frequencyCode, int nextPaymentDate) {
        // Every value is sent as a string. For example, methodId 0 or -3 sends payment_method as
        // an empty string while 42 sends "42", and nextPaymentDate 5 sends "5".
        JSONObject body = json(
            "amount", amount,
            "payment_method", methodId <= 0 ? "" : String.valueOf(methodId),
            "campus", campus,
            "frequency", frequencyCode,
            "fund", fundCode,
            "next_payment_date", String.valueOf(nextPaymentDate));
        // PATCH carries a body, so GivingRequest sets the method together with the JSON body
        // instead of marking a delete.
        return execute(new GivingRequest<>(token, staging, "v2/subscriptions/" + id, ScheduledGivingEditResponse.class, r -> r.data)
            .send("PATCH", body));
    }

    public Result<ScheduledGivingData> getScheduledGivingDeleteResponse(String token, String id, boolean staging) {
        // Unlike the edit call, id comes before staging in this method's arguments.
        return execute(new GivingRequest<>(token, staging, "v2/subscriptions/" + id, ScheduledGivingDeleteResponse.class, r -> r.data)
            .send("DELETE", null));
    }

    /**
     * Builds a JSONObject from alternating key and value arguments, taking each key's toString.
     */
    private static JSONObject json(Object... pairs) {
        JSONObject object = new JSONObject();
        try {
            // Stepping by two and stopping before the last index drops an unpaired trailing key:
            // json("a", 1, "b") gives one entry, a with 1. A null key throws NullPointerException
            // from toString.
            for (int i = 0; i < pairs.length - 1; i += 2) {
                object.put(pairs[i].toString(), pairs[i + 1]);
            }
        } catch (JSONException e) {
            // JSONException is checked; rethrowing it unchecked lets callers build bodies inline
            // without try blocks.
            throw new IllegalArgumentException(e);
        }
        return object;
    }

    /**
     * A giving API request for the signed-in user: the reply of type R is read with Gson and
     * result picks the value handed on. Per-user replies are kept out of the memory cache.
     */
    private static class GivingRequest<R, T> extends BaseHttpTask<T> {
        private final String url;
        private final String token;
        private final Class<R> responseType;
        private final Function<R, T> result;
        /**
         * The request is a GET with no body until send changes it. send must run before the task
         * runs, since onBuildRequest reads both fields.
         */
        private String method = "GET";
        private JSONObject body;

        GivingRequest(String token, boolean staging, String path, Class<R> responseType, Function<R, T> result) {
            // The host is fixed at construction, so a request cannot move between staging and
            // production later.
            this.url = (staging ? GIVING_STAGING_URL : GIVING_URL) + path;
            this.token = token;
            this.responseType = responseType;
            this.result = result;
        }

        /**
         * Returns this so the call can be chained onto the constructor inside execute.
         */
        GivingRequest<R, T> send(String method, JSONObject body) {
            this.method = method;
            this.body = body;
            return this;
        }

        @Override
        public StringBuilder toUrlBase() {
            return new StringBuilder(url);
        }

        @Override
        public boolean isMemoryCacheable() {
            return false;
        }

        @Override
        public void onBuildRequest(Context context, Request.Builder builder) throws Exception {
            // super runs first so the base setup is in place before the token header is added.
            super.onBuildRequest(context, builder);
            builder.header("Authorization", "Bearer " + token);
            // A body sets the method and JSON content type together. A bodiless DELETE goes
            // through the base class helper, and a bodiless request with any other method keeps
            // whatever super built.
            if (body != null) {
                builder.method(method, RequestBody.create(MediaType.parse(JSON_CONTENT_TYPE), body.toString()));
            } else if ("DELETE".equals(method)) {
                markAsDeleteRequest(builder);
            }
        }

        @Override
        public T onDeserialize(Context context, ResponseBody body) throws Exception {
            // Parses the whole char stream into responseType with a new Gson, then applies the
            // selector. A null anywhere along the selector's field chain raises
            // NullPointerException here.
            return result.apply(new Gson().fromJson(body.charStream(), responseType));
        }
    }

    private abstract static class LifeChurchRequest<T> extends BaseHttpTask<T> {
        private final String path;

        LifeChurchRequest(String path) {
            this.path = path;
        }

        @Override
        public StringBuilder toUrlBase() {
            // Each subclass supplies only its path; its constructor adds any query parameters
            // through setQueryString.
            return new StringBuilder(BASE_URL).append(path);
        }
    }

    public static class WeeklyGuideRequest extends LifeChurchRequest<Guide> {
        public WeeklyGuideRequest(long locationId) {
            super("v2/guides");
            setQueryString("location_id", locationId);
        }

        @Override
        public Guide onDeserialize(Context context, JsonReader reader) throws Exception {
            // Only the talk_note field of the parsed wrapper is returned.
            return Json.WeeklyGuideResponse.deserialize(context, reader).talk_note;
        }
    }

    /** A POST for the signed-in user, whose reply carries nothing the app reads. */
    private static class CallbackRequest extends BaseHttpTask<Void> {
        /**
         * Upper bound, 30 000 ms, on waiting for an access token while the request is built.
         */
        private static final long TOKEN_TIMEOUT_MILLIS = 30_000;
        private final String url;

        CallbackRequest(String url) {
            this.url = url;
        }

        @Override
        public StringBuilder toUrlBase() {
            return new StringBuilder(url);
        }

        @Override
        public boolean isMemoryCacheable() {
            return false;
        }

        @Override
        public void onBuildRequest(Context context, Request.Builder builder) throws Exception {
            super.onBuildRequest(context, builder);
            // The token is read while the request is built, so each run uses the token current at
            // that moment.
            builder.header("Authorization", "Bearer " + Settings.securityManager().getAccessToken().syncWait(TOKEN_TIMEOUT_MILLIS));
            post(builder);
        }

        @Override
        public Void onDeserialize(Context context, ResponseBody body) {
            // The reply body is not read; null is the Void result.
            return null;
        }
    }

    /** The newest message: the first of the message list, asked for one item. */
    public static class LatestMessageRequest extends LifeChurchRequest<SeriesMessage> {
        public LatestMessageRequest() {
            super("v2/messages");
            // The server is asked for one item, but the loop below also handles a longer list.
            setQueryString("quantity", 1);
        }

        @Override
        public SeriesMessage onDeserialize(Context context, JsonReader reader) throws Exception {
            SeriesMessage latest = null;
            reader.beginArray();
            // Every element is read, even after the first, because endArray fails unless the
            // reader has consumed the whole array. An empty array leaves latest null.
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

    /** The contact form, posted as JSON; the reply has no content. */
    public static class ContactUsRequest extends LifeChurchRequest<Void> {
        private final Object[] form;

        public ContactUsRequest(String name, String email, String recipient, String subject, String details,
                String message, boolean support) {
            super("v2/contact");
            // Alternating key and value pairs for postJson; support is sent as the string true or
            // false, not as a JSON boolean.
            form = new Object[]{"name", name, "email", email, "recipient", recipient, "subject", subject,
                    "details", details, "message", message, "support", String.valueOf(support)};
        }

        @Override
        public void onBuildRequest(Context context, Request.Builder builder) throws Exception {
            super.onBuildRequest(context, builder);
            postJson(builder, form);
        }

        @Override
        public Void onDeserialize(Context context, ResponseBody body) {
            return null;
        }
    }

    /** Every series of one type; include names related records to embed, e.g. "messages". */
    public static class SeriesListRequest extends LifeChurchRequest<List<Series>> {
        public SeriesListRequest(String type, String include) {
            super("v2/series");
            // A null include is left out, so no include parameter is sent; setQueryString takes
            // alternating names and values.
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
