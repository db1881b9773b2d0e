/*
 * Runs a full-screen, portrait camera screen. The fragment passes its lifecycle calls on to a
 * CameraKitView. When a shot arrives through imageCallback, it stores the JPEG bytes in a cache
 * file and swaps the preview layout for the photo viewer. onViewCreated finds cameraView and turns
 * full-screen mode on, and onDestroy turns it off again. Because onStart and onResume run after
 * onViewCreated, cameraView is set by the time they use it. onPause, onStop and
 * onRequestPermissionsResult also use cameraView, so each of them relies on onViewCreated having
 * run first.
 */
package me.melnedor.base.ui.screens.capture;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.camerakit.CameraKitView;

import dagger.hilt.android.internal.d;

import java.io.File;
import java.io.Serializable;


import me.melnedor.base.ui.commonviews.TopBarType;
import me.melnedor.base.ui.commonviews.TopBarView;
import me.melnedor.base.ui.screens.main.MainActivity;
import me.melnedor.cbre.espaciomediterraneo.R;

import uk.co.senab.photoview.PhotoView;

public class PreviewFragment extends Fragment implements TopBarView.TopBarCallback{

    public CameraKitView cameraView;
    public ImageView makePhotoButton;
    public ImageView questionTicketButton;
    public ImageView blackBorder1;
    public PhotoView photoView;
    public RelativeLayout imageViewerRl;
    public ImageView blackBorder2;
    public LinearLayout previewLayout;

    public TextView textGuide;
    public TextView repeatButton;
    public TextView saveButton;

    public String photoPath;
    public String photoName;
    public File photoFile = null;
    public View borderCamera;

    public OnFragmentInteractionListener listener;
    public boolean ready=true;


    /**
     * Receives a photo file; being Serializable, an implementation can be kept in a Bundle as a
     * Serializable value.
     */
    public interface OnFragmentInteractionListener extends Serializable {
        void onPhotoSaved(File filePath);
    }

    /**
     * Overrides nothing, so it adds no handling of its own for camera events.
     */
    public CameraKitView.CameraListener cameraListener = new CameraKitView.CameraListener() {};

    /**
     * Keeps the shot in a file of the cache, shows it in photoView and swaps the preview for the
     * viewer, where repeatButton goes back and saveButton hands the file on.
     */
    public CameraKitView.ImageCallback imageCallback = (view, jpeg) -> {
        try {
            // createTempFile puts a unique part between the prefix and the suffix, so each shot
            // gets a new file in the app's cache directory, named ticket, then generated
            // characters, then .jpg.
            File file = File.createTempFile("ticket", ".jpg", requireContext().getCacheDir());
            java.nio.file.Files.write(file.toPath(), jpeg);
            // photoFile is assigned only after the write succeeds; on an IOException it is set to
            // null instead, so it never names a file whose write failed.
            photoFile = file;
            // The bitmap is decoded from the in-memory bytes rather than read back from the file
            // just written.
            photoView.setImageBitmap(android.graphics.BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
            // The view swap happens only if every earlier step succeeded; an IOException skips
            // both visibility changes and leaves the preview on screen.
            previewLayout.setVisibility(View.GONE);
            imageViewerRl.setVisibility(View.VISIBLE);
        } catch (java.io.IOException e) {
            photoFile = null;
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the full-screen flag that onViewCreated set, so the activity's window does not
        // stay full screen once this fragment is gone.
        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    @Override
    public void onTopBarAttached(TopBarView topBar){

    }

    @Override
    public void onTopBarDetached(TopBarView topBar){

    }

    @Override
    public void onTopBarClicked(TopBarView topBar) {

    }

    @Override
    public void onPause() {
        // Pauses the camera preview unless the view is in edit mode
        CameraKitView view = cameraView;
        if (!view.isInEditMode()) {
            // The preview stops before onPause returns.
            view.onPause();
        }
        super.onPause();
    }

    //CAMERAKIT
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Throws at once if results arrive before onViewCreated has found the camera view.
        if (cameraView == null) {
            throw new NullPointerException();
        }
        // Only request code 99107 is handled here; the loop reads permissions and grantResults at
        // the same index, so the two arrays must be the same length.
        if (requestCode == 99107) {
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                switch (permission) {
                    case Manifest.permission.CAMERA:
                        break;
                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                        break;
                    case Manifest.permission.RECORD_AUDIO:
                        break;
                    default:
                }
                int grantResult = grantResults[i];
            }
            // The camera is started again after the loop, whichever permissions were granted.
            cameraView.onStart();
        }
    }
    @Override
    public void onResume() {
        // Each time the screen resumes, the activity is locked to portrait before the camera
        // resumes.
        super.onResume();
        //SCREEN ORIENTATION
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //CAMERA
        cameraView.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();
        //CAMERA
        cameraView.onStart();
    }

    @Override
    public void onStop() {
        //CAMERA
        cameraView.onStop();
        // The camera stops before super.onStop(), the reverse of onStart, where it starts after
        // super.onStart().
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast means this screen must be hosted by MainActivity, or it throws
        // ClassCastException; the support action bar is then hidden so the camera fills the
        // screen.
        TopBarView.configureActionBar(((MainActivity)requireActivity()),TopBarType.EMPTY, null , true , this);
        ((AppCompatActivity)requireActivity()).getSupportActionBar().hide();
        // Full screen stays on until onDestroy clears it.
        requireActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // requireView() returns the view passed in here; onStart and onResume run later and rely
        // on this field being set.
        cameraView= requireView().findViewById(R.id.camera);
    }
}
