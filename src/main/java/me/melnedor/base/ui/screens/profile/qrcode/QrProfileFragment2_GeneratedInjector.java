/*
 * Declares one void method whose only parameter is a QrProfileGeneratedFragment.
 */
package me.melnedor.base.ui.screens.profile.qrcode;

/**
 * QrProfileInjectableFragment casts its component to this type to inject.
 */
public interface QrProfileFragment2_GeneratedInjector {
    void injectQrProfileFragment2(QrProfileGeneratedFragment fragment);
}
