/*
 * Stores the preferred campus GUID under "preferred_campus_guid" and whether Apple Pay is the
 * default under "ApplePayIsDefault", both through b.a(). Assigning null to the campus removes its
 * key, and the Apple Pay flag reads as false until set.
 */
package church.life.lc_common.utils

import q.o.a.b

object SettingsUtil {
    var preferredCampusGuid: String?
        get() = b.a().d("preferred_campus_guid")
        set(value) {
            if (value == null) {
                b.a().remove("preferred_campus_guid")
            } else {
                b.a().a("preferred_campus_guid", value)
            }
        }

    var isApplePaySelected: Boolean
        get() {
            return b.a().b("ApplePayIsDefault", false)
        }
        set(value) {
            b.a().e("ApplePayIsDefault", value)
        }
}
