/*
 * Marker annotation with no members, retained at runtime so it can be read through reflection.
 */
package church.life.app.common.preview;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface LCPreviews {
}
