/*
 * Builds the Intents that open each screen of the app and launches outside targets such as web
 * pages, mail, maps, the dialer and system settings, all from one singleton object. Most to*
 * methods create an explicit Intent for one activity and store their arguments under the extra
 * keys declared here, and the receiving screens and the find* readers below read them back under
 * the same keys. The launch* methods and startActivity first resolve the hosting Activity through
 * findActivity, which unwraps context wrappers, and several of them read a snapshot of the shared
 * AppViewModel state at the moment of the call. Modal and bottom-sheet helpers show fragments on a
 * given FragmentManager, or composable sheets on an Activity. Members marked @JvmStatic can be
 * called from Java without going through the object's INSTANCE.
 */
package church.life.app.intents

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.ContextThemeWrapper
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import church.life.app.R
import church.life.app.ui.locations.ContactActivity
import church.life.data.model.Location
import church.life.app.UrlRouterActivity
import church.life.app.account.loginOnboarding.LoginOnboardingActivity
import church.life.app.account.loginOnboarding.model.LoginOnboardingMode
import church.life.app.account.view.AccountLoginActivity
import church.life.app.account.view.AccountLoginModal
import church.life.app.account.view.resetPassword.ResetPasswordActivity
import church.life.app.checkin.ui.CheckInActivity
import church.life.app.extensions.showAsBottomSheet
import church.life.app.giving.model.ExternalPaymentMethodType
import church.life.lccommon.network.giving.model.GivingCampus
import church.life.app.giving.ui.BraintreePaymentActivity
import church.life.app.giving.ui.FinancialConnectionsLauncherActivity
import church.life.app.giving.ui.GivingOneScreenActivity
import church.life.app.giving.ui.manageGiving.ManageGivingDetailActivity
import church.life.app.giving.ui.manageGiving.ManageGivingListActivity
import church.life.app.giving.ui.modal.help.EnhancedGivingHelpActivity
import church.life.app.giving.ui.modal.history.EnhancedGivingHistoryModal
import church.life.app.giving.ui.modal.location.SetGivingLocationModal
import church.life.app.giving.ui.modal.payment.EditCardDetailsActivity
import church.life.app.giving.ui.modal.payment.GivingAddPaymentMethodActivity
import church.life.app.giving.ui.modal.payment.GivingManagePaymentMethodActivity
import church.life.app.giving.ui.modal.payment.GivingPaymentMethodActivity
import church.life.app.giving.ui.modal.payment.PreBankAccountSetupActivity
import church.life.app.giving.ui.myGiving.MyGivingActivity
import church.life.app.giving.ui.support.GivingSupportInfoActivity
import church.life.app.home.onboarding.OnboardingActivity
import church.life.app.invite.view.InviteActivity
import church.life.app.invite.view.InviteQRActivity
import church.life.app.locations.ui.AllLocationsActivity
import church.life.app.locations.ui.LocationActivity
import church.life.app.locations.ui.SetMyLocationActivity
import church.life.app.locations.ui.SetMyLocationMode
import church.life.app.locations.view.SelectLocationModal
import church.life.app.locations.view.SetMyLocationModal
import church.life.app.media.myMedia.MyMediaActivity
import church.life.app.media.settings.ui.MediaSettingsActivity
import church.life.app.media.ui.AlbumDetailActivity
import church.life.app.media.ui.AllMediaCollectionActivity
import church.life.app.media.ui.AudioPlayerActivity
import church.life.app.media.ui.DownloadsListActivity
import church.life.app.media.ui.MediaCollectionDetailActivity
import church.life.app.media.ui.MessageVideoActivity
import church.life.app.media.ui.TalkItOverActivity
import church.life.app.milestones.MilestonesActivity
import church.life.app.milestones.allBadges.EnhancedAllBadgesActivity
import church.life.app.milestones.badgeDetail.EnhancedBadgeDetailActivity
import church.life.app.milestones.badgesInfo.EnhancedBadgesInfoActivity
import church.life.app.milestones.onboarding.autoCheckIn.AutoCheckInOnboardingActivity
import church.life.app.milestones.onboarding.autoCheckIn.model.OnboardingMode
import church.life.app.milestones.onboarding.milestones.MilestonesOnboardingActivity
import church.life.app.nextsteps.view.NextStepsActivity
import church.life.app.notification.EnhancedNotificationLandingActivity
import church.life.app.presentation.navigation.Screen
import church.life.app.profile.appearance.ui.AppearanceSelectActivity
import church.life.app.profile.developerMenu.ConfigMenuActivity
import church.life.app.profile.developerMenu.DeveloperMenuActivity
import church.life.app.profile.developerMenu.EnvironmentSelectActivity
import church.life.app.profile.developerMenu.ExperimentsActivity
import church.life.app.profile.developerMenu.designSystem.DesignSystemActivity
import church.life.app.profile.edit.CompleteProfileActivity
import church.life.app.profile.edit.EnhancedEditProfileActivity
import church.life.app.profile.edit.model.EditProfileMode
import church.life.app.ui.profile.lifechurch.SignupActivity
import church.life.app.ui.giving.CreateAccountActivity
import church.life.app.ui.giving.GivingLoginActivity
import church.life.app.ui.giving.GivingLoginPasswordActivity
import church.life.app.ui.giving.ScheduledGivingActivity
import church.life.app.profile.inbox.MessageInboxActivity
import church.life.app.profile.privacy.PrivacyCheckActivity
import church.life.app.profile.privacy.model.PrivacyPolicyScreenMode
import church.life.app.profile.profile.EnhancedProfileActivity
import church.life.app.profile.pushNotifications.ui.PushNotificationsSettingsActivity
import church.life.app.profile.settings.AppSettingsActivity
import church.life.app.profile.support.ContactFormActivity
import church.life.app.profile.support.SupportActivity
import church.life.app.serving.view.interestForm.QuickSignUpActivity
import church.life.app.serving.view.servingTeam.ServingTeamActivity
import church.life.app.serving.view.startServing.StartServingActivity
import church.life.app.serving.view.startServing.VolunteerOnboardingActivity
import church.life.app.ui.BaseAppCompatActivity
import church.life.app.ui.MainActivity
import church.life.app.ui.main.CandleActivity
import church.life.app.ui.main.FeedItemActivity
import church.life.app.ui.media.DownloadsActivity
import church.life.app.ui.media.MediaRouterActivity
import church.life.app.ui.media.VideoStreamActivity
import church.life.app.ui.media.series.AllSeriesActivity
import church.life.app.ui.media.series.OverviewActivity
import church.life.app.ui.media.series.message.MessageActivity
import church.life.app.ui.profile.lifechurch.LoginActivity
import church.life.app.util.ContextUtil
import church.life.app.util.DeepLinkUtil
import church.life.app.util.ViewUtil
import church.life.app.viewmodel.AppViewModel
import church.life.data.model.FeedItem
import church.life.data.model.Series
import church.life.data.model.SeriesMessage
import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.model.nextsteps.NextStep
import church.life.lccommon.model.signup.SignUpType
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.network.mailer.ContactEmailType
import church.life.lccommon.viewmodel.appstate.getMyLocation
import church.life.lccommon.viewmodel.appstate.getSupportPropertiesString
import church.life.lccommon.viewmodel.appstate.getSupportText
import church.life.lccommon.viewmodel.appstate.nextStepAction
import church.life.lccommon.viewmodel.events.handleGivingDeepLink

import java.util.Locale

/**
 * Class that routes user to appropriate activity
 */
@Suppress("MemberVisibilityCanBePrivate")
object Intents {

