// Stand-in for the nuclei task library: runs tasks with the application context, on a pool of
// worker threads (execute) or on the calling thread (executeNow). A task that returns without
// reporting completes with null; one that throws completes with its exception.
package nuclei.task;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Tasks {
    private static volatile Context sContext;
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    private Tasks() {
    }

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("Tasks.initialize has not run");
        }
        return sContext;
    }

    private static <T> void runTask(Task<T> task, Result<T> result) {
        task.result = result;
        try {
            task.run(getContext());
            if (!result.isComplete()) {
                result.onResult(null);
            }
        } catch (Exception e) {
            result.onException(e);
        }
    }

    public static <T> Result<T> execute(final Task<T> task) {
        final Result<T> result = new Result<>();
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                runTask(task, result);
            }
        });
        return result;
    }

    /** Runs the task on this thread and returns its value; its exception is rethrown unchecked. */
    public static <T> T executeNow(Task<T> task) {
        Result<T> result = new Result<>();
        runTask(task, result);
        try {
            return result.syncWait(0);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
