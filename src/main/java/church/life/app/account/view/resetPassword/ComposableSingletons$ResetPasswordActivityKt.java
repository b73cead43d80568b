/*
 * Holds one composable lambda, created once and shared through a getter, that draws nothing: apart
 * from optional trace events, it only records a group or skips it.
 */
package church.life.app.account.view.resetPassword;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$ResetPasswordActivityKt {
   public static final ComposableSingletons$ResetPasswordActivityKt INSTANCE = new ComposableSingletons$ResetPasswordActivityKt();
   private static Function2 _lambda$_1173535244 = ComposableLambdaKt.composableLambdaInstance(-1173535244, false, new Function2() {
      public final void invoke(Composer composer, int changed) {
         // With changed 2 and a skipping composer, the group is jumped over; with any other low
         // two bits, such as 0 or 3, the empty body runs.
         if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
         } else {
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventStart(-1173535244, changed, -1, "church.life.app.account.view.resetPassword.ComposableSingletons$ResetPasswordActivityKt.lambda$-1173535244.<anonymous> (ResetPasswordActivity.kt:89)");
            }

            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventEnd();
            }

         }
      }

      @Override
      public Object invoke(Object composer, Object changed) {
         // Unboxes the mask and returns Unit for untyped callers.
         this.invoke((Composer)composer, ((Number)changed).intValue());
         return Unit.INSTANCE;
      }
   });

   public final Function2 getLambda$_1173535244$mobile_playRelease() {
      return _lambda$_1173535244;
   }
}
