// Stand-in for the nuclei persistence library: a closeable, read-only list of models read from a
// cursor.
package nuclei.persistence;

import android.database.Cursor;

import java.io.Closeable;
import java.util.List;

public interface PersistenceList<T> extends List<T>, Closeable {

    /** Hands a model back so the list can reuse it for a later row. */
    void recycle(T object);

    @Override
    void close();

    /** Receives a query's list once it has run. */
    interface Listener<T> {
        void onAvailable(PersistenceList<T> list, boolean reload);
    }

    /** Copies one cursor row into a model. */
    interface CursorObjectMapper<T> {
        void map(Cursor cursor, T object);

        T newObject();
    }
}
