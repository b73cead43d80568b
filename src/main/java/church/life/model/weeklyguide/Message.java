/*
 * Message details: headline, title, speaker and an Image.
 */
package church.life.model.weeklyguide;

import nuclei.persistence.ModelObject;

public class Message implements ModelObject {
    public String headline;
    public Image image;
    public String speaker;
    public String title;
}
