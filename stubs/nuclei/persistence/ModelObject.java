// Stand-in for the nuclei persistence library (the app maker's own, in no registry): the marker
// interface its model classes implement, which a Bundle can hold as Serializable. Written from the
// callers in church.life.data and the giving screens.
package nuclei.persistence;

import java.io.Serializable;

public interface ModelObject extends Serializable {
}
