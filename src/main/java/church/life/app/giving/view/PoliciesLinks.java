/*
 * Two legal links, each mapped to a web address and a display label by switching on its ordinal.
 */
package church.life.app.giving.view;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PoliciesLinks {
   POLICIES,
   TERMS;

   private static final EnumEntries<PoliciesLinks> $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries<PoliciesLinks> getEntries() {
      return $ENTRIES;
   }

   public final String getUrl() {
      String url;
      switch(this.ordinal()) {
      case 0:
         url = "https://www.ministry.example/privacy";
         break;
      case 1:
         url = "https://www.ministry.example/terms";
         break;
      default:
         // Reached only if a constant is added without a case here, which makes getUrl throw for
         // that constant.
         throw new NoWhenBranchMatchedException();
      }

      return url;
   }

   public final String getLabel() {
      String label;
      switch(this.ordinal()) {
      // Order matches getUrl: ordinal 0 gives the privacy label, 1 the terms label.
      case 0:
         label = "Privacy Policy";
         break;
      case 1:
         label = "Terms of Use";
         break;
      default:
         throw new NoWhenBranchMatchedException();
      }

      return label;
   }
}
