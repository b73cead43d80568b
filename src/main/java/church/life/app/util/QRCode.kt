package church.life.app.util

import android.graphics.Color
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

/**
 * Represents a QR code model with optional customization options.
 *
 * @property text The content to be encoded in the QR code.
 * @property sizePx The width and height of the QR code in pixels.
 * @property logo Optional logo to embed in the center of the QR code.
 * @property useDefaultMargin Whether to use ZXing's default margin.
 *                      If `false`, the margin around the QR code is set to 0.
 * @property errorCorrection The error correction level (L, M, Q, or H).
 */
data class QRCode(
    val text: String,
    val sizePx: Int,
    val logo: QRCodeLogo? = null,
    val useDefaultMargin: Boolean = false,
    val errorCorrection: ErrorCorrectionLevel = ErrorCorrectionLevel.H
) {
    /**
     * Represents a logo to be embedded in the center of the QR code.
     *
     * @property resId The resource ID of the logo drawable.
     * @property sizePx The width and height of the logo in pixels.
     * @property paddings The padding around the logo in pixels on all sides.
     * @property backgroundColor The color to use for the box behind the logo (default: white).
     * @property backgroundRadiusPx The corner radius in pixels for the background box around the logo (default: 0f).
     */
    data class QRCodeLogo(
        val resId: Int,
        val sizePx: Int,
        val paddings: Int,
        val backgroundColor: Int = Color.WHITE,
        val backgroundRadiusPx: Float = 0f
    )
}
