/*
 * Closeable reader with a boolean next() and int-indexed getters that return a nullable Long or
 * String.
 */
package db.migration;

import java.io.Closeable;

public interface Cursor2 extends Closeable {
    Long getLong(int i);

    String getString(int i);

    boolean next();
}
