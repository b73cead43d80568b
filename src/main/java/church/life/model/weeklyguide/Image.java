/*
 * An image given as a list of Rendition variants.
 */
package church.life.model.weeklyguide;

import java.util.List;

import nuclei.persistence.ModelObject;

public class Image implements ModelObject {
    public List<Rendition> renditions;
}
