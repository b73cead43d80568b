/*
 * One error entry with an int status, a title and a detail string.
 */
package church.life.remote.model.giving;

import nuclei.persistence.ModelObject;

public class GivingResponseErrors implements ModelObject {
    public String detail;
    public int status;
    public String title;
}
