/*
 * A Runnable that passes one message to the callback registered for its namespace on a
 * CastMediaChannel, together with that channel's device. If no callback is registered, it logs the
 * message as discarded.
 */
package cast.session2;

public final class NamespaceMessageTask implements Runnable {
    public final CastMediaChannel controller;
    public final String namespace;
    public final String message;

    public NamespaceMessageTask(CastChannelHost host, CastMediaChannel controller, String namespace, String message) {
        this.controller = controller;
        this.namespace = namespace;
        this.message = message;
    }

    @Override
    public final void run() {
        com.google.android.gms.cast.a_2.e_2 callback;
        // The lookup holds the monitor of the object returned by getMessageCallbacks, and the
        // callback is then invoked after the lock is released, so a slow handler does not block
        // other lookups.
        synchronized (CastMediaChannel.getMessageCallbacks(this.controller)) {
            callback = (com.google.android.gms.cast.a_2.e_2) CastMediaChannel.getMessageCallbacks(this.controller).get(this.namespace);
        }
        if (callback != null) {
            CastMediaChannel controller2 = this.controller;
            String namespace2 = this.namespace;
            String str = this.message;
            callback.a(CastMediaChannel.getDevice(controller2), namespace2, str);
            return;
        }
        CastMediaChannel.getLogger().a("Discarded message for unknown namespace '%s'", this.namespace);
    }
}
