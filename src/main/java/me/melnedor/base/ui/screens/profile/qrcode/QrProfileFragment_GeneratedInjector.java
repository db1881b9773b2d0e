/*
 * Single-method contract taking a QrProfileFragment and returning nothing.
 */
package me.melnedor.base.ui.screens.profile.qrcode;

/**
 * QrProfileBaseFragment casts its component to this type to inject.
 */
public interface QrProfileFragment_GeneratedInjector {
    void injectQrProfileFragment(QrProfileFragment fragment);
}
