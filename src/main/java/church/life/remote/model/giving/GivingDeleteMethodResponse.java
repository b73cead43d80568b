/*
 * Holds one GivingMethod in data plus a list of error entries.
 */
package church.life.remote.model.giving;

import java.util.List;

import nuclei.persistence.ModelObject;

public class GivingDeleteMethodResponse implements ModelObject {
    public GivingMethod data;
    public List<GivingResponseErrors> errors;
}
