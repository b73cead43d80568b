/*
 * Renders a payment method's detail modal: a draggable header with a help link, then a scrolling
 * body with the method's card, its upcoming scheduled gifts and a delete row.
 * PaymentCardDetailsScreen reads the shared app state from AppViewModel, derives the gifts tied to
 * this method and whether editing is allowed, and passes plain values down to
 * DeletePaymentMethodSection, PaymentDetailsText and UpcomingGiftsSection. Deletion is gated on
 * that gift list: the delete row only fires onRemoveClick while the list is empty, and an
 * explanatory note appears otherwise. User actions leave through the callbacks, except tapping a
 * listed gift, which starts an activity directly.
 */
package church.life.app.giving.ui.modal.payment

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import church.life.app.R
import church.life.app.common.button.LCButton
import church.life.app.common.button.LCButtonStyle
import church.life.app.common.menu.ItemCard
import church.life.app.common.menu.ItemCardPosition
import church.life.app.common.menu.TagChip
import church.life.app.extensions.expirationBackgroundColor
import church.life.app.extensions.expirationTextColor
import church.life.app.giving.common.ItemHeader
import church.life.app.giving.common.ModalHeader
import church.life.app.giving.ui.manageGiving.ScheduledGiftItemCard
import church.life.app.giving.ui.modal.DragModalArea
import church.life.app.intents.Intents
import church.life.app.theme.LifeChurchTheme
import church.life.app.util.GivingUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.config.ConfigKey
import church.life.lccommon.network.giving.model.GivingPaymentMethod
import church.life.lccommon.network.giving.model.GivingPaymentMethod.ExpireStatus
import church.life.lccommon.network.giving.model.GivingScheduledGift
import church.life.lccommon.viewmodel.appstate.currentGivingState
import church.life.lccommon.viewmodel.appstate.editPaymentMethodEnabledForType
import church.life.lccommon.viewmodel.appstate.isNicknameEnabled

/**
 * Draws the remove row. The enabled flag switches text, icon tint and background between the
 * secondary button colors and the disabled button colors, so a blocked delete still renders but
 * looks greyed out. The screen passes enabled as false whenever the method has upcoming gifts.
 */
@Composable
private fun DeletePaymentMethodSection(
    enabled: Boolean,
    onRemoveClick: () -> Unit
) {
    // Icon tint and label share this color so both dim together when disabled.
    val textColor = if (enabled) {
        LifeChurchTheme.colors.buttons.secondary.text
    } else {
        LifeChurchTheme.colors.buttons.disabled.text
    }
    val bgColor = if (enabled) {
        LifeChurchTheme.colors.canvas.primary
    } else {
        LifeChurchTheme.colors.buttons.disabled.background
    }

    ItemCard(
        modifier = Modifier.padding(top = 32.dp),
        backgroundColor = bgColor,
        contentPadding = PaddingValues(16.dp),
        // The card stays clickable, but removal only happens while enabled
        onClick = {
            if (enabled) onRemoveClick()
        },
        content = {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // No content description, so the icon is treated as decorative and the label
                // beside it carries the meaning.
                Icon(
                    painter = painterResource(id = R.drawable.ic_trash),
                    tint = textColor,
                    contentDescription = null
                )
                Text(
                    text = stringResource(id = R.string.giving_payment_delete_payment_method),
                    color = textColor,
                    style = LifeChurchTheme.typography.body.copy(fontWeight = FontWeight.Bold)
                )
            }
        }
    )
}

/**
 * Top-level modal content. onDragModalArea receives the Boolean that DragModalArea reports for the
 * header. scrollState defaults to a remembered one but can be passed in so the caller can read or
 * drive the body's scroll position.
 */
