/*
 * Supplies what the ministry-list screen relies on: theme spacing and colour aliases, the top bar
 * height and a full-size frame, plus a text-input alert and the ministry card list.
 * observeAppState collects AppViewModel's state flow and derives one selected value, so a caller
 * recomposes only when that value changes. getAsset and RemoteImage work as a pair. The first
 * turns a UrlSet into a UrlAsset for the current width, for example 411dp is under 600dp and gets
 * the mobile URL. The second loads that asset's xSmall URL. showAlert routes both buttons through
 * one listener that reports which one was pressed.
 */
package church.life.app.serving.view.startServing

import android.content.Context
import android.content.DialogInterface
import android.widget.EditText
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import church.life.app.R
import church.life.app.common.button.LCButton
import church.life.app.common.button.LCButtonStyle
import church.life.app.common.menu.ItemCard
import church.life.app.theme.Dimensions
import church.life.app.theme.LifeChurchColors
import church.life.app.theme.LifeChurchTheme
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.UrlSet
import church.life.lccommon.viewmodel.appstate.AppState
import coil3.compose.AsyncImage
import com.google.android.material.dialog.MaterialAlertDialogBuilder

// What MinistryListServingScreen.kt's ministry-list screen (another version of the serving tab)
// calls, written from its calls.

/** The spacing scale, in steps of 4dp. */
internal val Dimensions.spacing_3: Dp get() = 12.dp
/**
 * spacing_4 and spacing_6 reuse the theme's paddingDefault and paddingLarge, so they change with
 * those values. Only spacing_3 is a fixed 12dp.
 */
internal val Dimensions.spacing_4: Dp get() = paddingDefault
internal val Dimensions.spacing_6: Dp get() = paddingLarge

/** The first background level: the canvas. */
internal val LifeChurchColors.Canvas.b1_bg get() = primary

/**
 * The bar laid over the top of the ministry list; the list starts below its HEIGHT.
 */
object LastChanceScreenshotMenu {
    /**
     * The list adds this height to its top content padding, so changing it moves the first item.
     */
    val HEIGHT: Dp = 48.dp
}

/**
 * The frame of a list whose rows scroll sideways: content fills it.
 */
@Composable
fun HzScrollArrangement(content: @Composable () -> Unit) {
    // content is drawn as the only child of a Box filling all available space, so its children
    // stack from the top-start corner.
    Box(modifier = Modifier.fillMaxSize()) { content() }
}

/** Whether the serving intro has been shown (and dismissed). */
val introServedLiveId: (AppState) -> Boolean = { it.serving.hasDismissedServingOnboarding }

/**
 * A value of the app state, followed as the state changes.
 */
@Composable
fun <T> observeAppState(select: (AppState) -> T): State<T> {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED. The value
    // can therefore lag while the screen is in the background.
    val appState = AppViewModel.model.stateFlow.collectAsStateWithLifecycle()
    // remember is keyed on select, so a new lambda on each call rebuilds the derived state, while
    // a shared selector such as introServedLiveId keeps it. derivedStateOf notifies readers only
    // when the selected result changes, not on every emission of the app state.
    return remember(select) { derivedStateOf { select(appState.value) } }
}

/**
 * An asset of a [UrlSet] for one screen width; xSmall is its url.
 */
class UrlAsset(val xSmall: String?)

/**
 * The asset for a screen this wide: phones (under 600dp) take the mobile url, wider screens the
 * tablet one.
 */
internal fun UrlSet.getAsset(screenWidth: Dp): UrlAsset? = valueForSize(screenWidth < 600.dp)?.let { UrlAsset(it) }

@Composable
fun RemoteImage(urls: UrlAsset?, alignment: Alignment = Alignment.Center, scale: ContentScale = ContentScale.Fit) {
    // urls may be null, and the safe call then passes a null model to AsyncImage. A null
    // contentDescription leaves the image out of accessibility.
    AsyncImage(model = urls?.xSmall, contentDescription = null, alignment = alignment, contentScale = scale)
}

