/*
 * An activity despite its name: onCreate asks the system for any video-capture app and finishes
 * straight away, whether or not one was found.
 */
package me.melnedor.base.ui.screens.video;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The slide menu's video capture: the recording is handed to the device's camera app, and this
 * screen closes.
 */
public class VideoCaptureFragment_ extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            startActivity(new Intent(MediaStore.ACTION_VIDEO_CAPTURE));
        } catch (ActivityNotFoundException e) {
            // Without a matching app, the failure is only logged.
            Log.w("VideoCapture", "No camera app", e);
        }
        finish();
    }
}
