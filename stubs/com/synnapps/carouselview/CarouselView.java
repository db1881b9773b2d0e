/*
 * No page indicator is drawn here, while the library's CarouselView shows indicator dots over its
 * pages.
 */
package com.synnapps.carouselview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for CarouselView (com.synnapps:carouselview, not served): a pager of pageCount pages whose
 * views the ViewListener makes; a tap on a page goes to the ImageClickListener with its position,
 * and page changes go to the listeners added. It does not turn pages by itself.
 */
public class CarouselView extends FrameLayout {
    private final ViewPager pager;
    private ViewListener viewListener;
    private ImageClickListener imageClickListener;
    private int pageCount;

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setAdapter(new CarouselAdapter());
    }

    public void setViewListener(ViewListener viewListener) {
        this.viewListener = viewListener;
        refresh();
    }

    public void setImageClickListener(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        refresh();
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pager.addOnPageChangeListener(listener);
    }

    private void refresh() {
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private final class CarouselAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return viewListener == null ? 0 : pageCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View page = viewListener.setViewForPosition(position);
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageClickListener != null) {
                        imageClickListener.onClick(position);
                    }
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
