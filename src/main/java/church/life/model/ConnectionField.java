/*
 * Pairs a connection field's name with the name of its URL parameter.
 */
package church.life.model;

import nuclei.persistence.ModelObject;

public class ConnectionField implements ModelObject {
    public String name;
    public String url_param;
}
