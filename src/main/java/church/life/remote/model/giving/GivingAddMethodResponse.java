/*
 * Carries one GivingMethod in data alongside a list of GivingResponseErrors entries.
 */
package church.life.remote.model.giving;

import java.util.List;

import nuclei.persistence.ModelObject;

public class GivingAddMethodResponse implements ModelObject {
    public GivingMethod data;
    public List<GivingResponseErrors> errors;
}
