/*
 * Displays one menu entry by filling a title, an icon and a separator from a MenuButtonItem passed
 * to bind. The three view fields start null and are assigned from outside this class, so bind may
 * run only after they are set. The icon comes from a remote URL through Picasso when one is given,
 * otherwise from a drawable. The visible flag picks the title colour, and the highlighted flag
 * shows or removes the separator.
 */
package me.melnedor.base.ui.screens.menu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import io.nlopez.smartadapters.views.BindableLinearLayout;

import me.melnedor.base.ui.entities.MenuButtonItem;
import me.melnedor.base.ui.screens.main.AppTypefaces;
import me.melnedor.cbre.espaciomediterraneo.R;

/**
 * Menu item view showing an icon and a title.
 */
public class MenuView extends BindableLinearLayout {

    public TextView title;

    public ImageView iconImage;

    public View separator;


    @SuppressWarnings("unused")
    public MenuView(Context context) {
        super(context);
    }

    @SuppressWarnings("unused")
    public MenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unused")
    public MenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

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
        // Throws ClassCastException if the bound item is not a MenuButtonItem.
        MenuButtonItem menuButtonItem = (MenuButtonItem) item;

        title.setText(menuButtonItem.menuButton.getName());

        // A null or empty URL such as "" falls back to the drawable from getIcon; any other value
        // is loaded by Picasso into iconImage.
        if (menuButtonItem.menuButton.getImageUrl() != null && !menuButtonItem.menuButton.getImageUrl().isEmpty()) {
            Picasso.get().load(menuButtonItem.menuButton.getImageUrl()).into(iconImage);
        } else {
            iconImage.setImageDrawable(menuButtonItem.menuButton.getIcon());
        }

        // Tipografía
        title.setTypeface(AppTypefaces.defaultTypeface);

        if (menuButtonItem.visible) {
            title.setTextColor(getResources().getColor(R.color.white));
        } else {
            title.setTextColor(getResources().getColor(R.color.whiteSelected));
        }

        if (menuButtonItem.highlighted) {
            separator.setVisibility(VISIBLE);
        } else {
            // GONE, unlike INVISIBLE, also frees the space the separator takes in the layout.
            separator.setVisibility(GONE);
        }
    }

}
