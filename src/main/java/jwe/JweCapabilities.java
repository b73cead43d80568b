/*
 * Declares the algorithm and encryption-method sets that a JOSE provider supports.
 */
package jwe;

import java.util.Set;

import com.nimbusds.jose.JOSEProvider;

public interface JweCapabilities extends JOSEProvider {
   Set supportedAlgorithms();

   Set supportedEncryptionMethods();
}
