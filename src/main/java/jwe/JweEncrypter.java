/*
 * Contract for encrypting plaintext with additional data into a JweParts bundle, failing with
 * JOSEException.
 */
package jwe;

import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWEHeader;

public interface JweEncrypter extends JweCapabilities {
   JweParts encrypt(JWEHeader header, byte[] clearText, byte[] additionalData) throws JOSEException;
}
