/*
 * Binds a CampaignItem to a round service cell by choosing one of three looks: a menu-button
 * entry, a checked Wi-Fi entry, or a campaign entry. The item's active flag then decides whether
 * the text shows. The view fields are not set here. ServicesItemView_ fills them after inflating
 * cell_services_view, so bind must only run on a view whose layout has already been inflated.
 */
package me.melnedor.base.ui.screens.services.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.d;
import com.zenrezo.core.domain.poko.campaign.Campaign;

import es.midetec.flame.sdk.wificonnector.WifiConnector;
import es.midetec.flame.sdk.wificonnector.WifiConnectorStatus;

import io.nlopez.smartadapters.views.BindableLinearLayout;

import me.melnedor.base.ui.entities.CampaignItem;
import me.melnedor.base.ui.screens.main.AppTypefaces;
import me.melnedor.base.utils.RoundImageView;
import me.melnedor.cbre.espaciomediterraneo.R;

public class ServicesItemView extends BindableLinearLayout {

    /**
     * The constructors leave these five fields null until the layout is looked up, and bind
     * dereferences every one of them.
     */
    public TextView serviceText;
    public TextView vipText;
    public RoundImageView backgroundImageView;
    public ImageView iconService;
    public RelativeLayout vipImageService;


    public ServicesItemView(Context context) {
        super(context);
    }

    public ServicesItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ServicesItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bind(Object object) {

        // The cast throws ClassCastException for any other type, and a null object passes the cast
        // but fails on the first field read below.
        CampaignItem item = (CampaignItem) object;

        vipText.setTypeface(AppTypefaces.typeface);
        serviceText.setTypeface(AppTypefaces.typeface);

        // Branch order sets priority: an item with a menu button is drawn that way even if it is
        // also checked or has a campaign, and checked beats campaign. If none of the three holds,
        // only the text visibility below changes, so a reused view keeps the previous item's text
        // and icon.
        if (item.menuButton != null) {
            serviceText.setText(item.menuButton.getName());
            serviceText.setTextColor(getResources().getColor(R.color.colorText));
            vipImageService.setVisibility(VISIBLE);
            backgroundImageView.setBackgroundResource(R.drawable.circle_mask_white_shadow);
            // With a null URL the icon is left untouched, so a recycled view can keep an old icon.
            // decodeFile reads a local path and returns null when it cannot decode it, which
            // clears the image.
            if (item.menuButton.getImageUrl() != null) {
                Bitmap myBitmap = BitmapFactory.decodeFile(item.menuButton.getImageUrl());
                iconService.setImageBitmap(myBitmap);
                iconService.setColorFilter(getResources().getColor(R.color.colorText));
            }

        } else if (item.checked) {
            serviceText.setText(item.label);
            serviceText.setTextColor(getResources().getColor(R.color.colorText));
            vipImageService.setVisibility(VISIBLE);
            iconService.setImageResource(R.drawable.wifi_flame);

            // The status is read once, at bind time. For example, a Wi-Fi connection made later
            // leaves the tint unchanged until the item is bound again.
            if (WifiConnector.getStatus() == WifiConnectorStatus.CONNECTED) {
                iconService.setColorFilter(getResources().getColor(R.color.pdlg_color_green));
            } else {
                iconService.setColorFilter(getResources().getColor(R.color.colorText));
            }

            backgroundImageView.setBackgroundResource(R.drawable.circle_mask_white_shadow);

        } else if (item.campaign != null) {
            serviceText.setText(item.campaign.getName());
            serviceText.setTextColor(getResources().getColor(R.color.white));
            // The badge is hidden first and re-shown only for SERVICE_VIP, so a reused cell does
            // not carry over a VIP badge.
            vipImageService.setVisibility(GONE);

            if (item.campaign.getType() == Campaign.CampaignType.SERVICE_VIP) {
                vipImageService.setVisibility(VISIBLE);
                serviceText.setTextColor(getResources().getColor(R.color.colorText));
            }

            // A VIP campaign always gets the shadowed circle, even when it is not active. Only
            // non-active, non-VIP campaigns get the plain white circle.
            if (item.active || item.campaign.getType() == Campaign.CampaignType.SERVICE_VIP) {
                backgroundImageView.setBackgroundResource(R.drawable.circle_mask_white_shadow);
            } else {
                backgroundImageView.setBackgroundResource(R.drawable.circle_mask_white);
            }

            if (item.campaign.getImageUrl() != null) {
                d.m1(iconService, item.campaign.getImageUrl(), null);
            }
            // The tint is applied even when there is no image URL, so whatever icon is already set
            // is recoloured.
            iconService.setColorFilter(getResources().getColor(R.color.colorText));
        }

        // Runs after every branch. The text is hidden for active items and shown otherwise, so a
        // reused view does not keep a stale visibility.
        if (item.active) {
            serviceText.setVisibility(GONE);
        } else {
            serviceText.setVisibility(VISIBLE);
        }

    }

    @Override
    public int getOrientation() {
        // Returns 0, the value of LinearLayout.HORIZONTAL.
        return 0;
    }

    @Override
    public int getLayoutId() {
        // No layout id is supplied here, because ServicesItemView_.onFinishInflate inflates
        // cell_services_view itself.
        return 0;
    }
}
