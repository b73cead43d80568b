/*
 * Lists the storage permissions that audio and video features need on this OS version and checks
 * whether a context holds all of them. The has-methods return false on a null context and stop at
 * the first permission not granted.
 */
package church.life.app.util;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import c4.b_2;

import java.util.ArrayList;
import java.util.Collection;

import ku.u_2;

public final class StorageUtil {

    public static final StorageUtil INSTANCE = new StorageUtil();
    private static String[] externalStoragePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    public static final int $stable = 8;

    private StorageUtil() {
    }

    public final String[] getAudioPermissions() {
        // From API 33 on, the list is empty; below it, both external storage read and write are
        // needed.
        return Build.VERSION.SDK_INT >= 33 ? new String[0] : externalStoragePermissions;
    }

    public final String[] getVideoPermissions() {
        return Build.VERSION.SDK_INT >= 33 ? new String[0] : externalStoragePermissions;
    }

    public final boolean hasAudioPermissions(Context context) {
        if (context != null) {
            String[] permissions = getAudioPermissions();
            Collection<u_2> results = new ArrayList<>(permissions.length);

            // With an empty list, as on API 33 and later, the loop never runs and the method
            // returns true without any check.
            for (int i = 0; i < permissions.length; ++i) {
                String permission = permissions[i];
                int result = b_2.a(context, permission);
                // 0 means the permission is granted
                if (result != 0) {
                    return false;
                }

                results.add(u_2.a);
            }

            return true;
        } else {
            return false;
        }

    }

    public final boolean hasVideoPermissions(Context context) {
        // Follows the same steps as hasAudioPermissions, using the video list, which is currently
        // the same set.
        if (context != null) {
            String[] permissions = getVideoPermissions();
            Collection<u_2> results = new ArrayList<>(permissions.length);

            for (int i = 0; i < permissions.length; ++i) {
                String permission = permissions[i];
                int result = b_2.a(context, permission);
                // 0 means the permission is granted
                if (result != 0) {
                    return false;
                }

                results.add(u_2.a);
            }

            return true;
        } else {
            return false;
        }
    }
}
