/*
 * Injection entry point that QrCaptureActivityBase.injectOnce calls on its generated component.
 */
package me.melnedor.base.ui.screens.qr;

public interface QrCaptureActivityComponent {
    void injectQrCaptureFragment(QrCaptureFragment qrCaptureFragment);
}
