// Stand-in for the nuclei persistence library: a PersistenceList over an open cursor, mapping
// each row with the select query's cursor mapper when it is read.
package nuclei.persistence;

import android.database.Cursor;

import java.util.AbstractList;
import java.util.ArrayDeque;

public class PersistenceListImpl<T> extends AbstractList<T> implements PersistenceList<T> {
    private final Query<T> query;
    private final Cursor cursor;
    private final ArrayDeque<T> recycled = new ArrayDeque<>();

    public PersistenceListImpl(Query<T> query, Cursor cursor) {
        this.query = query;
        this.cursor = cursor;
    }

    @Override
    public int size() {
        return cursor.isClosed() ? 0 : cursor.getCount();
    }

    @Override
    public T get(int position) {
        if (!cursor.moveToPosition(position)) {
            throw new IndexOutOfBoundsException("position " + position + " of " + size());
        }
        T object = recycled.isEmpty() ? query.cursorMapper.newObject() : recycled.pop();
        query.cursorMapper.map(cursor, object);
        return object;
    }

    @Override
    public void recycle(T object) {
        if (object != null) {
            recycled.push(object);
        }
    }

    @Override
    public void close() {
        cursor.close();
    }
}
