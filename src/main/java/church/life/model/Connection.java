/*
 * Plain data holder for one connection: its label, slug, URL and list of fields.
 */
package church.life.model;

import java.util.List;

import nuclei.persistence.ModelObject;

public class Connection implements ModelObject {
    public String label;
    public String slug;
    public String url;
    public List<ConnectionField> fields;
}
