// Stand-in for the nuclei persistence library: a closeable list of models read from a cursor.
package nuclei.persistence;

import android.database.Cursor;

import java.io.Closeable;

public interface PersistenceList<T> extends Iterable<T>, Closeable {

    int size();

    T get(int position);

    /** Hands a model back so the list can reuse it for a later row. */
    void recycle(T object);

    @Override
    void close();

    /** Copies one cursor row into a model. */
    interface CursorObjectMapper<T> {
        void map(Cursor cursor, T object);

        T newObject();
    }
}
