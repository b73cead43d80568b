/*
 * Nests GivingHistoryData under donation, one level of the history response chain.
 */
package church.life.remote.model.giving;

import nuclei.persistence.ModelObject;

public class GivingHistoryDonation implements ModelObject {
    public GivingHistoryData donation;
}
