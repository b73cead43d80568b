/*
 * Decides location access from a fixed list of permission names, chosen once by API level. The
 * status check calls b_2.a with the app context for each name and reports ALLOWED as soon as any
 * one returns 0, otherwise DENIED. getLocationPermissions returns the same array instance that the
 * check iterates.
 */
package church.life.lccommon.utils;

import android.os.Build;

import c4.b_2;

import church.life.lccommon.model.tracking.LocationPermissionStatus;
import church.life.lccommon.persistence.DatabaseFactoryKt;

public final class LocationPermissionsUtilKt {
   private static final String[] locationPermissions;

   public static final String[] getLocationPermissions() {
      return locationPermissions;
   }

   public static final LocationPermissionStatus locationPermissionStatus() {
    for (String permission: locationPermissions) {
        // 0 means the permission is granted
        if (b_2.a(DatabaseFactoryKt.getAppContext(), permission) == 0) {
          return LocationPermissionStatus.ALLOWED;
        }
    }
    return LocationPermissionStatus.DENIED;
   }

   static {
      String[] permissions;
      // Below API level 31 only the fine permission is listed; from 31 the coarse one is added, so
      // there a coarse-only grant also yields ALLOWED.
      if (Build.VERSION.SDK_INT < 31) {
         permissions = new String[]{"android.permission.ACCESS_FINE_LOCATION"};
      } else {
         permissions = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
      }

      locationPermissions = permissions;
   }
}
