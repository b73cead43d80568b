package church.life.app.util;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * Fix for context leak with AudioManager: the audio service is always taken from the application context.
 */
public class AudioServiceActivityLeakPrevention extends ContextWrapper {

    public AudioServiceActivityLeakPrevention(Context base) {
        super(base);
    }

    public static ContextWrapper preventLeakOf(Context base) {
        return new AudioServiceActivityLeakPrevention(base);
    }

    /**
     * Only AUDIO_SERVICE is rerouted to the application context, so the audio manager binds to it
     * instead of the wrapped context.
     */
    @Override
    public Object getSystemService(String name) {
        if (Context.AUDIO_SERVICE.equals(name)) {
            return getApplicationContext().getSystemService(name);
        }
        return super.getSystemService(name);
    }
}
