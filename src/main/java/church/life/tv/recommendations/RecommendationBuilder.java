package church.life.tv.recommendations;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

/**
 * Builds a home-screen recommendation card: a local-only notification in the recommendation
 * category, with the card image as its large icon and the background image URI in its extras.
 */
public class RecommendationBuilder {
    private static final String EXTRA_BACKGROUND_IMAGE_URI = "android.backgroundImageUri";

    private Context mContext;
    private int mId;
    private int mPriority;
    private int mSmallIcon;
    private String mTitle;
    private String mDescription;
    private Bitmap mBitmap;
    private String mBackgroundUri;
    private PendingIntent mIntent;
    private long mProgress;
    private long mDuration;

    public RecommendationBuilder setContext(Context context) {
        mContext = context;
        return this;
    }

    public RecommendationBuilder setId(int id) {
        mId = id;
        return this;
    }

    public RecommendationBuilder setPriority(int priority) {
        mPriority = priority;
        return this;
    }

    public RecommendationBuilder setSmallIcon(int resourceId) {
        mSmallIcon = resourceId;
        return this;
    }

    public RecommendationBuilder setTitle(String title) {
        mTitle = title;
        return this;
    }

    public RecommendationBuilder setDescription(String description) {
        mDescription = description;
        return this;
    }

    public RecommendationBuilder setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        return this;
    }

    public RecommendationBuilder setBackground(String uri) {
        mBackgroundUri = uri;
        return this;
    }

    public RecommendationBuilder setIntent(PendingIntent intent) {
        mIntent = intent;
        return this;
    }

    /** A card with a saved position shows how far it was played. */
    public RecommendationBuilder setProgress(long progress, long duration) {
        mProgress = progress;
        mDuration = duration;
        return this;
    }

    public Notification build() {
        Bundle extras = new Bundle();
        if (mBackgroundUri != null) {
            extras.putString(EXTRA_BACKGROUND_IMAGE_URI, mBackgroundUri);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, "recommendations")
                .setContentTitle(mTitle)
                .setContentText(mDescription)
                .setPriority(mPriority)
                .setLocalOnly(true)
                .setOngoing(true)
                .setCategory(Notification.CATEGORY_RECOMMENDATION)
                .setLargeIcon(mBitmap)
                .setSmallIcon(mSmallIcon)
                .setContentIntent(mIntent)
                .setSortKey(Integer.toString(mId))
                .setExtras(extras);
        if (mDuration > 0) {
            builder.setProgress((int) mDuration, (int) mProgress, false);
        }
        return new NotificationCompat.BigPictureStyle(builder).bigPicture(mBitmap).build();
    }
}
