/*
 * Binds a catalog Proposal to a row that shows its name in white text with the app typeface and,
 * when a URL exists, its image. The two view fields start null and are filled by the
 * CinemaItemView_ subclass after it inflates its layout, so bind must run only after that
 * inflation.
 */
package me.melnedor.base.ui.screens.home.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.d;
import com.zenrezo.core.domain.poko.catalog.Proposal;

import io.nlopez.smartadapters.views.BindableLinearLayout;

import me.melnedor.base.ui.screens.main.AppTypefaces;
import me.melnedor.cbre.espaciomediterraneo.R;

public class CinemaItemView  extends BindableLinearLayout {

     public TextView textView;

     public ImageView imageView;

    public CinemaItemView(Context context) {
        super(context);
    }

    public CinemaItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CinemaItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bind(Object data) {
        // Data that is not a Proposal makes this cast throw ClassCastException.
        Proposal proposal = (Proposal) data;
        textView.setText(proposal.getName());
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setTypeface(AppTypefaces.typeface);
        // With a null URL the image view is left untouched, so it keeps whatever it showed before.
        if(proposal.getImageUrl() != null) d.m1(imageView,proposal.getImageUrl(),null);

    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getOrientation() {
        return 0;
    }
}
