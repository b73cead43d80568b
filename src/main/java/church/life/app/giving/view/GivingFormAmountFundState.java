/*
 * Two layout states, Default and ShowVertical; getEntries returns an entry list built once from
 * values() when the enum loads.
 */
package church.life.app.giving.view;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum GivingFormAmountFundState {
   Default,
   ShowVertical;

   private static final EnumEntries<GivingFormAmountFundState> $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries<GivingFormAmountFundState> getEntries() {
      return $ENTRIES;
   }
}
