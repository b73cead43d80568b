/*
 * Describes a staff member by name, role and Image.
 */
package church.life.model.weeklyguide;

import nuclei.persistence.ModelObject;

public class Staff implements ModelObject {
    public Image image;
    public String name;
    public String role;
}
