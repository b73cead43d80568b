/*
 * Supplies the notification's large icon from the source item's poster URL, and no content intent.
 * For a URL it already requested, getCurrentLargeIcon returns the cached bitmap. For a new URL it
 * cancels any running load, starts a BitmapLoadTask and returns null. The task later caches the
 * result and hands it to the manager's callback.
 */
package com.bitmovin.player.notification;

import android.app.PendingIntent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.bitmovin.player.BitmapLoader;
import com.bitmovin.player.BitmovinPlayer;
import com.bitmovin.player.util.CastUtils;
import com.bitmovin.player.config.URLResource;
import com.bitmovin.player.config.media.SourceItem;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

@Instrumented
public class DefaultMediaDescriptor implements MediaDescriptionAdapter {
  private AssetManager assetManager;
  private String posterUrl;
  /**
   * Last delivered bitmap. It stays null until the first load finishes, and holds the previous
   * image while a new URL loads.
   */
  private Bitmap currentBitmap;
  private BitmapLoadTask bitmapLoadTask;

  public DefaultMediaDescriptor(AssetManager assetManager) {
    this.assetManager = assetManager;
  }

  @Override
  public Bitmap getCurrentLargeIcon(BitmovinPlayer player, BitmovinPlayerNotificationManager.BitmapCallback callback) {
    SourceItem sourceItem = player.getConfig().getSourceItem();
    if(sourceItem == null) {
      return null;
    }

    URLResource posterSource = sourceItem.getPosterSource();
    if (posterSource == null) {
      return null;
    }
    String posterUrl = posterSource.getUrl();
    // Same URL as last time: there is no reload, and the manager gets the cached bitmap, or null
    // if the load has not finished.
    if (CastUtils.areEqual(this.posterUrl, posterUrl)) {
      return currentBitmap;
    }
    this.posterUrl = posterUrl;
    if (bitmapLoadTask != null && bitmapLoadTask.getStatus() != AsyncTask.Status.FINISHED) {
      bitmapLoadTask.cancel(true);
    }
    bitmapLoadTask = new BitmapLoadTask(assetManager, callback);
    AsyncTaskInstrumentation.execute(bitmapLoadTask, posterUrl);

    return null;
  }

  @Override
  public PendingIntent createCurrentContentIntent(BitmovinPlayer player) {
    return null;
  }

  public class BitmapLoadTask extends BitmapLoader {
    private BitmovinPlayerNotificationManager.BitmapCallback callback;

    public BitmapLoadTask(AssetManager assetManager, BitmovinPlayerNotificationManager.BitmapCallback callback) {
      super(assetManager);
      this.callback = callback;
    }

    public void notifyBitmapLoaded(Bitmap bitmap) {
      // A load cancelled for a newer URL neither caches nor delivers its result.
      if (isCancelled() || callback == null) {
        return;
      }
      currentBitmap = bitmap;
      callback.deliverBitmap(bitmap);
    }

    @Override
    public void onPostExecute(Object bitmap) {
      notifyBitmapLoaded((Bitmap) bitmap);
    }
  }
}
