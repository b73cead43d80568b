/*
 * Wraps a list of ScheduledGivingData records under the data field.
 */
package church.life.remote.model.giving;

import java.util.List;

import nuclei.persistence.ModelObject;

public class ScheduledGivingListResponse implements ModelObject {
    public List<ScheduledGivingData> data;
}
