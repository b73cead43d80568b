/*
 * Declares a task whose run does nothing and whose getId returns null.
 */
package church.life.task;

import android.content.Context;

import nuclei.task.Task;

public class TalkNoteSyncTask extends Task<Void> {

    @Override
    public void run(Context context) {

    }

    @Override
    public String getId() {
        return null;
    }

}
