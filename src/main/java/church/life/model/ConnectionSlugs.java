/*
 * Indexes a list of Connection objects by fixed slug strings, so callers can reach each known kind
 * through a field or by slug. The constructor walks the list once and picks out one connection per
 * known slug, and getConnection maps a slug back to those same fields.
 */
package church.life.model;

import java.util.List;

public final class ConnectionSlugs {
    public static final String SLUG_PRAYER = "prayer";
    public static final String SLUG_BAPTIZED = "baptism";
    public static final String SLUG_COMMITTING = "commit";
    public static final String SLUG_RENEWING = "renew";
    public static final String SLUG_I_AM_NEW = "new";
    public static final String SLUG_SERVE = "serve";
    public static final String SLUG_QUESTION = "question";
    public static final String SLUG_OPENDOOR = "opendoor";
    /**
     * No field or switch case matches this slug, so a connection carrying it can be reached only
     * through the connections list.
     */
    public static final String SLUG_LIFEGROUP = "lifegroup";

    /**
     * Holds the same list reference that was passed in, so it keeps the input order and also holds
     * connections whose slugs match none of the fields.
     */
    public final List<Connection> connections;
    public final Connection prayer;
    public final Connection baptism;
    public final Connection commit;
    public final Connection renew;
    public final Connection iAmNew;
    public final Connection serve;
    public final Connection question;
    public final Connection openDoor;

    public ConnectionSlugs(List<Connection> connectionList) {
        connections = connectionList;
        // Locals gather the matches because each final field can be assigned only once; a field
        // stays null when no connection carries its slug.
        Connection prayerLocal = null;
        Connection baptismLocal = null;
        Connection commitLocal = null;
        Connection renewLocal = null;
        Connection newLocal = null;
        Connection serveLocal = null;
        Connection questionLocal = null;
        Connection openDoorLocal = null;
        // When two connections share a slug, the later one in the list wins; a null slug makes the
        // string switch throw NullPointerException.
        for (Connection c : connectionList) {
            switch (c.slug) {
                case SLUG_PRAYER:
                    prayerLocal = c;
                    break;
                case SLUG_BAPTIZED:
                    baptismLocal = c;
                    break;
                case SLUG_COMMITTING:
                    commitLocal = c;
                    break;
                case SLUG_RENEWING:
                    renewLocal = c;
                    break;
                case SLUG_I_AM_NEW:
                    newLocal = c;
                    break;
                case SLUG_SERVE:
                    serveLocal = c;
                    break;
                case SLUG_QUESTION:
                    questionLocal = c;
                    break;
                case SLUG_OPENDOOR:
                    openDoorLocal = c;
            }
        }
        prayer = prayerLocal;
        baptism = baptismLocal;
        commit = commitLocal;
        renew = renewLocal;
        iAmNew = newLocal;
        serve = serveLocal;
        question = questionLocal;
        openDoor = openDoorLocal;
    }

    /**
     * Returns null for an unknown slug, including "lifegroup", and throws NullPointerException for
     * a null slug.
     */
    public Connection getConnection(String slug) {
        switch (slug) {
            case SLUG_PRAYER:
                return prayer;
            case SLUG_BAPTIZED:
                return baptism;
            case SLUG_COMMITTING:
                return commit;
            case SLUG_RENEWING:
                return renew;
            case SLUG_I_AM_NEW:
                return iAmNew;
            case SLUG_SERVE:
                return serve;
            case SLUG_QUESTION:
                return question;
            case SLUG_OPENDOOR:
                return openDoor;
        }
        return null;
    }
}
