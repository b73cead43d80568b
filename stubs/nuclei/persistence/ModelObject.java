// Stand-in for the nuclei persistence library (the app maker's own, in no registry): the marker
// interface its model classes implement. Written from the callers in church.life.data.
package nuclei.persistence;

public interface ModelObject {
}