    // Intent extra keys
    const val EXTRA_FORCE_IN_APP_BROWSER = "force_in_app_browser"
    /**
     * Each key is a case-sensitive string shared by a builder here and the screen that reads it,
     * so changing a value means every reader must change with it; the constant's name can be
     * renamed freely.
     */
    const val EXTRA_TITLE = "title"
    const val EXTRA_EMAIL = "email"
    const val EXTRA_INITIATED_FROM_GIVING = "initiated_from_giving"
    const val EXTRA_LINK = "link"
    const val EXTRA_IMAGE_URL = "image_url"
    /**
     * The stored key text differs from the constant's name, so readers must use the constant
     * rather than writing the name out as a literal.
     */
    const val EXTRA_SHOW_ATTENDANCE_MODAL = "show_check_in_modal"
    const val EXTRA_OPEN_MODAL_FROM_DEEPLINK = "open_modal_from_deeplink"
    const val EXTRA_PREVENT_ONBOARDING = "prevent_onboarding"
    /**
     * Carries a Screen route, which MainActivity receives from toHome and toMedia to choose the
     * tab it starts on.
     */
    const val EXTRA_START_DESTINATION = "start_destination"
    const val EXTRA_GUID = "guid"

    // Navigator Extras
    private const val TRANSITION_NAME_FEED_ITEM_IMAGE = "feed_item_image"
    /**
     * All series share this one transition name, so makeSeriesSceneTransition only pairs the
     * tapped view with a destination image that carries the same name.
     */
    const val TRANSITION_NAME_SERIES_IMAGE = "series_image"

    // Deep link keys
    const val EXTRA_LOCATION = "location"

    // Series keys
    const val EXTRA_SERIES_ID = "series_id"

    // Giving keys
    const val EXTRA_GIVING_HELP = "extra_giving_help"
    /**
     * A different key from EXTRA_PAYMENT_METHOD_ID: toEditPaymentMethod writes this one, while
     * toGivingManagePaymentMethod writes the other.
     */
    const val EXTRA_GIVING_PAYMENT_METHOD = "payment_method"
    const val EXTRA_GIVING_HISTORY_ID = "giving_history_id"
    const val EXTRA_GIVING_MANAGE_GIVING_ID = "extra_giving_manage_giving_id"
    const val EXTRA_GIVING_HISTORY = "extra_giving_history"
    const val EXTRA_GIVING_HISTORY_YEAR = "extra_giving_history_year"
    /**
     * These four values double as the query parameter names that toGiving reads from a giving URL,
     * so changing one also changes which URL parameter is picked up.
     */
    const val EXTRA_GIVING_AMOUNT = "amount"
    const val EXTRA_GIVING_FREQUENCY = "frequency"
    const val EXTRA_GIVING_FUND = "fund"
    const val EXTRA_GIVING_CAMPUS = "campus"
    /**
     * The giving screens all receive their giving context under this key; a null context is stored
     * as a null String extra.
     */
    const val EXTRA_GIVING_CONTEXT = "context"
    const val EXTRA_GIVING_GIFT = "gift"
    const val EXTRA_SHOW_ADD_PAYMENT_METHOD = "show_add_payment_method"

    /**
     * toSetMyLocation, toLocationActivity and toNewContactForm store a String under this key,
     * while toLocationContact stores a Long; findLocationId reads only the Long form and gives -1
     * otherwise.
     */
    const val EXTRA_LOCATION_ID = "location_id"
    const val EXTRA_WILL_SHOW_PAYPAL: String = "will_show_paypal"
    /**
     * Written by toVolunteerOnboarding only when a name is given, so a missing name leaves the key
     * absent.
     */
    const val EXTRA_ONBOARDING_NAME: String = "onboarding_name"

    // Media related keys
    const val EXTRA_COLLECTION_ID = "collection_id"
    const val EXTRA_MEDIA_ITEM_ID = "media_item_id"
    const val EXTRA_MEDIA_TYPE = "media_type"
    /**
     * The older message screens store a Long here, which findMessageId reads with a -1 default;
     * toTalkItOverActivity stores a String under the same key.
     */
    const val EXTRA_MESSAGE_ID = "message_id"
    const val EXTRA_SERIES_TYPE = "series_type"
    const val EXTRA_IMAGE_IS_SQUARE = "image_is_square"
    const val EXTRA_IS_VIDEO = "is_video"
    /**
     * This key, the literal "Referrer" and EXTRA_REFERRER are three distinct keys, and each
     * receiving screen reads only the one its builder wrote.
     */
    const val EXTRA_LC_REFERRER = "lc_referrer"
    /**
     * Together with the two size keys below, this is written by toFeedItem for FeedItemActivity.
     */
    const val EXTRA_FEED_ID = "feed_id"
    const val EXTRA_IMAGE_WIDTH = "image_width"
    const val EXTRA_IMAGE_HEIGHT = "image_height"

    // Activities
    fun toCompleteProfile(context: Context?): Intent {
        // Although the parameter is nullable, this Intent constructor builds a ComponentName from
        // the context's package name, so a real context is needed here and in every other builder
        // below that takes Context?.
        return Intent(context, CompleteProfileActivity::class.java)
    }

    /**
     * To Welcome Onboarding screen
     *
     * @param context Context
     * @return To onboarding screen page Intent
     */
    fun toOnboarding(context: Context?): Intent {
        return Intent(context, OnboardingActivity::class.java)
    }

    /**
     * @param context Caller Context
     * @param uri uri for page to open after login completes,
     * @return to Account Login Activity
     */
    fun toAccountLogin(context: Context, uri: Uri? = null): Intent {
        return Intent(context, AccountLoginActivity::class.java)
            .also {
                // Assigning a null uri just leaves the intent without data, so the default call
                // carries no page to follow up with after login.
                it.data = uri
            }
    }

    /**
     * @param context Caller Context
     * @param mode optional mode for onboarding type
     * @return to the login onboarding screen
     */
    @Suppress("SpellCheckingInspection")
    fun toLoginOnboarding(context: Context, mode: LoginOnboardingMode = LoginOnboardingMode.Default): Intent {
        return Intent(context, LoginOnboardingActivity::class.java)
            .also {
                // The mode travels as its string form under "mode", the same text as EXTRA_MODE.
                it.putExtra("mode", mode.toString())
            }
    }

    @JvmStatic
    fun toProfile(context: Context?): Intent {
        return Intent(context, EnhancedProfileActivity::class.java)
    }

    @JvmStatic
    fun toProfile(context: Context?, referrer: String?): Intent {
        // "Referrer" is capitalised and is therefore not the same key as EXTRA_REFERRER or
        // EXTRA_LC_REFERRER.
        return toProfile(context).also {
            it.putExtra(
                "Referrer",
                referrer
            )
        }
    }

    @JvmStatic
    fun toAppSettings(context: Context?): Intent {
        return Intent(context, AppSettingsActivity::class.java)
    }

    @JvmStatic
    fun toAppearanceSettings(context: Context?): Intent {
        return Intent(context, AppearanceSelectActivity::class.java)
    }

    @JvmStatic
    fun toEditProfile(context: Context?, mode: EditProfileMode = EditProfileMode.Default): Intent {
        return Intent(context, EnhancedEditProfileActivity::class.java)
            .also {
                // As in toLoginOnboarding, the mode is sent as its string form under the "mode"
                // key.
                it.putExtra("mode", mode.toString())
            }
    }

    @JvmStatic
    fun toInviteQRCode(context: Context?, location: String? = null): Intent {
        return Intent(context, InviteQRActivity::class.java)
            .also {
                // The key is written only for a non-null location, so the receiver sees it as
                // absent rather than as null.
                if (location != null) {
                    it.putExtra("location", location)
                }
            }
    }

    @JvmStatic
    fun toInvite(context: Context?, location: String? = null): Intent {
        return Intent(context, InviteActivity::class.java)
            .also {
                if (location != null) {
                    it.putExtra("location", location)
                }
            }
    }

    @JvmStatic
    fun toPrivacyCheck(context: Context?, mode: PrivacyPolicyScreenMode = PrivacyPolicyScreenMode.Default): Intent {
        return Intent(context, PrivacyCheckActivity::class.java)
            .also {
                // The mode string goes under "mode"; the default call sends the Default value's
                // string.
                it.putExtra("mode", mode.toString())
            }
    }

    @JvmStatic
    fun toSupport(context: Context?): Intent {
        return Intent(context, SupportActivity::class.java)
    }

    @JvmStatic
    fun toProfileSetting(context: Context?): Intent {
        // Gives the same intent as the one-argument toProfile, without any referrer extra.
        return toProfile(context)
    }

