// Stand-in for the nuclei task library (the app maker's own, in no registry): a unit of work that
// Tasks runs with the application context and that reports through onComplete/onException to the
// Result it was started with. serialize/deserialize carry its state when TaskScheduler persists it.
package nuclei.task;

import android.content.Context;
import android.util.ArrayMap;

public abstract class Task<T> {
    volatile Result<T> result;

    public abstract String getId();

    public abstract void run(Context context) throws Exception;

    public void onComplete() {
        onComplete(null);
    }

    public void onComplete(T value) {
        Result<T> r = result;
        if (r != null) {
            r.onResult(value);
        }
    }

    public void onException(Exception e) {
        Result<T> r = result;
        if (r != null) {
            r.onException(e);
        }
    }

    public boolean isComplete() {
        Result<T> r = result;
        return r != null && r.isComplete();
    }

    public void serialize(ArrayMap<String, Object> bundle) {
    }

    public void deserialize(ArrayMap<String, Object> bundle) {
    }
}
