/*
 * Adds its own one-time injection, run through QrCaptureFragmentComponent when a context becomes
 * available.
 */
package me.melnedor.base.ui.screens.qr;

public abstract class QrCaptureFragmentBase extends QrCaptureFragment {

    public boolean injected = false;

    public QrCaptureFragmentBase() {
        addOnContextAvailableListener(new QrCaptureFragmentContextListener(this));
    }

    @Override
    public void injectOnce() {
        if (!injected) {
            // The cast below needs the component to implement QrCaptureFragmentComponent and this
            // instance to be a QrCaptureFragment_.
            injected = true;
            ((QrCaptureFragmentComponent) generatedComponent()).injectQrCaptureFragmentGenerated((QrCaptureFragment_) this);
        }
    }
}
