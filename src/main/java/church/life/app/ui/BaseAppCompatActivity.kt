/*
 * Base Activity with a snackbar helper that takes a string resource; BaseActivity extends it and
 * adds an overload that takes a String.
 */
package church.life.app.ui

import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.snackbar.Snackbar

/**
 * Base of the app's Activities (MainActivity and the feature screens).
 */
open class BaseAppCompatActivity : AppCompatActivity() {

    /**
     * A snackbar over the content with the message and, when actionStringId is not 0, an action.
     */
    fun showSnackbar(tag: Int, messageId: Int, actionStringId: Int, listener: View.OnClickListener?) {
        // Anchored on the window's content view, which must exist; an actionStringId of 0 means no
        // action button.
        val snackbar = Snackbar.make(findViewById<View>(android.R.id.content)!!, messageId, Snackbar.LENGTH_LONG)
        if (actionStringId != 0) {
            snackbar.setAction(actionStringId, listener)
        }
        snackbar.show()
    }
}
