// Stands in for Coil 1.x's BlurTransformation, which Coil 2 (the Coil the app is built with) no
// longer ships: scales the image down by [sampling] and blurs it with a box blur of [radius] pixels.
package coil.transform

import android.content.Context
import android.graphics.Bitmap
import coil.size.Size

/**
 * No range check is made here, unlike Coil 1.x, which requires radius within 0 to 25 and sampling
 * above 0; context goes unused, where Coil 1.x blurs through RenderScript with it.
 */
class BlurTransformation(context: Context, private val radius: Float = 10f, private val sampling: Float = 1f) : Transformation {
    override val cacheKey: String = "${BlurTransformation::class.java.name}-$radius-$sampling"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val width = (input.width / sampling).toInt().coerceAtLeast(1)
        val height = (input.height / sampling).toInt().coerceAtLeast(1)
        val output = Bitmap.createScaledBitmap(input, width, height, true).copy(Bitmap.Config.ARGB_8888, true)
        val pixels = IntArray(width * height).also { output.getPixels(it, 0, width, 0, 0, width, height) }
        val r = radius.toInt().coerceAtLeast(1)
        blur(pixels, width, height, r, 1, width)
        blur(pixels, height, width, r, width, 1)
        output.setPixels(pixels, 0, width, 0, 0, width, height)
        return output
    }

    /** Averages each pixel with its neighbours within [r] along one axis ([step] apart), line by line. */
    private fun blur(pixels: IntArray, length: Int, lines: Int, r: Int, step: Int, lineStep: Int) {
        val line = IntArray(length)
        for (l in 0 until lines) {
            for (i in 0 until length) line[i] = pixels[l * lineStep + i * step]
            for (i in 0 until length) {
                var a = 0; var red = 0; var green = 0; var blue = 0
                val from = (i - r).coerceAtLeast(0)
                val to = (i + r).coerceAtMost(length - 1)
                for (j in from..to) {
                    val c = line[j]
                    a += c ushr 24; red += (c shr 16) and 0xff; green += (c shr 8) and 0xff; blue += c and 0xff
                }
                val n = to - from + 1
                pixels[l * lineStep + i * step] = ((a / n) shl 24) or ((red / n) shl 16) or ((green / n) shl 8) or (blue / n)
            }
        }
    }

    override fun equals(other: Any?) = other is BlurTransformation && other.radius == radius && other.sampling == sampling

    override fun hashCode() = 31 * radius.hashCode() + sampling.hashCode()
}
