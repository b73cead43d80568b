// Stand-in for the nuclei persistence library: a content URI whose authority the owning
// provider may move (NucleiContentProvider.setAuthority passes ContentProviderBase.sToken).
package nuclei.persistence;

import android.net.Uri;

public final class PersistenceUri {
    private String authority;
    private final String path;
    private Uri uri;

    public PersistenceUri(String authority, String path) {
        this.authority = authority;
        this.path = path;
    }

    /** Only the holder of the provider token may move the URI to another authority. */
    public synchronized void setAuthority(Object token, String authority) {
        if (token != ContentProviderBase.sToken) {
            throw new SecurityException("Invalid token");
        }
        this.authority = authority;
        this.uri = null;
    }

    public synchronized Uri toUri() {
        if (uri == null) {
            uri = Uri.parse("content://" + authority + path);
        }
        return uri;
    }

    @Override
    public String toString() {
        return toUri().toString();
    }
}
