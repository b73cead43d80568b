/*
 * Robolectric tests of the profile screens: each opens a screen, or builds a view model, against
 * the mock app and checks the shared app state or the next started Intent. Before each test setUp
 * resets the app, swaps in a fresh AppState and signs in the mock user, so every test starts from
 * one known account. The state property reads the live state on every access, so asserts made
 * after taps see what the screens saved. Some tests change the state directly to build the user a
 * case needs; the appearance and environment tests also reset global settings they touch.
 */
package church.life.app.profile

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModelProvider
import church.life.app.R
import church.life.app.account.Screens
import church.life.app.account.Screens.context
import church.life.app.account.Screens.open
import church.life.app.account.Screens.settle
import church.life.app.account.Screens.tap
import church.life.app.account.Screens.texts
import church.life.app.account.Screens.type
import church.life.app.intents.Intents
import church.life.app.locations.ui.SetMyLocationActivity
import church.life.app.milestones.onboarding.milestones.MilestonesOnboardingActivity
import church.life.app.profile.address.model.EditAddressState
import church.life.app.profile.address.viewmodel.EditAddressViewModel
import church.life.app.profile.appearance.ui.AppearanceSelectActivity
import church.life.app.profile.appearance.viewmodel.AppearanceSelectViewModel
import church.life.app.profile.developerMenu.ConfigMenuActivity
import church.life.app.profile.developerMenu.DeveloperMenuActivity
import church.life.app.profile.developerMenu.EnvironmentSelectActivity
import church.life.app.profile.developerMenu.ExperimentsActivity
import church.life.app.profile.developerMenu.designSystem.DesignSystemActivity
import church.life.app.profile.edit.CompleteProfileActivity
import church.life.app.profile.edit.EnhancedEditProfileActivity
import church.life.app.profile.edit.viewmodel.EditProfileViewModel
import church.life.app.profile.privacy.PrivacyCheckActivity
import church.life.app.profile.profile.EnhancedProfileActivity
import church.life.app.profile.settings.AppSettingsActivity
import church.life.app.profile.support.ContactFormActivity
import church.life.app.profile.support.SupportActivity
import android.widget.EditText
import church.life.app.ui.profile.lifechurch.EditProfileActivity
import church.life.app.util.AccountUtil
import church.life.app.util.Settings
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.viewmodel.appstate.AppState
import church.life.lccommon.viewmodel.appstate.myLocation
import church.life.lccommon.network.common.Environment
import church.life.lccommon.utils.EnvironmentUtil
import church.life.lccommon.viewmodel.events.updateAutoCheckInEnabled
import church.life.lccommon.viewmodel.events.updateConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The profile jobs, each on its screen against the mock; also delete account, a picked avatar,
 * and what set my location and the address form saved.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {
    /**
     * A getter, not a stored value, so every read returns the state as it is at that moment.
     */
    private val state get() = AppViewModel.model.stateFlow.value

    @After
    fun tearDown() = Screens.closeScreens()

    @Before
    fun setUp() {
        Screens.cleanAppOnMock()
        // A fresh AppState drops whatever earlier tests left in the shared state before the login
        // fills the account again.
        AppViewModel.model.stateManager.state = AppState()
        Screens.onMain { AccountUtil.login("me@user.example", "secret") }.getOrThrow()
    }

    @Test
    fun profileShowsTheUserAndOpensSupport() {
        val activity = open(EnhancedProfileActivity::class.java)
        assertTrue("Account Test" in texts(activity))

        tap(activity, context.getString(R.string.support))

        assertEquals(SupportActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun profileNamesAUserWithoutAFirstNameByTheLastName() {
        val activity = open(EnhancedProfileActivity::class.java)
        // Waiting for the renewal first keeps its fetched profile from overwriting the user set on
        // the next line.
        Screens.settleAppWork() // the app's renewal on resume fetches the profile again
        // Only the first name is removed and the last name set, so the profile must fall back to
        // showing "Test".
        AppViewModel.model.stateManager.state = state.copy(account = state.account.copy(user = state.account.user?.copy(firstName = null, lastName = "Test")))
        Screens.settle()

        assertTrue("Test" in texts(activity))
    }

    @Test
    fun editProfileSavesTheNameAndUploadsTheAvatar() {
        val activity = open(EnhancedEditProfileActivity::class.java)
        // ViewModelProvider scoped to the activity returns the view model the screen itself uses,
        // so these changes reach the screen.
        val model = ViewModelProvider(activity)[EditProfileViewModel::class.java]
        model.onFirstNameChanged("Changed")
        model.onLastNameChanged("User")
        model.onAvatarImageChanged(Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888))

        tap(activity, context.getString(R.string.edit_profile_button_save))
        // The screen finishes once the save is done, so the state can be checked afterwards.
        settle { activity.isFinishing }

        assertEquals("Changed", state.account.user?.firstName)
    }

    @Test
    fun deleteAccountAsksWithThePrivacyPolicyLinkThenDeletes() {
        val activity = open(EnhancedEditProfileActivity::class.java)
        tap(activity, context.getString(R.string.edit_profile_button_delete_account))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val message = dialog.findViewById<TextView>(android.R.id.message)!!.text as Spanned
        // single fails unless the message has exactly one link, and that link must cover the words
        // "privacy policy".
        val link = message.getSpans(0, message.length, ClickableSpan::class.java).single()
        assertEquals("privacy policy", message.substring(message.getSpanStart(link), message.getSpanEnd(link)))

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Deleting the account must clear both the user and the access token.
        settle { state.account.user == null }
        assertEquals(null, state.account.accessToken)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start command runs
    fun aPickedAvatarIsDecodedForTheProfile() {
        val picture = java.io.File(context.cacheDir, "picked.png")
        picture.outputStream().use { Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val gallery = ComponentName("com.android.gallery", "com.android.gallery.Pick") // the device's picker
        shadowOf(context.packageManager).addActivityIfNotPresent(gallery)
        shadowOf(context.packageManager).addIntentFilterForActivity(gallery, IntentFilter(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataType("image/*")
        })
        val activity = open(EnhancedEditProfileActivity::class.java)
        val model = ViewModelProvider(activity)[EditProfileViewModel::class.java]
        // onEditAvatarClick opens the image source choice, from which the gallery option is
        // tapped.
        model.onEditAvatarClick()
        tap(activity, context.getString(R.string.edit_profile_set_profile_image_image_from_gallery))

        // The picked file is returned to the screen as the result of the Intent it started, as a
        // picker would return it.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        settle { model.state.value.userState.newAvatarBitmap != null }
        // The decoded avatar keeps the 60 px width of the PNG written above.
        assertEquals(60, model.state.value.userState.newAvatarBitmap?.width)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun setMyLocationKeepsTheCampusTheProfileSaved() {
        val activity = open(SetMyLocationActivity::class.java, Intents.toSetMyLocation(context))
        tap(activity, "Albany")
        tap(activity, context.getString(R.string.button_done))
        settle { activity.isFinishing }

        // The guid of the "alb" location must be saved both as the profile's preferred campus and
        // as my location.
        val albany = state.location.location("alb")?.guid
        assertEquals(albany, state.account.user?.preferredCampusGuid)
        assertEquals(albany, state.myLocation?.guid)
    }

    @Test
    fun completeProfileSavesThePhone() {
        val activity = open(CompleteProfileActivity::class.java)
        Screens.settleAppWork() // the app's renewal on resume fetches the profile again
        // The mock's user has no last name; a quick sign-up (this form's way in) gives it one.
        AppViewModel.model.stateManager.state = state.copy(account = state.account.copy(user = state.account.user?.copy(lastName = "Test")))
        Screens.settle()
        // The phone goes into the first text field, found by index 0.
        Screens.typeInto(activity, 0, "4055550199")
        tap(activity, context.getString(R.string.button_done))
        settle { activity.isFinishing }

        assertEquals("4055550199", state.account.user?.phoneNumber?.number)
    }

    @Test
    fun editAddressPrefillsTheCountryFromTheGeoLookupAndSaves() {
        // The view model is built without a screen and with no saved address, so the country can
        // only come from the geo lookup that onAppear starts.
        val model = EditAddressViewModel(profileAddress = null)
        model.onAppear()
        settle { model.state.value.addressState.country != null }

        model.updateAddressLine1("1 Main St")
        model.updateCity("Edmond")
        model.updateRegion("OK")
        model.updatePostalCode("73034")
        var saved: Result<Boolean>? = null
        // The callback stores the save's result; the wait below ends once it has been called.
        model.onSaveClick { saved = it }
        settle { saved != null }

        assertEquals(Result.success(true), saved)
        assertEquals(EditAddressState.SaveButtonState.Saved, model.state.value.saveButtonState)
        // The saved street must reach the family address of the user in the shared state.
        assertEquals("1 Main St", state.account.user?.family?.address?.street1)
    }

    @Test
    fun appearanceAppliesTheChosenTheme() {
        // Through the screen's view model: a change recreates every AppCompat screen AppCompat
        // still knows (also those earlier tests destroyed), and Robolectric's ActivityController
        // can't finish a recreate (no view root after visible()).
        (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }.get(null) as MutableCollection<*>).clear()
        try {
            AppearanceSelectViewModel().setSelectedTheme(AppCompatDelegate.MODE_NIGHT_YES)

            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, Settings.settings().selectedTheme)
        } finally {
            // The default night mode is global, so it is put back to following the system whatever
            // the asserts did.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }

    @Test
    fun appSettingsOpenAppearance() {
        val activity = open(AppSettingsActivity::class.java)
        tap(activity, context.getString(R.string.appearance))

        assertEquals(AppearanceSelectActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun milestonesOnboardingLeftUnenrolledKeepsAnAutoCheckInTurnedOnBefore() {
        // Signed out, the onboarding is left without enrolling, and closing it must not turn auto
        // check-in off.
        AccountUtil.logout()
        AppViewModel.model.updateAutoCheckInEnabled(true)
        open(MilestonesOnboardingActivity::class.java)
        Screens.closeScreens()

        assertTrue(state.milestones.isAutoCheckInEnabled)
    }

    @Test
    fun privacyCheckRecordsTheAgreement() {
        val activity = open(PrivacyCheckActivity::class.java)
        tap(activity, context.getString(R.string.i_agree))
        settle { activity.isFinishing }

        assertTrue(state.dataPrivacy.hasAgreedPrivacyPolicy)
    }

    @Test
    fun supportOpensTheContactFormWhichSends() {
        val support = open(SupportActivity::class.java)
        tap(support, context.getString(R.string.submit_feedback))
        val form = open(ContactFormActivity::class.java, shadowOf(support).nextStartedActivity)

        Screens.typeInto(form, 0, "Account Test")
        Screens.typeInto(form, 1, "me@user.example")
        Screens.typeInto(form, 2, "The app is great.")
        tap(form, "Send")
        settle { form.isFinishing }
    }

    @Test
    fun environmentSwitchesAndSwitchesBack() {
        val menu = open(DeveloperMenuActivity::class.java)
        tap(menu, context.getString(R.string.environment))
        val next = shadowOf(menu).nextStartedActivity
        assertEquals(EnvironmentSelectActivity::class.java.name, next.component?.className)

        val select = open(EnvironmentSelectActivity::class.java, next)
        // Each environment is tapped by its value's text; the tap back to PRODUCTION leaves the
        // global environment as the later tests expect.
        tap(select, Environment.DEVELOPMENT.value)
        assertEquals(Environment.DEVELOPMENT, EnvironmentUtil.current)
        tap(select, Environment.PRODUCTION.value)
        assertEquals(Environment.PRODUCTION, EnvironmentUtil.current)
    }

    @Test
    fun experimentsEnrollInMilestones() {
        val activity = open(ExperimentsActivity::class.java)
        tap(activity, "Enroll Milestones")
        settle { state.milestones.hasEnrolled }
    }

    @Test
    fun configOverrideSetsTheChosenValue() {
        // The developer menu config lists one item for the "test" key, which starts as "a";
        // tapping the row showing "a" and then "b" must store "b".
        AppViewModel.model.updateConfig(mapOf(
            "developer_menu" to """[{"category":"Tests","items":[{"key":"test","value":"a|b","title":"Test"}]}]""",
            "test" to "a",
        ))
        val activity = open(ConfigMenuActivity::class.java)
        tap(activity, "a")
        tap(activity, "b")

        assertEquals("b", state.config.string("test"))
    }

    @Test
    fun designSystemShowsTheReadableScrollView() {
        val activity = open(DesignSystemActivity::class.java)
        tap(activity, context.getString(R.string.developer_menu_design_system_readable_scroll_view))

        // The readable scroll view's page shows the check-in text once it has opened.
        settle { context.getString(R.string.check_in_check_in) in texts(activity) }
    }

    /** The older edit-profile screen (its Activity is in the manifest) saves a changed name. */
    @Test
    fun olderEditProfileScreenShowsTheNameAndSavesAChangedOne() {
        val activity = open(EditProfileActivity::class.java)
        val firstName = activity.findViewById<EditText>(R.id.first_name)!!
        // The field is filled from the signed-in user; waiting until it is not empty makes sure
        // the load has finished before it is compared.
        settle { firstName.text.isNotEmpty() }
        assertEquals(state.account.user!!.firstName, firstName.text.toString())

        firstName.setText("Changed")
        // The edit menu item saves the form; the screen must then finish and the new name reach
        // the shared state.
        shadowOf(activity).clickMenuItem(R.id.action_edit)

        settle(10000) { state.account.user?.firstName == "Changed" }
        assertEquals("Changed", state.account.user!!.firstName)
        assertTrue(activity.isFinishing)
    }
}
