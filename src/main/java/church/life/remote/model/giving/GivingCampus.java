/*
 * Campus record holding a string id, a type and nested attributes.
 */
package church.life.remote.model.giving;

import nuclei.persistence.ModelObject;

public class GivingCampus implements ModelObject {
    public GivingCampusAttrs attributes;
    public String id;
    public String type;
}
