/*
 * Saved giving method with a string id, a type and nested GivingMethodAttrs.
 */
package church.life.remote.model.giving;

import nuclei.persistence.ModelObject;

public class GivingMethod implements ModelObject {
    public GivingMethodAttrs attributes;
    public String id;
    public String type;
}
