// Stand-in for the Bitmovin Player SDK's v2 bitmap loader (com.bitmovin.player.BitmapLoader), which
// no registry serves: decodes an image off the main thread from an app asset
// (file:///android_asset/...), a file path or a URL (its host taken from Player's mediaBaseUrl when that
// is set); the result is null when it can't.
package com.bitmovin.player;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class BitmapLoader extends AsyncTask<String, Void, Object> {
    private static final String ASSET_PREFIX = "file:///android_asset/";
    private final AssetManager assets;

    public BitmapLoader(AssetManager assets) {
        this.assets = assets;
    }

    @Override
    protected Object doInBackground(String... urls) {
        try (InputStream in = open(urls[0])) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    private InputStream open(String url) throws IOException {
        if (url.startsWith(ASSET_PREFIX)) {
            return assets.open(url.substring(ASSET_PREFIX.length()));
        }
        if (url.startsWith("/")) {
            return new FileInputStream(url);
        }
        String base = com.bitmovin.player.api.PlayerKt.getMediaBaseUrl();
        if (base != null && url.startsWith("http")) {
            Uri baseUri = Uri.parse(base);
            url = Uri.parse(url).buildUpon().scheme(baseUri.getScheme()).encodedAuthority(baseUri.getEncodedAuthority()).build().toString();
        }
        return new URL(url).openStream();
    }
}
