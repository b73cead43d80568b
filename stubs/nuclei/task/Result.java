// Stand-in for the nuclei task library: the outcome of a task. The first value or exception
// counts; callbacks hear of it on the main thread, and syncWait blocks a worker thread for it.
package nuclei.task;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

public class Result<T> {
    private static Handler sMainHandler;

    private final List<Callback<T>> callbacks = new ArrayList<>();
    private boolean complete;
    private T value;
    private Exception exception;

    public Result() {
    }

    private static synchronized Handler mainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public void onResult(T value) {
        finish(value, null);
    }

    public void onException(Exception exception) {
        finish(null, exception);
    }

    private void finish(T value, Exception exception) {
        List<Callback<T>> toCall;
        synchronized (this) {
            if (complete) {
                return;
            }
            complete = true;
            this.value = value;
            this.exception = exception;
            toCall = new ArrayList<>(callbacks);
            callbacks.clear();
            notifyAll();
        }
        for (Callback<T> callback : toCall) {
            deliver(callback);
        }
    }

    private void deliver(final Callback<T> callback) {
        Runnable call = new Runnable() {
            @Override
            public void run() {
                if (exception != null) {
                    callback.onException(exception);
                } else {
                    callback.onResult(value);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            call.run();
        } else {
            mainHandler().post(call);
        }
    }

    public Result<T> addCallback(Callback<T> callback) {
        synchronized (this) {
            if (!complete) {
                callbacks.add(callback);
                return this;
            }
        }
        deliver(callback);
        return this;
    }

    /** Hears the outcome in one call: the value or the exception, and this result. */
    public Result<T> addCallback(final Listener<T> listener) {
        return addCallback(new Callback<T>() {
            @Override
            public void onResult(T result) {
                listener.onComplete(result, null, Result.this);
            }

            @Override
            public void onException(Exception e) {
                listener.onComplete(null, e, Result.this);
            }
        });
    }

    /** Waits up to timeoutMillis for the outcome: the value, or the task's exception thrown. */
    public synchronized T syncWait(long timeoutMillis) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!complete) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                throw new TimeoutException();
            }
            wait(left);
        }
        if (exception != null) {
            throw exception;
        }
        return value;
    }

    public interface Callback<T> {
        void onResult(T result);

        void onException(Exception e);
    }

    public interface Listener<T> {
        void onComplete(T result, Exception exception, Result<T> source);
    }

    public static class CallbackAdapter<T> implements Callback<T> {
        @Override
        public void onResult(T result) {
        }

        @Override
        public void onException(Exception e) {
        }
    }
}
