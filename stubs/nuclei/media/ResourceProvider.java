// Stand-in for the nuclei media library: turns a playback exception into the text shown to the
// user (its message; null when it has none).
package nuclei.media;

public class ResourceProvider {
    private static ResourceProvider sInstance = new ResourceProvider();

    public static ResourceProvider getInstance() {
        return sInstance;
    }

    public String getExceptionMessage(Exception e) {
        return e == null ? null : e.getMessage();
    }
}
