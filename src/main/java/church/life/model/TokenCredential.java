/*
 * Holds a set of tokens (access, refresh and ID) plus an expiry value.
 */
package church.life.model;

import nuclei.persistence.ModelObject;

public class TokenCredential implements ModelObject {
    public String accessToken;
    public String refreshToken;
    public String idToken;
    public long expires;
}
