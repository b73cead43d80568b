/*
 * Sets the anchor at construction, so show() places the list popup against that view without a
 * further call.
 */
package church.life.app.ui.widgets

import android.content.Context
import android.view.View
import androidx.appcompat.widget.ListPopupWindow

/**
 * A list popup shown under its anchor view (the legacy media player's sleep-timer menu).
 */
class PopupMenu(context: Context, anchor: View) : ListPopupWindow(context) {
    init {
        anchorView = anchor
    }
}
