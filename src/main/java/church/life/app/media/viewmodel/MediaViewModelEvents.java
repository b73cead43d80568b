/*
 * Empty abstract base class with no fields, methods or behavior.
 */
package church.life.app.media.viewmodel;

public abstract class MediaViewModelEvents {}