/**
 * An alert with a text field that shows inputHint. The positive button hands the text and true to
 * onConfirm, the negative button the text and false; back or a tap outside calls onCancel. The
 * answers tell whether the text was taken; the dialog closes either way.
 */
internal fun Context.showAlert(
    title: String,
    message: String,
    onConfirm: (inputText: String, positive: Boolean) -> Boolean,
    onCancel: () -> Boolean,
    inputHint: String,
) {
    // A new EditText is made per call and read only when a button is pressed, so onConfirm gets
    // whatever was typed at that moment.
    val input = EditText(this).apply { hint = inputHint }
    // One listener serves both buttons. which is compared to BUTTON_POSITIVE, so the negative
    // button yields false. onConfirm's Boolean result is discarded, and the dialog still dismisses
    // after the listener runs.
    val onButton = DialogInterface.OnClickListener { _, which ->
        onConfirm(input.text.toString(), which == DialogInterface.BUTTON_POSITIVE)
    }
    // The cancel listener fires on back or an outside tap but not on the buttons, so onCancel and
    // onConfirm never both run for one dialog.
    MaterialAlertDialogBuilder(this)
        .setTitle(title)
        .setMessage(message)
        .setView(input)
        .setPositiveButton(android.R.string.ok, onButton)
        .setNegativeButton(android.R.string.cancel, onButton)
        .setOnCancelListener { onCancel() }
        .show()
}

/**
 * The ministries to serve in, one card each: a tap hands the ministry's short name to
 * onMinistryCardClick. A lone ministry can be joined at once. Below: suggest a ministry, and the
 * facts about the ministries. updateBackgrounds sets the cards on the canvas colour.
 */
@Composable
fun EquipCircuitView(
    ministries: List<MinistryModel>,
    onMinistryCardClick: (String?, () -> Unit) -> Unit,
    suggestMinistry: (() -> Unit, (title: String, message: String?) -> Unit, () -> Unit) -> Unit,
    joinSingleSelectMinistry: () -> Unit,
    navigateToMinistryFacts: () -> Unit,
    updateBackgrounds: Boolean,
) {
    val colors = LifeChurchTheme.colors
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        // Each click hands the short name and an empty completion lambda to onMinistryCardClick,
        // so a nominate dialog cancelled from here completes with no effect. index and count give
        // ItemCard each card's position among ministries.size cards, which are spaced 16dp apart.
        ministries.forEachIndexed { index, ministry ->
            ItemCard(
                modifier = Modifier.fillMaxWidth(),
                index = index,
                count = ministries.size,
                onClick = { onMinistryCardClick(ministry.shortName) {} },
                backgroundColor = if (updateBackgrounds) colors.canvas.primary else colors.canvas.secondary
            ) {
                // A null name shows as empty text rather than failing.
                Text(
                    ministry.name.orEmpty(),
                    modifier = Modifier.padding(16.dp),
                    color = colors.text.primary,
                    style = LifeChurchTheme.typography.headline
                )
            }
        }
        // The join button appears only when exactly one ministry is listed, and
        // serving_join_ministry formats that ministry's name into it, empty if null. An empty list
        // shows only the suggest button and the facts link.
        if (ministries.size == 1) {
            LCButton(
                text = stringResource(R.string.serving_join_ministry, ministries[0].name.orEmpty()),
                style = LCButtonStyle(style = LCButtonStyle.Style.Primary()),
                onClick = joinSingleSelectMinistry
            )
        }
        // The suggest button passes empty success, error and completion callbacks, so whatever
        // suggestMinistry reports changes nothing here.
        LCButton(
            text = stringResource(R.string.ministry_suggest_title),
            style = LCButtonStyle(style = LCButtonStyle.Style.Secondary()),
            onClick = { suggestMinistry({}, { _, _ -> }, {}) }
        )
        // The facts link is plain text made clickable, coloured with the primary button background
        // so it reads as a link.
        Text(
            stringResource(R.string.serving_ministry_facts),
            modifier = Modifier.clickable(onClick = navigateToMinistryFacts),
            color = colors.buttons.primary.background,
            style = LifeChurchTheme.typography.subhead
        )
    }
}
