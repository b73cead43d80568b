/*
 * Wraps a list of GivingCampus records under a single data field.
 */
package church.life.remote.model.giving;

import java.util.List;

import nuclei.persistence.ModelObject;

public class GivingCampusesResponse implements ModelObject {
    public List<GivingCampus> data;
}
