/*
 * Base for session providers: it keeps an application context, a non-empty identifier string and a
 * SessionBinder, and leaves session creation and the enabled check to subclasses.
 */
package cast.session;

import android.content.Context;
import android.os.IBinder;
import common.Preconditions;

public abstract class SessionProvider {
    public final Context context;
    public final String sessionId;
    public final SessionBinder binder;

    public SessionProvider(final Context context, final String s) {
        this.binder = new SessionBinder(this, null);
        // Storing the application context keeps the provider from holding on to a shorter-lived
        // context that a caller passes in.
        this.context = ((Context) Preconditions.checkNotNull(context)).getApplicationContext();
        this.sessionId = Preconditions.checkNotEmpty(s);
    }

    public abstract Session createSession(final String p0);

    public abstract boolean isEnabled();

    public final String getSessionId() {
        return this.sessionId;
    }

    public final Context getContext() {
        return this.context;
    }

    public final IBinder getBinder() {
        return this.binder;
    }
}
