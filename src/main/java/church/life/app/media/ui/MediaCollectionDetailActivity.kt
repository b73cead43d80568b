/*
 * Shows one media collection, identified by an id from a deep link or an extra. The id is read
 * once in onCreate, and the view's close callback finishes the activity.
 */
package church.life.app.media.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import church.life.app.media.view.MediaCollectionDetailView
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity

class MediaCollectionDetailActivity : BaseAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The deep-link query parameter wins; the extra with the same key is read only when there is
        // no URI or the URI lacks collection_id.
        val collectionId = intent?.data?.getQueryParameter("collection_id")
            ?: intent.extras?.getString("collection_id")
        setContent {
            LifeChurchTheme {
                // With a null collection id, nothing is composed inside the theme.
                if (collectionId != null) {
                    // The null check smart-casts the id to String, so the view never receives a
                    // null id.
                    MediaCollectionDetailView(collectionId) { finish() }
                }
            }
        }
    }
}
