/*
 * Abstract base for secret-key JWE handling. It fixes the supported algorithms to five
 * JWEAlgorithm constants and the defaults to JweDefaults.ALGORITHMS, then hands both sets and the
 * key to BaseJweAlgorithms.
 */
package jose.algorithms;

import com.nimbusds.jose.JWEAlgorithm;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.crypto.SecretKey;

public abstract class AbstractJweAlgorithms extends BaseJweAlgorithms {
    public static final Set DEFAULT_JWE_ALGORITHMS = JweDefaults.ALGORITHMS;
    public static final Set SUPPORTED_JWE_ALGORITHMS;

    static {
        // LinkedHashSet keeps insertion order, so iterating the set follows the order of the add
        // calls below.
        Set linkedHashSet = new LinkedHashSet();
        linkedHashSet.add(JWEAlgorithm.k);
        linkedHashSet.add(JWEAlgorithm.l);
        linkedHashSet.add(JWEAlgorithm.m);
        linkedHashSet.add(JWEAlgorithm.n);
        linkedHashSet.add(JWEAlgorithm.o);
        // The set is wrapped read-only, so code sharing this static set cannot add or remove
        // entries.
        SUPPORTED_JWE_ALGORITHMS = Collections.unmodifiableSet(linkedHashSet);
    }

    public AbstractJweAlgorithms(SecretKey secretKey) {
        // Every subclass gets the same two static sets; only the key varies.
        super(SUPPORTED_JWE_ALGORITHMS, DEFAULT_JWE_ALGORITHMS, secretKey);
    }
}
