/*
 * Draws a string as a QR code bitmap into an ImageView once that view has been laid out, so its
 * measured size is known. On its first layout pass the listener removes itself, reads the view's
 * size, and looks up the dark and background colours from resources. It then passes these to
 * createQRCode, which encodes the string with ZXing and paints one pixel per matrix cell.
 */
package me.melnedor.base.ui.screens.profile.qrcode.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;

import me.melnedor.cbre.espaciomediterraneo.R;

import net.glxn.qrgen.core.exception.QRGenerationException;

public class QrCodeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ImageView imageView;
    public final String content;
    public final Context context;

    public QrCodeLayoutListener(ImageView imageView, Context context, String content) {
        this.imageView = imageView;
        this.context = context;
        this.content = content;
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener first makes the encoding run only once, even though layout passes
        // keep happening after that.
        imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        // The QR code is drawn as a square fitting the smaller side of the view
        int height = imageView.getHeight();
        int width = imageView.getWidth();
        // For a view 300 high and 450 wide, the code is drawn at 300 by 300.
        int finalSize = height <= width ? height : width;

        int colorDark = context.getResources().getColor(R.color.imageview_qr);
        int colorWhite = context.getResources().getColor(R.color.imageview_qr_bg);

        ImageView imageView = this.imageView;
        String text = content;

        imageView.setImageBitmap(createQRCode(text, finalSize, colorDark, colorWhite));
    }

    private Bitmap createQRCode(String str, int size, int color, int backgroundColor) {
        HashMap<EncodeHintType, String> hintMap = new HashMap<>();
        QRCodeWriter qrCodeWriter = new QRCodeWriter();

        try {
            // ZXing can return a matrix larger than the requested size when the code needs more
            // modules than there are pixels. For that reason the bitmap below takes the matrix's
            // own width and height, not size. The empty hint map leaves every encoder setting at
            // its default.
            BitMatrix byteMatrix = qrCodeWriter.encode(str, BarcodeFormat.QR_CODE, size, size, hintMap);

            int width = byteMatrix.getWidth();
            int height = byteMatrix.getHeight();

            int[] pixels = new int[width * height];

            for (int y = 0; y < height; y++) {
                // Pixels are stored row by row, so cell (x, y) lands at index y * width + x; in a
                // matrix 3 cells wide, cell (1, 2) is index 7.
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    pixels[offset + x] = byteMatrix.get(x, y) ? color : backgroundColor;
                }
            }

            Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bm.setPixels(pixels, 0, width, 0, 0, width, height);
            return bm;

        } catch (WriterException e) {
            // The exception is unchecked, so an encoding failure propagates out of onGlobalLayout
            // instead of being swallowed.
            throw new QRGenerationException("Failed to create QR image from text due to underlying exception", e);
        }
    }
}
