// Stand-in (stubs/) for the PickImage library, which no registry serves: the picker dialog, under the name
// the app calls it. It offers camera and gallery and hands the choice to the click listener C, which
// takes the picture or opens the gallery itself.
package com.vansuita.pickimage.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.vansuita.pickimage.listeners.IPickClick;

public class d extends DialogFragment {
    /** Result listener, for pickers that return the image themselves; the app sets none. */
    public Object B;
    /** Receives the choice. */
    public IPickClick C;

    public static final String[] CHOICES = {"Cámara", "Galería"};

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setItems(CHOICES, (dialog, which) -> {
                    // With C unset, a choice only closes the dialog. The library's dialog opens
                    // the camera or gallery itself when no click listener is set.
                    if (C == null) {
                        return;
                    }
                    if (which == 0) {
                        C.onCameraClick();
                    } else {
                        C.onGalleryClick();
                    }
                })
                .create();
    }

    /** Shows the dialog. */
    public void B(FragmentManager fragmentManager) {
        show(fragmentManager, "PickImageDialog");
    }
}
