/*
 * Empty abstract class; it declares nothing, so subclasses inherit no behavior.
 */
package church.life.app.extensions;

public abstract class ExtensionsMarker {
}
