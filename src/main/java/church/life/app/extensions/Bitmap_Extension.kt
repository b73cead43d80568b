/*
 * Shrinks a bitmap so neither side exceeds 512 pixels while keeping its aspect ratio. It then
 * writes the bitmap as a quality-100 JPEG to a file in the app cache directory and returns that
 * file. Any exception yields null.
 */
package church.life.app.extensions

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference

suspend fun Bitmap.compressAndSaveToFile(
    context: Context,
    fileName: String,
): File? {
    // Exceptions thrown inside, such as I/O failures, become a null result through getOrNull.
    return runCatching {
        val weakBitmap = WeakReference(this)
        var compressedWeakBitmap = weakBitmap
        var scaledBitmap: Bitmap? = null
        // This return leaves the whole function with null, because runCatching's lambda is inline.
        val outputBitmap: Bitmap = weakBitmap.get() ?: return null
        val imageMaxSize = 512
        val originalWidth = outputBitmap.width
        val originalHeight = outputBitmap.height

        // Bitmaps with both sides at or below 512 are saved at their own size.
        if (originalWidth > imageMaxSize || originalHeight > imageMaxSize) {
            compressedWeakBitmap = if (originalWidth > originalHeight) {
                val newWidth = imageMaxSize
                // For 2048x1024 the height is 1024*512/2048 = 256, giving 512x256; integer
                // division truncates.
                val newHeight = originalHeight * imageMaxSize / originalWidth
                WeakReference(Bitmap.createScaledBitmap(outputBitmap, newWidth, newHeight, false).also { scaledBitmap = it })
            } else if (originalWidth < originalHeight) {
                // For 1000x3000 the width is 1000*512/3000 = 170 (truncated from 170.67), giving
                // 170x512.
                val newWidth = originalWidth * imageMaxSize / originalHeight
                val newHeight = imageMaxSize
                WeakReference(Bitmap.createScaledBitmap(outputBitmap, newWidth, newHeight, false).also { scaledBitmap = it })
            } else if (originalWidth == originalHeight) {
                WeakReference(Bitmap.createScaledBitmap(outputBitmap, imageMaxSize, imageMaxSize, false).also { scaledBitmap = it })
            } else {
                WeakReference(Bitmap.createScaledBitmap(outputBitmap, 0, 0, false).also { scaledBitmap = it })
            }
        }

        val file = context.cacheDir.newImageFile(fileName)
        val imageInStream = FileOutputStream(file)
        // scaledBitmap keeps a strong reference to the scaled copy. Without scaling, the weak
        // reference still points at the receiver, which is held strongly.
        val weakBitmapWithSize = scaledBitmap ?: compressedWeakBitmap.get() ?: return null
        weakBitmapWithSize.compress(Bitmap.CompressFormat.JPEG, 100, imageInStream)
        imageInStream.close()

        file
    }
        .getOrNull()
}
