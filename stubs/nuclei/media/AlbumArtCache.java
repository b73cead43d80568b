// Stand-in for the nuclei media library: fetches album art over the Http client and keeps the
// decoded bitmaps in memory by URL.
package nuclei.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.IOException;

import nuclei.task.http.Http;
import okhttp3.Request;
import okhttp3.Response;

public class AlbumArtCache {
    private static final AlbumArtCache INSTANCE = new AlbumArtCache();
    private final LruCache<String, Bitmap> cache = new LruCache<>(16);

    public static AlbumArtCache getInstance() {
        return INSTANCE;
    }

    public Bitmap fetchIconSync(Context context, String url) throws IOException {
        Bitmap bitmap = cache.get(url);
        if (bitmap != null) {
            return bitmap;
        }
        Response response = Http.getClient().newCall(new Request.Builder().url(url).build()).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            bitmap = BitmapFactory.decodeStream(response.body().byteStream());
        } finally {
            response.close();
        }
        if (bitmap == null) {
            throw new IOException("Not an image: " + url);
        }
        cache.put(url, bitmap);
        return bitmap;
    }
}
