/*
 * Builds a Compose text field whose border, trailing icon and error styling follow a three-way
 * validation state held by the caller. The public composable turns that state into a Material 3
 * outlined color set, a scoped selection-color override and a choice of trailing icon, then passes
 * everything to a private wrapper. That wrapper draws a BasicTextField inside Material's outlined
 * decoration box, works out the text and cursor colors itself, and passes custom border
 * thicknesses to the container. The text itself is not stored here; the caller owns the value and
 * must feed each change back through onValueChange. A preview renders an empty field with a hint.
 */
package church.life.app.giving.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.extensions.withIncludedFontPadding
import church.life.app.giving.model.ValidTextFieldState
import church.life.app.theme.LifeChurchTheme

/**
 * Reusable text field that reflects a [ValidTextFieldState]: the border turns green when the
 * state is VALID and the field is shown as an error when it is INVALID.
 *
 * @param value Current field value.
 * @param onValueChange Callback when value changes.
 * @param modifier Optional [Modifier] for the outer container.
 * @param state Field validation [ValidTextFieldState] (default DEFAULT).
 * @param hint Placeholder text string.
 * @param singleLine Whether the field is single line.
 * @param maxLines Max line count.
 * @param enabled Whether the field is editable.
 * @param visualTransformation Transformation for display (e.g. secure text).
 * @param keyboardOptions Keyboard options.
 * @param keyboardActions Keyboard actions.
 * @param trailingIconPainter Optional trailing icon.
 * @param trailingImageVector Optional [ImageVector] trailing icon (used when [trailingIconPainter] is not set).
 * @param trailingIconColor Tint color for [trailingIconPainter] and [trailingImageVector].
 * @param isTrailingIconDependOnValidity Whether to show validity icon by [state].
 * @param onTrailingIconClick Click callback for the trailing icon area.
 * @param shape Container shape.
 * @param textStyle Input text style.
 * @param colorsText Text color when unfocused.
 * @param colorsTextDisabled Text color when disabled.
 * @param backgroundColor Background color when enabled.
 * @param backgroundColorDisabled Background color when disabled.
 * @param colorsBorder Border color unless [state] is VALID.
 * @param colorsBorderDisabled Border color when disabled.
 * @param focusedBorderThickness Thickness when focused.
 * @param unfocusedBorderThickness Thickness when unfocused.
 * @param leadingIcon Painter shown before the text, if any.
 * @param readOnly Whether the text can be selected but not edited.
 */
