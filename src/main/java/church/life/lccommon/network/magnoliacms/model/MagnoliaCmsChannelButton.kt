/*
 * Deserializes a CMS channel button whose JSON "value" key becomes url, and derives the music
 * service from the name's prefix.
 */
package church.life.lccommon.network.magnoliacms.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MagnoliaCmsChannelButton(
    @SerialName("name")
    val name: String,
    @SerialName("value")
    val url: String,
) {

    /**
     * The type getter lowercases the prefix, so "youTube_lightMode" gives "youtube" and maps to
     * YouTube; a name with no underscore is matched whole, and an empty name or an unknown prefix
     * gives null.
     */
    enum class MusicChannelType {
        Spotify,
        AppleMusic,
        AmazonMusic,
        Pandora,
        YouTube,
    }

    // Derived from the prefix of the name before the first underscore, e.g. "spotify_lightMode"
    val type: MusicChannelType?
        get() = when (name.split("_").firstOrNull()?.lowercase()) {
            "spotify" -> MusicChannelType.Spotify
            "youtube" -> MusicChannelType.YouTube
            "amazonmusic" -> MusicChannelType.AmazonMusic
            "pandora" -> MusicChannelType.Pandora
            "applemusic" -> MusicChannelType.AppleMusic
            else -> null
        }

    companion object
}
