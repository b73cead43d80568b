/*
 * Statement response where data.attributes.download_url carries the link, alongside a list of
 * error entries.
 */
package church.life.remote.model.giving;

import java.util.List;

import nuclei.persistence.ModelObject;

public class GivingStatementResponse implements ModelObject {
    public GivingStatementMainData data;
    public List<GivingResponseErrors> errors;
}
