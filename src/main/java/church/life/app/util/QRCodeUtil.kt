package church.life.app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import java.io.IOException
import java.util.EnumMap
import kotlin.math.min

/**
 * Utility object for generating QR code bitmaps with customizable options.
 *
 * Supports:
 * - Custom errorCorrection
 * - Optional center logo
 * - Optional default margin
 */
object QRCodeUtil {

    val TAG = "QRCodeUtil"

    /**
     * Generates a QR code [Bitmap] based on the provided [QRCode].
     *
     * @param context The Android context to access resources (e.g., for the logo).
     * @param qrCode The QR code model defining the content, size, and options.
     * @return A [Bitmap] containing the generated QR code, or `null` if generation failed.
     */
    fun generateQRCodeBitmap(
        context: Context,
        qrCode: QRCode
    ): Bitmap? {
        val hints = EnumMap<EncodeHintType, Any>(EncodeHintType::class.java).apply {
            put(EncodeHintType.CHARACTER_SET, "UTF-8")
            // With the ZXing default kept, a quiet zone of blank modules surrounds the code.
            if (!qrCode.useDefaultMargin) put(EncodeHintType.MARGIN, 0) // Remove margin if false
            put(EncodeHintType.ERROR_CORRECTION, qrCode.errorCorrection)
        }

        val writer = QRCodeWriter()

        // Only WriterException leads to a null result. Other exceptions reach the caller.
        return try {
            // The matrix can be larger than sizePx when the content needs more modules than fit,
            // so the bitmap below takes the matrix size, not sizePx.
            val bitMatrix = writer.encode(qrCode.text, BarcodeFormat.QR_CODE, qrCode.sizePx, qrCode.sizePx, hints)
            val width = bitMatrix.width
            val height = bitMatrix.height
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
            val canvas = Canvas(bitmap)

            // Fill the canvas with white
            canvas.drawColor(Color.WHITE)
            val qrCodeFillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            qrCodeFillPaint.color = Color.BLACK
            qrCodeFillPaint.style = Paint.Style.STROKE

            // Sets one pixel per matrix cell. A 512 px code makes 262,144 checks.
            for (x in 0 until width) {
                for (y in 0 until height) {
                    if (bitMatrix[x, y]) {
                        // Fill the QR code itself with black
                        canvas.drawRect(x.toFloat(), y.toFloat(), (x + 1).toFloat(), (y + 1).toFloat(), qrCodeFillPaint)
                    }
                }
            }

            // Optionally draw logo in the center
            qrCode.logo?.let { logo -> drawLogoInCenter(canvas, context, logo, width, height) }
            bitmap
        } catch (e: WriterException) {
            LogInstrumentation.e(TAG, "Failed to generate QR code: ${e.localizedMessage}")
            null
        }
    }

    /**
     * Draws a logo image in the center of the QR code.
     *
     * @param canvas The canvas to draw the logo on.
     * @param context The Android context to load the drawable.
     * @param logo The logo configuration including resource ID and sizePx.
     * @param qrCodeWidth The width of the QR code bitmap.
     * @param qrCodeHeight The height of the QR code bitmap.
     */
    private fun drawLogoInCenter(
        canvas: Canvas,
        context: Context,
        logo: QRCode.QRCodeLogo,
        qrCodeWidth: Int,
        qrCodeHeight: Int
    ) {
        try {
            val logoDrawable = ContextCompat.getDrawable(context, logo.resId)
            val logoBitmap = logoDrawable?.toBitmap()
                ?.let { it.scaleTo(logo.sizePx - (logo.paddings * 2)) }
            val boxSize = logo.sizePx

            logoBitmap?.let {
                // Integer division rounds an odd gap down. For example, (301 - 80) / 2 = 110.
                val boxLeft = ((qrCodeWidth - boxSize) / 2).toFloat()
                val boxTop = ((qrCodeHeight - boxSize) / 2).toFloat()
                val boxRight = boxLeft + boxSize
                val boxBottom = boxTop + boxSize
                val boxRect = RectF(boxLeft, boxTop, boxRight, boxBottom)
                // The logo is centred on its own, so a non-square logo sits in the middle of the
                // square box.
                val logoLeft = ((qrCodeWidth - it.width) / 2).toFloat()
                val logoTop = ((qrCodeHeight - it.height) / 2).toFloat()
                val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    color = logo.backgroundColor
                    style = Paint.Style.FILL
                }

                // The box goes down before the logo, so the logo draws on top and both cover the
                // modules beneath them.
                canvas.drawRoundRect(boxRect, logo.backgroundRadiusPx, logo.backgroundRadiusPx, backgroundPaint)
                canvas.drawBitmap(it, logoLeft, logoTop, null)
            }
        } catch (e: IOException) {
            LogInstrumentation.e(TAG, "Failed to load logo: ${e.localizedMessage}")
        }
    }

    /**
     * Scales the given [Bitmap] to fit within a square of size [toSize] while preserving aspect ratio.
     *
     * @param toSize The maximum width and height of the scaled bitmap.
     * @return A scaled [Bitmap].
     */
    private fun Bitmap.scaleTo(toSize: Int): Bitmap {
        // The smaller ratio makes the longer side equal toSize. For example, 200x100 scaled to 60
        // uses 0.3 and gives 60x30.
        val scale = min(
            toSize.toFloat() / width,
            toSize.toFloat() / height
        )

        val matrix = Matrix().apply { postScale(scale, scale) }

        return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
    }
}
