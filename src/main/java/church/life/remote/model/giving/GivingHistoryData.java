/*
 * Wraps a list of GivingHistory records under the data field.
 */
package church.life.remote.model.giving;

import java.util.List;

import nuclei.persistence.ModelObject;

public class GivingHistoryData implements ModelObject {
    public List<GivingHistory> data;
}
