/*
 * Statement attributes that hold only a download_url string.
 */
package church.life.remote.model.giving;

import nuclei.persistence.ModelObject;

public class GivingStatementAttributes implements ModelObject {
    public String download_url;
}
