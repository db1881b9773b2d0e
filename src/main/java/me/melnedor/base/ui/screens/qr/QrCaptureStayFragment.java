/*
 * Replaces the scan hand-off with a second screen started for a result, then relays that screen's
 * outcome as this scanner's own result and finishes.
 */
package me.melnedor.base.ui.screens.qr;

import android.content.Intent;

import com.journeyapps.barcodescanner.BarcodeResult;

import me.melnedor.base.ui.screens.stays.StayFragment;
import me.melnedor.base.ui.screens.stays.StayFragment_;

/**
 * The QR scan of a stay: the code holds a store's id, and the stays screen opens for that store as
 * a new stay. Its result (RESULT_OK once closed) is handed back to the screen that started the
 * scan. A code that is no id opens the stays screen without a store, which shows its shop error.
 */
public class QrCaptureStayFragment extends QrCaptureFragment {

    /**
     * Request code matched again in onActivityResult.
     */
    public static final int STAY_REQUEST = 1;

    @Override
    public void onCodeScanned(BarcodeResult result) {
        Intent intent = new Intent(this, StayFragment_.class);
        try {
            // Example: the text " 42 " trims to 42. The text "abc", or a number beyond the long
            // range, throws before any extra is put.
            intent.putExtra("storeId", Long.valueOf(result.getText().trim()));
            intent.putExtra("mode", StayFragment.MODE_NEW);
        } catch (NumberFormatException e) {
            intent.putExtra("mode", -1);
        }
        startActivityForResult(intent, STAY_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == STAY_REQUEST) {
            // Only STAY_REQUEST results are forwarded; any other request code leaves this screen
            // open.
            setResult(resultCode, data);
            finish();
        }
    }
}
