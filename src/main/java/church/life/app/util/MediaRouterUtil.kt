package church.life.app.util

import androidx.mediarouter.app.MediaRouteActionProvider
import androidx.mediarouter.media.MediaRouteSelector

import q.g.b.d.a.a.a.a

/**
 * Sets the route selector provided on the [MediaRouteActionProvider] which is what
 * the Google Cast button uses.
 */
 object MediaRouterUtil {
     fun setRouteSelector(source: a?, provider: MediaRouteActionProvider): MediaRouteSelector {
         // When source and its o() are non-null, the builder starts from that selector. Otherwise
         // it starts empty, and the three categories are added either way.
         val builder = source?.o()?.let {
             MediaRouteSelector.Builder(source.o())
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
