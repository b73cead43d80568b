/*
 * Contract for checking a JWS signature over the signing-input bytes, returning true or false or
 * throwing JOSEException.
 */
package jwe;

import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.util.Base64URL;

import com.nimbusds.jose.JOSEProvider;

public interface JwsVerifier extends JOSEProvider {
   boolean verify(JWSHeader header, byte[] signingInput, Base64URL signature) throws JOSEException;
}
