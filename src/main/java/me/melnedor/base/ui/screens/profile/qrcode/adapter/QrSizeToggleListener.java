/*
 * On each click, toggles a page's QR image view between 200 by 200 and 450 by 450, keeping the
 * current state in the adapter's expanded flag.
 */
package me.melnedor.base.ui.screens.profile.qrcode.adapter;

import android.view.View;
import android.widget.ImageView;

public class QrSizeToggleListener implements View.OnClickListener {
    public final QrCodePagerAdapter adapter;
    public final ImageView imageView;

    public QrSizeToggleListener(QrCodePagerAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        // Because the flag lives on the adapter, after one page's code is enlarged, a click on
        // another page's code shrinks that one instead of enlarging it.
        if (adapter.expanded) {
            imageView.getLayoutParams().height = 200;
            imageView.getLayoutParams().width = 200;
            imageView.requestLayout();
            adapter.expanded = false;
            return;
        }

        imageView.getLayoutParams().height = 450;
        imageView.getLayoutParams().width = 450;
        imageView.requestLayout();
        adapter.expanded = true;
    }
}
