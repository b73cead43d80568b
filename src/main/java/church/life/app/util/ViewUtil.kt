/*
 * Small view helpers, exposed to Java as statics, for looking up a theme colour, converting dp to
 * pixels and tinting menu icons.
 */
package church.life.app.util

import android.content.Context
import android.graphics.PorterDuff
import android.util.TypedValue
import android.view.Menu

object ViewUtil {

    /**
     * The colour a theme attribute (e.g. R.attr.colorPrimary) resolves to in the context's theme.
     */
    @JvmStatic
    fun getThemeAttrColor(context: Context, attr: Int): Int {
        val value = TypedValue()
        // Passing true follows attribute references, so the result ends either at a colour
        // resource or at a literal value.
        context.theme.resolveAttribute(attr, value, true)
        // A non-zero resource id means a colour resource, which gets loaded; otherwise data holds
        // the colour itself. If the attribute is missing, both are 0 and the method returns 0.
        return if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
    }

    /**
     * dp density-independent pixels in whole pixels on the context's screen.
     */
    @JvmStatic
    fun getDipSize(context: Context, dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()

    /**
     * Tints every item icon of the menu.
     */
    @JvmStatic
    fun tint(menu: Menu, color: Int) {
        for (i in 0 until menu.size()) {
            // mutate keeps the tint from spreading to other users of the same drawable, and items
            // without an icon are skipped.
            menu.getItem(i).icon?.mutate()?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
    }
}
