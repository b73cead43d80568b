/*
 * Wraps a list of GivingMethod records under the data field.
 */
package church.life.remote.model.giving;

import java.util.List;

import nuclei.persistence.ModelObject;

public class GivingMethodsResponse implements ModelObject {
    public List<GivingMethod> data;
}
