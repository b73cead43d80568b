// Stand-in for the Bitmovin Player SDK's v2 VR view (com.bitmovin.player.vr.VrView), which no registry
// serves: the surface the player view's video is drawn on. VR rendering is a renderer this build does
// not have, so the surface shows the video flat and there is no VR controller.
package com.bitmovin.player.vr;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.bitmovin.player.api.PlayerAPI;

public class VrView extends SurfaceView implements SurfaceHolder.Callback {
    private VrSurfaceListener surfaceListener;

    public VrView(Context context, PlayerAPI player) {
        super(context);
        getHolder().addCallback(this);
    }

    public void setBitmovinSurfaceListener(VrSurfaceListener listener) {
        surfaceListener = listener;
        Surface surface = getHolder().getSurface();
        if (listener != null && surface != null && surface.isValid()) {
            listener.onSurfaceChanged(surface);
        }
    }

    public void setPlayerApi(PlayerAPI player) {
    }

    public VrRenderer getVrController() {
        return null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (surfaceListener != null) {
            surfaceListener.onSurfaceChanged(holder.getSurface());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (surfaceListener != null) {
            surfaceListener.onSurfaceChanged(null);
        }
    }

    public void start() {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void stop() {
    }

    public void release() {
        setBitmovinSurfaceListener(null);
    }
}
