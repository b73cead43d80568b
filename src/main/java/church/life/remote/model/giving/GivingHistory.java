/*
 * History record with an int id, a type and nested GivingHistoryAttrs.
 */
package church.life.remote.model.giving;

import nuclei.persistence.ModelObject;

public class GivingHistory implements ModelObject {
    public GivingHistoryAttrs attributes;
    public int id;
    public String type;
}
