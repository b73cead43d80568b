/*
 * Wraps a list of Connection objects as a single model object.
 */
package church.life.model;

import java.util.List;

import nuclei.persistence.ModelObject;

public class Connections implements ModelObject {
    public List<Connection> connections;
}
