package church.life.app.util

import androidx.mediarouter.app.MediaRouteActionProvider
import androidx.mediarouter.media.MediaRouteSelector

import com.google.android.gms.cast.framework.CastContext

/**
 * Sets the route selector provided on the [MediaRouteActionProvider] which is what
 * the Google Cast button uses.
 */
 object MediaRouterUtil {
     fun setRouteSelector(source: CastContext?, provider: MediaRouteActionProvider): MediaRouteSelector {
         // When source and its merged selector are non-null, the builder starts from that selector. Otherwise
         // it starts empty, and the three categories are added either way.
         val builder = source?.mergedSelector?.let {
             MediaRouteSelector.Builder(it)
         } ?: MediaRouteSelector.Builder()

         builder.addControlCategory("android.media.intent.category.LIVE_AUDIO")
         builder.addControlCategory("android.media.intent.category.LIVE_VIDEO")
         builder.addControlCategory("android.media.intent.category.REMOTE_PLAYBACK")

         val selector = builder.build()
         // The Cast button offers only the routes that match this selector.
         provider.routeSelector = selector

         return selector
     }
}
