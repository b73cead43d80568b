// Stand-in for the nuclei task library's HTTP part: one OkHttp client with an HTTP cache, an
// object cache for deserialized responses, and HttpTask runs through Tasks.
package nuclei.task.http;

import android.content.Context;

import java.io.File;

import nuclei.task.Result;
import nuclei.task.Tasks;
import nuclei.task.cache.SimpleCache;
import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class Http {
    private static final long HTTP_CACHE_SIZE = 20L * 1024 * 1024;
    private static OkHttpClient sClient;
    private static Cache sHttpCache;
    private static SimpleCache sObjectCache;

    private Http() {
    }

    public static synchronized void initialize(Context context) {
        if (sClient != null) {
            return;
        }
        File dir = context.getApplicationContext().getCacheDir();
        sHttpCache = new Cache(new File(dir, "nuclei-http"), HTTP_CACHE_SIZE);
        sObjectCache = new SimpleCache(new File(dir, "nuclei-objects"));
        sClient = new OkHttpClient.Builder().cache(sHttpCache).build();
    }

    private static void check() {
        if (sClient == null) {
            throw new IllegalStateException("Http.initialize has not run");
        }
    }

    public static OkHttpClient getClient() {
        check();
        return sClient;
    }

    public static Cache getHttpCache() {
        check();
        return sHttpCache;
    }

    public static SimpleCache getObjectCache() {
        check();
        return sObjectCache;
    }

    public static <T> Result<T> execute(HttpTask<T> task) {
        return Tasks.execute(task);
    }

    public static <T> T executeNow(HttpTask<T> task) {
        return Tasks.executeNow(task);
    }
}
