/*
 * Hosts the PayPal web checkout. It reads the amount, fund and campus extras and places a
 * PayPalWebFragment for them in the contents container. The fragment reports back through a
 * completion lambda, which passes a non-null token to the app view model and then finishes the
 * activity.
 */
package church.life.app.ui.giving

import android.os.Bundle

import church.life.app.R
import church.life.app.ui.BaseActivity
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.viewmodel.events.giveWithPayPal

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class PayPalWebActivity : BaseActivity() {
    override fun setContentView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_pay_pal_web)

        val amount = intent.extras?.getString(AMOUNT)
        val fund  = intent.extras?.getString(FUND)
        val campus  = intent.extras?.getString(CAMPUS)

        // If any of the three extras is missing, no fragment is added and the screen stays empty.
        if (amount != null && campus != null && fund != null)
            load(amount, campus, fund)

    }

    fun load(amount: String, campus: String, fund: String) {
        // A null token, as sent on the cancel callback, skips the view-model call; finish() runs
        // either way.
        val completion: (String?) -> Unit = { token: String? ->
            token?.let {
                MainScope().launch { AppViewModel.model.giveWithPayPal(it) }
            }
            finish()
        }
        val fragment = PayPalWebFragment.newInstance(amount, campus, fund, completion)
        with (supportFragmentManager.beginTransaction()) {
            replace(R.id.contents, fragment)
            commit()
        }
    }

    companion object {
        const val AMOUNT = "amount"
        const val FUND = "fund"
        const val CAMPUS = "campus"
    }
    
}
