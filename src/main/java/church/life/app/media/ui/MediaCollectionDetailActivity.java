/*
 * Screen for one media collection. It reads a collection id from the intent and passes it, with
 * this activity, to a composable body that e.b_2.b receives.
 */
package church.life.app.media.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;

import church.life.app.ui.BaseAppCompatActivity;

public final class MediaCollectionDetailActivity extends BaseAppCompatActivity {
    public static final int $stable = 8;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String collectionId;
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri data = intent != null ? intent.getData() : null;
        // The URI query parameter collection_id takes priority; the extra with the same key is
        // read only when there is no URI or the parameter is absent. For example, a URI with
        // collection_id=7 gives 7 even if an extra is also set.
        if (data == null || (collectionId = data.getQueryParameter("collection_id")) == null) {
            BaseBundle extras = getIntent().getExtras();
            collectionId = extras != null ? extras.getString("collection_id") : null;
        }
        e.b_2.b(this, null, r1.b_2.c(-1063831880, true, new MediaCollectionDetailActivity$onCreate$1(collectionId, this)), 1, null);
    }
}
