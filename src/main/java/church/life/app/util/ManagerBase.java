/*
 * Declares an abstract base type that has no fields or methods.
 */
package church.life.app.util;

public abstract class ManagerBase {

}
