/*
 * Shows a dialog with one year's giving history list in Compose, plus a details pane that slides
 * over the list when an entry is picked. App-wide giving state comes from AppViewModel. The
 * fragment's own flows say which entry is open and whether a statement download is running. The
 * constructor's deeplink values pick the starting year, open one entry, start a statement download
 * once, or scroll to a month once data for the year is present. Back first closes the details
 * pane, and the coroutine scope is cancelled in onDestroy.
 */
package church.life.app.giving.ui.modal.history

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import church.life.app.R
import church.life.app.common.composable.slideInFromRight
import church.life.app.common.composable.slideOutToLeft
import church.life.app.giving.ui.modal.BaseModal
import church.life.app.giving.ui.modal.ModalContent
import church.life.app.intents.Intents
import church.life.app.theme.LifeChurchTheme
import church.life.app.util.GivingUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.network.giving.model.GivingHistory
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackGivingError
import church.life.lccommon.utils.trackScreenView
import church.life.lccommon.viewmodel.appstate.GivingState
import church.life.lccommon.viewmodel.events.onGivingHistoryScreenAppear
import church.life.lccommon.viewmodel.events.onGivingStatementDownloadTap
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.util.Calendar

/**
 * All arguments are optional deeplink inputs. Only yearFromDeeplink changes the first year shown,
 * and a statement auto-download needs both shouldDownloadStatementImmediately and
 * yearFromDeeplink.
 */
