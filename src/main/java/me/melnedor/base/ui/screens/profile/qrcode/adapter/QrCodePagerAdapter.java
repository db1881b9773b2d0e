/*
 * Builds the ViewPager pages for a list of LabelSet entries, inflating one card per position and
 * attaching three helpers to it. QrCodeLayoutListener draws the QR code once the QR image view has
 * a size. QrSizeToggleListener switches that view between 200 and 450 pixels, using the adapter's
 * shared expanded flag. CardClickListener reports card clicks through the weakly held
 * OnItemClickListener. Pages are added to the container in instantiateItem and removed in
 * destroyItem, and the page view itself serves as the key object.
 */
package me.melnedor.base.ui.screens.profile.qrcode.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

import me.melnedor.base.ui.entities.LabelSet;
import me.melnedor.base.ui.screens.main.AppTypefaces;
import me.melnedor.cbre.espaciomediterraneo.R;

/**
 * Provides one page per LabelSet, each showing its subtitle and its image (extraText), plus a QR
 * code of footerText when that is non-empty.
 */
public class QrCodePagerAdapter extends PagerAdapter {

    public Context context;
    public LayoutInflater inflater;
    public List<LabelSet> items;
    /**
     * Every page's QrSizeToggleListener reads and writes this one flag, so the adapter holds a
     * single expanded state rather than one per page.
     */
    public boolean expanded = false;

    /**
     * Held weakly so the adapter does not keep the listener alive; CardClickListener checks it for
     * null before each use.
     */
    public WeakReference<OnItemClickListener> listener = null;

    public QrCodePagerAdapter(Context context, List<LabelSet> items, OnItemClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
        this.listener = new WeakReference<>(listener);
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object object) {
        // The object is the page view that instantiateItem returned, so the cast holds.
        viewGroup.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View imageLayout = this.inflater.inflate(R.layout.cell_wallet, view, false);
        Context context = this.context;
        final LabelSet entity = this.items.get(position);

        final TextView itemText = (TextView) imageLayout.findViewById(R.id.txt_item);
        itemText.setText(entity.subtitleText);
        itemText.setTypeface(AppTypefaces.regular);

        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.img_item);
        final ImageView qrCodeImageView = (ImageView) imageLayout.findViewById(R.id.img_qr);

        if (entity.footerText != null && entity.footerText.length() > 0) {
            String content = entity.footerText;

            qrCodeImageView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new QrCodeLayoutListener(qrCodeImageView, context, content));

            com.google.android.gms.maps.model.d.m1(imageView, entity.extraText, null);
        }

        // Each newly built page starts its QR view at the collapsed size of 200 by 200.
        qrCodeImageView.getLayoutParams().height = 200;
        qrCodeImageView.getLayoutParams().width = 200;
        qrCodeImageView.requestLayout();

        if (entity.extraText != null && entity.extraText.length() > 0) {
            com.google.android.gms.maps.model.d.m1(imageView, entity.extraText, null);
        }

        qrCodeImageView.setOnClickListener(new QrSizeToggleListener(this, qrCodeImageView));

        CardView cardView = imageLayout.findViewById(R.id.cardView);
        cardView.setOnClickListener(new CardClickListener(this, entity));

        // The page is both added to the container and returned, because isViewFromObject matches
        // pages against this same view.
        view.addView(imageLayout);
        return imageLayout;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes notifyDataSetChanged destroy and rebuild
        // all pages, so changes to items are redrawn.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    public interface OnItemClickListener {
        void onItemClick(LabelSet item);
    }

}
