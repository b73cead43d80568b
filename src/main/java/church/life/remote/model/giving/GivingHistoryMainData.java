/*
 * Links the history response's data to its donation list through relationships.
 */
package church.life.remote.model.giving;

import nuclei.persistence.ModelObject;

public class GivingHistoryMainData implements ModelObject {
    public GivingHistoryDonation relationships;
}
