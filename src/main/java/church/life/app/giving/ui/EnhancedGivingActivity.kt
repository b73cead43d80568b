/*
 * Hosts the giving screen by putting a GivingContainerFragment into the contents view, then
 * sending back presses and activity results on to that fragment. Back presses go to the fragment
 * first. They reach the default handling only when the fragment does not report that it handled
 * them. The help and profile menu items each start their own activity. Destroying the activity
 * resets the giving state held on the shared app view model.
 */
package church.life.app.giving.ui

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import church.life.app.R
import church.life.app.intents.Intents
import church.life.app.ui.BaseActivity
import church.life.app.ui.giving.GivingContainerFragment
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.viewmodel.events.resetGiving

class EnhancedGivingActivity : BaseActivity() {

    fun getGivingContainerFragment(): GivingContainerFragment? {
        val fragment = supportFragmentManager.findFragmentById(R.id.contents)
        if(fragment is GivingContainerFragment) {
            return fragment
        } else {
            return null
        }
    }

    override fun onActionUp() {
        onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getGivingContainerFragment()?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // The fragment consumes the press only by returning true. A missing fragment or a false
        // result lets the activity handle it.
        if(getGivingContainerFragment()?.onBackKeyPressed() != true) {
            super.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(optionsMenu: Menu): Boolean {
        this.menuInflater.inflate(R.menu.giving, optionsMenu)
        return super.onCreateOptionsMenu(optionsMenu)
    }

    override fun onDestroy() {
        AppViewModel.model.resetGiving()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The selected destination, if any, is started
        val destination: Intent? = when(item.itemId) {
            R.id.action_help -> {
                TrackingUtil.trackButtonTap("Help")
                Intents.toEnhancedGivingHelp(this, null)
            }
            R.id.action_profile -> Intents.toProfile(this)
            else -> null
        }
        destination?.let { startActivity(it) }
        // The base class still receives every item, whether or not a destination was started.
        return super.onOptionsItemSelected(item)
    }

    override fun setContentView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_enhanced_giving)
        supportFragmentManager.beginTransaction().apply {
            // Replace puts in a new fragment each time this method runs, even if one is already
            // there.
            replace(R.id.contents, GivingContainerFragment())
            commit()
        }
        enableActionUp()
        title = getString(R.string.tab_giving)
    }
}