@Composable
fun ValidTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    state: ValidTextFieldState = ValidTextFieldState.DEFAULT,
    hint: String = "",
    singleLine: Boolean = true,
    maxLines: Int = 1,
    enabled: Boolean = true,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    trailingIconPainter: Painter? = null,
    trailingImageVector: ImageVector? = null,
    trailingIconColor: Color = LifeChurchTheme.colors.buttons.secondary.stroke,
    isTrailingIconDependOnValidity: Boolean = true,
    onTrailingIconClick: (() -> Unit)? = null,
    shape: Shape = RoundedCornerShape(8.dp),
    textStyle: TextStyle = LifeChurchTheme.typography.body,
    colorsText: Color = LifeChurchTheme.colors.text.secondary,
    colorsTextDisabled: Color = LifeChurchTheme.colors.buttons.disabled.text,
    backgroundColor: Color = Color.White,
    backgroundColorDisabled: Color = LifeChurchTheme.colors.buttons.disabled.background,
    colorsBorder: Color = LifeChurchTheme.colors.buttons.secondary.stroke,
    colorsBorderDisabled: Color = LifeChurchTheme.colors.text.secondary,
    focusedBorderThickness: Dp = 1.dp,
    unfocusedBorderThickness: Dp = 1.dp,
    leadingIcon: Painter? = null,
    readOnly: Boolean = false,
) {
    // VALID swaps in the theme's green for both the focused and unfocused border. DEFAULT and
    // INVALID keep colorsBorder here, but INVALID is then drawn red through errorBorderColor
    // because isError is set further down. A disabled field uses colorsBorderDisabled whatever the
    // state.
    val borderColor = if (state == ValidTextFieldState.VALID) {
        LifeChurchTheme.colors.utility.givingGreen
    } else {
        colorsBorder
    }

    // Only the listed slots are overridden, and the rest come from the library defaults. That
    // includes the container colors CustomOutlinedTextField reads for its own background. The
    // unfocused text color given here only shows when textStyle has no color of its own.
    val outlinedTextFieldColors = OutlinedTextFieldDefaults.colors(
        unfocusedTextColor = colorsText,
        disabledTextColor = colorsTextDisabled,
        cursorColor = LifeChurchTheme.colors.text.secondary,
        errorBorderColor = LifeChurchTheme.colors.utility.errorRed,
        errorCursorColor = LifeChurchTheme.colors.text.secondary,
        focusedBorderColor = borderColor,
        unfocusedBorderColor = borderColor,
        disabledBorderColor = colorsBorderDisabled,
        unfocusedPlaceholderColor = LifeChurchTheme.colors.icons.secondary,
    )

    // Selection handles and the highlight use the primary text color, with the highlight at 40%
    // alpha. The provider scopes this override to this field's content only.
    CompositionLocalProvider(
        LocalTextSelectionColors provides TextSelectionColors(
            handleColor = LifeChurchTheme.colors.text.primary,
            backgroundColor = LifeChurchTheme.colors.text.primary.copy(alpha = 0.4f)
        )
    ) {
        // The caller's modifier comes first, so any padding it carries lies outside the rounded
        // fill painted by this background. The fill switches to backgroundColorDisabled whenever
        // enabled is false.
        CustomOutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier
                .background(
                    color = if (enabled) backgroundColor else backgroundColorDisabled,
                    shape = shape
                ),
            enabled = enabled,
            readOnly = readOnly,
            textStyle = textStyle,
            leadingIcon = leadingIcon?.let { { Image(painter = it, contentDescription = null) } },
            placeholder = {
                Text(
                    text = hint,
                    style = LifeChurchTheme.typography.body,
                    color = LifeChurchTheme.colors.text.secondary
                )
            },
            trailingIcon = {
                val finalModifier = if (onTrailingIconClick == null) {
                    // With no click callback the box gets a plain Modifier, so the icon area does
                    // not react to taps.
                    Modifier
                } else {
                    // A null indication means a tap runs the callback with no ripple. The
                    // interaction source is remembered so the same instance is kept across
                    // recompositions.
                    Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { onTrailingIconClick() }
                    )
                }
                Box(modifier = Modifier.then(finalModifier)) {
                    // Icon size follows the user's font scale
                    if (isTrailingIconDependOnValidity && state == ValidTextFieldState.INVALID) {
                        // The branch order sets precedence: error icon for INVALID, green check
                        // for VALID, then trailingIconPainter, then trailingImageVector. For
                        // example, state VALID with a painter set shows the check and hides the
                        // painter, unless isTrailingIconDependOnValidity is false. In DEFAULT
                        // state the custom icons show either way, and if nothing matches the Box
                        // stays empty.
                        Image(
                            painter = painterResource(R.drawable.ic_icon_error),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp * LocalDensity.current.fontScale)
                        )
                    } else if (isTrailingIconDependOnValidity && state == ValidTextFieldState.VALID) {
                        // The check drawable is tinted the same giving green as the VALID border.
                        // At a font scale of 1.3, each icon here is 24 × 1.3 = 31.2 dp.
                        Image(
                            painter = painterResource(R.drawable.ic_check_black_24dp),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp * LocalDensity.current.fontScale),
                            colorFilter = ColorFilter.tint(LifeChurchTheme.colors.utility.givingGreen),
                        )
                    } else if (trailingIconPainter != null) {
                        // The color filter tints the whole painter with trailingIconColor, so a
                        // multicolor image is drawn in that single color.
                        Image(
                            painter = trailingIconPainter,
                            contentDescription = null,
                            modifier = Modifier.size(24.dp * LocalDensity.current.fontScale),
                            colorFilter = ColorFilter.tint(trailingIconColor)
                        )
                    } else if (trailingImageVector != null) {
                        // Icon takes the same trailingIconColor as its tint, so both kinds of
                        // custom icon look alike.
                        Icon(
                            imageVector = trailingImageVector,
                            contentDescription = null,
                            modifier = Modifier.size(24.dp * LocalDensity.current.fontScale),
                            tint = trailingIconColor
                        )
                    }
                }
            },
            isError = state == ValidTextFieldState.INVALID,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            maxLines = maxLines,
            shape = shape,
            colors = outlinedTextFieldColors,
            focusedBorderThickness = focusedBorderThickness,
            unfocusedBorderThickness = unfocusedBorderThickness,
        )
    }
}

