/*
 * Shows a series' header image. It first uses the image URL from the intent, then falls back to
 * the stored series' card background once the by-id query returns. The intent's square-image flag
 * picks the layout and theme. The image gets the same transition name that the grid sets on the
 * tapped card, so the shared-element transition lands on it. onDestroy nulls the image, and the
 * query listener checks it, so results that arrive late are ignored.
 */
package church.life.app.ui.media.series;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import church.life.app.intents.Intents;
import church.life.app.ui.BaseActivity;
import church.life.app.util.ImageUtil;
import church.life.data.model.Series;

import com.appboy.ui.R;

import androidx.core.view.ViewCompat;

import nuclei.persistence.PersistenceList;

public class OverviewActivity extends BaseActivity
{
    public ImageView mImage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        final long seriesId = Intents.findSeriesId(this);
        final String imageUrl = Intents.findSeriesImageUrl(this);

        // Here R is the appboy UI class, so R.id.image is its id, while app resources are named
        // through church.life.app.R.
        mImage = findViewById(R.id.image);

        if (!TextUtils.isEmpty(imageUrl)) {
            ImageUtil.setImageUrl(mImage, imageUrl, church.life.app.R.drawable.ic_placeholder_16x9);
        }

        ViewCompat.setTransitionName(mImage, "series_image");
        executeQuery(Series.SELECT_BYID, new PersistenceList.Listener<Series>() {
            @Override
            public void onAvailable(PersistenceList<Series> series, boolean b)
            {
                if (mImage == null) {
                    return;
                }

                // If no stored series matches the id, nothing more is done.
                if (series.size() == 0) {
                    return;
                }

                Series item = series.get(0);
                setTitle("");

                // The fallback runs only when the intent carried no image URL at all.
                if (imageUrl == null) {
                    // Image isn't available.  Load it from backgrounds
                    ImageUtil.setImageUrl(mImage, item.cardBackgroundUrl, church.life.app.R.drawable.ic_placeholder_16x9);
                }
            }
        }, Long.toString(seriesId));
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        mImage = null;
    }

    @Override
    public void setContentView(@Nullable Bundle savedInstanceState)
    {
        // Square series get the square layout. All others get the standard layout and the
        // white-accent theme.
        if (Intents.findBoolean(this, "image_is_square")) {
            setContentView(church.life.app.R.layout.activity_media_series_overview_square);
        } else {
            setContentView(church.life.app.R.layout.activity_media_series_overview);
            setTheme(church.life.app.R.style.Theme_LifeChurch_WhiteAccent);
        }
    }
}
