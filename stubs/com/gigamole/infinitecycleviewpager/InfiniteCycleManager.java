package com.gigamole.infinitecycleviewpager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in (see VerticalInfiniteCycleViewPager): the state of one cycling pager. b is the pager, d
 * the cycling adapter it shows (null before an adapter is set), r is set while a change of the
 * data waits for the pages to be laid out again (a_2 clears it). As the pager's page transformer
 * it stacks the pages vertically and scales them by their distance from the centre.
 */
public class InfiniteCycleManager implements ViewPager.PageTransformer {
    public final ViewPager b;
    public b_2 d;
    public boolean r;

    boolean mediumScaled;
    float maxPageScale = 1.0F;
    float minPageScale = 1.0F;
    float centerPageScaleOffset;
    float minPageScaleOffset;

    public InfiniteCycleManager(ViewPager pager) {
        this.b = pager;
    }

    @Override
    public void transformPage(View page, float position) {
        if (Float.isNaN(position)) {
            return; // the pager has no width yet
        }
        float distance = Math.min(Math.abs(position), 1.0F);
        // With medium scaling, the neighbours of the centre page stand halfway between the two
        // scales; without it they are at the smallest scale.
        float sideScale = mediumScaled ? (maxPageScale + minPageScale) / 2 : minPageScale;
        float scale = maxPageScale - (maxPageScale - sideScale) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
        // Undo ViewPager's horizontal shift and stack the pages vertically, each page drawn
        // nearer the centre by its scale offset.
        float offset = position == 0 ? 0 : Math.signum(position)
                * (centerPageScaleOffset + minPageScaleOffset * distance);
        page.setTranslationX(page.getWidth() * -position);
        page.setTranslationY(position * page.getHeight() * scale - offset);
        page.setAlpha(Math.abs(position) > 1.5F ? 0.0F : 1.0F);
    }

    /** Lays the pages out again after a change of the data and brings back the first card. */
    void onDataSetChanged() {
        r = false;
        if (d != null && b.getAdapter() == d) {
            b.setCurrentItem(d.firstPosition(), false);
        }
        b.requestLayout();
    }
}
