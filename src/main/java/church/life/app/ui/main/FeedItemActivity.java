/*
 * Shows one feed entry as a header image with linkified text and a share action; the entry is
 * loaded from persistence by the feed id in the launching intent. onCreate holds the enter
 * transition until a pre-draw pass has sized the image from the intent's width and height, then
 * resumes it. The share item hands text, link and image to onShare, and onShared tags the
 * resulting tracking event, adding the day of year for bible entries.
 */
package church.life.app.ui.main;

import android.os.Bundle;
import android.text.util.Linkify;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import church.life.app.R;
import church.life.app.intents.Intents;
import church.life.app.ui.BaseActivity;
import church.life.app.util.ImageUtil;
import church.life.app.util.Share;
import church.life.data.model.FeedItem;
import church.life.data.persistence.Persistence;
import church.life.util.TrackingEvent;

import java.util.Calendar;

public class FeedItemActivity extends BaseActivity {

  /**
   * Set in onCreate; null when no stored entry matches the id, in which case title, image and text
   * stay unset.
   */
  public FeedItem mItem;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    long feedId = Intents.findLong(this, "feed_id");
    mItem = Persistence.queryOne(FeedItem.SELECT_BYCLIENTID, Long.toString(feedId));

    if (mItem != null) {
      // Feed type picks the title; unknown types keep the default title.
      switch (mItem.feed_type) {
        case "instagram":
          setTitle(R.string.instagram_handle);
          break;
        case "lifechurch":
          setTitle(R.string.lifechurch_handle);
          break;
        case "twitter":
          setTitle(R.string.twitter_handle);
          break;
        case "bible":
          setTitle(R.string.bible_handle);
          break;
      }
    }

    final int imageWidth = Intents.findInt(this, "image_width");
    final int imageHeight = Intents.findInt(this, "image_height");

    final ImageView imageView = (ImageView) findViewById(R.id.image);
    // Postponed here and started only from the pre-draw listener below, so the shared element
    // transition runs after the image has its final height.
    supportPostponeEnterTransition();

    final View content = findViewById(R.id.main_content);
    content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
      @Override
      public boolean onPreDraw() {
        // Size the image height from its dimensions, capped at half the content height.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Images taller than wide use their raw height, capped at half the content height.
        // Otherwise the height scales with the content width: a 1000 x 500 image in 800 x 1200
        // content gives ratio 0.8 and 400 px, under the 600 px cap.
        if (imageHeight > imageWidth) {
          layoutParams.height = (int) Math.min(content.getHeight() * 0.5f, imageHeight);
        } else {
          float ratio = imageWidth > content.getWidth()
              ? (float) content.getWidth() / imageWidth
              : (float) content.getWidth() / imageWidth;
          layoutParams.height = (int) Math.min(content.getHeight() * 0.5f, (int) (imageHeight * ratio));
        }
        imageView.setLayoutParams(layoutParams);
        // Ensure we don't get called again.
        imageView.getViewTreeObserver().removeOnPreDrawListener(this);
        // Start the entry transition.
        supportStartPostponedEnterTransition();
        // Returning false cancels this frame's draw, so the resized layout is drawn on the next
        // pass.
        return false;
      }
    });

    if (mItem != null) {
      ViewCompat.setTransitionName(imageView, Intents.getFeedItemTransitionName(mItem));
      // The image URL is switched to https before loading.
      ImageUtil.setImageUrl(imageView, mItem.imageUrl.replace("http://", "https://"));
    }

    TextView textView = (TextView) findViewById(R.id.text);
    if (mItem != null) {
      textView.setText(mItem.text);
    }
    // Links are added even when no text was set.
    Linkify.addLinks(textView, Linkify.ALL);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.feed_item, menu);

    // The share title is set in code after inflation.
    menu.findItem(R.id.action_share).setTitle(R.string.share);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_share:
        if (mItem != null) {
          onShare(new Share.Builder()
              .text(mItem.text)
              .url(mItem.link), mItem.imageUrl);
        }
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onShared(TrackingEvent.Builder trackingCommand) {
    // Both the event name and the extra DayOfYear attribute depend on the bible feed type; the day
    // is taken from created_at in the device's default time zone.
    trackingCommand.withEventName("bible".equals(mItem.feed_type) ? "Share VOTD" : "Share Social Feed Item")
        .withAttribute("ContentId", mItem.feed_id);

    if ("bible".equals(mItem.feed_type)) {
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(mItem.created_at);
      trackingCommand.withAttribute("DayOfYear", Integer.valueOf(calendar.get(Calendar.DAY_OF_YEAR)));
    }
  }

  @Override
  public void setContentView(Bundle savedInstanceState) {
    setContentView(R.layout.activity_home_feed_item);
  }
}
