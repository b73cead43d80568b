/*
 * Shows the configuration screen: it inflates activity_config and puts a new ConfigListFragment
 * into the contents container, replacing any fragment already there.
 */
package church.life.app.ui.settings

import android.os.Bundle

import church.life.app.R
import church.life.app.ui.BaseActivity

class ConfigActivity : BaseActivity() {

    override fun setContentView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_config)

        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.contents, ConfigListFragment())
        fragmentTransaction.commit()
    }
}
