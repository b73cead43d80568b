/*
 * Data holder for an action with a label, type, URL, callback and id.
 */
package church.life.model.weeklyguide;

import nuclei.persistence.ModelObject;

public class Action implements ModelObject {
    public String callback;
    public String label;
    public String type;
    public String url;
    public String id;
}
