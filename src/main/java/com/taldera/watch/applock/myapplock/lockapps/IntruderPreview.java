/*
 * Holds the camera given through setCamera and, once the SurfaceView's surface is created, points
 * the camera's preview at that surface and starts it. The view lays out and draws nothing; it
 * serves only as the surface's callback.
 */
package com.taldera.watch.applock.myapplock.lockapps;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;

/**
 * Feeds the camera preview into the lock's hidden SurfaceView once its surface exists, so that
 * the intruder picture can be taken.
 */
public class IntruderPreview extends ViewGroup implements SurfaceHolder.Callback {
    Camera camera;

    public IntruderPreview(Context context, SurfaceView surfaceView) {
        super(context);
        surfaceView.getHolder().addCallback(this);
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // setCamera has to come before the surface is created, because a camera set later gets
            // no preview from this callback.
            if (camera != null) {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            }
        } catch (IOException e) {
            // If the preview display cannot be set, the preview is not started.
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
