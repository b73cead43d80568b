/*
 * Shared HTTP layer for the API. BaseHttpTask subclasses supply a URL base, query parameters and
 * serializers, and the nuclei Http executor drives them through request building, execution, error
 * mapping and caching. Results can live in three tiers: the HTTP response cache, the object cache
 * of serialized entries, and the static in-memory sCache keyed by each task's full URL. The static
 * evictAll overloads clear matching entries from those tiers. Cache lifetime starts from
 * getDefaultCacheSeconds and can be replaced by a server header after each response. When offline,
 * requests are forced to the cache and expired entries still count as fresh.
 */
package church.life.api;

import android.content.Context;
import android.net.Uri;
import android.util.JsonReader;
import android.util.JsonWriter;
import android.util.Log;

import church.life.util.ConnectivityUtil;
import church.life.util.StringUtil;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import l.a.b;
import l.a.c;

import androidx.collection.LruCache;

import nuclei.task.Result;
import nuclei.task.cache.SimpleCache;
import nuclei.task.http.Http;
import nuclei.task.http.HttpException;
import nuclei.task.http.HttpTask;

import okhttp3.CacheControl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.BufferedSource;

public class ApiService {
    public static final String TAG = "ApiService";
    /**
     * When true, toUrl rewrites every task URL to plain http on sTestAuthority, keeping its path
     * and query.
     */
    public static boolean sTest = false;
    /** Where requests go while sTest is on: host and port of a local test server. */
    public static String sTestAuthority = "localhost:8080";
    private static final int DEFAULT_CACHE_SIZE = 25;
    /**
     * Memory tier keyed by getUrl(). LruCache's default entry size is 1, so it holds up to 25
     * objects. It is static, so every task and every eviction method share the same instance.
     */
    public static LruCache<String, Object> sCache = new LruCache<>(DEFAULT_CACHE_SIZE);
    /**
     * Boundary alphabet: dash, underscore, ten digits and both letter cases, 64 characters in all.
     */
    private static final char[] MULTIPART_CHARS = "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    /**
     * Appends one multipart part header. For a part named "image", value becomes the filename, a
     * JPEG content type is declared, and only the headers and the blank line are written, so the
     * caller must append the image bytes and their line end. Any other name gets the blank line,
     * then the value, then CRLF. The closing --boundary-- line is never written here.
     */
    public static void appendBoundary(StringBuilder data, String boundary, String name, String value) {
        data.append("--");
        data.append(boundary);
        data.append("\r\n");
        data.append("Content-Disposition: form-data; name=\"");
        data.append(name);
        data.append("\"");
        if ("image".equals(name)) {
            data.append("; filename=\"");
            data.append(value);
            data.append("\"\r\n");
            data.append("Content-Type: image/jpeg\r\n");
            data.append("\r\n");
        } else {
            data.append("\r\n\r\n");
            data.append(value);
            data.append("\r\n");
        }
    }

