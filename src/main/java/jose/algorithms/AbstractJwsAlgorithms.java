/*
 * Abstract base that passes one fixed, ordered, read-only set of six JWSAlgorithm constants to
 * BaseJwsAlgorithms. Every subclass shares that set.
 */
package jose.algorithms;

import com.nimbusds.jose.JWSAlgorithm;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class AbstractJwsAlgorithms  extends BaseJwsAlgorithms{
    public static final Set SUPPORTED_JWS_ALGORITHMS;

    static {
        // LinkedHashSet keeps insertion order, so iteration follows the order of the add calls.
        Set linkedHashSet = new LinkedHashSet();
        linkedHashSet.add(JWSAlgorithm.n);
        linkedHashSet.add(JWSAlgorithm.o);
        linkedHashSet.add(JWSAlgorithm.p);
        linkedHashSet.add(JWSAlgorithm.u);
        linkedHashSet.add(JWSAlgorithm.v);
        linkedHashSet.add(JWSAlgorithm.w);
        // The set is wrapped read-only because it is a shared static set.
        SUPPORTED_JWS_ALGORITHMS = Collections.unmodifiableSet(linkedHashSet);
    }

    public AbstractJwsAlgorithms () {
        super(SUPPORTED_JWS_ALGORITHMS);
    }

}
