// Stand-in (stubs/) for the PickImage library, which no registry serves: the choice made in the dialog.
package com.vansuita.pickimage.listeners;

public interface IPickClick {
    void onCameraClick();

    void onGalleryClick();
}