    /**
     * Clears all three tiers. An IOException from a disk cache is rethrown unchecked; if the HTTP
     * cache fails, the object cache is left as it was.
     */
    public static void evictAll() {
        sCache.evictAll();
        try {
            Http.getHttpCache().evictAll();
            Http.getObjectCache().evictAll();
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Each call makes a new Random and draws every character uniformly from the 64-character
     * alphabet.
     */
    public static String generateBoundary() {
        StringBuilder buffer = new StringBuilder();
        Random rand = new Random();
        int count = rand.nextInt(11) + 30; // a random size from 30 to 40
        for (int i = 0; i < count; i++) {
            buffer.append(MULTIPART_CHARS[rand.nextInt(MULTIPART_CHARS.length)]);
        }
        return buffer.toString();
    }

    /**
     * Swaps in an empty memory cache of the same size so the old objects can be collected; the
     * disk tiers are untouched.
     */
    public static void onLowMemory() {
        sCache = null;
        sCache = new LruCache<>(DEFAULT_CACHE_SIZE);
    }

    public <T> Result<T> execute(HttpTask<T> task) {
        return Http.execute(task);
    }

    /**
     * Returns the task's value itself from Http.executeNow rather than a Result wrapper.
     */
    public <T> T executeNow(HttpTask<T> task) {
        return Http.executeNow(task);
    }

    /**
     * Delegates to Http.execute, the same call that execute makes.
     */
    public <T> Result<T> executeNowResult(HttpTask<T> task) {
        return Http.execute(task);
    }

    /**
     * Exact URL match only. The URL is cleared from the HTTP, object and memory caches.
     */
    public static void evictAll(String url) {
        // A null url is a no-op. The HTTP cache scan stops at the first equal URL; the object and
        // memory caches are removed by key. Unlike the task-based overload, this runs without a
        // connectivity check. An IOException is logged, and tiers not yet reached keep their
        // entry.
        if (url == null) return;

        try {
            // HTTP cache
            Iterator<String> httpUrls = Http.getHttpCache().urls();
            while (httpUrls.hasNext()) {
                String cachedUrl = httpUrls.next();
                if (url.equals(cachedUrl)) {
                    if (Log.isLoggable(TAG, Log.INFO)) Log.i(TAG, "Evicting (HTTP) : " + url);
                    httpUrls.remove();
                    break;
                }
            }

            // Object cache
            Http.getObjectCache().remove(url);

            // Memory cache
            sCache.remove(url);
        } catch (IOException ex) {
            Log.e(TAG, "Error evicting URL", ex);
        }
    }

    public static boolean evictAll(BaseHttpTask<?> task) {
        if (ConnectivityUtil.isConnected()) {
            final String url;
            try {
                url = task.toUrlBase().toString();

                final Iterator<String> httpUrls = Http.getHttpCache().urls();
                while (httpUrls.hasNext()) {
                    final String cachedUrl = httpUrls.next();
                    if (cachedUrl.startsWith(url)) {
                        if (Log.isLoggable(TAG, Log.INFO)) Log.i(TAG, "Evicting (Http) : " + task.getLogKey());
                        httpUrls.remove();
                    }
                }

                final Iterator<String> objUrls = Http.getObjectCache().keys();
                while (objUrls.hasNext()) {
                    final String cachedUrl = objUrls.next();
                    if (cachedUrl.startsWith(url)) {
                        if (Log.isLoggable(TAG, Log.INFO)) Log.i(TAG, "Evicting (Object) : " + task.getLogKey());
                        objUrls.remove();
                    }
                }

                sCache.remove(task.getUrl());

                return true;
            } catch (IOException ex) {
                Log.e(TAG, "Error evicting URL", ex);
            }
        }
        return false;
    }

    /**
     * Removes from all three tiers each URL that starts with baseUrl and, when start is non-null,
     * also contains start anywhere in it, not just after the base. Skipped entirely when not
     * connected. An IOException ends the sweep and is logged.
     */
    public static void evictAll(String baseUrl, String start) {
        if (ConnectivityUtil.isConnected()) {
            try {
                // HTTP cache
                Iterator<String> httpUrls = Http.getHttpCache().urls();
                while (httpUrls.hasNext()) {
                    String cachedUrl = httpUrls.next();
                    if (cachedUrl.startsWith(baseUrl) && (start == null || cachedUrl.contains(start))) {
                        if (Log.isLoggable(TAG, Log.INFO)) Log.i(TAG, "Evicting (HTTP) : " + baseUrl + " - " + start);
                        httpUrls.remove();
                    }
                }

                // Memory cache
                for (String cachedUrl : sCache.snapshot().keySet()) {
                    if (cachedUrl.startsWith(baseUrl) && (start == null || cachedUrl.contains(start))) {
                        if (Log.isLoggable(TAG, Log.INFO)) Log.i(TAG, "Evicting (Memory) : " + baseUrl + " - " + start);
                        sCache.remove(cachedUrl);
                    }
                }

                // Object cache
                Iterator<String> objectUrls = Http.getObjectCache().keys();
                while (objectUrls.hasNext()) {
                    String cachedUrl = objectUrls.next();
                    if (cachedUrl.startsWith(baseUrl) && (start == null || cachedUrl.contains(start))) {
                        if (Log.isLoggable(TAG, Log.INFO)) Log.i(TAG, "Evicting (Object) : " + baseUrl + " - " + start);
                        objectUrls.remove();
                    }
                }

                Log.i(TAG, "Cache evicted for " + baseUrl + start);
            } catch (IOException ex) {
                Log.e(TAG, "evictAll", ex);
            }
        }
    }

    /**
     * Stores the message it was built with, which may be server text from
     * onDeserializeErrorResponse, and getMessage returns it whatever the superclass would report.
     */
    public static class ApiHttpException extends HttpException {
        private String detailedMessage;

        public ApiHttpException(String msg, int statusCode) {
            super(msg, statusCode);
            detailedMessage = msg;
        }

        @Override
        public String getMessage() {
            return detailedMessage;
        }
    }

    /**
     * Subclasses implement toUrlBase and, for JSON replies, onDeserialize(Context, JsonReader). To
     * use the disk caches they must also override the wrapped-source onLoadCache and wrapped-sink
     * onSaveCache, which throw UnsupportedOperationException by default.
     */
    public static abstract class BaseHttpTask<T> extends HttpTask<T> {
        public static final String BINARY_CONTENT_TYPE = "application/octet-stream";
        public static final String FORM_CONTENT_TYPE = "application/x-www-form-urlencoded";
        public static final String JSON_CONTENT_TYPE = "application/json";
        /**
         * 0 means no server override; it is set from the cache-expiry header in execute.
         */
        private int mCacheSeconds;
        private Map<String, Object> mQuery;

        /**
         * getDefaultCacheSeconds is called here, before any subclass field is initialised, so
         * overrides must return a value that does not depend on their own fields, as FeedRequest's
         * constant does.
         */
        public BaseHttpTask() {
            setShouldCache(getDefaultCacheSeconds() > 0);
        }

        public BaseHttpTask(Map<String, Object> queryParams) {
            setShouldCache(getDefaultCacheSeconds() > 0);
            mQuery = queryParams;
        }

        /**
         * Sorting keys case-insensitively makes the URL, and thus every cache key, independent of
         * HashMap order. Keys are lower-cased with Locale.US, and keys and values pass through
         * StringUtil.encode. Collections and arrays become repeated key[]=value pairs, and a null
         * value emits no pair. For example, keys q and count yield ?count=50&q=getfeedsmobile.
         */
        public static String toQueryString(Map<String, Object> queryParams) {
            StringBuilder queryString = new StringBuilder("?");
            // Sort
            ArrayList<String> keys = new ArrayList<String>(queryParams.keySet());
            Collections.sort(keys, new CaseInsensitiveComparator());

            boolean isFirst = true;
            for (String key : keys) {
                Object values = queryParams.get(key);
                if (values instanceof Collection) {
                    int i = 0;
                    for (Object value : (Collection<?>) values) {
                        // An '&' precedes every pair except the very first: isFirst covers earlier
                        // keys, and i covers earlier elements of this key.
                        if (!isFirst || i > 0) queryString.append("&");
                        queryString.append(StringUtil.encode(key.toLowerCase(Locale.US)));
                        queryString.append("[]=");
                        queryString.append(StringUtil.encode(value.toString()));
                        i++;
                    }
                } else if (values != null && values.getClass().isArray()) {
                    for (int i = 0, size = Array.getLength(values); i < size; i++) {
                        if (!isFirst || i > 0) queryString.append("&");
                        Object value = Array.get(values, i);
                        queryString.append(StringUtil.encode(key.toLowerCase(Locale.US)));
                        queryString.append("[]=");
                        queryString.append(StringUtil.encode(value.toString()));
                    }
                } else {
                    if (!isFirst) {
                        queryString.append("&");
                    }
                    if (queryParams.get(key) != null) {
                        queryString.append(StringUtil.encode(key.toLowerCase(Locale.US)));
                        queryString.append("=");
                        queryString.append(StringUtil.encode(queryParams.get(key).toString()));
                    }
                }
                isFirst = false;
            }
            // Only the '?' was written, as with an empty map or a lone null value, so no query is
            // returned.
            if (queryString.length() == 1) return "";
            return queryString.toString();
        }

        /**
         * After the superclass runs the request, a numeric cache-expiry header replaces the
         * lifetime in seconds. A positive value also turns caching on even when the default is 0.
         * A non-numeric value is logged and the previous lifetime is kept.
         */
        @Override
        public Response execute(Request request) throws IOException {
            Response response = super.execute(request);
            String val = response.header("X-YouVersion-Cache-Expires", null);
            if (val != null) {
                try {
                    mCacheSeconds = Integer.parseInt(val);
                    if (mCacheSeconds > 0) {
                        setShouldCache(true);
                    }
                } catch (Exception ex) {
                    Log.e(TAG, "Error parsing X-YouVersion-Cache-Expires", ex);
                }
            }

            return response;
        }

        @Override
        public int getCacheSeconds() {
            // Zero means no header value was stored, so the subclass default applies; FeedRequest
            // gets 60 unless the server sends another number.
            return mCacheSeconds == 0 ? getDefaultCacheSeconds() : mCacheSeconds;
        }

        @Override
        public String getLogKey() {
            return super.getLogKey();
        }

        public void head(Request.Builder builder) {
            builder.head();
        }

        @Override
        public boolean isCacheExpired(Context context, SimpleCache.Entry entry) {
            // An entry counts as expired only when the base rule says so and the device is online,
            // so stale data is still served offline instead of refetched.
            return super.isCacheExpired(context, entry) && ConnectivityUtil.isConnected(context);
        }

        public void markAsDeleteRequest(Request.Builder builder) {
            builder.delete();
        }

        @Override
        public void onBuildRequest(Context context, Request.Builder builder) throws Exception {
            super.onBuildRequest(context, builder);

            // Offline, OkHttp is limited to its cache with FORCE_CACHE; on a cache miss, OkHttp
            // returns its 504 response instead of attempting the network.
            if (!ConnectivityUtil.isConnected(context)) {
                builder.cacheControl(CacheControl.FORCE_CACHE);
            }
        }

        /**
         * Logs the status and whether OkHttp answered from its cache, then passes the body to the
         * ResponseBody overload. The body is closed even when parsing throws.
         */
        @Override
        public T onDeserialize(Context context, Response response) throws Exception {
            if (Log.isLoggable(TAG, Log.INFO)) {
                Log.i(TAG, "----- " + getLogKey() + " - " + response.code() + " - " + (response.cacheResponse() != null ? "cached" : "not-cached") + " - " + response.cacheControl());
            }
            ResponseBody body = response.body();

            try {
                return onDeserialize(context, body);
            } finally {
                body.close();
            }
        }

        /**
         * Tries to turn the error body into an ApiHttpException whose message comes from
         * onDeserializeErrorResponse, which by default returns the HTTP status message. If that
         * hook throws, the status message is used instead. If reading or closing the body fails,
         * the result is dropped and the superclass's exception is returned.
         */
        @Override
        public HttpException onHttpError(Context context, Response response) throws Exception {
            HttpException error = null;
            Log.e(TAG, "HTTP Error (" + getLogKey() + ") : " + response.message() + " : " + response.code());

            ResponseBody body = null;
            try {
                body = response.body();
                {
                    Reader reader = body.charStream();
                    try {
                        JsonReader in = new JsonReader(reader);
                        try {
                           if (!response.isSuccessful())
                               Log.e(TAG, "Error: " + response.message() + " (" + response.code() + ")");
                            try {
                                error = new ApiHttpException(onDeserializeErrorResponse(context, response.message(), response.code(), in), response.code());
                            } catch (Exception e) {
                                error = new ApiHttpException(response.message(), response.code());
                            }
                        } finally {
                            in.close();
                        }
                    } finally {
                        reader.close();
                    }
                }
            } catch (Exception ex) {
                Log.e(TAG, "onHttpError", ex);
                error = null;
            } finally {
                if (body != null) {
                    try {
                        body.close();
                    } catch (Exception e) {
                        Log.e(TAG, "onHttpError", e);
                        error = null;
                    }
                }
            }
            if (error == null) {
                error = super.onHttpError(context, response);
            }
            return error;
        }

        @Override
        public final T onLoadCache(Context context, SimpleCache.Entry entry) throws IOException {
            if (isMemoryCacheable()) {
                T value = (T) sCache.get(getUrl());
                if (value != null) {
                    if (Log.isLoggable(TAG, Log.INFO)) {
                        Log.i(TAG, "Memory Cache Hit (" + getLogKey() + ")");
                    }
                    return value;
                }
            }

            return super.onLoadCache(context, entry);
        }

        @Override
        public final T onLoadCacheEntry(Context context, SimpleCache.Entry entry) throws IOException {
            BufferedSource in = entry.getSource();
            try {
                T value = onLoadCache(context, new b(in));
                if (isMemoryCacheable()) {
                    sCache.put(getUrl(), value);
                }
                return value;
            } finally {
                in.close();
            }
        }

        /**
         * Subclass hook for the binary cache format. A task that caches must override it together
         * with the matching onSaveCache, or both disk reads and writes throw.
         */
        public T onLoadCache(Context context, b in) throws IOException {
            throw new UnsupportedOperationException();
        }

        public void onSaveCache(Context context, c out, T value) throws IOException {
            throw new UnsupportedOperationException();
        }

        @Override
        public final void onSaveCache(Context context, SimpleCache.Entry entry, T value) throws IOException {
            BufferedSink out = entry.newSink();
            try {
                onSaveCache(context, new c(out), value);
                if (isMemoryCacheable()) {
                    sCache.put(getUrl(), value);
                }
            } finally {
                out.close();
            }
        }

        /**
         * Wraps the body's character stream in a JsonReader for the subclass parser and closes
         * both afterward.
         */
        public T onDeserialize(Context context, ResponseBody body) throws Exception {
            Reader reader = body.charStream();
            try {
                JsonReader in = new JsonReader(reader);
                try {
                    return onDeserialize(context, in);
                } finally {
                    in.close();
                }
            } finally {
                reader.close();
            }
        }

        public T onDeserialize(Context context, JsonReader in) throws Exception {
            throw new UnsupportedOperationException();
        }

        /**
         * Reuses the query builder and drops its leading '?' to form a url-encoded body. The form
         * must produce at least one pair, because otherwise toQueryString returns "" and
         * substring(1) throws.
         */
        public void patchForm(Request.Builder builder, Map<String, Object> form) {
            builder.patch(RequestBody.create(MediaType.parse(FORM_CONTENT_TYPE), toQueryString(form).substring(1)));
        }

        /**
         * Alternating key, value arguments: keys pass through toString, a trailing unpaired
         * argument is ignored, and a repeated key keeps its last value. For example, ("a", 1, "b")
         * gives {a=1}.
         */
        public void patchForm(Request.Builder builder, Object... values) throws IOException {
            Map<String, Object> form = new HashMap<String, Object>();
            for (int i = 0; i < values.length - 1; i += 2) {
                form.put(values[i].toString(), values[i + 1]);
            }
            patchForm(builder, form);
        }

        public void patchJson(Request.Builder builder, String json) {
            builder.patch(RequestBody.create(MediaType.parse(JSON_CONTENT_TYPE), json));
        }

        /**
         * Sends an empty text/plain body, for POSTs that carry no payload.
         */
        public void post(Request.Builder builder) {
            builder.post(RequestBody.create(MediaType.parse("text/plain"), ""));
        }

        public void postForm(Request.Builder builder, Map<String, Object> form) {
            builder.post(RequestBody.create(MediaType.parse(FORM_CONTENT_TYPE), toQueryString(form).substring(1)));
        }

        public void postForm(Request.Builder builder, Object... values) throws IOException {
            Map<String, Object> form = new HashMap<String, Object>();
            for (int i = 0; i < values.length - 1; i += 2) {
                form.put(values[i].toString(), values[i + 1]);
            }
            postForm(builder, form);
        }

        /**
         * Builds a flat JSON object from alternating name and value arguments; for example, ("id",
         * 5, "tags", ["x"]) gives {"id":5,"tags":["x"]}. Allowed values are null, String, Integer,
         * Double, Long and Collections of these. Any other top-level type throws
         * IllegalArgumentException, while other element types inside a collection are skipped.
         */
        public void postJson(Request.Builder builder, Object... values) throws IOException {
            StringWriter out = new StringWriter();
            JsonWriter writer = new JsonWriter(out);
            writer.beginObject();
            for (int i = 0; i < values.length - 1; i += 2) {
                writer.name(values[i].toString());
                Object value = values[i + 1];
                if (value == null) {
                    writer.nullValue();
                } else if (value instanceof String) {
                    writer.value((String) value);
                } else if (value instanceof Integer) {
                    writer.value((Integer) value);
                } else if (value instanceof Double) {
                    writer.value((Double) value);
                } else if (value instanceof Long) {
                    writer.value((Long) value);
                } else if (value instanceof Collection) {
                    Collection col = (Collection) value;
                    writer.beginArray();
                    for (Object colValue : col) {
                        if (colValue == null) {
                            writer.nullValue();
                        } else if (colValue instanceof String) {
                            writer.value((String) colValue);
                        } else if (colValue instanceof Integer) {
                            writer.value((Integer) colValue);
                        } else if (colValue instanceof Double) {
                            writer.value((Double) colValue);
                        } else if (colValue instanceof Long) {
                            writer.value((Long) colValue);
                        }
                    }
                    writer.endArray();
                } else {
                    throw new IllegalArgumentException("Invalid type: " + value.getClass());
                }
            }
            writer.endObject();
            postJson(builder, out.toString());
        }

        public void postJson(Request.Builder builder, String json) {
            builder.post(RequestBody.create(MediaType.parse(JSON_CONTENT_TYPE), json));
        }

        public void setQueryString(Map<String, Object> queryParams) {
            mQuery = queryParams;
        }

        /**
         * Replaces any earlier query with a new map built from alternating key, value pairs; a
         * trailing unpaired argument is ignored. FeedRequest passes ("q", "getfeedsmobile",
         * "count", 50) this way.
         */
        public void setQueryString(Object... values) {
            mQuery = new HashMap<String, Object>();
            for (int i = 0; i < values.length - 1; i += 2) {
                mQuery.put(values[i].toString(), values[i + 1]);
            }
        }

        /**
         * Returning 0 leaves caching off unless the server's expiry header enables it.
         */
        public int getDefaultCacheSeconds() {
            return 0;
        }

        public boolean isAuthRequired() {
            return true;
        }

        /**
         * When false, the load and save paths bypass sCache and use only the disk tiers.
         */
        public boolean isMemoryCacheable() {
            return true;
        }

        /**
         * Hook for pulling a server error message out of the error body; the returned string
         * becomes the ApiHttpException message.
         */
        public String onDeserializeErrorResponse(Context context, String error, int statusCode, JsonReader in) {
            return error;
        }

        @Override
        public String toUrl() {
            StringBuilder url = toUrlBase();

            if (mQuery != null && mQuery.size() > 0) {
                url.append(toQueryString(mQuery));
            }

            String ret = url.toString();
            if (sTest) {
                ret = Uri.parse(ret).buildUpon().scheme("http").encodedAuthority(sTestAuthority).build().toString();
            }
            return ret;
        }

        public abstract StringBuilder toUrlBase();
    }

    /**
     * Orders query keys ignoring case, so Count and count sort together before toQueryString
     * lower-cases them.
     */
    private static class CaseInsensitiveComparator implements Comparator<String> {
        @Override
        public int compare(String s1, String s2) {
            return s1.compareToIgnoreCase(s2);
        }

    }
}
