/*
 * A public mutable pair of a JSON payload and a MediaError, both null until set.
 */
package cast.session2;

import com.google.android.gms.cast.MediaError;

import org.json.JSONObject;

public final class MediaStatusData {
    public JSONObject json;
    public MediaError error;
}
