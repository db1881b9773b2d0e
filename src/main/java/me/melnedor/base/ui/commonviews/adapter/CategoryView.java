/*
 * Binds a Category to a vertical row by showing its name in a TextView with the app-wide typeface.
 * The layout is inflated and nameLabel is looked up by CategoryView_.
 */
package me.melnedor.base.ui.commonviews.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zenrezo.core.domain.poko.catalog.Category;

import io.nlopez.smartadapters.views.BindableLinearLayout;

import me.melnedor.base.ui.screens.main.AppTypefaces;

public class CategoryView extends BindableLinearLayout<Category> {
    /**
     * Null until CategoryView_ finds it after inflation, so bind throws a NullPointerException if
     * it is called before then.
     */
    public TextView nameLabel;

    @Override
    public void bind(Category category) {
        nameLabel.setText(category.name);
        nameLabel.setTypeface(AppTypefaces.typeface);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getOrientation() {
        return VERTICAL;
    }

    public CategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryView(Context context) {
        super(context);
    }
}
