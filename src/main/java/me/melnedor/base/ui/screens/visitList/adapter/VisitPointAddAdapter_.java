package me.melnedor.base.ui.screens.visitList.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appsflyer.R;

import me.melnedor.base.utils.RoundImageView;

import org.androidannotations.api.view.a_2;
import org.androidannotations.api.view.b_2;
import org.androidannotations.api.view.c_2;

public final class VisitPointAddAdapter_
    extends VisitPointAddAdapter
    implements a_2, b_2 {

    /**
     * Set once the layout has been inflated and never reset.
     */
    public boolean _alreadyInflated_ = false;
    public final c_2 onViewChangedNotifier_ = new c_2();

    public VisitPointAddAdapter_(Context context) {
        super(context);
        // Register this view with its own notifier, then restore the previous one
        c_2 previousNotifier = c_2.b;
        c_2.b = onViewChangedNotifier_;
        c_2.b(this);
        c_2.b = previousNotifier;
    }

    public static VisitPointAddAdapter build(Context context) {
        // Creates the view in code and calls onFinishInflate itself, since nothing inflates it
        // from XML.
        VisitPointAddAdapter_ instance = new VisitPointAddAdapter_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Ensures cell_add_visit_point is inflated only once, even if onFinishInflate runs again.
        if (!_alreadyInflated_) {
            _alreadyInflated_ = true;
            LinearLayout.inflate(getContext(), me.melnedor.cbre.espaciomediterraneo.R.layout.cell_add_visit_point, this);
            onViewChangedNotifier_.a(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T g(int id) {
        return findViewById(id);
    }

    @Override
    public void j(a_2 hasViews) {
        // Looks up the views after inflation. addButton gets its listener only if the layout
        // contains it.
        titleView = (TextView) hasViews.g(R.id.title);
        categoriesView = ((TextView) hasViews.g(me.melnedor.cbre.espaciomediterraneo.R.id.categories));
        imageView = ((RoundImageView) hasViews.g(me.melnedor.cbre.espaciomediterraneo.R.id.containerImage));
        separatorView = hasViews.g(me.melnedor.cbre.espaciomediterraneo.R.id.separator);
        addButton = ((Button) hasViews.g(me.melnedor.cbre.espaciomediterraneo.R.id.buttonAdd));
        if (addButton != null) {
            addButton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    VisitPointAddAdapter_.this.e(15);
                }
            });
        }
    }

}
