package church.life.app.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.createBitmap
import coil.load
import coil3.SingletonImageLoader
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

object ImageUtil {
    /**
     * Loads the image at url into the view (the older screens), showing the placeholder (if one is
     * given) until it arrives.
     */
    @JvmStatic
    @JvmOverloads
    fun setImageUrl(imageView: ImageView, url: String?, placeholder: Int = 0, crossfade: Boolean = false) {
        imageView.load(url) {
            placeholder(placeholder)
            crossfade(crossfade)
        }
    }

    /**
     * Starts loading the image at url into the memory cache that [setImageUrl] reads, without
     * waiting for it.
     */
    @JvmStatic
    fun preloadImage(context: Context, url: String) {
        coil.Coil.imageLoader(context).enqueue(coil.request.ImageRequest.Builder(context).data(url).build())
    }

    /**
     * Returns null only when no drawable is returned for the id.
     */
    fun createBitmapDescriptor(context: Context, id: Int): BitmapDescriptor? {
        val vectorDrawable: Drawable =
            ContextCompat.getDrawable(
                context,
                id
            ) ?: return null
        // Bounds must be set before drawing, or nothing is drawn.
        vectorDrawable.setBounds(
            0,
            0,
            vectorDrawable.intrinsicWidth,
            vectorDrawable.intrinsicHeight
        )
        // The bitmap matches the intrinsic size. A drawable without an intrinsic size (-1) or with
        // zero size makes bitmap creation throw.
        val bitmap = createBitmap(
            vectorDrawable.intrinsicWidth,
            vectorDrawable.intrinsicHeight
        )
        val canvas = Canvas(bitmap)
        vectorDrawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * Suspends until the load finishes. The memory cache is enabled so later requests for the same
     * URL can be served from memory.
     */
    suspend fun preloadImageSync(context: Context, url: String) {
        val loader = SingletonImageLoader.get(context) // Coil 3 ImageLoader

        val request = ImageRequest.Builder(context)
            .data(url)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .build()

        // Enqueue the request and suspend until it has finished loading.
        loader.enqueue(request).job.await()
    }
}
