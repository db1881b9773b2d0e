/*
 * Binds a catalog Proposal to an events row: the name in white with the app typeface, plus the
 * image when a URL is present. Its view fields are null until EventsItemView_ inflates its layout,
 * so bind must follow that inflation.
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

public class EventsItemView extends BindableLinearLayout {

    public TextView textView;

    public ImageView imageView;

    public EventsItemView(Context context) {
        super(context);
    }

    public EventsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bind(Object data) {
        // Any data that is not a Proposal makes this cast throw ClassCastException.
        Proposal proposal = (Proposal) data;
        // A null name or a null URL leaves the matching view showing its earlier content.
        if(proposal.getName() != null) textView.setText(proposal.getName());
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setTypeface(AppTypefaces.typeface);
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
