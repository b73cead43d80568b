/*
 * Single-method Binder callback; LocationStatusCallbackStub decodes transaction 1 into
 * onLocationStatus(Status, Location).
 */
package app.location.internal;

import android.location.Location;
import android.os.IInterface;

import com.google.android.gms.common.api.Status;

public interface LocationStatusCallback extends IInterface {
    void onLocationStatus(Status status, Location location);
}
