/*
 * Supplies the account-creation layout as this activity's content through the base activity's
 * content hook.
 */
package church.life.app.ui.profile.lifechurch

import android.os.Bundle
import church.life.app.R
import church.life.app.ui.BaseActivity

class SignupActivity : BaseActivity() {
    override fun setContentView(savedInstanceState: Bundle?) {
        super.setContentView(R.layout.activity_profile_lifechurch_signup)
    }
}