    @JvmStatic
    fun toNotificationSettings(context: Context?): Intent {
        return Intent(context, PushNotificationsSettingsActivity::class.java)
    }

    fun toAutoCheckInOnboarding(context: Context, mode: OnboardingMode = OnboardingMode.Default): Intent {
        return Intent(context, AutoCheckInOnboardingActivity::class.java)
            .also {
                // Same "mode" convention as the other onboarding builders.
                it.putExtra("mode", mode.toString())
            }
    }

    @JvmStatic
    fun toConfig(context: Context?): Intent {
        return Intent(context, ConfigMenuActivity::class.java)
    }

    @JvmStatic
    fun toDeveloperMenu(context: Context?): Intent {
        return Intent(context, DeveloperMenuActivity::class.java)
    }

    @JvmStatic
    fun toDesignSystem(context: Context?): Intent {
        return Intent(context, DesignSystemActivity::class.java)
    }

    @JvmStatic
    fun toExperiments(context: Context?): Intent {
        return Intent(context, ExperimentsActivity::class.java)
    }

    @JvmStatic
    fun toEnvironmentSelect(context: Context?): Intent {
        return Intent(context, EnvironmentSelectActivity::class.java)
    }

    @JvmStatic
    fun toQuickSignUp(context: Context?): Intent {
        return Intent(context, QuickSignUpActivity::class.java)
    }

    @JvmStatic
    fun toServing(context: Context?): Intent {
        return Intent(context, StartServingActivity::class.java)
    }

    @JvmStatic
    fun toVolunteerOnboarding(context: Context?, onboardingName: String? = null): Intent {
        return Intent(context, VolunteerOnboardingActivity::class.java).apply {
            if (onboardingName != null) {
                // An absent name and a null name look the same to a reader, since the key is
                // written only when a name is given.
                putExtra(EXTRA_ONBOARDING_NAME, onboardingName)
            }
        }
    }

    fun toServingTeam(context: Context, teamGuid: String): Intent {
        return Intent(context, ServingTeamActivity::class.java)
            .apply {
                // The team guid is required and is written under the shared EXTRA_GUID key.
                putExtra(EXTRA_GUID, teamGuid)
            }
    }

    @JvmStatic
    fun toEnhancedGivingHelp(context: Context?, givingContext: String?): Intent {
        return Intent(context, EnhancedGivingHelpActivity::class.java).apply {
            putExtra(EXTRA_GIVING_CONTEXT, givingContext)
        }
    }

    @JvmStatic
    fun toMyGiving(context: Context?, givingContext: String?): Intent {
        return Intent(context, MyGivingActivity::class.java).apply {
            putExtra(EXTRA_GIVING_CONTEXT, givingContext)
        }
    }

    @JvmStatic
    fun toGivingSupportInfo(context: Context?, givingContext: String?): Intent {
        return Intent(context, GivingSupportInfoActivity::class.java).apply {
            putExtra(EXTRA_GIVING_CONTEXT, givingContext)
        }
    }

    @JvmStatic
    fun toGivingPaymentMethod(
        context: Context?,
        givingContext: String?,
        showAddPaymentMethod: Boolean = false
    ): Intent {
        return Intent(context, GivingPaymentMethodActivity::class.java).apply {
            putExtra(EXTRA_GIVING_CONTEXT, givingContext)
            // Defaults to false, so the payment method screen opens without the add flow unless
            // the caller asks for it.
            putExtra(EXTRA_SHOW_ADD_PAYMENT_METHOD, showAddPaymentMethod)
        }
    }

    @JvmStatic
    fun toBraintreePaymentLauncher(
        context: Context?,
        paymentMethodType: ExternalPaymentMethodType,
        guestGiving: Boolean = false
    ): Intent {
        return Intent(context, BraintreePaymentActivity::class.java).apply {
            // The type is sent as its value property, not its enum name, so the receiver must map
            // it back from that value; guestGiving defaults to false.
            putExtra(EXTRA_PAYMENT_METHOD_TYPE, paymentMethodType.value)
            putExtra(EXTRA_GUEST_GIVING, guestGiving)
        }
    }

    @JvmStatic
    fun toFinancialConnectionsLauncher(context: Context?): Intent {
        return Intent(context, FinancialConnectionsLauncherActivity::class.java)
    }

    @JvmStatic
    fun toGivingAddPaymentMethod(
        context: Context?,
        givingContext: String?,
        willShowPaypal: Boolean
    ): Intent {
        return Intent(context, GivingAddPaymentMethodActivity::class.java).apply {
            putExtra(EXTRA_GIVING_CONTEXT, givingContext)
            // Unlike showAddPaymentMethod above, willShowPaypal has no default and every caller
            // must decide it.
            putExtra(EXTRA_WILL_SHOW_PAYPAL, willShowPaypal)
        }
    }

    @JvmStatic
    fun toEditPaymentMethod(context: Context?, paymentMethodId: String): Intent {
        return Intent(context, EditCardDetailsActivity::class.java).apply {
            // The id goes under EXTRA_GIVING_PAYMENT_METHOD, which EditCardDetailsActivity reads.
            putExtra(EXTRA_GIVING_PAYMENT_METHOD, paymentMethodId)
        }
    }

    @JvmStatic
    fun toGivingManagePaymentMethod(
        context: Context?,
        givingContext: String?,
        paymentMethodId: String? = null,
        shouldOpenEditPaymentMethod: Boolean? = false
    ): Intent {
        return Intent(context, GivingManagePaymentMethodActivity::class.java).apply {
            putExtra(EXTRA_GIVING_CONTEXT, givingContext)
            // Both extras may be null; a null id or flag is stored as null, leaving the receiver
            // to fall back on its own default.
            putExtra(EXTRA_PAYMENT_METHOD_ID, paymentMethodId)
            putExtra(EXTRA_SHOULD_OPEN_EDIT_PAYMENT_METHOD, shouldOpenEditPaymentMethod)
        }
    }

    @JvmStatic
    fun toPreBankAccountSetup(context: Context?, givingContext: String?): Intent {
        return Intent(context, PreBankAccountSetupActivity::class.java).apply {
            putExtra(EXTRA_GIVING_CONTEXT, givingContext)
        }
    }

    @JvmStatic
    fun toGiving(context: Context?, uri: Uri?): Intent {
        return Intent(context, GivingOneScreenActivity::class.java).apply {
            // With a null uri the intent carries no giving arguments and the model is not
            // notified.
            if (uri != null) {
                // Each recognised query parameter is copied to an extra with the same name, and
                // missing ones are skipped. For example, parameters campus=ABC and amount=25 yield
                // the extras campus="ABC" and amount="25", with no fund or frequency extra.
                uri.getQueryParameter(EXTRA_GIVING_AMOUNT)?.let {
                    putExtra(EXTRA_GIVING_AMOUNT, it)
                }
                uri.getQueryParameter(EXTRA_GIVING_FREQUENCY)?.let {
                    putExtra(EXTRA_GIVING_FREQUENCY, it)
                }
                uri.getQueryParameter(EXTRA_GIVING_FUND)?.let {
                    putExtra(EXTRA_GIVING_FUND, it)
                }
                uri.getQueryParameter(EXTRA_GIVING_CAMPUS)?.let {
                    putExtra(EXTRA_GIVING_CAMPUS, it)
                }
                // The full URL is passed to the shared model's handleGivingDeepLink while the
                // intent is still being built, so this happens whether or not the intent is later
                // started.
                AppViewModel.model.handleGivingDeepLink(uri.toString())
            }
        }
    }

    @JvmStatic
    fun toManageGiving(context: Context?, manageGivingId: String? = null): Intent {
        return Intent(context, ManageGivingListActivity::class.java).apply {
            // A null id opens the list without a preselected gift.
            putExtra(EXTRA_GIVING_MANAGE_GIVING_ID, manageGivingId)
        }
    }

