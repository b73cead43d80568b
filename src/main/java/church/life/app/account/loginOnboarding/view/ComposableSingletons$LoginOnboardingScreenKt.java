/*
 * Creates two composable lambdas once in a static block and exposes them through getters: one
 * draws an onboarding title string and the other a slide's background image. Each forwards to a
 * LoginOnboardingScreenKt function with only the change-mask bits for its first argument, and
 * wraps the call in optional trace events.
 */
package church.life.app.account.loginOnboarding.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import church.life.app.account.loginOnboarding.model.LoginOnboardingSlide;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ComposableSingletons$LoginOnboardingScreenKt {
   public static final ComposableSingletons$LoginOnboardingScreenKt INSTANCE = new ComposableSingletons$LoginOnboardingScreenKt();
   private static Function3 lambda$1348097011;
   private static Function3 _lambda$_1184585283;

   static {
      Function3 titleLambda = ComposableLambdaKt.composableLambdaInstance(1348097011, false, new Function3() {
         public final void invoke(String title, Composer composer, int changed) {
            // If the caller has not recorded whether title changed, ask the composer and record 4
            // for changed or 2 for unchanged.
            if ((changed & 6) == 0) {
               changed |= composer.changed(title) ? 4 : 2;
            }

            // Example: changed 16 with an unchanged title becomes 18, and 18 & 19 is 18, so a
            // skipping composer jumps past the call; a changed title gives 20, and 20 & 19 is 16,
            // so the title is drawn.
            if ((changed & 19) == 18 && composer.getSkipping()) {
               composer.skipToGroupEnd();
            } else {
               if (ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventStart(1348097011, changed, -1, "church.life.app.account.loginOnboarding.view.ComposableSingletons$LoginOnboardingScreenKt.lambda$1348097011.<anonymous> (LoginOnboardingScreen.kt:179)");
               }

               // Mask 14 forwards only title's three bits of the change mask.
               LoginOnboardingScreenKt.LoginOnboardingTitle(title, composer, changed & 14);
               if (ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventEnd();
               }

            }
         }

         @Override
         public Object invoke(Object title, Object composer, Object changed) {
            this.invoke((String)title, (Composer)composer, ((Number)changed).intValue());
            return Unit.INSTANCE;
         }
      });
      lambda$1348097011 = titleLambda;
      _lambda$_1184585283 = ComposableLambdaKt.composableLambdaInstance(-1184585283, false, new Function3() {
         // This lambda neither checks the mask nor skips, so the background image call runs on
         // every invocation.
         public final void invoke(LoginOnboardingSlide slide, Composer composer, int changed) {
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventStart(-1184585283, changed, -1, "church.life.app.account.loginOnboarding.view.ComposableSingletons$LoginOnboardingScreenKt.lambda$-1184585283.<anonymous> (LoginOnboardingScreen.kt:154)");
            }

            LoginOnboardingScreenKt.LoginOnboardingBackgroundImage(slide, composer, changed & 14);
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventEnd();
            }

         }

         @Override
         public Object invoke(Object slide, Object composer, Object changed) {
            this.invoke((LoginOnboardingSlide)slide, (Composer)composer, ((Number)changed).intValue());
            return Unit.INSTANCE;
         }
      });
   }

   public final Function3 getLambda$1348097011$mobile_playRelease() {
      return lambda$1348097011;
   }

   public final Function3 getLambda$_1184585283$mobile_playRelease() {
      return _lambda$_1184585283;
   }
}
