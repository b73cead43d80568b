/*
 * Supplies a fixed sample list of channel buttons as an extension on the companion. JvmName sets
 * the JVM class that holds its static getter for Java callers.
 */
@file:JvmName("MagnoliaCmsChannelButtonKt")

package church.life.lccommon.network.magnoliacms.model

/**
 * This is a computed getter with no backing field, so each read builds a new list.
 */
val MagnoliaCmsChannelButton.Companion.mockedList: List<MagnoliaCmsChannelButton>
    get() {
        // Once lowercased, the five name prefixes match the five keys in type. Every
        // MusicChannelType therefore appears exactly once, though not in enum order.
        return listOf<MagnoliaCmsChannelButton>(
            MagnoliaCmsChannelButton(
                name = "appleMusic_lightMode",
                url = "https://cms-images.example/site/channel-buttons/appleMusic_lightMode.png"
            ),
            MagnoliaCmsChannelButton(
                name = "amazonMusic_lightMode",
                url = "https://cms-images.example/site/channel-buttons/amazonMusic_lightMode.png"
            ),
            MagnoliaCmsChannelButton(
                name = "pandora_lightMode",
                url = "https://cms-images.example/site/channel-buttons/pandora_lightMode.png"
            ),
            MagnoliaCmsChannelButton(
                name = "spotify_lightMode",
                url = "https://cms-images.example/site/channel-buttons/spotify_lightMode.png"
            ),
            MagnoliaCmsChannelButton(
                name = "youTube_lightMode",
                url = "https://cms-images.example/site/channel-buttons/youTube_lightMode.png"
            ),
        )
    }
