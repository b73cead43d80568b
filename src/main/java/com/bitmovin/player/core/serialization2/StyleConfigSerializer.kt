// The plugin-style descriptor and enum serializer live in kotlinx.serialization.internal
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.ui.ScalingMode
import com.bitmovin.player.api.ui.StyleConfig
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Writes and reads StyleConfig with all six elements optional. Each element is written only when
 * it differs from its default or the format asks for defaults, and decoding fills in the same
 * defaults for anything absent.
 */
internal object StyleConfigSerializer : KSerializer<StyleConfig> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.ui.StyleConfig",
        null,
        6,
    ).apply {
        // The serial names do not all match the property names: ux carries isUiEnabled, css
        // carries playerUiCss, supplemental_css carries supplementalPlayerUiCss and js carries
        // playerUiJs.
        addElement("ux", true)
        addElement("css", true)
        addElement("supplemental_css", true)
        addElement("js", true)
        addElement("hideFirstFrame", true)
        addElement("scalingMode", true)
    }

    override fun serialize(encoder: Encoder, value: StyleConfig) {
        val output = encoder.beginStructure(descriptor)

        // The default is true, so only a disabled UI is written unless defaults are requested. For
        // example, false is written and true is omitted.
        if (output.shouldEncodeElementDefault(descriptor, 0) || !value.isUiEnabled) {
            output.encodeBooleanElement(descriptor, 0, value.isUiEnabled)
        }
        // The CSS path is omitted only when it equals the bundled asset path that deserialize also
        // falls back to.
        if (output.shouldEncodeElementDefault(descriptor, 1) ||
            value.playerUiCss != "file:///android_asset/bitmovinplayer-ui.css"
        ) {
            output.encodeStringElement(descriptor, 1, value.playerUiCss)
        }
        // Null is the default for the supplemental CSS. When it is written anyway because defaults
        // are requested, the nullable encoder can emit null.
        if (output.shouldEncodeElementDefault(descriptor, 2) ||
            value.supplementalPlayerUiCss != null
        ) {
            output.encodeNullableSerializableElement(
                descriptor,
                2,
                String.serializer(),
                value.supplementalPlayerUiCss,
            )
        }
        // Follows the same rule as the CSS element, using the bundled JS asset path as the
        // default.
        if (output.shouldEncodeElementDefault(descriptor, 3) ||
            value.playerUiJs != "file:///android_asset/bitmovinplayer-ui.js"
        ) {
            output.encodeStringElement(descriptor, 3, value.playerUiJs)
        }
        // The default is false, so this element is written only when hiding is enabled or defaults
        // are requested.
        if (output.shouldEncodeElementDefault(descriptor, 4) ||
            value.isHideFirstFrame
        ) {
            output.encodeBooleanElement(descriptor, 4, value.isHideFirstFrame)
        }
        // Fit is the default scaling mode, so any other mode is always written.
        if (output.shouldEncodeElementDefault(descriptor, 5) ||
            value.scalingMode != ScalingMode.Fit
        ) {
            // Enum values go through EnumSerializer built from ScalingMode.values(). The enum
            // constants and their order decide what is written.
            output.encodeSerializableElement(
                descriptor,
                5,
                EnumSerializer("com.bitmovin.player.api.ui.ScalingMode", ScalingMode.values()),
                value.scalingMode,
            )
        }

        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): StyleConfig {
        // Every local starts as null, so an absent element picks up the default in the constructor
        // call below.
        var isUiEnabled: Boolean? = null
        var playerUiCss: String? = null
        var supplementalPlayerUiCss: String? = null
        var playerUiJs: String? = null
        var isHideFirstFrame: Boolean? = null
        var scalingMode: ScalingMode? = null

        val decoder = decoder.beginStructure(descriptor)
        // In sequential mode all six elements are expected in order, and each is read
        // unconditionally.
        if (decoder.decodeSequentially()) {
            isUiEnabled = decoder.decodeBooleanElement(descriptor, 0)
            playerUiCss = decoder.decodeStringElement(descriptor, 1)
            supplementalPlayerUiCss = decoder.decodeNullableSerializableElement(
                descriptor,
                2,
                String.serializer(),
            )
            playerUiJs = decoder.decodeStringElement(descriptor, 3)
            isHideFirstFrame = decoder.decodeBooleanElement(descriptor, 4)
            scalingMode = decoder.decodeSerializableElement(
                descriptor,
                5,
                EnumSerializer("com.bitmovin.player.api.ui.ScalingMode", ScalingMode.values()),
            )
        } else {
            while (true) {
                // In keyed mode any subset may arrive in any order. Elements that are missing keep
                // their null, and an index beyond 5 raises UnknownFieldException.
                when (val i = decoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> isUiEnabled = decoder.decodeBooleanElement(descriptor, 0)
                    1 -> playerUiCss = decoder.decodeStringElement(descriptor, 1)
                    // The earlier value is passed along, so a repeated key is decoded with it in
                    // hand. A stored null is accepted.
                    2 -> supplementalPlayerUiCss = decoder.decodeNullableSerializableElement(
                        descriptor,
                        2,
                        String.serializer(),
                        supplementalPlayerUiCss,
                    )
                    3 -> playerUiJs = decoder.decodeStringElement(descriptor, 3)
                    4 -> isHideFirstFrame = decoder.decodeBooleanElement(descriptor, 4)
                    5 -> scalingMode = decoder.decodeSerializableElement(
                        descriptor,
                        5,
                        EnumSerializer("com.bitmovin.player.api.ui.ScalingMode", ScalingMode.values()),
                        scalingMode,
                    )
                    else -> throw UnknownFieldException(i)
                }
            }
        }

        // No presence check follows, because no element is required.
        decoder.endStructure(descriptor)

        // The fallbacks match the values that serialize skips: true, the two asset paths, null,
        // false and Fit. Output made without defaults therefore decodes back to the same config.
        return StyleConfig(
            isUiEnabled ?: true,
            playerUiCss ?: "file:///android_asset/bitmovinplayer-ui.css",
            supplementalPlayerUiCss = supplementalPlayerUiCss,
            playerUiJs ?: "file:///android_asset/bitmovinplayer-ui.js",
            isHideFirstFrame = isHideFirstFrame ?: false,
            scalingMode = scalingMode ?: ScalingMode.Fit,
        )
    }
}
