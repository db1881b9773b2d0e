/*
 * A list cell view for a commerce campaign: it lays out its children vertically and, on bind,
 * writes the campaign's name into shopNameView. In this code shopNameView is assigned only by the
 * subclass SimpleShopAdapter_ when it inflates its layout and looks up its views.
 */
package me.melnedor.base.ui.screens.userTicket.shopBrowser.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zenrezo.core.domain.poko.campaign.CommerceCampaign;

import io.nlopez.smartadapters.views.BindableLinearLayout;

public class SimpleShopAdapter extends BindableLinearLayout<CommerceCampaign> {
    public TextView  shopNameView;

    public SimpleShopAdapter(Context context) {
        super(context);
    }

    public SimpleShopAdapter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleShopAdapter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getOrientation() {
        return VERTICAL;
    }

    /**
     * shopNameView must already be set by the subclass's inflation step, so bind has to run after
     * onFinishInflate on that instance.
     */
    @Override public void bind(CommerceCampaign nom) {
        shopNameView.setText(nom.getName());
    }
}
