package me.melnedor.base.ui.screens.profile.qrcode;

/**
 * QrProfileBaseFragment casts its component to this type to inject.
 */
public interface QrProfileFragmentComponent {
    void inject(QrProfileFragment fragment);
}
