/*
 * A guide with an id, a title, a top Banner and an ordered list of Entry items.
 */
package church.life.model.weeklyguide;

import java.util.List;

import nuclei.persistence.ModelObject;

public class Guide implements ModelObject {
    public String id;
    public Banner banner;
    public List<Entry> entries;
    public String title;
}
