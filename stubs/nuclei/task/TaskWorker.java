// Stand-in for the nuclei task library: the WorkManager worker that runs a task TaskScheduler
// scheduled, rebuilt from its class name and saved values.
package nuclei.task;

import android.content.Context;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.Map;

public class TaskWorker extends Worker {
    static final String TASK_CLASS = "nuclei.task.class";
    static final String VALUE_PREFIX = "nuclei.task.value.";

    public TaskWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            Task<?> task = (Task<?>) Class.forName(getInputData().getString(TASK_CLASS)).getDeclaredConstructor().newInstance();
            ArrayMap<String, Object> bundle = new ArrayMap<>();
            for (Map.Entry<String, Object> entry : getInputData().getKeyValueMap().entrySet()) {
                if (entry.getKey().startsWith(VALUE_PREFIX)) {
                    bundle.put(entry.getKey().substring(VALUE_PREFIX.length()), entry.getValue());
                }
            }
            task.deserialize(bundle);
            Tasks.initialize(getApplicationContext());
            Tasks.executeNow(task);
            return Result.success();
        } catch (Exception e) {
            return Result.retry();
        }
    }
}