@Composable
fun PaymentCardDetailsScreen(
    paymentMethod: GivingPaymentMethod,
    onCloseClick: () -> Unit,
    onRemoveClick: () -> Unit,
    onHelpClick: () -> Unit,
    onEditClick: () -> Unit,
    scrollState: ScrollState = rememberScrollState(),
    onDragModalArea: (Boolean) -> Unit
) {
    // Lifecycle-aware collection recomposes this screen whenever the app state flow emits and
    // pauses while the lifecycle is below STARTED; every derived value below is recomputed from
    // this snapshot.
    val appState = AppViewModel.model.stateFlow.collectAsStateWithLifecycle().value
    // The scheduled gifts that use this payment method; their count drives the gift section, the
    // delete gating and the singular or plural wording further down.
    val upcomingGifts = appState.currentGivingState.upcomingGiftsForPaymentMethod(
        paymentMethod
    )

    // Display name for the method type, reused as the modal title and inside the card-number
    // label.
    val paymentMethodInfo = GivingUtil.userFriendlyPaymentMethodType(paymentMethod.userFriendlyPaymentMethodType)
    // A method with a null paymentMethodType is never editable; otherwise the app state decides
    // per type, and the Edit button appears only when this is true.
    val editPaymentMethodEnabled = paymentMethod.paymentMethodType?.let {
        appState.editPaymentMethodEnabledForType(it)
    } ?: false

    Column {
        // Presses on the header go to onDragModalArea. The scrolling body below is outside
        // this area.
        DragModalArea(onDragModalArea) {
            ModalHeader(
                title = paymentMethodInfo,
                onCloseClick = onCloseClick
            ) {
                // The help link is a single span in the primary text color; the whole Text is
                // clickable and forwards to onHelpClick.
                val text = buildAnnotatedString {
                    withStyle(style = SpanStyle(color = LifeChurchTheme.colors.text.primary)) {
                        append(stringResource(id = R.string.help))
                    }
                }
                Text(
                    text = text,
                    modifier = Modifier.clickable(onClick = { onHelpClick() }),
                    style = LifeChurchTheme.typography.subhead
                )
            }
        }

        // weight(1f) gives this body all the height left under the header, so only this part
        // scrolls with scrollState while the header stays put. The test tag comes from a string
        // resource, letting tests find the scrolling body by that same string.
        Column(
            modifier = Modifier
                .weight(1f)
                .testTag(stringResource(id = R.string.giving_parameter_payment_method))
                .fillMaxWidth()
                .verticalScroll(scrollState)
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 16.dp)
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Single-position card holding the icon, the optional Edit button, the
                    // expiration chip and the detail rows in that order; each detail row is
                    // emitted only when its source field is present.
                    ItemCard(
                        position = ItemCardPosition.SINGLE,
                        contentPadding = PaddingValues(16.dp),
                        horizontalAlignment = Alignment.Start,
                        content = {
                            val paymentMethodIcon = GivingUtil.iconImageForPaymentMethod(paymentMethod.iconImageName)
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(bottom = 16.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Fixed 106 by 70 dp image; iconImageForPaymentMethod maps
                                // iconImageName to a drawable resource id. The weighted Spacer
                                // after it takes the remaining width, pushing Edit to the row's
                                // end.
                                Image(
                                    modifier = Modifier.size(width = 106.dp, height = 70.dp),
                                    painter = painterResource(id = paymentMethodIcon),
                                    contentDescription = null
                                )
                                Spacer(Modifier.weight(1f))
                                if (editPaymentMethodEnabled) {
                                    LCButton(
                                        text = stringResource(id = R.string.button_edit),
                                        style = LCButtonStyle(
                                            style = LCButtonStyle.Style.Primary(),
                                            size = LCButtonStyle.Size.Large
                                        ),
                                        onClick = onEditClick
                                    )
                                }
                            }

                            if (paymentMethod.expirationStatus != ExpireStatus.VALID) {
                                // The chip shows only when the status is anything but VALID and an
                                // expiration label exists, so a non-valid method with a null
                                // expiration shows no chip. Its text and icon use
                                // expirationTextColor.
                                paymentMethod.expiration?.let { expiration ->
                                    TagChip(
                                        text = expiration,
                                        icon = painterResource(id = R.drawable.ic_exclamationmark_circle),
                                        textColor = paymentMethod.expirationTextColor,
                                        backgroundColor = paymentMethod.expirationBackgroundColor,
                                        iconColor = paymentMethod.expirationTextColor
                                    )
                                }
                            }

                            if (!paymentMethod.isDigitalPaymentMethod) {
                                // Digital methods skip the number row. For others the row needs a
                                // non-null masked number, and its title is the
                                // giving_payment_number string formatted with paymentMethodInfo.
                                paymentMethod.maskedCardNumber?.let { maskedCardNumber ->
                                    PaymentDetailsText(
                                        title = stringResource(R.string.giving_payment_number, paymentMethodInfo),
                                        subtitle = maskedCardNumber
                                    )
                                }
                            }

                            val expirationDate = paymentMethod.expirationDate
                            if (expirationDate != null) {
                                // The date value uses expirationTextColor, the same color as the
                                // chip text, so both signal the expiration state alike.
                                PaymentDetailsText(
                                    title = stringResource(id = R.string.giving_payment_expiration),
                                    subtitle = expirationDate,
                                    amountTextColor = paymentMethod.expirationTextColor
                                )
                            }

                            paymentMethod.name?.let { name ->
                                if (paymentMethod.isPayPal || paymentMethod.isVenmo) {
                                    // PayPal and Venmo show the name alone with no title, whatever
                                    // the nickname setting.
                                    PaymentDetailsText(
                                        subtitle = name
                                    )
                                } else if (appState.isNicknameEnabled) {
                                    // Other methods show the name as a titled nickname only when
                                    // isNicknameEnabled; with that setting off their name is not
                                    // shown at all.
                                    PaymentDetailsText(
                                        title = stringResource(id = R.string.giving_payment_nickname),
                                        subtitle = name
                                    )
                                }
                            }
                        }
                    )
                }

                // The gift list and the delete row both hang on upcomingGifts: an empty list hides
                // the list and enables deletion, a non-empty one does the reverse.
                if (upcomingGifts.isNotEmpty()) {
                    UpcomingGiftsSection(upcomingGifts = upcomingGifts)
                }

                DeletePaymentMethodSection(
                    enabled = upcomingGifts.isEmpty(),
                    onRemoveClick = onRemoveClick
                )

                // Wording follows the count: one gift selects the singular message, two or more
                // the plural. With zero gifts the plural string is still resolved but never shown,
                // because the Text below is guarded by isNotEmpty.
                val cannotDeleteText = if (upcomingGifts.size == 1) {
                    stringResource(R.string.giving_payment_upcoming_gift_cannot_delete)
                } else {
                    stringResource(R.string.giving_payment_upcoming_gifts_cannot_delete)
                }
                if (upcomingGifts.isNotEmpty()) {
                    Text(
                        text = cannotDeleteText,
                        modifier = Modifier
                            .padding(
                                start = 16.dp,
                                top = 16.dp,
                                end = 16.dp,
                                bottom = 32.dp
                            ),
                        color = LifeChurchTheme.colors.text.secondary,
                        style = LifeChurchTheme.typography.subhead,
                        textAlign = TextAlign.Center
                    )
                }

                // When the raw_object_data config flag is on, the method's toString output is
                // printed at the end of the body; with it off nothing is added.
                if (appState.config.bool(ConfigKey.raw_object_data)) {
                    Text(
                        text = paymentMethod.toString(),
                        modifier = Modifier.padding(
                            vertical = 16.dp
                        ),
                        color = LifeChurchTheme.colors.text.secondary,
                        style = LifeChurchTheme.typography.subhead
                    )
                }
            }
        }
    }
}

