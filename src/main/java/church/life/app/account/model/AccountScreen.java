/*
 * Lists five account screens and keeps their values in one entries list, built once when the enum
 * loads.
 */
package church.life.app.account.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AccountScreen {
   ACCOUNT,
   CONFIRM_EMAIL,
   CREATE_PASSWORD,
   ENTER_NAME,
   LOG_IN;

   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

   public static EnumEntries getEntries() {
      return entries;
   }
}
