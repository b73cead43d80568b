/*
 * Interface for setting a nullable Long or String value at an int index.
 */
package db.migration;

public interface Binder2 {
    void bindLong(int i, Long l);

    void bindString(int i, String str);
}
