/*
 * Holds the cast options, session registry and discovery callbacks supplied at construction,
 * together with a logger tagged "PrecacheManager". Each field is final and is set once in the
 * constructor.
 */
package cast.session;

import cast.session2.DiscoveryCallbacks;
import cast.session2.Logger;
import com.google.android.gms.cast.framework.CastOptions;

public class PrecacheManager {
    public final Logger logger;
    public final CastOptions castOptions;
    public final SessionRegistry sessionRegistry;
    public final DiscoveryCallbacks discoveryCallbacks;

    public PrecacheManager(final CastOptions castOptions, final SessionRegistry sessionRegistry, final DiscoveryCallbacks discoveryCallbacks) {
        this.logger = new Logger("PrecacheManager");
        this.castOptions = castOptions;
        this.sessionRegistry = sessionRegistry;
        this.discoveryCallbacks = discoveryCallbacks;
    }
}
