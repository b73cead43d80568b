// Stand-in for the nuclei task library: schedules a task to run later under conditions (network,
// charging, idle), once after a delay window (type 1) or periodically (type 2), through the served
// WorkManager. The task is rebuilt in TaskWorker from its class name and its serialize() values, so
// it needs a no-argument constructor. One schedule is kept per task id; setUpdateCurrent replaces
// an existing one instead of keeping it.
package nuclei.task;

import android.content.Context;
import android.util.ArrayMap;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

public final class TaskScheduler {
    public static final int TASK_ONE_OFF = 1;
    public static final int TASK_PERIODIC = 2;

    private final Builder builder;

    private TaskScheduler(Builder builder) {
        this.builder = builder;
    }

    public static Builder newBuilder(Task<?> task, int taskType) {
        return new Builder(task, taskType);
    }

    public void schedule(Context context) {
        Task<?> task = builder.task;
        ArrayMap<String, Object> bundle = new ArrayMap<>();
        task.serialize(bundle);
        Data.Builder data = new Data.Builder().putString(TaskWorker.TASK_CLASS, task.getClass().getName());
        for (int i = 0; i < bundle.size(); i++) {
            data.put(TaskWorker.VALUE_PREFIX + bundle.keyAt(i), bundle.valueAt(i));
        }

        Constraints.Builder constraints = new Constraints.Builder()
                .setRequiresCharging(builder.requiresCharging)
                .setRequiresDeviceIdle(builder.requiresDeviceIdle);
        // 3 asks for an unmetered (Wi-Fi) network, any other positive value for a connection.
        if (builder.requiredNetwork == 3) {
            constraints.setRequiredNetworkType(NetworkType.UNMETERED);
        } else if (builder.requiredNetwork > 0) {
            constraints.setRequiredNetworkType(NetworkType.CONNECTED);
        }

        WorkManager workManager = WorkManager.getInstance(context);
        String name = task.getId();
        if (builder.taskType == TASK_PERIODIC) {
            PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(TaskWorker.class, builder.periodSeconds, TimeUnit.SECONDS)
                    .setConstraints(constraints.build())
                    .setInputData(data.build())
                    .build();
            workManager.enqueueUniquePeriodicWork(name, builder.updateCurrent
                    ? ExistingPeriodicWorkPolicy.UPDATE : ExistingPeriodicWorkPolicy.KEEP, request);
        } else {
            OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(TaskWorker.class)
                    .setInitialDelay(builder.windowStartSeconds, TimeUnit.SECONDS)
                    .setConstraints(constraints.build())
                    .setInputData(data.build())
                    .build();
            workManager.enqueueUniqueWork(name, builder.updateCurrent
                    ? ExistingWorkPolicy.REPLACE : ExistingWorkPolicy.KEEP, request);
        }
    }

    public static final class Builder {
        private final Task<?> task;
        private final int taskType;
        private int requiredNetwork;
        private boolean persisted;
        private boolean requiresDeviceIdle;
        private boolean requiresCharging;
        private boolean updateCurrent;
        private long periodSeconds;
        private long windowStartSeconds;
        private long windowEndSeconds;

        private Builder(Task<?> task, int taskType) {
            this.task = task;
            this.taskType = taskType;
        }

        public Builder setRequiredNetwork(int requiredNetwork) {
            this.requiredNetwork = requiredNetwork;
            return this;
        }

        /** WorkManager keeps every schedule across reboots. */
        public Builder setPersisted(boolean persisted) {
            this.persisted = persisted;
            return this;
        }

        public Builder setRequiresDeviceIdle(boolean requiresDeviceIdle) {
            this.requiresDeviceIdle = requiresDeviceIdle;
            return this;
        }

        public Builder setRequiresCharging(boolean requiresCharging) {
            this.requiresCharging = requiresCharging;
            return this;
        }

        public Builder setUpdateCurrent(boolean updateCurrent) {
            this.updateCurrent = updateCurrent;
            return this;
        }

        public Builder setPeriod(long seconds) {
            this.periodSeconds = seconds;
            return this;
        }

        /** Runs no sooner than startSeconds from now; WorkManager picks the moment after that. */
        public Builder setWindowDelay(long startSeconds, long endSeconds) {
            this.windowStartSeconds = startSeconds;
            this.windowEndSeconds = endSeconds;
            return this;
        }

        public TaskScheduler build() {
            return new TaskScheduler(this);
        }
    }
}
