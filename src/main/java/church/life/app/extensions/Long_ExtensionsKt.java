/*
 * Static helpers that shift or convert a long timestamp.
 */
package church.life.app.extensions;

import xv.k_2;
import xv.n_2;
import xv.s_2;
import xv.t_2;

public final class Long_ExtensionsKt {
   public static final long toNowRelativeEpochMilliseconds(long $this$toNowRelativeEpochMilliseconds, long reference, long now) {
      // Adds the time elapsed since reference: 1000 with reference 5000 and now 8000 gives 4000.
      return $this$toNowRelativeEpochMilliseconds + (now - reference);
   }

   public static final n_2 toLocalDate(long $this$toLocalDate) {
      return t_2.c(k_2.Companion.b($this$toLocalDate), s_2.Companion.a()).c();
   }
}
