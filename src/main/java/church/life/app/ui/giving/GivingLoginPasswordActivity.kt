/*
 * Runs the giving onboarding steps in a pager the user cannot swipe. The first page is either a
 * loading screen while an account login runs or a password page, followed by name, card input and
 * address pages. Fragments report back through the AuthFlowListener callbacks, and most of these
 * hand control to AuthFlow.determineNext with this activity. The show* methods move the pager to a
 * fixed index and then recompute the title and the skip item from the current page. When the flow
 * reports completion, the activity finishes with RESULT_OK.
 */
package church.life.app.ui.giving

import android.app.Activity
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.app.ActivityCompat
import church.life.app.R
import church.life.app.adapters.ViewPagerAdapter
import church.life.app.ui.BaseActivity
import church.life.app.ui.widgets.SwipelessViewPager
import church.life.app.util.AccountUtil
import church.life.app.util.AppMessagesUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.viewmodel.events.updateUser
import church.life.remote.model.giving.GivingMethod
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class GivingLoginPasswordActivity : BaseActivity(), AuthFlowListener, CardInputFragment.CardInputFragmentListener {
    /**
     * Decides the next step each time a page finishes, and always receives this activity in
     * determineNext.
     */
    private val authFlow = AuthFlow()
    /**
     * Main-thread scope for the name update, cancelled in onDestroy so a pending update stops with
     * the activity.
     */
    private val scope = MainScope();

    /**
     * Null until the options menu is inflated, which is why updateMenuItem checks it first.
     */
    private var skipMenuItem: MenuItem? = null

    /**
     * Held as a field so onUpdateAddress reaches the same instance that sits in the pager.
     */
    private val addressFragment = AddressFragment()

    override fun setContentView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_giving_onboarding)
    }

    private fun setupViewPager() {
        val viewPager: SwipelessViewPager = this.findViewById<SwipelessViewPager>(R.id.view_pager)!!

        val adapter = ViewPagerAdapter(this, this.supportFragmentManager)

        // In universal UI mode, page 0 is only a loading screen because onCreate starts the login
        // itself. Otherwise page 0 asks for the password for the email read from the intent.
        if (AccountUtil.getUniversalUIMode()) {
            adapter.addFragment(LoadingFragment.newInstance("Signing you in..."))
        } else {
            adapter.addFragment(GivingLoginPasswordFragment.newInstance(email))
        }

        // The order of these pages must match the ITEM_* constants.
        adapter.addFragment(NameFragment())
        // Card input is page 2, which ITEM_GIVING_METHODS_FRAGMENT refers to. This activity, a
        // CardInputFragmentListener, is passed in.
        adapter.addFragment(CardInputFragment.newInstance(this))
        adapter.addFragment(this.addressFragment)

        viewPager.adapter = adapter
        // The step indicator is hidden throughout this flow.
        this.findViewById<GivingPagerIndicator>(R.id.page_indicator)!!.visibility = View.GONE
    }

    private var email: String? = null
    private var firstName: String? = null
    private var lastName: String? = null

    /**
     * A successfully added card ends the card step the same way the other pages end theirs.
     */
    override fun onAddInputMethodSuccessful(givingMethod: GivingMethod) {
        this.authFlow.determineNext(this)
    }

    /**
     * Sets the success result before finishing, so the caller sees RESULT_OK.
     */
    override fun flowComplete() {
        this.setResult(Activity.RESULT_OK)
        ActivityCompat.finishAfterTransition(this)
    }

    /**
     * This flow never sets a password or signs a user up, so these callbacks throw if they are
     * reached.
     */
    override fun setPassword(password: String) {
        throw UnsupportedOperationException()
    }

    override fun signUpUser() {
        throw UnsupportedOperationException()
    }

    /**
     * Advances only when the login has succeeded; otherwise the password page stays shown.
     */
    override fun afterPasswordFragment() {
        if (AccountUtil.isLoggedIn) {
            this.authFlow.determineNext(this)
        }
    }

    override fun afterNameFragment() {
        // Shows a blocking loading message, then saves the stored names (an unset name is sent as
        // an empty string). Only after updateUser returns does it hide the message and advance the
        // flow.
        val messages =  AppMessagesUtil.showLoadingImmediate(this, this.viewSafely)
        scope.launch {
            AppViewModel.model.updateUser(firstName = this@GivingLoginPasswordActivity.firstName ?: "", lastName = this@GivingLoginPasswordActivity.lastName ?: "")
            AppMessagesUtil.hideLoading(this@GivingLoginPasswordActivity, messages)
            this@GivingLoginPasswordActivity.authFlow.determineNext(this@GivingLoginPasswordActivity)
        }
    }

    override fun afterAddressFragment() {
        this.authFlow.determineNext(this)
    }

    override fun afterGivingMethodsFragment() {
        this.authFlow.determineNext(this)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = this.intent
        val extras = intent.extras
        // Missing extras leave email null, and the password page is built with that null.
        email = if (extras != null) {
            extras.getString("email")
        } else {
            null
        }

        // Must run after email is read, because the password page is created with it.
        this.setupViewPager()

        // Set before the login below can trigger the first determineNext call.
        this.authFlow.hasInitiatedFromGiving = this.intent.getBooleanExtra("initiated_from_giving", false)

        if (AccountUtil.getUniversalUIMode()) {
            // Login runs behind the loading page. Success advances the flow; failure closes the
            // activity without setting RESULT_OK.
            AccountUtil.login(this) { success, _ ->
                if (success) {
                    this.authFlow.determineNext(this)
                } else {
                    ActivityCompat.finishAfterTransition(this)
                }
            }
        }
    }

    override fun onDestroy() {
        this.scope.cancel()
        super.onDestroy()
    }

    override fun onActiveSectionChanged() {
        // Not needed
    }

    /**
     * Each show* method jumps to a fixed page index, then refreshes the title and skip item, which
     * both read the new current item.
     */
    override fun showGivingMethodsFragment() {
        this.findViewById<SwipelessViewPager>(R.id.view_pager)!!.currentItem = ITEM_GIVING_METHODS_FRAGMENT
        this.updateTitle()
        this.updateMenuItem()
    }

    override fun showNameFragment() {
        this.findViewById<SwipelessViewPager>(R.id.view_pager)!!.currentItem = ITEM_NAME_FRAGMENT
        this.updateTitle()
        this.updateMenuItem()
    }

    override fun showPasswordFragment() {
        throw UnsupportedOperationException()
    }

    override fun showAddressFragment() {
        this.findViewById<SwipelessViewPager>(R.id.view_pager)!!.currentItem = ITEM_ADDRESS_FRAGMENT
        this.updateTitle()
        this.updateMenuItem()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Skip starts hidden. updateMenuItem then shows it if the current page already needs it,
        // which covers page changes made before the menu existed.
        this.menuInflater.inflate(R.menu.giving_onboarding, menu)

        this.skipMenuItem = menu?.findItem(R.id.action_skip)
        this.skipMenuItem?.isVisible = false

        this.updateMenuItem()

        this.skipMenuItem?.setTitle(R.string.skip)

        return true
    }

    /**
     * Left empty, so a PayPal request has no effect here.
     */
    override fun onAddPayPalMethod() {
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Skip advances the flow as though the current page had been completed.
        return if (item.itemId == R.id.action_skip) {
            this.authFlow.determineNext(this)
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun updateMenuItem() {
        // The menu may not have been created yet
        if (this.skipMenuItem == null) {
            return
        }

        val position: Int = this.findViewById<SwipelessViewPager>(R.id.view_pager)!!.currentItem
        // Skip is shown only on card input (2) and address (3). On page 1 (name) or page 0 it is
        // hidden.
        if (position == ITEM_GIVING_METHODS_FRAGMENT || position == ITEM_ADDRESS_FRAGMENT) {
            this.skipMenuItem?.isVisible = true
        } else {
            this.skipMenuItem?.isVisible = false
        }
    }

    private fun updateTitle() {
        val position: Int = this.findViewById<SwipelessViewPager>(R.id.view_pager)!!.currentItem
        if (position == ITEM_GIVING_METHODS_FRAGMENT) {
            this.setTitle(getString(R.string.giving_button_add_ach))
        } else if (position == ITEM_ADDRESS_FRAGMENT) {
            this.setTitle(R.string.confirm_your_address)
        } else if (position == ITEM_NAME_FRAGMENT) {
            this.setTitle(R.string.your_name_question)
        } else {
            // Page 0, the password or loading page, falls through to the email title.
            this.setTitle(R.string.confirm_email)
        }
    }

    /**
     * Takes the clicked view and forwards it to the address page held in the pager.
     */
    fun onUpdateAddress(view: View) {
        this.addressFragment.setAddress(view)
    }

    /**
     * Names are only stored here; afterNameFragment sends them.
     */
    override fun setFirstName(firstName: String) {
        this.firstName = firstName
    }

    override fun setLastName(lastName: String) {
        this.lastName = lastName
    }

    /**
     * Pager indices matching the add order in setupViewPager; page 0 has no constant.
     */
    companion object {
        private const val ITEM_GIVING_METHODS_FRAGMENT = 2
        private const val ITEM_ADDRESS_FRAGMENT = 3
        private const val ITEM_NAME_FRAGMENT = 1
    }

}