class EnhancedGivingHistoryModal(
	private val givingHistoryIdFromDeeplink: String? = null,
	private val yearFromDeeplink: Int? = null,
	private val shouldDownloadStatementImmediately: Boolean? = false,
	private val scrollToMonth: Int? = null
) : BaseModal() {

	/**
	 * Cancelled in onDestroy, so downloads still running stop when the fragment is destroyed.
	 */
	private val scope = MainScope()
	/**
	 * A non-null value means the details pane is showing; the close button and back press set it
	 * to null.
	 */
	private val viewGivingHistory = MutableStateFlow<GivingHistory?>(null)
	/**
	 * True while a statement URL is being fetched; it is ORed with list loading to drive
	 * ModalContent's loading flag.
	 */
	private val isStatementLoading = MutableStateFlow(false)

	@Composable
	private fun HistoryScreen(
		historySections: List<GivingState.HistorySection>,
		year: Int,
		summary: String,
		isLoading: Boolean,
		hasError: Boolean,
		scrollToMonth: Int? = null,
		onSetYear: (Int) -> Unit
	) {

		// Add lazy list state for scrolling
		val lazyListState = rememberLazyListState()
		
		// Calculate if we're at the top of the list
		val isAtTop by remember {
			// derivedStateOf recomposes only when this boolean flips, not on every scroll offset
			// change.
			derivedStateOf {
				lazyListState.firstVisibleItemIndex == 0 && lazyListState.firstVisibleItemScrollOffset == 0
			}
		}

		// Keyed on isAtTop, so the effect runs again each time the list reaches or leaves the top.
		LaunchedEffect(isAtTop) {
			// Allow dragging the modal only while the list is at the top
			setDialogDraggable(isAtTop)
		}

		// Scroll once to the section holding the deep-linked month
		if (scrollToMonth != null) {
			// The flag persists across recompositions while this branch stays active, so the
			// scroll runs at most once per composition.
			var hasScrolledToMonth by remember { mutableStateOf(false) }
			if (!hasScrolledToMonth) {
				// Gives -1 while loading, on error, or with no sections, so no scroll effect
				// starts until data is present.
				val sectionIndex = if (!isLoading && !hasError && historySections.isNotEmpty()) {
					historySections.indexOfFirst { section ->
						section.items.any { item -> item.year == year && item.month == scrollToMonth }
					}
				} else {
					-1
				}
				if (sectionIndex >= 0) {
					LaunchedEffect(sectionIndex) {
						// The target is the item count of all earlier sections. If sections hold
						// 3, 2 and 4 items and the month is in the third, it scrolls to index 5.
						lazyListState.animateScrollToItem(historySections.take(sectionIndex).sumOf { it.items.size })
						// Marked done only after scrolling: the flag removes this effect, which
						// would cancel a scroll still running.
						hasScrolledToMonth = true
					}
				}
			}
		}

		val context = LocalContext.current

		// Fully qualified to call the top-level composable instead of this class's private
		// function with the same name.
		church.life.app.giving.ui.modal.history.HistoryScreen(
			historyWithSections = historySections,
			year = year,
			yearTotalAmount = summary,
			isLoading = isLoading,
			isLoadingFailed = hasError,
			onCloseClick = { dismiss() },
			onItemClick = ::setGivingHistoryDetail,
			onYearClick = {
				val activity = activity
				if (activity != null) {
					// A year picked there is written back through onSetYear, which changes the
					// year state and restarts the LaunchedEffect keyed on year.
					EnhancedGivingHistoryYearsModal(year).apply {
						setOnYearChangeListener(onSetYear)
					}.show(activity.supportFragmentManager, null)
					// Tracked only when an activity is attached.
					trackButtonTapForGivingHistoryList("Filter")
				}
			},
			onDownloadClick = {
				isStatementLoading.value = true
				scope.launch {
					// This call launches its own coroutine and returns at once, so the tap is
					// tracked without waiting for the download.
					downloadAndShowGivingStatement(year)
					trackButtonTapForGivingHistoryList("Download")
				}
			},
			onGiveNowClick = {
				Intents.launchGiving(context, null)
				trackButtonTapForGivingHistoryList("Give Now")
			},
			state = lazyListState,
			onDragModalArea = { isPressed ->
				setDialogDraggable(isAtTop || isPressed)
			}
		)
	}

	@Composable
	private fun HistoryDetailsScreen(history: GivingHistory) {
		val context = LocalContext.current
		// Qualified for the same shadowing reason; listOfNotNull drops the campus row when campus
		// is null.
		church.life.app.giving.ui.modal.history.HistoryDetailsScreen(
			historyDetails = listOfNotNull(
				HistoryDetail(
					name = stringResource(R.string.giving_parameter_amount),
					value = stringResource(R.string.dollars, history.amount)
				),
				HistoryDetail(
					name = stringResource(R.string.giving_parameter_fund),
					value = history.fund,
					icon = GivingUtil.getFundIcon(history.fund)
				),
				history.campus?.let {
					HistoryDetail(
						name = stringResource(R.string.giving_parameter_campus),
						value = it
					)
				},
				HistoryDetail(
					name = stringResource(R.string.giving_parameter_date),
					value = stringResource(
						R.string.giving_date,
						history.monthName.substring(0, kotlin.math.min(history.monthName.length, 3)),
						history.day,
						history.year
					)
				),
				HistoryDetail(
					name = stringResource(R.string.giving_parameter_payment_method),
					value = history.paymentMethodLast4 ?: "",
					iconRes = GivingUtil.iconImageForPaymentMethod(history.iconImageName)
				)
			),
			onCloseClick = {
				viewGivingHistory.value = null
			},
			onHelpClick = {
				Intents.startActivity(context, Intents.toEnhancedGivingHelp(context, null))
			}
		)
	}

	/**
	 * Sets loading here as well so the deeplink path also shows the spinner. The flag is cleared
	 * after the call returns whether or not a URL came back, and a null URL opens nothing.
	 */
	private fun downloadAndShowGivingStatement(year: Int) {
		isStatementLoading.value = true
		scope.launch {
			val downloadUrl = AppViewModel.model.onGivingStatementDownloadTap(year)
			isStatementLoading.value = false
			if (downloadUrl != null) {
				// ACTION_VIEW hands the statement URL to whichever app handles it.
				startActivity(
					android.content.Intent(
						android.content.Intent.ACTION_VIEW,
						Uri.parse(downloadUrl)
					)
				)
			}
		}
	}

	private fun setGivingHistoryDetail(history: GivingHistory?) {
		viewGivingHistory.value = history
	}

	/**
	 * Back closes an open details pane first and dismisses the dialog only when the list is
	 * showing.
	 */
	override fun onBackPressed() {
		if (viewGivingHistory.value != null) {
			setGivingHistoryDetail(null)
		} else {
			super.onBackPressed()
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View = ComposeView(requireContext()).apply {
		// Disposes the composition when the view tree's lifecycle is destroyed.
		setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
		setContent {
			LifeChurchTheme {
				val appState = AppViewModel.model.stateFlow.collectAsStateWithLifecycle().value
				// Remembered, so it starts at the deeplink year or the current calendar year and
				// keeps later picks.
				val year = remember { mutableStateOf(yearFromDeeplink ?: Calendar.getInstance().get(Calendar.YEAR)) }
				val viewGivingHistory by this@EnhancedGivingHistoryModal.viewGivingHistory.collectAsStateWithLifecycle()
				// first is used as the year's summary text and second as the list of sections.
				val historyWithSections = appState.giving.historyWithSections(year.value)
				val hasGivingHistory = historyWithSections.second.isNotEmpty()
				// Counts as loading only while the year has no history yet, so cached entries stay
				// visible during a refresh.
				val isLoading = appState.giving.isLoadingGivingHistory && !hasGivingHistory
				val hasError = appState.giving.errorLoadingGivingHistory != null
				val isLoadingStatement = isStatementLoading.collectAsStateWithLifecycle().value

				// Whether the statement from the deeplink still has to be downloaded
				val shouldDownloadStatementAfterLoading = remember { mutableStateOf(shouldDownloadStatementImmediately) }

				// Tracks each new non-null error once per distinct error value.
				LaunchedEffect(appState.giving.errorLoadingGivingHistory) {
					appState.giving.errorLoadingGivingHistory?.let { error ->
						TrackingUtil.trackGivingError(error.message, TrackingScreen.GIVING_HISTORY_LIST)
					}
				}

				// Requests history on first composition and again on every year change.
				LaunchedEffect(year.value) {
					AppViewModel.model.onGivingHistoryScreenAppear(year.value)
				}

				// Open the deep-linked entry and statement once history is available
				LaunchedEffect(isLoading) {
					// Runs whenever isLoading flips; the deeplink id is parsed as an Int and opens
					// that entry only if it is found.
					if (hasGivingHistory) {
						if (givingHistoryIdFromDeeplink != null) {
							val history = appState.giving.historyWithId(givingHistoryIdFromDeeplink.toInt())
							if (history != null) {
								setGivingHistoryDetail(history)
							}
						}
					}

					// The remembered flag is cleared after the first download, so later isLoading
					// changes do not fetch the statement again.
					if (shouldDownloadStatementAfterLoading.value == true && hasGivingHistory && yearFromDeeplink != null) {
						downloadAndShowGivingStatement(year.value)
						shouldDownloadStatementAfterLoading.value = false
					}
				}

				Box {
					// Shows loading for both the list fetch and the statement fetch.
					ModalContent(isLoading || isLoadingStatement) {
						val scrollToMonth = scrollToMonth
						// Remembered so the callback passed to HistoryScreen stays the same object
						// across recompositions.
						val onSetYear = remember { { v: Int -> year.value = v } }
						HistoryScreen(
							historyWithSections.second,
							year.value,
							historyWithSections.first,
							isLoading,
							hasError,
							scrollToMonth,
							onSetYear
						)
					}
					// Slides the details pane in over the list while an entry is selected.
					AnimatedVisibility(
						visible = (viewGivingHistory != null),
						enter = slideInFromRight(),
						exit = slideOutToLeft()
					) {
						ModalContent {
							viewGivingHistory?.let {
								HistoryDetailsScreen(history = it)
							}
						}
					}
				}
			}
		}
	}

	override fun onDestroy() {
		// Cancels pending download coroutines before the fragment finishes destruction.
		scope.cancel()
		super.onDestroy()
	}

	override fun onResume() {
		super.onResume()

		// Records a screen view on every resume, not only on first display.
		TrackingUtil.trackScreenView(
			TrackingScreen.GIVING_HISTORY_LIST,
			this::class.java.simpleName
		)
	}

	private fun trackButtonTapForGivingHistoryList(name: String) {
		TrackingUtil.trackButtonTap(TrackingScreen.GIVING_HISTORY_LIST, name)
	}
}
