/*
 * Hosts the giving screen: it inflates its layout, adds the container fragment once, and opens
 * help or profile from the menu. On each resume it launches a parameter refresh on a main-thread
 * coroutine scope. That scope is cancelled in onDestroy, so a pending refresh does not outlive the
 * activity.
 */
package church.life.app.ui.giving.enhanced

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import church.life.app.R
import church.life.app.intents.Intents
import church.life.app.ui.BaseActivity
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.viewmodel.events.refreshParameters

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class EnhancedGivingActivity : BaseActivity() {

    private val scope = MainScope()

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.giving, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_help -> startActivity(Intents.toEnhancedGivingHelp(this, null))
            R.id.action_profile -> startActivity(Intents.toProfile(this))
        }
        // Items handled above still fall through to the base class, so its return value is the one
        // reported.
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        scope.launch {
            // Runs on every resume, so coming back from help or profile triggers another refresh.
            AppViewModel.model.refreshParameters(false)
        }
    }

    override fun setContentView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_enhanced_giving)
        val transaction = supportFragmentManager.beginTransaction()
        // After recreation the fragment manager restores the old fragment into R.id.contents, and
        // this check stops a second one being added on top.
        if (supportFragmentManager.findFragmentById(R.id.contents) == null) {
            transaction.add(R.id.contents, EnhancedGivingFragment())
        }
        transaction.commit()
        enableActionUp()
        title = getString(R.string.giving)
    }
}
