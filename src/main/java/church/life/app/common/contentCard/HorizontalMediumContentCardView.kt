/*
 * Renders a horizontal card with an icon from a UrlSet, a bold title with optional right-aligned
 * info text, an optional description, an optional status message and an optional small primary
 * button. The font scale is read once per composition and decides where the button goes: inside
 * the text column below the content, or at the row's end, centred vertically. One onClick serves
 * both the whole row and the button. isDisabled greys every text with the disabled button
 * background colour and blocks both click paths. canGrow decides whether the card fills the
 * available width and whether the description may wrap.
 */
package church.life.app.common.contentCard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import church.life.app.common.accordion.StatusInfo
import church.life.app.common.accordion.StatusMessage
import church.life.app.common.button.LCButton
import church.life.app.common.button.LCButtonStyle
import church.life.app.common.composable.IconFromUrlSet
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.UrlSet

/**
 * When onClick is null the row gets no clickable modifier, but the button still appears if
 * buttonText is set; tapping it then does nothing.
 */
@Composable
fun HorizontalMediumContentCardView(
    modifier: Modifier = Modifier,
    imageUrl: UrlSet?,
    iconLinearGradientColors: List<Color>? = null,
    title: String,
    description: String?,
    upperRightInfoText: String? = null,
    isUnread: Boolean = false,
    canGrow: Boolean = true,
    isDisabled: Boolean = false,
    cornerRadius: Dp = 12.dp,
    statusInfo: StatusInfo? = null,
    buttonText: String? = null,
    onClick: (() -> Unit)?,
) {
    // With a large font scale the button moves below the texts
    val useLargeFontScaleLayout = LocalDensity.current.fontScale >= 1.3f
    // canGrow is applied both here and on the inner Row, so the clickable area and the padding
    // span the full card width and not just the content.
    Surface(
        modifier = modifier
            .then(if (canGrow) Modifier.fillMaxWidth() else Modifier),
        shape = RoundedCornerShape(cornerRadius),
        color = LifeChurchTheme.colors.canvas.primary,
        contentColor = LifeChurchTheme.colors.text.primary,
    ) {
        // clickable comes before padding, so the 16dp inset lies inside the touch target. With
        // enabled = !isDisabled, clicks and the ripple are turned off while disabled.
        Row(
            Modifier
                .then(if (canGrow) Modifier.fillMaxWidth() else Modifier)
                .then(
                    if (onClick != null) Modifier.clickable(enabled = !isDisabled, onClick = onClick) else Modifier,
                )
                .padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // The arguments are passed by position, so their order must match IconFromUrlSet's
            // parameter list.
            IconFromUrlSet(
                imageUrl,
                32,
                2,
                isUnread,
                iconLinearGradientColors,
                isDisabled,
            )

            // weight(1f) gives the column whatever width the icon and an end-placed button leave
            // over, so long text wraps instead of pushing the button off the card. Without canGrow
            // the column takes only its content width.
            Column(
                if (canGrow) Modifier.weight(1f) else Modifier,
            ) {
                // Title with the optional info text on the right
                Row(
                    modifier = if (upperRightInfoText != null) Modifier.fillMaxWidth() else Modifier,
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    // weight(1f, fill = false) lets a long title shrink to leave room for the info
                    // text without stretching a short one. SpaceBetween then pushes the info text
                    // to the right edge.
                    Text(
                        text = title,
                        style = LifeChurchTheme.typography.body.copy(
                            fontWeight = FontWeight.Bold,
                        ),
                        color = if (isDisabled) {
                            LifeChurchTheme.colors.buttons.disabled.background
                        } else {
                            LifeChurchTheme.colors.text.primary
                        },
                        modifier = Modifier
                            .weight(1f, fill = false),
                    )
                    if (upperRightInfoText != null) {
                        Text(
                            text = upperRightInfoText,
                            style = LifeChurchTheme.typography.caption1,
                            color =
                            if (isDisabled) {
                                LifeChurchTheme.colors.buttons.disabled.background
                            } else {
                                LifeChurchTheme.colors.text.secondary
                            },
                            modifier = Modifier.padding(start = 8.dp),
                        )
                    }
                }

                // With canGrow false the description is cut to one line and ends in an ellipsis.
                // Otherwise it may wrap without limit.
                if (description != null) {
                    Text(
                        text = description,
                        style = LifeChurchTheme.typography.footnote,
                        color = if (isDisabled) {
                            LifeChurchTheme.colors.buttons.disabled.background
                        } else {
                            LifeChurchTheme.colors.text.secondary
                        },
                        maxLines = if (canGrow) Int.MAX_VALUE else 1,
                        overflow = TextOverflow.Ellipsis,

                        )
                }

                // The 8dp gap is added only together with the status message, so no empty space is
                // left when statusInfo is null.
                if (statusInfo != null) {
                    Spacer(modifier = Modifier.height(8.dp))
                    StatusMessage(info = statusInfo)
                }

                // For example, a font scale of 1.5 passes the 1.3 threshold and places the button
                // here, below the texts. At 1.0 the branch at the row's end draws it instead. For
                // any non-null buttonText, exactly one of the two branches runs.
                if (useLargeFontScaleLayout && buttonText != null) {
                    Spacer(Modifier.height(16.dp))
                    // Because no enabled flag is passed to LCButton, the isDisabled check happens
                    // inside the handler when the button is tapped.
                    LCButton(
                        text = buttonText,
                        onClick = { if (!isDisabled) onClick?.invoke() },
                        style = LCButtonStyle(
                            style = LCButtonStyle.Style.Primary(),
                            size = LCButtonStyle.Size.Small,
                        ),
                    )
                }
            }

            if (!useLargeFontScaleLayout && buttonText != null) {
                LCButton(
                    text = buttonText,
                    modifier = Modifier.align(Alignment.CenterVertically),
                    onClick = { if (!isDisabled) onClick?.invoke() },
                    style = LCButtonStyle(
                        style = LCButtonStyle.Style.Primary(),
                        size = LCButtonStyle.Size.Small,
                    ),
                )
            }
        }
    }
}

/**
 * The preview relies on the defaults, so canGrow is true and nothing is disabled. At the normal
 * font scale, the button shows at the row's end.
 */
@Preview
@Composable
private fun HorizontalMediumContentCardViewPreview() {
    LifeChurchTheme {
        HorizontalMediumContentCardView(
            imageUrl = null,
            title = "Title",
            description = "Description",
            upperRightInfoText = "Info",
            buttonText = "Button",
            onClick = {},
        )
    }
}
