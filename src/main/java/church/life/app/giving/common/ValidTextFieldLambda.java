/*
 * Captures the full argument list of ValidTextFieldKt.ValidTextField, 30 values, in final fields,
 * and implements p_2 so the call can be run again later with exactly those inputs. invoke forwards
 * the stored values in constructor order, then the composer and changed objects it is handed, cast
 * to Composer and Integer. Nothing else reads the fields, so changing ValidTextField's parameters
 * means updating the fields, the constructor and invoke together.
 */
package church.life.app.giving.common;

import androidx.compose.foundation.text.a_2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.b_2;
import androidx.compose.ui.graphics.painter.Painter;

import bv.l_2;
import bv.p_2;

import c2.z4_2;

import c3.b0_2;

import church.life.app.giving.model.ValidTextFieldState;

import i2.c_2;

import i3.u0_2;

public final class ValidTextFieldLambda implements p_2 {
   public final String $text;
   public final l_2 $onValueChange;
   public final b_2 $modifier;
   public final ValidTextFieldState $state;
   public final String $label;
   public final boolean $enabled;
   public final int $maxLines;
   public final boolean $readOnly;
   public final u0_2 $textStyle;
   public final androidx.compose.foundation.text.b_2 $keyboardOptions;
   public final a_2 $keyboardActions;
   public final Painter $leadingIcon;
   /**
    * $visualTransformation is a c_2 object here, whereas ValidTextFieldColorsLambda stores an int
    * under the same name.
    */
   public final c_2 $visualTransformation;
   public final long $backgroundColor;
   public final boolean $isError;
   public final bv.a_2 $onClick;
   /**
    * Here $shape is z4_2 and $brush is b0_2, the reverse of the names ValidTextFieldColorsLambda
    * gives these types.
    */
   public final z4_2 $shape;
   public final b0_2 $brush;
   /**
    * The six long color fields from $contentColor to $cursorColor, plus $backgroundColor, are all
    * plain longs. A reordering among them compiles silently and only shows up as wrong colors, so
    * check them against ValidTextField's parameter order.
    */
   public final long $contentColor;
   public final long $focusedColor;
   public final long $unfocusedColor;
   public final long $disabledColor;
   public final long $errorColor;
   public final long $cursorColor;
   public final float $elevation;
   public final float $borderWidth;
   /**
    * $minLines sits apart from $maxLines, which is the seventh argument. With $imeAction,
    * $keyboardType and $capitalization it forms a run of four ints that must keep their positions.
    */
   public final int $minLines;
   public final int $imeAction;
   public final int $keyboardType;
   public final int $capitalization;

   public ValidTextFieldLambda(String text, l_2 onValueChange, b_2 modifier, ValidTextFieldState state, String label, boolean enabled, int maxLines, boolean readOnly, u0_2 textStyle, androidx.compose.foundation.text.b_2 keyboardOptions, a_2 keyboardActions, Painter leadingIcon, c_2 visualTransformation, long backgroundColor, boolean isError, bv.a_2 onClick, z4_2 shape, b0_2 brush, long contentColor, long focusedColor, long unfocusedColor, long disabledColor, long errorColor, long cursorColor, float elevation, float borderWidth, int minLines, int imeAction, int keyboardType, int capitalization) {
      this.$text = text;
      this.$onValueChange = onValueChange;
      this.$modifier = modifier;
      this.$state = state;
      this.$label = label;
      this.$enabled = enabled;
      this.$maxLines = maxLines;
      this.$readOnly = readOnly;
      this.$textStyle = textStyle;
      this.$keyboardOptions = keyboardOptions;
      this.$keyboardActions = keyboardActions;
      this.$leadingIcon = leadingIcon;
      this.$visualTransformation = visualTransformation;
      this.$backgroundColor = backgroundColor;
      this.$isError = isError;
      this.$onClick = onClick;
      this.$shape = shape;
      this.$brush = brush;
      this.$contentColor = contentColor;
      this.$focusedColor = focusedColor;
      this.$unfocusedColor = unfocusedColor;
      this.$disabledColor = disabledColor;
      this.$errorColor = errorColor;
      this.$cursorColor = cursorColor;
      this.$elevation = elevation;
      this.$borderWidth = borderWidth;
      this.$minLines = minLines;
      this.$imeAction = imeAction;
      this.$keyboardType = keyboardType;
      this.$capitalization = capitalization;
   }

   @Override
   public final Object invoke(Object $composer, Object $changed) {
      return ValidTextFieldKt.ValidTextField(this.$text, this.$onValueChange, this.$modifier, this.$state, this.$label, this.$enabled, this.$maxLines, this.$readOnly, this.$textStyle, this.$keyboardOptions, this.$keyboardActions, this.$leadingIcon, this.$visualTransformation, this.$backgroundColor, this.$isError, this.$onClick, this.$shape, this.$brush, this.$contentColor, this.$focusedColor, this.$unfocusedColor, this.$disabledColor, this.$errorColor, this.$cursorColor, this.$elevation, this.$borderWidth, this.$minLines, this.$imeAction, this.$keyboardType, this.$capitalization, (Composer) $composer, (Integer) $changed);
   }
}
