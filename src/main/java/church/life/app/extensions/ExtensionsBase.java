/*
 * Empty abstract class with no members; it can only be subclassed.
 */
package church.life.app.extensions;

public abstract class ExtensionsBase {
}
