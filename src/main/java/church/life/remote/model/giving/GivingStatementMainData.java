/*
 * Wraps the statement attributes object under the attributes field.
 */
package church.life.remote.model.giving;

import nuclei.persistence.ModelObject;

public class GivingStatementMainData implements ModelObject {
    public GivingStatementAttributes attributes;
}
