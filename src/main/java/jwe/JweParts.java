/*
 * Immutable holder for the output of one JWE encryption: the header plus the encoded encrypted
 * key, initialization vector, ciphertext and authentication tag. Each part is readable as a public
 * field or through its getter. Only the ciphertext is checked, so a null ciphertext throws
 * NullPointerException in the constructor, while the other four parts may be null.
 */
package jwe;

import com.nimbusds.jose.JWEHeader;
import com.nimbusds.jose.util.Base64URL;

import java.util.Objects;

public final class JweParts {
   public final Base64URL authenticationTag;
   public final Base64URL ciphertext;
   public final Base64URL encryptedKey;
   public final JWEHeader header;
   public final Base64URL initializationVector;

   public JweParts(JWEHeader header, Base64URL encryptedKey, Base64URL initializationVector, Base64URL ciphertext, Base64URL authenticationTag) {
      this.header = header;
      this.encryptedKey = encryptedKey;
      this.initializationVector = initializationVector;
      // Checking before assignment makes a missing ciphertext fail at construction rather than
      // later, when it is read.
      Objects.requireNonNull(ciphertext);
      this.ciphertext = ciphertext;
      this.authenticationTag = authenticationTag;
   }

   public final Base64URL getAuthenticationTag() {
      return this.authenticationTag;
   }

   public final Base64URL getCiphertext() {
      return this.ciphertext;
   }

   public final Base64URL getEncryptedKey() {
      return this.encryptedKey;
   }

   public final JWEHeader getHeader() {
      return this.header;
   }

   public final Base64URL getInitializationVector() {
      return this.initializationVector;
   }
}
