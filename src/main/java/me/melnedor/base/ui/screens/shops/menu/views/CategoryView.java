package me.melnedor.base.ui.screens.shops.menu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.d;

import io.nlopez.smartadapters.views.BindableLinearLayout;

import me.melnedor.base.ui.entities.SelectableCategory;
import me.melnedor.base.ui.screens.main.AppTypefaces;
import me.melnedor.cbre.espaciomediterraneo.R;

/**
 * Row view for a SelectableCategory. The title and selectedIcon fields stay null until
 * CategoryView_.onViewChanged assigns them after inflation.
 */
public class CategoryView extends BindableLinearLayout<SelectableCategory> {
	public TextView title;

	public ImageView selectedIcon;

	public CategoryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CategoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CategoryView(Context context) {
		super(context);
	}

	/**
	 * The main bind method. Bind your views with your model here.
	 *
	 * @param item Model corresponding to the view.
	 */
	@Override
	public void bind(SelectableCategory item) {
		// Binding must come after inflation, or title and selectedIcon are still null here.
		title.setText(item.category.name);
		title.setTypeface(AppTypefaces.regular);

		// Only the drawable depends on selection. Both branches pass the same R.color.main_accent
		// to d.j1.
		if (item.selected) {
			selectedIcon.setImageResource(R.drawable.ic_menu_checked);
			d.j1(selectedIcon, R.color.main_accent);
		} else {
			selectedIcon.setImageResource(R.drawable.ic_menu_normal);
			d.j1(selectedIcon, R.color.main_accent);
		}
	}

	/**
	 * The layout is not supplied here. CategoryView_.onFinishInflate inflates cell_shops_menu_view
	 * itself.
	 */
	@Override
	public int getLayoutId() {
		return 0;
	}

	// Always laid out vertically
	@Override
	public int getOrientation() {
		return 1;
	}
}
