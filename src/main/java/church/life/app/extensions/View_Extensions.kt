/*
 * View helpers for showing and hiding the soft keyboard through the input method service, and for
 * a translucent rounded background.
 */
package church.life.app.extensions

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.core.graphics.ColorUtils

fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
}

fun View.showKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * A round shadow of the given colour ("#RRGGBB") behind the view's content: a circle of the given
 * radius in that colour, at a third of its opacity.
 */
fun View.setCircleShadowBackground(color: String, radius: Int) {
    // The drawable is a rectangle whose corners use radius, so it is a circle only on a square
    // view with sides twice radius, for example 48 by 48 with radius 24.
    background = GradientDrawable().apply {
        cornerRadius = radius.toFloat()
        setColor(ColorUtils.setAlphaComponent(Color.parseColor(color), 0x55))
    }
}
