/*
 * Serves new DefaultAudioTrackIdStorage objects through one factory instance that a nested holder
 * keeps.
 */
package com.bitmovin.player.core.audio;

public final class TrackProviderFactory implements wr.e_2 {

    public static final class SingletonHolder {

        /**
         * Created once, during SingletonHolder's class initialization, which the first
         * getInstance() call triggers.
         */
        private static final TrackProviderFactory instance = new TrackProviderFactory();

        public static TrackProviderFactory getInstance() {
            return instance;
        }
    }

    public static TrackProviderFactory getInstance() {
        return SingletonHolder.getInstance();
    }

    @Override
    public DefaultAudioTrackIdStorage get() {
        // Each call returns a separate storage object. The factory does not share storages between
        // calls.
        return TrackProviderFactory.create();
    }

    public static DefaultAudioTrackIdStorage create() {
        return new DefaultAudioTrackIdStorage();
    }
}
