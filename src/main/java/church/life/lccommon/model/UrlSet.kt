package church.life.lccommon.model

import kotlinx.serialization.Serializable

/** Holds a url for each size and color. Simplify by providing either an
 * [imageName] value, or a [universal] value for a single url; [universal] is also the fallback
 * when the requested size or color is missing.
 */
@Serializable
data class UrlSet(
    val imageName: String? = null,
    val universal: String? = null,
    val mobile: String? = null,
    val tablet: String? = null,
    val light: String? = null,
    val dark: String? = null,
    val tintColor: String? = null
) {

    companion object {
        fun fromColors(light: String?, dark: String?) =
            UrlSet(
                light = light,
                dark = dark,
            )

        fun fromSizes(mobile: String?, tablet: String?) =
            UrlSet(
                mobile = mobile,
                tablet = tablet
            )

        fun from(universal: String?, tintColor: String? = null) =
            UrlSet(
                universal = universal,
                tintColor = tintColor
            )

        /**
         * Only imageName is set, so valueForSize and valueForColor both return null.
         */
        fun fromImageName(imageName: String) =
            UrlSet(
                imageName = imageName
            )
    }

    /**
     * A missing size falls back to universal, so a set built by fromColors or fromImageName yields
     * null here.
     */
    fun valueForSize(isMobile: Boolean) : String? {
        return if (isMobile) mobile ?: universal else tablet ?: universal
    }

    /**
     * A set from fromSizes always returns null here, since it never sets universal.
     */
    fun valueForColor(isLight: Boolean) : String? {
        return if (isLight)  light ?: universal else dark ?: universal
    }
}
