/*
 * Opens the camera preview once the camera permission is granted, and does nothing if it is
 * refused. On acceptance it builds a CapturePreviewFragment whose arguments carry a photo
 * listener, the ticket capture help text and a null save-button text. It then swaps that fragment
 * into fragmentContainer with fade animations and a back-stack entry, so Back returns to the
 * ticket screen.
 */
package me.melnedor.base.ui.screens.userTicket;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import me.melnedor.base.ui.screens.capture.CapturePreviewFragment;
import me.melnedor.base.utils.PermissionHelper;
import me.melnedor.cbre.espaciomediterraneo.R;

import org.androidannotations.api.builder.FragmentBuilder;

public class CameraPermissionCallback implements PermissionHelper.ActionCallback {

    public final UserTicketFragment fragment;

    public CameraPermissionCallback(UserTicketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAccepted() {
        FragmentActivity activity = fragment.getActivity();
        // The listener keeps this callback so that a saved photo can reach the ticket fragment
        // through it.
        CapturePhotoListener photoListener = new CapturePhotoListener(this);
        String userTicketCaptureHelp = fragment.getResources().getString(R.string.user_ticket_capture_help);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        final String FRAGMENT_TAG_CAMERA = "FRAGMENT_TAG_CAMERA_PREVIEW";
        FragmentBuilder builder = CapturePreviewFragment.builder();
        // putSerializable only accepts a Serializable value, so the listener type must be one.
        builder.args().putSerializable("mListener", photoListener);
        builder.args().putString("guideText", userTicketCaptureHelp);
        builder.args().putString("saveButtonText", null);
        // The builder only gathers the arguments; the fragment itself is created directly and
        // given them.
        Fragment previewFragment = new CapturePreviewFragment();
        previewFragment.setArguments(builder.args());
        FragmentTransaction transaction = fragmentManager.beginTransaction().setCustomAnimations(R.anim.screen_fade_in, R.anim.screen_fade_out, R.anim.screen_fade_in, R.anim.screen_fade_out);
        transaction.replace(R.id.fragmentContainer, previewFragment, FRAGMENT_TAG_CAMERA);
        transaction.addToBackStack(FRAGMENT_TAG_CAMERA);
        transaction.commit();
    }

    @Override
    public void onRejected() {
    }
}
