/*
 * Single-gift attributes made of a title string and a body string.
 */
package church.life.remote.model.giving;

import nuclei.persistence.ModelObject;

public class GivingSingleGiftResponseDataAttributes implements ModelObject {
    public String body;
    public String title;
}
