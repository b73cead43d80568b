/*
 * Pairs a banner's type string with the Image it shows.
 */
package church.life.model.weeklyguide;

import nuclei.persistence.ModelObject;

public class Banner implements ModelObject {
    public Image image;
    public String type;
}
