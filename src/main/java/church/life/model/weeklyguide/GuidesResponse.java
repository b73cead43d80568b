/*
 * Response wrapper whose single field, talk_note, holds one Guide.
 */
package church.life.model.weeklyguide;

import nuclei.persistence.ModelObject;

public class GuidesResponse implements ModelObject {
    public Guide talk_note;
}
