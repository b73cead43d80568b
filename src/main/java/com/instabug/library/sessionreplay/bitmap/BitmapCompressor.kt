package com.instabug.library.sessionreplay.bitmap

import android.graphics.Bitmap
import com.instabug.library.sessionreplay.configurations.SessionReplayConfigurations
import com.instabug.library.sessionreplay.monitoring.SessionReplayException
import java.io.OutputStream

/**
 * A utility class responsible for compressing a {@link Bitmap} into a provided {@link OutputStream}.
 * It uses the specified compression format and the quality taken from the configurations to perform the compression.
 *
 * @param configurations Provides the screenshots compression quality, scaled to a value between 0 and 100.
 * @param format The compression format to be used, defaulting to JPEG.
 */
internal class BitmapCompressor(
    private val configurations: SessionReplayConfigurations,
    private val format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
) : BitmapEncoder {
    @Throws(SessionReplayException::class)
    override fun compress(
        bitmap: Bitmap,
        outStream: OutputStream,
    ) {
        // The configured quality is a fraction that is scaled and truncated to the 0 to 100 range
        // Bitmap.compress expects. For example, 0.25 gives 25 and 0.999 gives 99.
        val quality = (configurations.getScreenshotsCompressionQuality() * 100).toInt()
        compressBitmap(
            bitmap,
            format,
            quality,
            outStream,
        )
    }

    @Throws(SessionReplayException::class)
    private fun compressBitmap(
        bitmap: Bitmap,
        format: Bitmap.CompressFormat,
        quality: Int,
        stream: OutputStream,
    ) {
        // A recycled bitmap yields false without calling compress. A false result throws
        // SessionReplayException with no cause, and anything thrown by compress becomes the cause,
        // so callers only ever see SessionReplayException.
        runCatching {
            (!bitmap.isRecycled && bitmap.compress(format, quality, stream))
        }.fold(
            onSuccess = {
                if (!it) throw SessionReplayException(null)
            },
            onFailure = {
                throw SessionReplayException(it)
            },
        )
    }
}
