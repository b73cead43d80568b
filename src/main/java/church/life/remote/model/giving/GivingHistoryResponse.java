/*
 * Top of the history chain, where data.relationships.donation.data reaches the GivingHistory
 * records, beside errors.
 */
package church.life.remote.model.giving;

import java.util.List;

import nuclei.persistence.ModelObject;

public class GivingHistoryResponse implements ModelObject {
    public GivingHistoryMainData data;
    public List<GivingResponseErrors> errors;
}
