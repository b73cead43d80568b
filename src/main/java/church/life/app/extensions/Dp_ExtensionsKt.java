/*
 * Three overloads turn an int, double or float into a value scaled by a factor read from the
 * current composition. The number goes through i_2.i, is multiplied by that factor, and the
 * product goes through i_2.i again. Each overload brackets its body between $composer.V with its
 * own fixed key and $composer.P, and emits trace events only while a trace is in progress.
 */
package church.life.app.extensions;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.platform.CompositionLocalsKt;

import o3.e_2;
import o3.i_2;

public final class Dp_ExtensionsKt {
   public static final float getDpScalable(int value, Composer $composer, int $changed) {
      $composer.V(-1704082641);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-1704082641, $changed, -1, "church.life.app.extensions.<get-dpScalable> (Dp+Extensions.kt:9)");
      }

      float scale = ((e_2)$composer.consume(CompositionLocalsKt.g())).a1();
      // Scaling is linear: with a factor of 1.5, the product passed to the outer i_2.i is 1.5
      // times the inner result, and a factor of 1 leaves it unchanged.
      float dp = i_2.i(i_2.i((float)value) * scale);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      $composer.P();
      return dp;
   }

   public static final float getDpScalable(double value, Composer $composer, int $changed) {
      $composer.V(-189354383);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-189354383, $changed, -1, "church.life.app.extensions.<get-dpScalable> (Dp+Extensions.kt:13)");
      }

      float scale = ((e_2)$composer.consume(CompositionLocalsKt.g())).a1();
      // The double is narrowed to float first, so any precision beyond float is lost.
      float dp = i_2.i(i_2.i((float)value) * scale);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      $composer.P();
      return dp;
   }

   public static final float getDpScalable(float value, Composer $composer, int $changed) {
      $composer.V(679772258);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(679772258, $changed, -1, "church.life.app.extensions.<get-dpScalable> (Dp+Extensions.kt:17)");
      }

      float scale = ((e_2)$composer.consume(CompositionLocalsKt.g())).a1();
      float dp = i_2.i(i_2.i(value) * scale);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      $composer.P();
      return dp;
   }
}
