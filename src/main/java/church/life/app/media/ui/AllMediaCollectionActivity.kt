/*
 * Shows every collection of one media type, named by a slug from a deep link or an extra. The slug
 * is read once in onCreate, and the view's close callback finishes the activity.
 */
package church.life.app.media.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import church.life.app.media.view.AllMediaCollectionView
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity

class AllMediaCollectionActivity : BaseAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The deep-link query parameter wins; the extra with the same key is read only when there is
        // no URI or the URI lacks media_type.
        val mediaTypeSlug = intent?.data?.getQueryParameter("media_type")
            ?: intent.extras?.getString("media_type")
        setContent {
            LifeChurchTheme {
                // With a null slug, nothing is composed inside the theme.
                if (mediaTypeSlug != null) {
                    // The null check above smart-casts the slug, so a plain String reaches the
                    // view.
                    AllMediaCollectionView(mediaTypeSlug) { finish() }
                }
            }
        }
    }
}
