// Stand-in for the nuclei task library: a task that requests toUrl() with the Http client and
// completes with the deserialized body. A task that caches answers from the object cache while
// its entry is fresh (getCacheSeconds) and stores each new value there; a failed response
// completes with onHttpError's exception. onResponse lets a task handle the response itself.
package nuclei.task.http;

import android.content.Context;

import java.io.IOException;

import nuclei.task.Task;
import nuclei.task.cache.SimpleCache;
import okhttp3.Request;
import okhttp3.Response;

public abstract class HttpTask<T> extends Task<T> {
    private boolean shouldCache;
    private String url;

    public abstract String toUrl();

    public String getUrl() {
        if (url == null) {
            url = toUrl();
        }
        return url;
    }

    @Override
    public String getId() {
        return getUrl();
    }

    public String getLogKey() {
        return getClass().getSimpleName() + " " + getUrl();
    }

    public void setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
    }

    public boolean isShouldCache() {
        return shouldCache;
    }

    public int getCacheSeconds() {
        return 0;
    }

    public boolean isCacheExpired(Context context, SimpleCache.Entry entry) {
        return System.currentTimeMillis() - entry.getTimestamp() > getCacheSeconds() * 1000L;
    }

    public void onBuildRequest(Context context, Request.Builder builder) throws Exception {
    }

    public Response execute(Request request) throws IOException {
        return Http.getClient().newCall(request).execute();
    }

    /** Returns true when the task has dealt with the response itself. */
    public boolean onResponse(Context context, Response response) {
        return false;
    }

    public abstract T onDeserialize(Context context, Response response) throws Exception;

    public HttpException onHttpError(Context context, Response response) throws Exception {
        return new HttpException(response.message(), response.code());
    }

    public T onLoadCache(Context context, SimpleCache.Entry entry) throws IOException {
        return onLoadCacheEntry(context, entry);
    }

    public T onLoadCacheEntry(Context context, SimpleCache.Entry entry) throws IOException {
        throw new UnsupportedOperationException();
    }

    public void onSaveCache(Context context, SimpleCache.Entry entry, T value) throws IOException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void run(Context context) throws Exception {
        String key = getUrl();
        if (shouldCache) {
            SimpleCache.Entry entry = Http.getObjectCache().get(key);
            if (entry != null && !isCacheExpired(context, entry)) {
                onComplete(onLoadCache(context, entry));
                return;
            }
        }

        Request.Builder builder = new Request.Builder().url(key);
        onBuildRequest(context, builder);
        Response response = execute(builder.build());
        try {
            if (onResponse(context, response) || isComplete()) {
                return;
            }
            if (response.isSuccessful()) {
                T value = onDeserialize(context, response);
                if (shouldCache && value != null) {
                    onSaveCache(context, Http.getObjectCache().edit(key), value);
                }
                onComplete(value);
            } else {
                onException(onHttpError(context, response));
            }
        } finally {
            response.close();
        }
    }
}
