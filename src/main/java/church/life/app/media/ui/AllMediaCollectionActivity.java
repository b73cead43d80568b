/*
 * Screen for one media type. It reads a media-type slug from the intent and passes it, with this
 * activity, to a composable body that e.b_2.b receives.
 */
package church.life.app.media.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;

import church.life.app.ui.BaseAppCompatActivity;

public final class AllMediaCollectionActivity extends BaseAppCompatActivity {
    public static final int $stable = 8;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String mediaTypeSlug;
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri data = intent != null ? intent.getData() : null;
        // The URI query parameter media_type takes priority; the extra with the same key is read
        // only when there is no URI or the parameter is absent. For example, a URI with
        // media_type=x gives x even if an extra is also set.
        if (data == null || (mediaTypeSlug = data.getQueryParameter("media_type")) == null) {
            BaseBundle extras = getIntent().getExtras();
            mediaTypeSlug = extras != null ? extras.getString("media_type") : null;
        }
        e.b_2.b(this, null, r1.b_2.c(-19660308, true, new AllMediaCollectionActivity$onCreate$1(mediaTypeSlug, this)), 1, null);
    }
}
