/*
 * Derives sp values that cancel a scale factor read from the current composition: the input is
 * divided by that factor and the quotient is passed to x_2.g. getNonScaledSp starts from an
 * existing long, unpacked through w_2.h, while the getSpNotScalable overloads start from a plain
 * int, double or float. Each method brackets its body between $composer.V with its own key and
 * $composer.P.
 */
package church.life.app.extensions;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.platform.CompositionLocalsKt;

import ku.d_2;

import o3.e_2;
import o3.w_2;
import o3.x_2;

public final class TextUnit_ExtensionsKt {
   public static final long getNonScaledSp(long value, Composer $composer, int $changed) {
      $composer.V(-1164144967);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-1164144967, $changed, -1, "church.life.app.extensions.<get-nonScaledSp> (TextUnit+Extensions.kt:10)");
      }

      float scale = ((e_2)$composer.consume(CompositionLocalsKt.g())).a1();
      // With a factor of 2, an unpacked value of 16 yields 8 before x_2.g. A factor of 0 gives
      // infinity or NaN under float division rather than an exception.
      long sp = x_2.g(w_2.h(value) / scale);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      $composer.P();
      return sp;
   }

   public static final long getSpNotScalable(int value, Composer $composer, int $changed) {
      $composer.V(1748333975);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(1748333975, $changed, -1, "church.life.app.extensions.<get-spNotScalable> (TextUnit+Extensions.kt:14)");
      }

      float scale = ((e_2)$composer.consume(CompositionLocalsKt.g())).a1();
      long sp = x_2.g((float)value / scale);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      $composer.P();
      return sp;
   }

   public static final long getSpNotScalable(double value, Composer $composer, int $changed) {
      $composer.V(774296665);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(774296665, $changed, -1, "church.life.app.extensions.<get-spNotScalable> (TextUnit+Extensions.kt:18)");
      }

      float scale = ((e_2)$composer.consume(CompositionLocalsKt.g())).a1();
      // The double is narrowed to float before dividing.
      long sp = x_2.g((float)value / scale);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      $composer.P();
      return sp;
   }

   public static final long getSpNotScalable(float value, Composer $composer, int $changed) {
      $composer.V(-1612157942);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-1612157942, $changed, -1, "church.life.app.extensions.<get-spNotScalable> (TextUnit+Extensions.kt:22)");
      }

      float scale = ((e_2)$composer.consume(CompositionLocalsKt.g())).a1();
      long sp = x_2.g(value / scale);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      $composer.P();
      return sp;
   }

   /**
    * Empty body; it only carries the d_2 annotation for getNonScaledSp.
    */
   @d_2
   public static void getNonScaledSp$annotations(long value) {
   }
}
