/*
 * Carries one ScheduledGivingData in data alongside a list of error entries.
 */
package church.life.remote.model.giving;

import java.util.List;

import nuclei.persistence.ModelObject;

public class ScheduledGivingDeleteResponse implements ModelObject {
    public ScheduledGivingData data;
    public List<GivingResponseErrors> errors;
}
