/*
 * Campus attributes made of a code, a name and a preferred flag.
 */
package church.life.remote.model.giving;

import nuclei.persistence.ModelObject;

public class GivingCampusAttrs implements ModelObject {
    public String code;
    public String name;
    public boolean preferred;
}
