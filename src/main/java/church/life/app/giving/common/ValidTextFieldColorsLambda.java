/*
 * Packs every argument of ValidTextFieldKt.CustomOutlinedTextField into final fields so the call
 * can be replayed later as a p_2. Only invoke reads them: it passes all 26 stored values, in
 * constructor order, followed by the composer and changed objects it receives. The fields never
 * change after construction, so every invocation renders with the same inputs.
 */
package church.life.app.giving.common;

import androidx.compose.foundation.text.a_2;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.b_2;

import bv.l_2;
import bv.p_2;

import c2.z4_2;

import c3.b0_2;

import i3.u0_2;

import k0.k_2;

public final class ValidTextFieldColorsLambda implements p_2 {
   public final String $text;
   public final l_2 $onValueChange;
   public final b_2 $modifier;
   public final boolean $enabled;
   public final boolean $readOnly;
   /**
    * Typed b0_2, while $cursorBrush is z4_2; ValidTextFieldLambda uses these two types under the
    * opposite names, so match fields to parameters by position and type, not by name.
    */
   public final b0_2 $shape;
   public final p_2 $label;
   public final p_2 $placeholder;
   public final p_2 $trailingIcon;
   public final p_2 $supportingText;
   public final boolean $isError;
   public final u0_2 $textStyle;
   public final androidx.compose.foundation.text.b_2 $keyboardOptions;
   public final a_2 $keyboardActions;
   public final boolean $singleLine;
   public final int $minLines;
   public final int $maxLines;
   public final k_2 $interactionSource;
   public final z4_2 $cursorBrush;
   public final TextFieldColors $colors;
   /**
    * $horizontalPadding and $verticalPadding are adjacent floats, and the four int fields below
    * sit side by side, so swapping two of them in the constructor or the call still compiles. Keep
    * their order aligned with CustomOutlinedTextField.
    */
   public final float $horizontalPadding;
   public final float $verticalPadding;
   public final int $imeAction;
   public final int $keyboardType;
   public final int $capitalization;
   public final int $visualTransformation;

   public ValidTextFieldColorsLambda(String text, l_2 onValueChange, b_2 modifier, boolean enabled, boolean readOnly, b0_2 shape, p_2 label, p_2 placeholder, p_2 trailingIcon, p_2 supportingText, boolean isError, u0_2 textStyle, androidx.compose.foundation.text.b_2 keyboardOptions, a_2 keyboardActions, boolean singleLine, int minLines, int maxLines, k_2 interactionSource, z4_2 cursorBrush, TextFieldColors colors, float horizontalPadding, float verticalPadding, int imeAction, int keyboardType, int capitalization, int visualTransformation) {
      this.$text = text;
      this.$onValueChange = onValueChange;
      this.$modifier = modifier;
      this.$enabled = enabled;
      this.$readOnly = readOnly;
      this.$shape = shape;
      this.$label = label;
      this.$placeholder = placeholder;
      this.$trailingIcon = trailingIcon;
      this.$supportingText = supportingText;
      this.$isError = isError;
      this.$textStyle = textStyle;
      this.$keyboardOptions = keyboardOptions;
      this.$keyboardActions = keyboardActions;
      this.$singleLine = singleLine;
      this.$minLines = minLines;
      this.$maxLines = maxLines;
      this.$interactionSource = interactionSource;
      this.$cursorBrush = cursorBrush;
      this.$colors = colors;
      this.$horizontalPadding = horizontalPadding;
      this.$verticalPadding = verticalPadding;
      this.$imeAction = imeAction;
      this.$keyboardType = keyboardType;
      this.$capitalization = capitalization;
      this.$visualTransformation = visualTransformation;
   }

   @Override
   public final Object invoke(Object $composer, Object $changed) {
      // The first argument is cast to Composer and the second to Integer, so any other object
      // types make invoke throw ClassCastException. The return value is whatever
      // CustomOutlinedTextField returns.
      return ValidTextFieldKt.CustomOutlinedTextField(this.$text, this.$onValueChange, this.$modifier, this.$enabled, this.$readOnly, this.$shape, this.$label, this.$placeholder, this.$trailingIcon, this.$supportingText, this.$isError, this.$textStyle, this.$keyboardOptions, this.$keyboardActions, this.$singleLine, this.$minLines, this.$maxLines, this.$interactionSource, this.$cursorBrush, this.$colors, this.$horizontalPadding, this.$verticalPadding, this.$imeAction, this.$keyboardType, this.$capitalization, this.$visualTransformation, (Composer) $composer, (Integer) $changed);
   }
}
