/*
 * Binds a StateFlags value to one stamp cell of a loyalty card. The cell shows the stamp's
 * one-based number, and the active and enabled flags choose one of three looks. The view fields
 * are set by the LoyaltyCardAdapter_ subclass after it inflates its layout, so bind works only on
 * an instance built through that subclass.
 */
package me.melnedor.base.ui.screens.fidelization.fidelizationDetails.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.nlopez.smartadapters.views.BindableLinearLayout;

import me.melnedor.base.ui.screens.main.AppTypefaces;
import me.melnedor.base.utils.StateFlags;
import me.melnedor.cbre.espaciomediterraneo.R;

/**
 *
 * Collect Loyalty points card
 *
 */
public class LoyaltyCardAdapter extends BindableLinearLayout<StateFlags> {

    public ImageView stampImage;

    public TextView stampReward;

    public TextView stampNumber;

    public LoyaltyCardAdapter(Context context) {
        super(context);
    }

    @Override
    public void bind(StateFlags sf) {

        stampNumber.setTypeface(AppTypefaces.appTypeface);
        // count is zero-based here: count 0 shows "1" and count 4 shows "5".
        stampNumber.setText(String.valueOf(sf.count + 1));

        // The tint and the reward text are cleared first because bind can run again on the same
        // view, and the first branch sets neither of them.
        stampImage.clearColorFilter();
        stampReward.setText("");
        if (sf.active && !sf.enabled) {
            stampImage.setImageResource(R.drawable.sello_redeem);
        } else if (!sf.active && !sf.enabled) {
            stampImage.setImageResource(R.drawable.sello_not_redeem);
            stampImage.setColorFilter(getResources().getColor(R.color.white));
        } else {
            stampImage.setImageResource(R.drawable.sello_not_redeem);
            stampImage.setColorFilter(getResources().getColor(R.color.white));
            stampReward.setText(getResources().getString(R.string.campaign_award));
            stampReward.setTypeface(AppTypefaces.appTypeface);
        }

    }

    @Override
    public int getLayoutId() {
        // The layout id is not taken from here, because LoyaltyCardAdapter_ inflates cell_stamp
        // itself in onFinishInflate.
        return 0;
    }

    @Override
    public int getOrientation() {
        return LinearLayout.VERTICAL;
    }
}
