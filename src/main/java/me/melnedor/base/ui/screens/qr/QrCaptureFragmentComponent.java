/*
 * Injection entry point that QrCaptureFragmentBase.injectOnce calls for a QrCaptureFragment_
 * instance.
 */
package me.melnedor.base.ui.screens.qr;

public interface QrCaptureFragmentComponent {
    void injectQrCaptureFragmentGenerated(QrCaptureFragment_ qrCaptureFragment);
}
