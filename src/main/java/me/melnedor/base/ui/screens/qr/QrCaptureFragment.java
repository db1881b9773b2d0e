/*
 * Connects a ZXing CaptureManager subclass to the activity lifecycle. onPostCreate finds the
 * scanner view, builds ScanManager around it and starts decoding. Each later lifecycle, permission
 * and key callback is forwarded to ScanManager. Its returnResult sends a decoded code to
 * onCodeScanned, which by default hands it back to CaptureManager's own result handling, so a
 * subclass can override onCodeScanned to act on the code instead.
 */
package me.melnedor.base.ui.screens.qr;

import android.os.Bundle;
import android.view.KeyEvent;

import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import me.melnedor.cbre.espaciomediterraneo.R;

/**
 * The QR scan screen: ZXing's capture manager drives the scanner of the layout and hands each code
 * to onCodeScanned, which gives it back to the screen that started the scan, as ZXing's own
 * capture screen does (RESULT_OK, the code under Intents.Scan.RESULT).
 */
public class QrCaptureFragment extends QrCaptureActivityBase {

    /**
     * Set in onPostCreate; ScanManager's constructor and onKeyDown both use it.
     */
    public DecoratedBarcodeView barcodeView;

    public CaptureManager capture;

    /**
     * The generated subclass sets the layout after onCreate, so the scanner starts here, before
     * onResume opens the camera.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        barcodeView = findViewById(R.id.zxing_barcode_scanner);
        // barcodeView must be found first, because ScanManager passes it to CaptureManager's
        // constructor.
        capture = new ScanManager(this);
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        // Starts decoding; a decoded code reaches ScanManager.returnResult.
        capture.decode();
    }

    public void onCodeScanned(BarcodeResult result) {
        ((ScanManager) capture).returnToCaller(result);
    }

    @Override
    protected void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // capture is only assigned in onPostCreate, so it can be null if the activity ends before
        // that runs.
        if (capture != null) {
            capture.onDestroy();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view sees the key first; the activity handles it only when the view returns
        // false.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    /** ZXing's capture manager, handing the scanned code to the screen instead of returning it. */
    public static class ScanManager extends CaptureManager {
        public final QrCaptureFragment screen;

        public ScanManager(QrCaptureFragment screen) {
            super(screen, screen.barcodeView);
            this.screen = screen;
        }

        @Override
        protected void returnResult(BarcodeResult result) {
            // Overrides the default hand-off so that the screen decides what a scan does.
            screen.onCodeScanned(result);
        }

        public void returnToCaller(BarcodeResult result) {
            // Runs CaptureManager's own returnResult, bypassing the override above.
            super.returnResult(result);
        }
    }
}
