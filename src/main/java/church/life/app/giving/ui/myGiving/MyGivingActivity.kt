/*
 * Builds the giving menu screen as Compose content. Its parameters come from a deep-link URI's
 * query string, or from the launching intent's string extras when the URI lacks them. The
 * composition collects the shared AppViewModel state and derives flags for a giving outage, for
 * history chart visibility and for content-card sections, then passes them to MyGivingView. Two
 * LaunchedEffect blocks handle side work: one for screen tracking, card fetching and the
 * menu-appear event, and one that picks a navigation action from the requested modal destination
 * and hands it to AccountUtil.executeAfterLogin.
 */
package church.life.app.giving.ui.myGiving

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import church.life.app.common.viewmodel.BrazeContentCardsViewModel
import church.life.app.common.viewmodel.getContentCardsFor
import church.life.app.giving.ui.modal.DeeplinkModalDestination
import church.life.app.intents.Intents
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity
import church.life.app.util.AccountUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.BrazeContentCardsLocation
import church.life.lccommon.model.config.ConfigKey
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackScreenView
import church.life.lccommon.viewmodel.appstate.showGivingHistoryVisualisation
import church.life.lccommon.viewmodel.appstate.shouldShowComprehensiveGivingFeatures
import church.life.lccommon.viewmodel.events.onGivingMenuAppear
import church.life.lccommon.viewmodel.events.onGivingScreenAppear
import church.life.lccommon.viewmodel.events.refreshGivingPaymentMethods
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class MyGivingActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Get query parameters
        val urlDeeplink = intent?.data
        // Each parameter prefers the URI query value. The intent extra is read only when there is
        // no data URI or the URI has no such key. This value later serves both as the view's
        // origin and as an argument to the payment-method intent.
        val context = urlDeeplink?.getQueryParameter("context") ?: intent.extras?.getString("context")
        val deeplinkModalDestination = urlDeeplink?.getQueryParameter("open_modal_from_deeplink") ?: intent.extras?.getString("open_modal_from_deeplink")
        val givingHistoryId = urlDeeplink?.getQueryParameter(Intents.EXTRA_GIVING_HISTORY_ID) ?: intent.extras?.getString(Intents.EXTRA_GIVING_HISTORY_ID)
        val givingHistoryYear = urlDeeplink?.getQueryParameter("extra_giving_history_year") ?: intent.extras?.getString("extra_giving_history_year")
        val paymentMethodId = urlDeeplink?.getQueryParameter("payment_method") ?: intent.extras?.getString("payment_method")
        val manageGivingId = urlDeeplink?.getQueryParameter("extra_giving_manage_giving_id") ?: intent.extras?.getString("extra_giving_manage_giving_id")

        setContent {
            LifeChurchTheme {
                val appState by AppViewModel.model.stateFlow.collectAsStateWithLifecycle()
                // These two config flags decide which content-card locations the first effect
                // fetches.
                val isContentCardsEnabled = appState.config.bool(ConfigKey.content_card_for_giving_menu_bottom)
                val isResourcesSectionEnabled = appState.config.bool(ConfigKey.content_cards_for_giving_menu_resources)

                val contentCardsViewModel = BrazeContentCardsViewModel.createInstance(applicationContext)
                // When comprehensive giving features are off, the view shows its simple overview,
                // and the deep-link effect below skips every modal action.
                val isGivingDown = !appState.shouldShowComprehensiveGivingFeatures
                val isLoadingGivingHistory = appState.giving.isLoadingGivingHistory
                val lastHistoryMonthlyCounts = appState.giving.lastHistoryMonthlyCounts
                val lastHistoryMonthlyAmounts = appState.giving.lastHistoryMonthlyAmounts
                val historyHasRefund = appState.giving.historyHasRefund
                // The chart shows only when visualisation is enabled and either a load is in
                // progress or no error is recorded. A finished load that left an error hides the
                // chart, while a fresh load shows it again even if an older error is still set.
                val showGivingHistoryView = appState.showGivingHistoryVisualisation &&
                                            (isLoadingGivingHistory || appState.giving.errorLoadingGivingHistory == null)
                // The resources flag here is read from the flow's current value at composition
                // time, not from the collected appState, though it uses the same key as
                // isResourcesSectionEnabled.
                val contentCardsForList = contentCardsViewModel.getContentCardsFor(
                    BrazeContentCardsLocation.GIVING_MENU_RESOURCES,
                    AppViewModel.model.stateFlow.value.config.bool(ConfigKey.content_cards_for_giving_menu_resources)
                )
                val userAvatarUrl = appState.account.userAvatarUrl
                val isLoggedIn = appState.account.isLoggedIn
                val isDeveloperMode = appState.account.isDeveloperMode

                // Keyed on Unit, so this runs when the composition first enters and not on
                // recomposition. A recreated activity builds a new composition and runs it again.
                LaunchedEffect(Unit) {
                    TrackingUtil.trackScreenView(TrackingScreen.MY_GIVING, this.javaClass.simpleName)
                    // listOfNotNull drops the disabled locations, so with both flags off the fetch
                    // receives an empty list.
                    val cards = listOfNotNull(
                        if (isContentCardsEnabled) BrazeContentCardsLocation.GIVING_MENU_BOTTOM else null,
                        if (isResourcesSectionEnabled) BrazeContentCardsLocation.GIVING_MENU_RESOURCES else null,
                    )
                    contentCardsViewModel.fetchContentCardsFor(cards)
                    AppViewModel.model.onGivingMenuAppear()
                }
                val localContext = LocalContext.current
                // The key is the destination read in onCreate, which does not change within this
                // composition, so this effect runs once per composition.
                LaunchedEffect(deeplinkModalDestination) {
                    AppViewModel.model.onGivingScreenAppear()
                    // A null year becomes the text "null", and toIntOrNull turns that, or any
                    // non-numeric text, into a null year.
                    val year = givingHistoryYear.toString().toIntOrNull()
                    // The default no-op means a destination matching no branch still reaches
                    // executeAfterLogin, but with an action that does nothing.
                    var action: () -> Unit = {}
                    // MainScope is created here and is not tied to the composition, so refresh
                    // coroutines launched in it are not cancelled when this effect leaves.
                    val scope = MainScope()
                    // An empty or missing destination, or a giving outage, skips the login step
                    // and every action.
                    if (!deeplinkModalDestination.isNullOrEmpty() && !isGivingDown) {
                        when (deeplinkModalDestination) {
                            DeeplinkModalDestination.GIVING_HISTORY.value -> {
                                action = {
                                    Intents.launchGivingHistory(supportFragmentManager, year, givingHistoryId)
                                }
                            }
                            DeeplinkModalDestination.MANAGE_PAYMENT_METHODS.value -> {
                                action = {
                                    scope.launch {
                                        // The refresh is launched without waiting, so the manage
                                        // screen starts right away while payment methods reload.
                                        AppViewModel.model.refreshGivingPaymentMethods(false)
                                    }

                                    Intents.startActivity(
                                        this@MyGivingActivity,
                                        Intents.toGivingManagePaymentMethod(
                                            this@MyGivingActivity,
                                            context,
                                            paymentMethodId,
                                            false
                                        )
                                    )
                                }
                            }
                            // This branch differs from the one above only in passing true as the
                            // last argument to toGivingManagePaymentMethod.
                            DeeplinkModalDestination.EDIT_PAYMENT_METHOD.value -> {
                                action = {
                                    scope.launch {
                                        AppViewModel.model.refreshGivingPaymentMethods(false)
                                    }

                                    Intents.startActivity(
                                        this@MyGivingActivity,
                                        Intents.toGivingManagePaymentMethod(
                                            this@MyGivingActivity,
                                            context,
                                            paymentMethodId,
                                            true
                                        )
                                    )
                                }
                            }
                            // Unlike the payment branches, this one starts the activity through
                            // the composition's LocalContext rather than this@MyGivingActivity.
                            DeeplinkModalDestination.MANAGE_GIVING.value -> {
                                action = {
                                    Intents.startActivity(localContext, Intents.toManageGiving(localContext, manageGivingId))
                                }
                            }
                            // No history id is passed here; the statement-download flag is set and
                            // the parsed year is reused.
                            DeeplinkModalDestination.GIVING_STATEMENT_DOWNLOAD.value -> {
                                action = {
                                    Intents.launchGivingHistory(supportFragmentManager, year, shouldOpenStatementDownload = true)
                                }
                            }
                        }
                        // Only the action chosen above is handed over; building it does not
                        // navigate by itself.
                        AccountUtil.executeAfterLogin(localContext as FragmentActivity, action)
                    }
                }

                // shouldShowSimpleOverview mirrors isGivingDown, and the close button finishes
                // this activity.
                MyGivingView(
                    brazeContentCardsViewModel = contentCardsViewModel,
                    contentCardsForList = contentCardsForList,
                    origin = context,
                    userAvatarUrl = userAvatarUrl,
                    isLoggedIn = isLoggedIn,
                    isDeveloperMode = isDeveloperMode,
                    isLoadingGivingHistory = isLoadingGivingHistory,
                    lastMonthlyCount = lastHistoryMonthlyCounts,
                    lastMonthlyAmounts = lastHistoryMonthlyAmounts,
                    historyHasRefund = historyHasRefund,
                    showGivingHistoryVisualisation = showGivingHistoryView,
                    shouldShowSimpleOverview = isGivingDown,
                    onCloseButtonClicked = ::finish
                )
            }
        }
    }
}
