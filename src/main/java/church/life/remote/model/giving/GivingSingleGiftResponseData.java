/*
 * Holds the single-gift attributes object under the attributes field.
 */
package church.life.remote.model.giving;

import nuclei.persistence.ModelObject;

public class GivingSingleGiftResponseData implements ModelObject {
    public GivingSingleGiftResponseDataAttributes attributes;
}
