/*
 * Publishes shared static objects, one per area named by each field (metadata, namespace, queue,
 * request, session, status), so every class that reads a field gets the same instance.
 */
package cast.session2;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

public abstract class CastLocks {
    public static final qc.a_2.g_2 lockMetadata = new qc.a_2.g_2();
    public static final qc.a_2.g_2 lockNamespace = new qc.a_2.g_2();
    public static final qc.a_2.g_2 lockQueue = new qc.a_2.g_2();
    public static final qc.a_2.g_2 lockRequest = new qc.a_2.g_2();
    public static final qc.a_2.g_2 lockSession = new qc.a_2.g_2();
    public static final qc.a_2.g_2 lockStatus = new qc.a_2.g_2();
    /**
     * An alias for StandardCharsets.UTF_8, so callers need no charset lookup by name.
     */
    public static final Charset utf8Charset = StandardCharsets.UTF_8;

    static {
        // Forces CastUtils to initialize.
        Pattern pattern = CastUtils.PATTERN;
    }
}
