/*
 * One set list item with a title and details text.
 */
package church.life.model.weeklyguide;

import nuclei.persistence.ModelObject;

public class SetList implements ModelObject {
    public String details;
    public String title;
}
