/*
 * Forwards a click on a pager card to the adapter's item listener, passing the LabelSet that card
 * was built from.
 */
package me.melnedor.base.ui.screens.profile.qrcode.adapter;

import android.view.View;

import me.melnedor.base.ui.entities.LabelSet;

public class CardClickListener implements View.OnClickListener {
    public final QrCodePagerAdapter adapter;
    public final LabelSet entity;

    public CardClickListener(QrCodePagerAdapter adapter, LabelSet entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // Cards without a title are ignored, and so are clicks after the weakly held listener has
        // been cleared.
        if (entity.titleText != null && adapter.listener != null && adapter.listener.get() != null) {
            adapter.listener.get().onItemClick(entity);
        }
    }
}
