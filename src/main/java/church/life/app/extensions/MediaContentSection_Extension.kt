/*
 * Picks a drawable background for a media section: KONNECT and CROSSTOWN types have dedicated
 * images, and every other type returns null.
 */
package church.life.app.extensions

import androidx.annotation.DrawableRes
import church.life.app.R
import church.life.lccommon.model.content.MediaContentSection
import church.life.lccommon.model.media.MediaType

@DrawableRes
fun MediaContentSection.getBackgroundImageId(): Int? {
    return when (this.type) {
        MediaType.KONNECT -> R.drawable.konnect_bg
        MediaType.CROSSTOWN -> R.drawable.crosstown_bg
        else -> null
    }
}