    @JvmStatic
    fun toManageGivingDetail(context: Context?, giftID: String): Intent {
        return Intent(context, ManageGivingDetailActivity::class.java).apply {
            // The gift id is required and goes under EXTRA_GIVING_GIFT.
            putExtra(EXTRA_GIVING_GIFT, giftID)
        }
    }

    @JvmStatic
    fun toEnhancedMilestones(context: Context?): Intent {
        return Intent(context, MilestonesActivity::class.java)
    }

    fun toMilestonesOnboarding(context: Context?): Intent {
        return Intent(context, MilestonesOnboardingActivity::class.java)
    }

    @JvmStatic
    @JvmOverloads
    fun toMilestonesBadge(
        context: Context?,
        badge: String?,
        label: String?,
        launchedByNotification: Boolean? = false
    ): Intent {
        return Intent(context, EnhancedBadgeDetailActivity::class.java).apply {
            // These keys are literals, and the last one's stored text is the word
            // EXTRA_LAUNCHED_BY_NOTIFICATION itself, not a constant of this object.
            putExtra("badge", badge)
            putExtra("Label", label)
            putExtra("EXTRA_LAUNCHED_BY_NOTIFICATION", launchedByNotification)
        }
    }

    fun toMilestonesBadgesInfo(context: Context?): Intent {
        return Intent(context, EnhancedBadgesInfoActivity::class.java)
    }

    @JvmStatic
    fun toMilestonesAllBadges(context: Context?): Intent {
        return Intent(context, EnhancedAllBadgesActivity::class.java)
    }

    /** The older badge lists also name the screen they were opened from as [referrer]. */
    fun toMilestonesBadge(context: Context?, badge: String?, label: String?, referrer: String?): Intent {
        // Three arguments pick the Boolean? overload above with launchedByNotification false, and
        // the referrer is then added under "Referrer". A literal null as the fourth argument fits
        // both overloads, so callers must pass a typed value.
        return toMilestonesBadge(context, badge, label).putExtra("Referrer", referrer)
    }

    /** The older Easter badge cards open the badge detail screen with the badge's slug. */
    fun toMilestonesEasterBadge(context: Context?, slug: String?, label: String?, referrer: String?): Intent {
        // The slug is passed where the badge goes, so the detail screen receives it under the
        // "badge" key.
        return toMilestonesBadge(context, slug, label, referrer)
    }

    /** The older Church Online cards play the live stream; [referrer] names the opening screen. */
    @JvmStatic
    fun toVideoStream(context: Context?, streamUrl: String?, referrer: String?): Intent {
        // The stream URL goes under the key that VideoStreamActivity itself defines, and the
        // referrer under "Referrer".
        return Intent(context, VideoStreamActivity::class.java)
            .putExtra(VideoStreamActivity.STREAM_URL, streamUrl)
            .putExtra("Referrer", referrer)
    }

    /** The older screens' list of locations. */
    @JvmStatic
    fun toLocations(context: Context?): Intent {
        // Delegates to toEnhancedAllLocations, so both names open AllLocationsActivity.
        return toEnhancedAllLocations(context)
    }

    /** The older screens' weekly guide: it shows on the location screen of the user's location. */
    @JvmStatic
    fun toWeeklyGuideActivity(context: Context?): Intent {
        // A null location id is stored, which LocationActivity gets as a null String extra.
        return toLocationActivity(context, null)
    }

    /**
     * Always sets the prevent-onboarding flag
     */
    @JvmStatic
    fun toHome(context: Context?, clearTask: Boolean = false, showCheckInModal: Boolean = false): Intent {
        return Intent(context, MainActivity::class.java).apply {
            // NEW_TASK together with CLEAR_TASK makes MainActivity the root of a fresh task and
            // finishes every activity already in it; the platform applies CLEAR_TASK only
            // alongside NEW_TASK.
            if (clearTask) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            // Set on every call whatever the other arguments are, so MainActivity is told not to
            // start onboarding when reached this way.
            putExtra(EXTRA_PREVENT_ONBOARDING, true)
            putExtra(EXTRA_SHOW_ATTENDANCE_MODAL, showCheckInModal)
            // Starting at the Home route lets the same MainActivity open on different tabs, as
            // toMedia shows.
            putExtra(EXTRA_START_DESTINATION, Screen.Home.route)
        }
    }

