/*
 * One version of an image: its name, URL, content type, height and width.
 */
package church.life.model.weeklyguide;

import nuclei.persistence.ModelObject;

public class Rendition implements ModelObject {
    public String name;
    public String url;
    public String content_type;
    public int height;
    public int width;
}
