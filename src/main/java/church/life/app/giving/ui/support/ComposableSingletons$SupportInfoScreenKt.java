/*
 * Wraps the SupportInfoScreen preview lambda once, at class load, in a composable lambda instance
 * keyed 240260085, and hands that same instance out from its single getter.
 */
package church.life.app.giving.ui.support;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$SupportInfoScreenKt {
   public static final ComposableSingletons$SupportInfoScreenKt INSTANCE = new ComposableSingletons$SupportInfoScreenKt();
   private static Function2 lambda$240260085 = ComposableLambdaKt.composableLambdaInstance(240260085, false, ComposableSingletons$SupportInfoScreenKt$lambda$240260085$1.INSTANCE);

   public final Function2 getLambda$240260085$mobile_playRelease() {
      return lambda$240260085;
   }
}
