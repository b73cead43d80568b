/*
 * Scheduled giving record with a string id, a type and nested attributes.
 */
package church.life.remote.model.giving;

import nuclei.persistence.ModelObject;

public class ScheduledGivingData implements ModelObject {
    public ScheduledGivingDataAttributes attributes;
    public String id;
    public String type;
}
