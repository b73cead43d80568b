/*
 * Single-gift response whose data holds title and body attributes, plus error entries.
 */
package church.life.remote.model.giving;

import java.util.List;

import nuclei.persistence.ModelObject;

public class GivingSingleGiftResponse implements ModelObject {
    public GivingSingleGiftResponseData data;
    public List<GivingResponseErrors> errors;
}