/**
 * One label and value pair. Without a title only the bold subtitle is drawn, and since the top
 * padding sits on the title, an untitled row follows the previous element with no gap.
 * amountTextColor colors only the subtitle; the title always uses secondary text.
 */
@Composable
fun PaymentDetailsText(
    title: String? = null,
    subtitle  :String,
    amountTextColor: Color = LifeChurchTheme.colors.text.primary
) {
    if (title != null) {
        Text(
            text = title,
            modifier = Modifier.padding(top = 16.dp),
            color = LifeChurchTheme.colors.text.secondary,
            style = LifeChurchTheme.typography.subhead
        )
    }
    Text(
        text = subtitle,
        color = amountTextColor,
        style = LifeChurchTheme.typography.body.copy(
            fontWeight = FontWeight.Bold
        )
    )
}

/**
 * Lists the scheduled gifts under an uppercased header whose text is singular for exactly one gift
 * and plural otherwise.
 */
@Composable
fun UpcomingGiftsSection(
    upcomingGifts: List<GivingScheduledGift>
) {
    // Captured during composition so the click lambdas can build and start the intent later,
    // outside composition.
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .padding(top = 16.dp)
    ) {
        ItemHeader(
            header = stringResource(if (upcomingGifts.size == 1) R.string.giving_payment_upcoming_gift else R.string.giving_payment_upcoming_gifts)
                .uppercase(),
            modifier = Modifier.padding(
                top = 16.dp,
                end = 16.dp,
                bottom = 16.dp
            )
        )
        Column {
            // Each card gets its index and the total size along with the gift. A click builds the
            // manage-giving detail intent from the clicked gift's id and starts it with the
            // captured context.
            upcomingGifts.forEachIndexed { index, upcomingGift ->
                ScheduledGiftItemCard(
                    index = index,
                    size = upcomingGifts.size,
                    scheduledGift = upcomingGift,
                    onItemClick = { scheduledGift ->
                        Intents.startActivity(
                            context,
                            Intents.toManageGivingDetail(context, scheduledGift.id)
                        )
                    }
                )
            }
        }
    }
}

