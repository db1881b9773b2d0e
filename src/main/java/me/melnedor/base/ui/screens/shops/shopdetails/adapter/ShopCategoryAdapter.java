/*
 * Shows one Category as a vertical row, where bind writes the category's name into nameText in a
 * bold face and a fixed color. The view tree and nameText come from ShopCategoryAdapter_, which
 * inflates the layout and looks the text view up before bind can be used.
 */
package me.melnedor.base.ui.screens.shops.shopdetails.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrezo.core.domain.poko.catalog.Category;

import io.nlopez.smartadapters.views.BindableLinearLayout;

import me.melnedor.base.ui.screens.main.AppTypefaces;
import me.melnedor.cbre.espaciomediterraneo.R;

public class ShopCategoryAdapter extends BindableLinearLayout<Category> {

    /**
     * Null until ShopCategoryAdapter_.onViewChanged assigns it, so bind must not run before
     * inflation.
     */
    public TextView nameText;

    public ShopCategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public void bind(Category category) {
        nameText.setText(category.name);
        nameText.setTextColor(getResources().getColor(R.color.shadowSelected));
        nameText.setTypeface(AppTypefaces.boldTypeface);
    }

    public ShopCategoryAdapter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopCategoryAdapter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // The layout is inflated by the generated subclass.
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getOrientation() {
        return LinearLayout.VERTICAL;
    }
}
