/*
 * Declares the candle screen, whose only work is installing its view-binding layout.
 */
package church.life.app.ui.main

import android.os.Bundle
import church.life.app.databinding.ActivityCandleBinding
import church.life.app.ui.BaseActivity

/**
 * The older feed's candle card opens this screen: its layout (a full-height video view). The
 * candle video it plays is not part of the app's sources, so the view stays empty.
 */
class CandleActivity : BaseActivity() {
    override fun setContentView(savedInstanceState: Bundle?) {
        // Calls the platform setContentView(View) overload, so BaseActivity's toolbar setup runs
        // after this layout is in place.
        setContentView(ActivityCandleBinding.inflate(layoutInflater).root)
    }
}
