/*
 * Contract for reversing JWE encryption: from the header, the four encoded parts and the
 * additional data, return the plaintext bytes or throw JOSEException.
 */
package jwe;

import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWEHeader;
import com.nimbusds.jose.util.Base64URL;

public interface JweDecrypter extends JweCapabilities {
   byte[] decrypt(JWEHeader header, Base64URL encryptedKey, Base64URL initializationVector, Base64URL ciphertext, Base64URL authenticationTag, byte[] additionalData) throws JOSEException;
}
