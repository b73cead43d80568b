package com.instabug.library.sessionreplay.bitmap

import android.graphics.Bitmap
import hv.n_2

/**
 * BitmapScaler is responsible for scaling a Bitmap down to a quarter of its size,
 * falling back to a scaling factor derived from a specified size when the quarter size
 * would be too small. The aspect ratio is preserved in both cases.
 *
 * @param maxSize The size used to derive the scaling factor when a quarter of the width
 *                or height would be smaller than this value. Default is 400.
 */
internal class BitmapScaler(
    private val maxSize: Int = 400,
) : BitmapResizer {
    /**
     * Scales the provided Bitmap to a quarter of its width and height. If either of these
     * would be smaller than the size specified in the constructor, both dimensions are
     * instead multiplied by that size divided by a value computed from the original width
     * and height, preserving the original aspect ratio.
     *
     * @param bitmap The input Bitmap to be scaled.
     * @return A new Bitmap scaled with the computed dimensions.
     */
    override fun scaleBitmap(bitmap: Bitmap): Bitmap {
        val (scaledWidth, scaledHeight) =
            calculateScaledSize(
                bitmap.width,
                bitmap.height,
            )
        return Bitmap.createScaledBitmap(
            bitmap,
            scaledWidth,
            scaledHeight,
            true,
        )
    }

    private fun calculateScaledSize(
        width: Int,
        height: Int,
    ): Pair<Int, Int> {
        // Quarter size is tried first. For example, 2000x3000 becomes 500x750 and is kept because
        // both sides reach maxSize.
        var scaledWidth = (width * 0.25).toDouble()
        var scaledHeight = (height * 0.25).toDouble()
        // If either quarter side falls below maxSize, both sides are rescaled by one shared
        // factor, so the aspect ratio is preserved.
        if (scaledWidth < maxSize || scaledHeight < maxSize) {
            val scaleFactor = maxSize / n_2.i(width, height).toDouble()
            scaledWidth = width * scaleFactor
            scaledHeight = height * scaleFactor
        }
        // Fractions are truncated, so a height of 1602 gives 400.5 and becomes 400.
        return scaledWidth.toInt() to scaledHeight.toInt()
    }
}
