package com.camerakit;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for CameraKit's camera view (the library is not served): a plain layout that opens the
 * device's first camera through android.hardware.Camera (on Robolectric, its shadow camera) while
 * the screen is resumed, and hands a taken picture's JPEG bytes to the caller's callback. Only the
 * members the ticket camera screen calls are here.
 */
public class CameraKitView extends FrameLayout {

    /** Receives a taken picture. */
    public interface ImageCallback {
        void onImage(CameraKitView view, byte[] jpeg);
    }

    /** Camera state listener; the app's own one listens to nothing. */
    public interface CameraListener {
    }

    private Camera camera;

    public CameraKitView(Context context) {
        super(context);
    }

    public CameraKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onStart() {
    }

    /** Opens the camera and starts its preview; a device without a camera shows nothing. */
    public void onResume() {
        if (camera == null && Camera.getNumberOfCameras() > 0) {
            camera = Camera.open(0);
            camera.startPreview();
        }
    }

    public void onPause() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void onStop() {
        onPause();
    }

    /** Takes a picture with the open camera; without one, nothing is taken. */
    public void captureImage(final ImageCallback callback) {
        if (camera != null) {
            camera.takePicture(null, null, (data, cam) -> callback.onImage(this, data));
        }
    }
}
