/*
 * Shows the series message settings screen by supplying only its layout to BaseActivity's
 * setContentView hook.
 */
package church.life.app.ui.media.series.message

import android.os.Bundle
import church.life.app.R
import church.life.app.ui.BaseActivity

class SettingsActivity : BaseActivity() {
    override fun setContentView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_media_series_message_settings)
    }
}
