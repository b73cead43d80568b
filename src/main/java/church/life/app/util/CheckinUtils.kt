package church.life.app.util

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log

import church.life.lccommon.model.config.ConfigKey

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix

import java.util.Hashtable

/**
 * Keeps the signed-in user's name and check-in barcode in the private "Geofences" preferences, so
 * they persist across launches until clear() runs.
 */
object CheckinUtils {

    /**
     * Wipe out the caches we keep about the current user.
     */
    @JvmStatic
    fun clear() {
        fullName = ""
        // Storing null removes the key, so the barcode getter returns its null default and
        // generateBarcode returns null.
        barcode = null
    }

    /**
     * Generate the barcode bitmap with the provided dimensions.
     * @param width expected bitmap width
     * @param height expected bitmap height
     * @param marginX amount of empty space to add to the left and right of the resulting image
     * @param marginY amount of empty space to add to the top and bottom of the resulting image
     * @return The barcode bitmap
     */
    @JvmStatic
    fun generateBarcode(width: Int, height: Int, marginX: Int, marginY: Int): Bitmap? {
        // With no barcode, or an empty one, there is nothing to encode.
        val code = barcode ?: return null
        if (code.length <= 0) {
            return null
        }

        try {
            val hints = Hashtable<EncodeHintType, String>(2)
            hints[EncodeHintType.CHARACTER_SET] = "UTF-8"

            // ZXing adds no quiet zone, so the white border comes only from marginX and marginY in
            // convertMatrixToBitmap.
            hints[EncodeHintType.MARGIN] = "0"

            // The QR matrix is at least width by height. ZXing enlarges it if the code needs more
            // modules.
            val matrix = MultiFormatWriter().encode(
                    code,
                    BarcodeFormat.QR_CODE,
                    width, height, hints
            )

            return convertMatrixToBitmap(matrix, marginX, marginY)
        } catch (e: WriterException) {
            Log.e("CheckinUtils", "Error writing: $e")
        }

        return null
    }

    private fun getPreferences(): SharedPreferences {
        return ContextUtil.getApplicationContext().getSharedPreferences("Geofences", Context.MODE_PRIVATE)
    }

    @JvmStatic
    val willShowCheckin: Boolean
        get() = RemoteConfigUtil2.getConfig().bool(ConfigKey.newsfeed_show_check_in)

    /**
     * Updates name and barcode with values from signed in user
     */
    fun updateNameAndBarcodeFromUser() {
        // Without a signed-in user, the stored name and barcode are left as they are.
        val user = AccountUtil.loggedInUser ?: return

        fullName = user.fullName
        barcode = user.checkInBarcode
    }

    var fullName: String?
        get() = getPreferences().getString(KEY_USER_FULL_NAME, "")
        set(userFullName) {
            getPreferences().edit().putString(KEY_USER_FULL_NAME, userFullName).apply()
        }

    /**
     * The barcode for the current user.
     */
    var barcode: String?
        get() = getPreferences().getString(KEY_F1_BARCODE, null)
        set(barcode) = getPreferences().edit().putString(KEY_F1_BARCODE, barcode).apply()

    /**
     * The output is the matrix plus both margins. A 300x300 matrix with marginX 20 and marginY 10
     * gives a 340x320 bitmap.
     */
    private fun convertMatrixToBitmap(matrix: BitMatrix, marginX: Int, marginY: Int): Bitmap {
        var width = matrix.width
        var height = matrix.height

        var destWidth = width + marginX + marginX
        var destHeight = height + marginY + marginY

        // RGB_565 has no alpha, which is enough for black on white.
        val bitmap = Bitmap.createBitmap(
                destWidth,
                destHeight,
                Bitmap.Config.RGB_565
        )

        for (y in 0 until destHeight) {
            for (x in 0 until destWidth) {
                var color = Color.WHITE

                // Pixels in the margin band stay white. Inside it, (x, y) is shifted back by the
                // margins into matrix coordinates.
                if (x >= marginX && x < destWidth - marginX && y >= marginY && y < destHeight - marginY) {
                    var matX = x - marginX
                    var matY = y - marginY

                    if (matrix[matX, matY])
                        color = Color.BLACK
                }

                bitmap.setPixel(x, y, color)
            }
        }

        return bitmap
    }

    private const val KEY_F1_BARCODE = "f1_barcode"
    private const val KEY_USER_FULL_NAME = "user_full_name"
}