/**
 * Outlined text field used internally by [ValidTextField], based on BasicTextField.
 * Adds top padding above the input when [label] is set.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CustomOutlinedTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = LocalTextStyle.current.withIncludedFontPadding(),
    label: @Composable (() -> Unit)? = null,
    placeholder: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    minLines: Int = 1,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = MaterialTheme.shapes.small,
    colors: TextFieldColors = OutlinedTextFieldDefaults.colors(),
    focusedBorderThickness: Dp = TextFieldDefaults.FocusedIndicatorThickness,
    unfocusedBorderThickness: Dp = TextFieldDefaults.UnfocusedIndicatorThickness,
) {
    // Fall back to the colors' text color when the style has none
    val textColor = textStyle.color.takeOrElse {
        // Only the unfocused and disabled text colors are consulted, so text keeps the unfocused
        // color while focused too. When textStyle carries its own color, that color wins and the
        // colorsText passed by ValidTextField has no effect.
        if (enabled) colors.unfocusedTextColor else colors.disabledTextColor
    }
    // Merging a style that sets only a color keeps every other attribute of textStyle and replaces
    // just its color.
    val mergedTextStyle = textStyle.merge(TextStyle(color = textColor))

    // The interaction source is shared with the decoration box, so focus reported by the input
    // drives the focused border color and thickness that ContainerBox draws. isError picks
    // errorCursorColor over cursorColor. ValidTextField sets both to the secondary text color, so
    // the cursor looks the same in the INVALID state.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = (if (label != null) {
            // Merging descendants lets accessibility services treat the label and the input as one
            // node.
            modifier
                .semantics(mergeDescendants = true) {}
                .padding(top = 8.dp)
        } else {
            // Without a label, the caller's modifier passes through unchanged before the shared
            // background and minimum size are added.
            modifier
        })
            .background(
                color = if (enabled) {
                    // This fill is painted inside, and on top of, the one ValidTextField adds.
                    // ValidTextField leaves the container colors at their library defaults, so
                    // whatever those defaults give is what shows over its background.
                    colors.unfocusedContainerColor
                } else {
                    // A disabled field switches to disabledContainerColor, mirroring the enabled
                    // check on the outer background.
                    colors.disabledContainerColor
                },
                shape = shape
            )
            .defaultMinSize(
                minWidth = TextFieldDefaults.MinWidth,
                minHeight = TextFieldDefaults.MinHeight
            ),
        enabled = enabled,
        readOnly = readOnly,
        textStyle = mergedTextStyle,
        cursorBrush = SolidColor(
            if (isError) colors.errorCursorColor
            else colors.cursorColor
        ),
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = maxLines,
        minLines = minLines,
        interactionSource = interactionSource,
    ) { innerTextField ->
        OutlinedTextFieldDefaults.DecorationBox(
            value = value,
            innerTextField = innerTextField,
            enabled = enabled,
            singleLine = singleLine,
            visualTransformation = visualTransformation,
            interactionSource = interactionSource,
            isError = isError,
            label = label,
            placeholder = placeholder,
            leadingIcon = leadingIcon,
            trailingIcon = trailingIcon,
            colors = colors,
            container = {
                OutlinedTextFieldDefaults.ContainerBox(
                    enabled = enabled,
                    isError = isError,
                    interactionSource = interactionSource,
                    colors = colors,
                    shape = shape,
                    focusedBorderThickness = focusedBorderThickness,
                    unfocusedBorderThickness = unfocusedBorderThickness
                )
            }
        )
    }
}

/**
 * The value is empty and the callback does nothing, so typing in the preview never changes the
 * text. With the default DEFAULT state no validity icon appears, and only the hint shows.
 */
@Preview
@Composable
fun AccountPagePreview() {
    // The defaults of ValidTextField read LifeChurchTheme colors and typography, so the preview is
    // wrapped in the theme.
    LifeChurchTheme {
        ValidTextField(
            hint = "Account Number",
            value = "",
            onValueChange = {

            }
        )
    }
}
