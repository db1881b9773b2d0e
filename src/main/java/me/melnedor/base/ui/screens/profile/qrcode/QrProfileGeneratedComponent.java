package me.melnedor.base.ui.screens.profile.qrcode;

/**
 * QrProfileInjectableFragment casts its component to this type to inject.
 */
public interface QrProfileGeneratedComponent {
    void inject(QrProfileGeneratedFragment fragment);
}
