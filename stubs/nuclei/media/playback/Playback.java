// Stand-in for the nuclei media library: the playback engine that MediaProvider's playback
// callbacks name.
package nuclei.media.playback;

public interface Playback {
}
