/*
 * A list cell that shows one visit-list entry, without its own layout: the generated subclass
 * inflates it and fills the public view fields. bind is then called with each item and styles the
 * title and category text before filling them and the round image. The data comes from the item's
 * commerce, from its proposal, or from both, in that order.
 */
package me.melnedor.base.ui.screens.visitList.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.d;
import com.zenrezo.core.domain.poko.catalog.Category;
import com.zenrezo.core.domain.poko.visitlist.VisitListItem;

import io.nlopez.smartadapters.views.BindableLinearLayout;

import me.melnedor.base.ui.screens.main.AppTypefaces;
import me.melnedor.base.utils.RoundImageView;

public class VisitPointAdapter extends BindableLinearLayout {

    /**
     * Assigned by the generated subclass, which also attaches its click handler; bind never uses
     * it.
     */
    public Button deleteButton;

    public RoundImageView imageView;

    public TextView categoriesView;

    public TextView titleView;

    public View separatorView;


    public VisitPointAdapter(Context context) {
        super(context);
    }

    // The layout is inflated by the generated subclass
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getOrientation() {
        return LinearLayout.VERTICAL;
    }

    @Override
    public void bind(Object item) {
        // The cast throws ClassCastException if anything other than a VisitListItem is bound to
        // this view.
        final VisitListItem visit = (VisitListItem) item;
        titleView.setTypeface(AppTypefaces.titleFont);
        categoriesView.setTypeface(AppTypefaces.categoryFont);
        // When both commerce and proposal are set, the proposal block runs second, and its name,
        // category and image overwrite the commerce ones.
        if (visit.commerce != null) {
            titleView.setText(visit.commerce.name);
            String categories = "";
            // Each name is added with a space in front, so categories A and B give " A B" with a
            // leading space; a null or empty list leaves the text empty.
            if (visit.commerce.categories != null && visit.commerce.categories.size() > 0)
                for (Category category : visit.commerce.categories)
                    categories = categories + " " + category.name;
            categoriesView.setText(categories);
            d.m1(imageView, visit.commerce.imageUrl, null);
        }
        if (visit.proposal != null) {
            titleView.setText(visit.proposal.getName());
            // A proposal shows a single category name rather than a joined list.
            categoriesView.setText(visit.proposal.getCategory().name);
            d.m1(imageView, visit.proposal.getImageUrl(), null);
        }
    }
}
