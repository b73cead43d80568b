/*
 * Receives Cast.Listener events for one CastSession and passes each event on to every listener
 * registered on that session. Each handler copies the session's listener collection into a new
 * HashSet and iterates the copy. A listener that registers or unregisters during dispatch
 * therefore does not disturb the loop, a listener present twice is called once, and the call order
 * is not fixed. The session handles a disconnect itself before any listener hears of it.
 */
package cast.session;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.Cast;

import java.util.HashSet;
import java.util.Iterator;

public final class MultiListenerDispatcher extends Cast.Listener {
    public final CastSession session;

    public MultiListenerDispatcher(final CastSession session, final DispatcherHolder dispatcherHolder) {
        this.session = session;
    }

    @Override
    public final void onApplicationStatusChanged() {
        final CastSession session = this.session;
        final Iterator iterator = new HashSet(CastSession.getCastListeners(session)).iterator();
        while (iterator.hasNext()) {
            ((Cast.Listener) iterator.next()).onApplicationStatusChanged();
        }
    }

    @Override
    public final void onApplicationMetadataChanged(final ApplicationMetadata applicationMetadata) {
        final CastSession session = this.session;
        final Iterator iterator = new HashSet(CastSession.getCastListeners(session)).iterator();
        while (iterator.hasNext()) {
            ((Cast.Listener) iterator.next()).onApplicationMetadataChanged(applicationMetadata);
        }
    }

    @Override
    public final void onActiveInputStateChanged(final int inputState) {
        final CastSession session = this.session;
        final Iterator iterator = new HashSet(CastSession.getCastListeners(session)).iterator();
        while (iterator.hasNext()) {
            ((Cast.Listener) iterator.next()).onActiveInputStateChanged(inputState);
        }
    }

    @Override
    public final void onStandbyStateChanged(final int standbyState) {
        final CastSession session = this.session;
        final Iterator iterator = new HashSet(CastSession.getCastListeners(session)).iterator();
        while (iterator.hasNext()) {
            ((Cast.Listener) iterator.next()).onStandbyStateChanged(standbyState);
        }
    }

    @Override
    public final void onApplicationDisconnected(final int reason) {
        // The session runs its disconnection handling and then its session-ended notification with
        // the same reason code, and the listeners are called only after both steps return.
        CastSession.handleDisconnection(this.session, reason);
        this.session.notifySessionEnded(reason);
        final CastSession session = this.session;
        final Iterator iterator = new HashSet(CastSession.getCastListeners(session)).iterator();
        while (iterator.hasNext()) {
            ((Cast.Listener) iterator.next()).onApplicationDisconnected(reason);
        }
    }

    @Override
    public final void onVolumeChanged() {
        final CastSession session = this.session;
        final Iterator iterator = new HashSet(CastSession.getCastListeners(session)).iterator();
        while (iterator.hasNext()) {
            ((Cast.Listener) iterator.next()).onVolumeChanged();
        }
    }
}