    fun toMedia(context: Context?, clearTask: Boolean = false): Intent {
        // Like toHome but opening on the Media route, and without the attendance modal extra.
        return Intent(context, MainActivity::class.java).apply {
            if (clearTask) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            putExtra(EXTRA_PREVENT_ONBOARDING, true)
            putExtra(EXTRA_START_DESTINATION, Screen.Media.route)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun toCheckinCard(context: Context?, referrer: String? = null): Intent {
        // A null referrer is still written, as a null String under EXTRA_LC_REFERRER.
        return Intent(context, CheckInActivity::class.java).putExtra(EXTRA_LC_REFERRER, referrer)
    }

    fun toNewContactForm(context: Context?, contactEmailType: ContactEmailType, locationId: String?): Intent {
        return Intent(context, ContactFormActivity::class.java).apply {
            // The enum's name is sent, so renaming a ContactEmailType constant changes the value
            // the form receives.
            putExtra(CONTACT_EMAIL_TYPE, contactEmailType.name)
            if (locationId != null) {
                putExtra(EXTRA_LOCATION_ID, locationId)
            }
        }
    }

    fun toNotificationLanding(context: Context?, bundle: Bundle?): Intent {
        return Intent(context, EnhancedNotificationLandingActivity::class.java).apply {
            // Every extra of the given bundle, such as a notification's payload, is copied into
            // the intent; a null bundle adds nothing.
            bundle?.let {
                putExtras(it)
            }
        }
    }

    /**
     * The annotation is placed before the KDoc but still applies to the function that follows.
     */
    @JvmStatic
    /**
     * The older e-mail sign-up screen (its login screen opens it).
     */
    fun toLifeChurchSignup(context: Context?): Intent {
        return Intent(context, SignupActivity::class.java)
    }

    @JvmStatic
    fun toGivingLogin(context: Context?, amount: String?, initiatedFromGiving: Boolean): Intent {
        return Intent(context, GivingLoginActivity::class.java).apply {
            // The literal "amount" is the same text as EXTRA_GIVING_AMOUNT.
            putExtra("amount", amount)
            putExtra(EXTRA_INITIATED_FROM_GIVING, initiatedFromGiving)
        }
    }

    @JvmStatic
    fun toGivingLoginPassword(context: Context?, email: String?, initiatedFromGiving: Boolean): Intent {
        return Intent(context, GivingLoginPasswordActivity::class.java).apply {
            // The email may be null; this screen, toGivingCreateAccount and toForgotPassword all
            // use EXTRA_EMAIL for it.
            putExtra(EXTRA_EMAIL, email)
            putExtra(EXTRA_INITIATED_FROM_GIVING, initiatedFromGiving)
        }
    }

    @JvmStatic
    fun toGivingCreateAccount(context: Context?, email: String?, initiatedFromGiving: Boolean): Intent {
        return Intent(context, CreateAccountActivity::class.java).apply {
            putExtra(EXTRA_EMAIL, email)
            putExtra(EXTRA_INITIATED_FROM_GIVING, initiatedFromGiving)
        }
    }

    @JvmStatic
    fun toScheduledGiving(context: Context?): Intent {
        return Intent(context, ScheduledGivingActivity::class.java)
    }

    @JvmStatic
    fun toForgotPassword(context: Context?, email: String?): Intent {
        return Intent(context, ResetPasswordActivity::class.java).apply {
            putExtra(EXTRA_EMAIL, email)
        }
    }

    @JvmStatic
    fun toSetMyLocation(
        context: Context?,
        link: String? = null,
        locationId: String? = null,
        mode: SetMyLocationMode = SetMyLocationMode.Default
    ): Intent {
        return Intent(context, SetMyLocationActivity::class.java).apply {
            // The link is written only when present, but the location id and mode are always
            // written, the id possibly as null.
            if (link != null) {
                putExtra(EXTRA_LINK, link)
            }
            putExtra(EXTRA_LOCATION_ID, locationId)
            putExtra("mode", mode.toString())
        }
    }

    @JvmStatic
    fun toEnhancedAllLocations(context: Context?): Intent {
        return Intent(context, AllLocationsActivity::class.java)
    }

    fun toLocationActivity(context: Context): Intent {
        // A convenience for non-null callers; it opens the location screen with a null id, as
        // toWeeklyGuideActivity does.
        return toLocationActivity(context, null)
    }

    fun toLocationActivity(context: Context?, locationId: String?): Intent {
        return Intent(context, LocationActivity::class.java).apply {
            // The id is stored as a String, so findLocationId, which reads a Long, returns -1 for
            // intents built here.
            putExtra(EXTRA_LOCATION_ID, locationId)
        }
    }

    /**
     * The older contact form; an id of 0 or less asks app support instead of a location.
     */
    fun toLocationContact(context: Context?, locationId: Number): Intent =
        Intent(context, ContactActivity::class.java).putExtra(EXTRA_LOCATION_ID, locationId.toLong())

    @JvmStatic
    fun toAlbumDetail(context: Context?, collectionId: String?): Intent {
        return Intent(context, AlbumDetailActivity::class.java).apply {
            // The collection key is left out when no id is given, so the receiver sees it as
            // absent.
            if (collectionId != null) {
                putExtra(EXTRA_COLLECTION_ID, collectionId)
            }
        }
    }

    fun toDownloadsList(context: Context?): Intent {
        return Intent(context, DownloadsListActivity::class.java)
    }

    /** The older downloads screen (the downloaded series messages). */
    @JvmStatic
    fun toDownloads(context: Context?): Intent {
        return Intent(context, DownloadsActivity::class.java)
    }

    /** The older grid of every series of one type. */
    @JvmStatic
    @JvmOverloads
    fun toAllSeries(context: Context?, seriesType: String?, squareImages: Boolean = false): Intent {
        return Intent(context, AllSeriesActivity::class.java).apply {
            // A null series type is stored as null; squareImages defaults to false, giving the
            // card image shape.
            putExtra(EXTRA_SERIES_TYPE, seriesType)
            putExtra(EXTRA_IMAGE_IS_SQUARE, squareImages)
        }
    }

    /** The older series overview; its image (square or card) is passed on for the transition. */
    @JvmStatic
    fun toMediaSeriesOverview(context: Context?, series: Series, squareImage: Boolean): Intent {
        return Intent(context, OverviewActivity::class.java).apply {
            // The image URL matches the chosen shape: for example, squareImage true sends
            // squareImageUrl and false sends cardBackgroundUrl, so the overview shows the same
            // image the transition started from.
            putExtra(EXTRA_SERIES_ID, series.id)
            putExtra(EXTRA_SERIES_TYPE, series.type)
            putExtra(EXTRA_IMAGE_IS_SQUARE, squareImage)
            putExtra(EXTRA_IMAGE_URL, if (squareImage) series.squareImageUrl else series.cardBackgroundUrl)
        }
    }

    /** The older message screen playing the message's video. */
    @JvmStatic
    fun toMediaSeriesMessageVideo(context: Context?, message: SeriesMessage, referrer: String?): Intent {
        return Intent(context, MessageActivity::class.java).apply {
            putExtra(EXTRA_IS_VIDEO, true)
            // EXTRA_IS_VIDEO true tells MessageActivity to play video; the ids are the Long values
            // that findSeriesId and findMessageId read.
            putExtra(EXTRA_SERIES_ID, message.series_id)
            putExtra(EXTRA_MESSAGE_ID, message.id)
            putExtra(EXTRA_LC_REFERRER, referrer)
        }
    }

    /** The older message screen playing the message's audio; a worship series plays as music. */
    @JvmStatic
    fun toMediaSeriesMessageAudio(context: Context?, seriesType: String?, message: SeriesMessage, referrer: String?): Intent {
        return Intent(context, MessageActivity::class.java).apply {
            // Unlike the video builder, this also sends the series type, which decides how the
            // audio is played.
            putExtra(EXTRA_IS_VIDEO, false)
            putExtra(EXTRA_SERIES_TYPE, seriesType)
            putExtra(EXTRA_SERIES_ID, message.series_id)
            putExtra(EXTRA_MESSAGE_ID, message.id)
            putExtra(EXTRA_LC_REFERRER, referrer)
        }
    }

    /** The Talk It Over questions of a message. */
    @JvmStatic
    fun toTalkItOverNotes(context: Context?, message: SeriesMessage): Intent =
        toTalkItOverActivity(context, message.id.toString())

    /** The older message screen playing the video of a feed item's message. */
    @JvmStatic
    fun toMediaSeriesMessageVideo(context: Context?, item: FeedItem, referrer: String?): Intent {
        return Intent(context, MessageActivity::class.java).apply {
            putExtra(EXTRA_IS_VIDEO, true)
            // Missing feed ids become -1L, the same value the find* readers return when a key is
            // absent.
            putExtra(EXTRA_SERIES_ID, item.series_id ?: -1L)
            putExtra(EXTRA_MESSAGE_ID, item.message_id ?: -1L)
            putExtra(EXTRA_LC_REFERRER, referrer)
        }
    }

    /** The older feed's item screen; the size of the image it was tapped on shapes its own. */
    @JvmStatic
    fun toFeedItem(context: Context?, feedId: Long, imageWidth: Int, imageHeight: Int): Intent {
        return Intent(context, FeedItemActivity::class.java).apply {
            // The tapped image's width and height travel as Ints so the item screen can size its
            // own image to match.
            putExtra(EXTRA_FEED_ID, feedId)
            putExtra(EXTRA_IMAGE_WIDTH, imageWidth)
            putExtra(EXTRA_IMAGE_HEIGHT, imageHeight)
        }
    }

    /**
     * Gives a name unique to each item, for example "feed_item_42" for _id 42, so the source view
     * and the destination image pair up.
     */
    @JvmStatic
    fun getFeedItemTransitionName(item: FeedItem): String = "feed_item_" + item._id

    /** The feed item's image moves into the item screen. */
    @JvmStatic
    fun makeFeedItemSceneTransition(context: Context?, view: View, item: FeedItem): ActivityOptionsCompat {
        // Without an Activity there can be no shared-element transition, so plain options are
        // returned instead.
        val activity = findActivity(context) as Activity? ?: return ActivityOptionsCompat.makeBasic()
        return ActivityOptionsCompat.makeSceneTransitionAnimation(
            activity,
            view,
            getFeedItemTransitionName(item)
        )
    }

    /** The older feed's candle card. */
    @JvmStatic
    fun toCandle(context: Context?): Intent {
        return Intent(context, CandleActivity::class.java)
    }

    /** The older screens' way to a location's detail screen, by the location's number. */
    @JvmStatic
    fun toLocation(context: Context?, locationId: Long): Intent =
        toLocationActivity(context, locationId.toString())

    /** The milestones screen, opened by one of the older screens named in referrer. */
    @JvmStatic
    fun toMilestones(context: Context?, referrer: String?): Intent =
        toEnhancedMilestones(context).putExtra(EXTRA_LC_REFERRER, referrer)

    /** The milestones (badges) of the user's profile, opened by one of the older screens. */
    @JvmStatic
    fun toMilestonesProfile(context: Context?, referrer: String?): Intent = toMilestones(context, referrer)

    @JvmStatic
    fun toLogin(context: Context?): Intent {
        return Intent(context, LoginActivity::class.java)
    }

    @JvmStatic
    fun toMediaCollectionDetail(context: Context?, collectionId: String?): Intent {
        return Intent(context, MediaCollectionDetailActivity::class.java).apply {
            // The collection key is written only for a non-null id.
            if (collectionId != null) {
                putExtra(EXTRA_COLLECTION_ID, collectionId)
            }
        }
    }

    fun toMediaItemAudio(
        context: Context?,
        collectionId: String?,
        mediaItemId: String?
    ): Intent {
        return Intent(context, AudioPlayerActivity::class.java).apply {
            // Audio and video builders write the same two keys but target different activities.
            putExtra(EXTRA_COLLECTION_ID, collectionId)
            putExtra(EXTRA_MEDIA_ITEM_ID, mediaItemId)
        }
    }

    fun toMediaItemVideo(
        context: Context?,
        collectionId: String?,
        mediaItemId: String?
    ): Intent {
        return Intent(context, MessageVideoActivity::class.java).apply {
            putExtra(EXTRA_COLLECTION_ID, collectionId)
            putExtra(EXTRA_MEDIA_ITEM_ID, mediaItemId)
        }
    }

    @JvmStatic
    fun toTalkItOverActivity(
        context: Context?,
        mediaItemId: String
    ): Intent {
        return Intent(context, TalkItOverActivity::class.java).apply {
            // The id is written as a String under EXTRA_MESSAGE_ID, not as the Long the older
            // message screens store there.
            putExtra(EXTRA_MESSAGE_ID, mediaItemId)
        }
    }

    @JvmStatic
    fun toAllMediaCollection(context: Context?, mediaType: String?): Intent {
        return Intent(context, AllMediaCollectionActivity::class.java).apply {
            // The media type key is written only when one is given.
            if (mediaType != null) {
                putExtra(EXTRA_MEDIA_TYPE, mediaType)
            }
        }
    }

    @JvmStatic
    fun toMediaSettings(context: Context?): Intent {
        return Intent(context, MediaSettingsActivity::class.java)
    }

    /**
     * Media URL router. Call this if you don't know where the media URL is going
     *
     * @param context Caller Context
     * @param uri Url that will be parsed in MediaRouterActivity
     * @return to MediaRouterActivity, kept out of the back stack
     */
    fun toMediaRouter(context: Context?, uri: Uri): Intent {
        return Intent(context, MediaRouterActivity::class.java).apply {
            // setFlags replaces any existing flags; on this fresh intent it simply leaves
            // NO_HISTORY as the only one.
            setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            data = uri
        }
    }

    @JvmStatic
    fun toMessageInbox(context: Context?): Intent {
        return Intent(context, MessageInboxActivity::class.java)
    }

    @JvmStatic
    fun toMyMedia(context: Context?): Intent {
        return Intent(context, MyMediaActivity::class.java)
    }

    @JvmStatic
    fun toNextSteps(context: Context?, location: String? = null, referrer: String? = null): Intent {
        return Intent(context, NextStepsActivity::class.java).apply {
            if (location != null) {
                // Location and referrer keys are written only when non-null, so the screen sees
                // them as absent otherwise.
                putExtra(EXTRA_LOCATION, location)
            }
            if (referrer != null) {
                putExtra(EXTRA_REFERRER, referrer)
            }
        }
    }

    fun toNextStep(context: Context, nextStep: NextStep, campusCode: String? = null, referrer: String? = null): Intent {
        // The state is read once, as it is at the time of the call.
        val state = AppViewModel.model.stateFlow.value
        // An explicit campus code wins, and otherwise the campus of the user's saved location is
        // used; both may be null.
        val geo = campusCode ?: state.getMyLocation()?.campusCode
        val signUpAction = state.nextStepAction(nextStep, geo, referrer)
        // The when covers every SignUpType value, since a when used as an expression without an
        // else must be exhaustive.
        return when (signUpAction.type) {
            SignUpType.NATIVE -> {
                // Native sign-ups are routed through UrlRouterActivity using the action's URL,
                // while web ones become a plain view intent.
                UrlRouterActivity.getIntentFromUri(context, Uri.parse(signUpAction.url))
            }
            SignUpType.WEB -> {
                toWebUrl(signUpAction.url)
            }
        }
    }

    /**
     * Create an intent with a remote url
     *
     * @param url Remote url
     * @return intent with URL as ACTION_VIEW
     */
    @JvmStatic
    fun toWebUrl(url: String?): Intent {
        // This is an implicit view intent, so whichever installed app handles the URL's scheme
        // will open it.
        return Intent(Intent.ACTION_VIEW, Uri.parse(url))
    }

    fun launchYouVersion(context: Context?, eventId: String?) {
        // The event id becomes the last path segment of an events URL, which then opens with the
        // in-app browser forced.
        val urlString = String.format("https://www.bible.com/events/%s", eventId)
        launchUrl(context, Uri.parse(urlString), true)
    }

    /**
     * Opens the given [Uri] without forcing the in-app browser
     */
    @JvmStatic
    fun launchUrl(context: Context?, uri: Uri?) {
        // The flag false lets findPackageName choose a target without requiring the in-app
        // browser.
        launchUrl(context, uri, false)
    }

    @JvmStatic
    fun launchUrl(context: Context?, uri: Uri?, forceInAppBrowser: Boolean) {
        // Without an Activity nothing opens, since custom tabs and the theme colours below need
        // one.
        val targetContext = findActivity(context) ?: return
        if (uri == null) return
        val activity = targetContext as Activity
        // The toolbar colours come from the current theme's primary and accent attributes, so the
        // tab matches the app's look.
        val colorInt = ViewUtil.getThemeAttrColor(activity, R.attr.colorPrimary)
        val highlightsColorInt = ViewUtil.getThemeAttrColor(activity, R.attr.colorAccent)

        val colorSchemeParams = CustomTabColorSchemeParams.Builder()
            .setToolbarColor(colorInt)
            .setSecondaryToolbarColor(highlightsColorInt)
            .build()
        val customTabsIntent = CustomTabsIntent.Builder()
            .setDefaultColorSchemeParams(colorSchemeParams)
            .setStartAnimations(activity, R.anim.slide_in_right, R.anim.slide_out_left)
            .setExitAnimations(activity, R.anim.slide_in_left, R.anim.slide_out_right)
            .setShowTitle(true)
            .build()

        // When a package is found the tab intent is pinned to it; otherwise the system chooses the
        // handler.
        val packageName = UrlRouterActivity.findPackageName(targetContext, uri, forceInAppBrowser)
        if (packageName != null) {
            customTabsIntent.intent.setPackage(packageName)
        }
        try {
            customTabsIntent.launchUrl(activity, uri)
        } catch (e: ActivityNotFoundException) {
            // Retry without forcing a browser package
            try {
                // Set the intent package back to no preference
                customTabsIntent.intent.setPackage(null)
                // Clearing the package lets any installed handler take the URL if the pinned one
                // cannot; if this second attempt fails as well, the error is only printed.
                customTabsIntent.launchUrl(activity, uri)
            } catch (retryError: ActivityNotFoundException) {
                retryError.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun makeSeriesSceneTransition(context: Context?, view: View?): ActivityOptionsCompat {
        // Requires a non-null AppCompatActivity context and a non-null view, and uses the single
        // shared series transition name.
        return ActivityOptionsCompat.makeSceneTransitionAnimation(
            (context as AppCompatActivity?)!!,
            view!!,
            TRANSITION_NAME_SERIES_IMAGE
        )
    }

    /**
     * Unwraps the context up to MAX_DEPTH times until an Activity is reached
     */
    @JvmStatic
    fun findActivity(context: Context?): Context? {
        // Starts from the given context and works towards its base, stopping at the first Activity
        // found.
        var ctx: Context? = context
        var depth = MAX_DEPTH

        // The post-decrement checks the count before lowering it, so at most MAX_DEPTH unwrapping
        // steps run. For example, a ContextThemeWrapper around an Activity unwraps once to the
        // Activity and stops there.
        while (depth-- > 0 && ctx !is Activity) {
            // Both wrapper branches take baseContext. An application context unwraps to a base
            // context that is not a wrapper, which gives null, so callers must be ready for that
            // result.
            ctx = when (ctx) {
                is ContextThemeWrapper ->
                    ctx.baseContext

                is ContextWrapper ->
                    ctx.baseContext

                else ->
                    null
            }
        }
        // After MAX_DEPTH steps the last context reached is returned even if it is still a wrapper
        // and not an Activity.
        return ctx
    }

    /**
     * Although declared after findActivity, a const val is a compile-time constant, so its place
     * in the object does not matter.
     */
    private const val MAX_DEPTH = 10

    @JvmStatic
    fun toPhoneNumber(phoneNumber: String): Intent {
        // ACTION_DIAL only opens the dialer with the number filled in, without placing a call, so
        // no call permission is needed.
        return Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))
    }

    fun launchPrivacyPolicy(context: Context?) {
        // These fixed pages are opened with the in-app browser forced.
        launchUrl(context, Uri.parse("https://www.ministry.example/privacy/?theme=content_only"), true)
    }

    fun launchTermsOfUse(context: Context?) {
        launchUrl(context, Uri.parse("https://www.ministry.example/terms/?theme=content_only"), true)
    }

    fun launchLifeChurchOnline(context: Context?) {
        val state = AppViewModel.model.stateFlow.value
        // The URL is taken from the account part of the current state at call time.
        val urlString = state.account.churchOnlineUrl
        launchUrl(context, Uri.parse(urlString), true)
    }

    fun launchVulnerabilityDisclosureProgram(context: Context?) {
        launchUrl(context, Uri.parse("https://www.ministry.example/vulnerability-disclosure-program"), true)
    }

    fun launchQuestion(context: Context?, location: String? = null, referrer: String? = null) {
        // The builder adds query parameters only for non-null values and encodes them. For
        // example, location ABC and referrer home append Location=ABC&referrer=home, with the
        // capital L kept.
        val builder = Uri.parse("https://rms.ministry.example/forms/questions").buildUpon()
        if (location != null) {
            builder.appendQueryParameter("Location", location)
        }
        if (referrer != null) {
            builder.appendQueryParameter("referrer", referrer)
        }
        // Unlike the fixed pages, this one is opened without forcing the in-app browser.
        launchUrl(context, builder.build())
    }

    fun launchSystemLocationServicesSettings(context: Context) {
        try {
            // Some devices have no screen for this settings action, so a missing handler is caught
            // and printed instead of crashing.
            startActivity(context, Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        } catch (error: ActivityNotFoundException) {
            error.printStackTrace()
        }
    }

    fun launchBluetoothSettings(context: Context) {
        try {
            startActivity(context, Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
        } catch (error: ActivityNotFoundException) {
            error.printStackTrace()
        }
    }

    fun launchAppSettings(context: Context) {
        val intent: Intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // Builds a package: URI naming this app, so the settings screen opens on the app's own
        // details page.
        val uri: Uri = Uri.fromParts("package", context.packageName, null)
        intent.setData(uri)
        try {
            startActivity(context, intent)
        } catch (error: ActivityNotFoundException) {
            error.printStackTrace()
        }
    }

    /**
     * Shows the account login modal
     *
     * @param fragmentManager fragment manager,
     * @param givingAmount the amount to pre-select within the Giving Modal
     * @param onLoggedIn Called upon login success
     */
    @JvmStatic
    fun openGivingAccountModal(
        fragmentManager: FragmentManager,
        givingAmount: String? = null,
        onLoggedIn: (() -> Unit)? = null
    ) {
        // Each call shows a new modal instance, using a null fragment tag.
        val fragment = AccountLoginModal()
        fragment.setGivingAmount(givingAmount)
        if (onLoggedIn != null) {
            // The callback is wrapped in a lambda and registered only when given, so a login
            // without one runs no follow-up.
            fragment.setExecuteAfterLogin { onLoggedIn() }
        }
        fragment.show(fragmentManager, null)
    }

    /**
     * Launch the giving history modal bottom sheet
     *
     * @param fragmentManager fragment manager
     */
    @JvmStatic
    fun launchGivingHistory(
        fragmentManager: FragmentManager,
        year: Int? = null,
        givingHistoryId: String? = null,
        shouldOpenStatementDownload: Boolean? = false,
        month: Int? = null
    ) {
        // The constructor takes the id first and then year, download flag and month, an order
        // different from this method's parameters, so keep the two in step when changing either.
        val fragment = EnhancedGivingHistoryModal(
            givingHistoryId,
            year,
            shouldOpenStatementDownload,
            month
        )
        fragment.show(fragmentManager, null)
    }

    fun launchDirectionApp(context: Context, location: SharedLocation) {
        val mapIntent = toDirections(
            context = context,
            location = location
        )
        // Without an app able to show the geo intent nothing happens, and no exception reaches the
        // caller.
        if (mapIntent.resolveActivity(context.packageManager) != null) {
            startActivity(context, mapIntent)
        }
    }

    @JvmStatic
    fun toDirections(context: Context, location: SharedLocation): Intent = with(location.address) {
        // The address fields are passed positionally and must match the order of the
        // R.string.address_full format arguments.
        toDirections(context, latitude, longitude, street1, street2, cityOrTown, state, zip)
    }

    /**
     * Directions to a location of the older data layer.
     */
    fun toDirections(context: Context, location: Location): Intent = with(location) {
        // Same as the SharedLocation form, using the older model's field names.
        toDirections(context, latitude, longitude, street_1, street_2, city, state, zip)
    }

    /** A map's directions to the point, searched by the address (R.string.address_full's parts). */
    private fun toDirections(context: Context, latitude: Any?, longitude: Any?, vararg address: Any?): Intent {
        // The formatted address is percent-encoded so that spaces and commas survive inside the q
        // parameter. For example, latitude 35.5 and longitude -97.5 give a URI starting with
        // geo:35.5,-97.5?q= followed by the encoded address.
        val query = Uri.encode(context.getString(R.string.address_full, *address))
        return Intent(Intent.ACTION_VIEW, Uri.parse("geo:$latitude,$longitude?q=$query"))
    }

    /**
     * @param manager the fragment manager showing the modal; nothing is shown when null
     * @param amount the amount to pre-select within the Giving Modal
     */
    @JvmStatic
    fun openGivingLogin(
        manager: FragmentManager?,
        amount: String? = null,
        onLoggedIn: (() -> Unit)? = null
    ) {
        // A null manager quietly shows nothing.
        manager?.let {
            openGivingAccountModal(it, amount, onLoggedIn)
        }
    }

    /**
     * @param manager the fragment manager showing the modal
     */
    @JvmStatic
    fun openLogin(manager: FragmentManager?) {
        // An empty amount is passed here rather than null, and there is no login callback.
        openGivingLogin(manager, "", null)
    }

    /**
     * @param manager the fragment manager showing the modal
     * @param onLoggedIn a function to invoke after logging into an account
     */
    @JvmStatic
    fun openLogin(
        manager: FragmentManager?,
        onLoggedIn: () -> Unit
    ) {
        // Same as the other openLogin, with a callback that runs after a successful login.
        openGivingLogin(manager, "", onLoggedIn)
    }

    fun launchGiving(context: Context?, campus: String?) {
        var urlString = "https://www.ministry.example/give"
        if (campus != null) {
            // The campus is uppercased with the English locale, so locale-specific case rules do
            // not change it; for example, abc becomes the parameter campus=ABC.
            urlString += "?campus=" + campus.uppercase(Locale.ENGLISH)
        }
        // The URL is handed straight to toGiving rather than a browser, so its campus parameter
        // becomes the EXTRA_GIVING_CAMPUS extra of the in-app giving screen.
        startActivity(context, toGiving(context, Uri.parse(urlString)))
    }

    fun launchFAQ(context: Context?) {
        // These giving help pages are opened with the in-app browser forced.
        launchUrl(context, Uri.parse("https://www.ministry.example/giving/faq/"), true)
    }

    fun launchOtherWaysToGive(context: Context?) {
        launchUrl(context, Uri.parse("https://www.ministry.example/giving/ways/#non-cash-giving"), true)
    }

    fun launchEmailAccountSupport(context: Context?) {
        // Account and giving support share launchEmailSupport and differ only in the recipient and
        // the fixed subject.
        launchEmailSupport(context, "interactive@ministry.example", "Account Support")
    }

    fun launchEmailGivingSupport(context: Context?) {
        launchEmailSupport(context, "giving@ministry.example", "Giving Support")
    }

    fun shareSupportInfo(context: Context?) {
        val state = AppViewModel.model.stateFlow.value
        // The support text is built from the current state at call time.
        val supportText = state.getSupportPropertiesString()
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, supportText)
            type = "text/plain"
        }
        // A chooser with a null title lets the user pick any app that accepts plain text.
        val shareIntent = Intent.createChooser(sendIntent, null)
        startActivity(context, shareIntent)
    }

    private fun launchEmailSupport(context: Context?, email: String, subject: String) {
        val state = AppViewModel.model.stateFlow.value
        val supportText = state.getSupportText()
        val intent = Intent(Intent.ACTION_VIEW).apply {
            // The body is percent-encoded with Uri.encode, so line breaks and ampersands in the
            // support text stay inside the body parameter.
            data = Uri.parse("mailto:$email?subject=$subject&body=${Uri.encode(supportText)}")
        }
        startActivity(context, intent)
    }

    @JvmStatic
    fun launchInstagram(context: Context?, handle: String?) {
        // The handle is formatted into a profile URL and handled by DeepLinkUtil, falling back to
        // the application context when none is given.
        val url = "https://instagram.com/%s".format(handle)
        val uri = Uri.parse(url)
        val deepLink = DeepLinkUtil(context ?: ContextUtil.getApplicationContext())
        deepLink.handleUri(uri)
    }

    /**
     * Extract the String from an intent extra
     */
    @JvmStatic
    @JvmOverloads
    fun findString(
        activity: BaseAppCompatActivity,
        name: String?,
        def: String? = null
    ): String? {
        // Gives def when the activity has no intent or the extra is absent or null.
        val intent = activity.intent ?: return def
        return intent.getStringExtra(name) ?: def
    }

    /**
     * Extract the String from the intent extra of the fragment's activity
     */
    @JvmStatic
    @JvmOverloads
    fun findString(fragment: Fragment, name: String?, def: String? = null): String? =
        fragment.activity?.intent?.getStringExtra(name) ?: def

    /**
     * Missing intent or missing key both give false.
     */
    @JvmStatic
    fun findBoolean(activity: Activity, name: String?): Boolean =
        activity.intent?.getBooleanExtra(name, false) ?: false

    /**
     * A fragment not attached to an activity gives false.
     */
    @JvmStatic
    fun findBoolean(fragment: Fragment, name: String?): Boolean =
        fragment.activity?.let { findBoolean(it, name) } ?: false

    /**
     * -1 stands for a missing series id, the same value the feed item builder writes for a null
     * one.
     */
    @JvmStatic
    fun findSeriesId(activity: Activity): Long =
        activity.intent?.getLongExtra(EXTRA_SERIES_ID, -1L) ?: -1L

    /**
     * Returns the URL toMediaSeriesOverview chose for the image shape, or null.
     */
    @JvmStatic
    fun findSeriesImageUrl(activity: Activity): String? =
        activity.intent?.getStringExtra(EXTRA_IMAGE_URL)

    @JvmStatic
    fun findSeriesId(fragment: Fragment): Long =
        fragment.activity?.intent?.getLongExtra(EXTRA_SERIES_ID, -1L) ?: -1L

    /**
     * Reads only a Long extra; a String id such as the one toTalkItOverActivity writes gives -1.
     */
    @JvmStatic
    fun findMessageId(fragment: Fragment): Long =
        fragment.activity?.intent?.getLongExtra(EXTRA_MESSAGE_ID, -1L) ?: -1L

    /** The location number an older screen was started with; -1 when none was given. */
    @JvmStatic
    fun findLocationId(fragment: Fragment): Long =
        fragment.activity?.intent?.getLongExtra(EXTRA_LOCATION_ID, -1L) ?: -1L

    /**
     * Reads only the Long form that toLocationContact writes; the String form gives -1.
     */
    @JvmStatic
    fun findLocationId(activity: Activity): Long =
        activity.intent?.getLongExtra(EXTRA_LOCATION_ID, -1L) ?: -1L

    /**
     * Long lookups use -1 and Int lookups below use 0 as their missing value.
     */
    @JvmStatic
    fun findLong(activity: Activity, name: String): Long =
        activity.intent?.getLongExtra(name, -1L) ?: -1L

    @JvmStatic
    fun findInt(activity: Activity, name: String): Int =
        activity.intent?.getIntExtra(name, 0) ?: 0

    @JvmStatic
    @JvmOverloads
    fun startActivity(context: Context?, intent: Intent, options: ActivityOptionsCompat? = null) {
        // When no Activity is found the original context starts the intent, so callers holding
        // only an application context must set FLAG_ACTIVITY_NEW_TASK themselves, as the platform
        // requires outside an Activity; a null context does nothing.
        val targetContext = findActivity(context) ?: context ?: return
        if (options != null) {
            // Options such as a scene transition are passed to ContextCompat as a bundle; without
            // options a plain start is used.
            ContextCompat.startActivity(
                targetContext,
                intent,
                options.toBundle()
            )
        } else targetContext.startActivity(intent)
    }

    @JvmStatic
    fun startActivityForResult(activity: Activity, intent: Intent, requestCode: Int) {
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * Starts the intent from the fragment, whose onActivityResult gets the result.
     */
    @JvmStatic
    fun startActivityForResult(fragment: Fragment, intent: Intent, requestCode: Int) {
        // The result goes to the fragment's own onActivityResult rather than only to its
        // activity's.
        fragment.startActivityForResult(intent, requestCode)
    }

    /**
     * The sheet is placed in android.R.id.content, the activity's root content view, by default,
     * and the modal receives closeBottomSheet so it can dismiss itself after a location is set.
     */
    fun showSetLocationBottomSheet(
        activity: Activity,
        containerId: Int = android.R.id.content,
        preselectCurrentLocation: Boolean = false,
        onLocationSet: ((SharedLocation) -> Unit)? = null
    ) = activity.showAsBottomSheet(containerId = containerId) { closeBottomSheet ->
        SetMyLocationModal(
            preselectCurrentLocation,
            onLocationSet,
            closeBottomSheet
        )
    }

    /**
     * Same pattern as the location sheet; the callback may receive a null campus.
     */
    fun showSetGivingLocationBottomSheet(
        activity: Activity,
        containerId: Int = android.R.id.content,
        onGivingLocationSet: ((GivingCampus?) -> Unit)? = null
    ) = activity.showAsBottomSheet(containerId = containerId) { closeBottomSheet ->
        SetGivingLocationModal(
            onGivingLocationSet,
            closeBottomSheet
        )
    }

    /**
     * Only this sheet forwards onDismiss to showAsBottomSheet; the selection callback is required
     * and may receive null when no location is chosen.
     */
    fun showSelectLocationBottomSheet(
        activity: Activity,
        containerId: Int = android.R.id.content,
        includeAnyLocation: Boolean,
        selectedLocationId: Int? = null,
        trackingScreen: TrackingScreen,
        onDismiss: (() -> Unit)? = null,
        onLocationSelected: (SharedLocation?) -> Unit
    ) = activity.showAsBottomSheet(
        containerId = containerId,
        onDismiss = onDismiss
    ) { closeBottomSheet ->
        SelectLocationModal(
            includeAnyLocation = includeAnyLocation,
            selectedLocationId = selectedLocationId,
            onLocationSelected = onLocationSelected,
            closeBottomSheet = closeBottomSheet,
            trackingScreen = trackingScreen,
        )
    }

    /**
     * Declared at the end but used above; as compile-time constants their place in the object does
     * not matter.
     */
    const val CONTACT_EMAIL_TYPE = "contact_email_type"
    const val EXTRA_SHOULD_OPEN_EDIT_PAYMENT_METHOD = "should_open_edit_payment_method"
    const val EXTRA_PAYMENT_METHOD_TYPE = "payment_method_type"
    const val EXTRA_GUEST_GIVING = "guest_giving"
    const val EXTRA_PAYMENT_METHOD_ID = "payment_method_id"
    const val EXTRA_REFERRER = "referrer"
    /**
     * Same text as the literal "mode" key that the onboarding, profile, privacy and location
     * builders write.
     */
    const val EXTRA_MODE = "mode"
    const val EXTRA_ERROR_MESSAGE = "error_message"
}
