/*
 * A Runnable that passes its stored zza status to CastMediaChannel.deliverStatus for its channel,
 * so the delivery can be queued and run later or on another thread.
 */
package cast.session2;

import com.google.android.gms.cast.internal.zza;

public final class StatusDeliveryTask implements Runnable {
    public final CastMediaChannel controller;
    public final zza status;

    public StatusDeliveryTask(CastChannelHost host, CastMediaChannel controller, zza status) {
        this.controller = controller;
        this.status = status;
    }

    @Override
    public final void run() {
        CastMediaChannel.deliverStatus(this.controller, this.status);
    }
}