/**
 * Preview data comes from previewMastercard, but the screen still reads AppViewModel state, so the
 * nickname, edit and gift sections follow whatever that state holds.
 */
@Preview(showBackground = true, name = "with nickname")
@Composable
private fun PaymentCardDetailsScreenPreview() {
    LifeChurchTheme {
        PaymentCardDetailsScreen(
            paymentMethod = previewMastercard(expMonth = 12, expYear = 2034, expirationLabel = "12/34"),
            onCloseClick = { },
            onRemoveClick = { },
            onHelpClick = { },
            onEditClick = { },
            onDragModalArea = { }
        )
    }
}

/**
 * Same screen with a different expMonth and expYear passed through previewMastercard, so the
 * expiration chip and date colors can be checked.
 */
@Preview(showBackground = true, name = "expiration")
@Composable
private fun PaymentCardDetailsScreenExpirationPreview() {
    LifeChurchTheme {
        PaymentCardDetailsScreen(
            paymentMethod = previewMastercard(expMonth = 6, expYear = 2023, expirationLabel = "06/23"),
            onCloseClick = { },
            onRemoveClick = { },
            onHelpClick = { },
            onEditClick = { },
            onDragModalArea = { }
        )
    }
}

@Preview(showBackground = true, name = "upcoming expiration")
@Composable
private fun PaymentCardDetailsScreenUpcomingExpirationPreview() {
    LifeChurchTheme {
        PaymentCardDetailsScreen(
            paymentMethod = previewMastercard(expMonth = 12, expYear = 2034, expirationLabel = "12/34"),
            onCloseClick = { },
            onRemoveClick = { },
            onHelpClick = { },
            onEditClick = { },
            onDragModalArea = { }
        )
    }
}

/**
 * A Mastercard ending in 1234 that expires in the given month; its expiration status follows from
 * that date.
 */
private fun previewMastercard(expMonth: Int, expYear: Int, expirationLabel: String) = GivingPaymentMethod(
    id = "1",
    attributes = GivingPaymentMethod.Attributes(
        paymentType = "Mastercard",
        paymentMethodType = null,
        displayLabel = "Mastercard",
        last4 = "1234",
        expMonth = expMonth,
        expYear = expYear,
        isDefault = true,
        expirationLabel = expirationLabel,
        name = "Mastercard",
    ),
)
