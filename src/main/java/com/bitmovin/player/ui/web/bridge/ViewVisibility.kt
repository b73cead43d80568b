/*
 * Changes a view's visibility through post, so the change runs later on the view's message queue;
 * a view already in the target state is left alone.
 */
package com.bitmovin.player.ui.web.bridge

import android.view.View

internal fun hide(view: View) {
    if (view.visibility == View.INVISIBLE) return

    view.post { view.visibility = View.INVISIBLE }
}

internal fun show(view: View) {
    if (view.visibility == View.VISIBLE) return

    view.post { view.visibility = View.VISIBLE }
}
