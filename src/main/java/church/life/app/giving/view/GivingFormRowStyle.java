/*
 * Four row styles, VALUE1, VALUE2, COMPACT and DROPDOWN, that GivingFormRowContent stores;
 * getEntries returns a list built once at load.
 */
package church.life.app.giving.view;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum GivingFormRowStyle {
   VALUE1,
   VALUE2,
   COMPACT,
   DROPDOWN;

   private static final EnumEntries<GivingFormRowStyle> $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries<GivingFormRowStyle> getEntries() {
      return $ENTRIES;
   }
}
