/*
 * Shows one numbered, clickable TextView per ViewPager page in a centered horizontal row, and
 * keeps the selected state in step with the pager. setViewPager builds the row from the adapter's
 * count and registers this view as the pager's page-change listener. onPageSelected moves the
 * selected flag, and onClick moves the pager. A listener given to setOnPageChangeListener receives
 * every pager event forwarded from here. Call setInitialNumber before setViewPager, and
 * setViewPager before setOnPageChangeListener.
 */
package me.melnedor.base.ui.commonviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import me.melnedor.cbre.espaciomediterraneo.R;

public class NumberIndicator extends LinearLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {

    public ViewPager.OnPageChangeListener pageChangeListener;
    public ViewPager viewPager;
    public int indicatorWidth, indicatorHeight, spacing, backgroundRes = R.drawable.bg_number_indicator;
    public int selectedPosition = 0;
    public int initialNumber = 1;

    public NumberIndicator(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * Rounds to the nearest pixel for positive values. At density 2.75, 35dp gives 96.25 + 0.5 =
     * 96.75, truncated to 96, and 5dp gives 14.
     */
    public int dpToPx(float dps) {
        final float scale = getResources().getDisplayMetrics().density;
        int pixels = (int) (dps * scale + 0.5f);
        return pixels;
    }

    public final void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleIndicator);
            indicatorWidth = typedArray.getDimensionPixelSize(R.styleable.CircleIndicator_ci_width, -1);
            indicatorHeight = typedArray.getDimensionPixelSize(R.styleable.CircleIndicator_ci_height, -1);
            spacing = typedArray.getDimensionPixelSize(R.styleable.CircleIndicator_ci_margin, -1);
            backgroundRes = typedArray.getResourceId(R.styleable.CircleIndicator_ci_drawable, R.drawable.bg_number_indicator);

            typedArray.recycle();
        }

        // An attribute left unset reads as -1 and falls back here, giving 35dp squares with 5dp
        // margins.
        indicatorWidth = (indicatorWidth == -1) ? dpToPx(35) : indicatorWidth;
        indicatorHeight = (indicatorHeight == -1) ? dpToPx(35) : indicatorHeight;
        spacing = (spacing == -1) ? dpToPx(5) : spacing;
    }

    /**
     * View pager indicator
     */

    public NumberIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    /**
     * The tag holds the page index set in setViewPager, so a tap scrolls the pager to that page
     * with animation.
     */
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        viewPager.setCurrentItem(position, true);
    }


    public void onPageScrollStateChanged(final int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }


    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }


    /**
     * The client listener is told first. Then the previously selected child loses its selected
     * state and the child at position gains it. For example, moving from page 0 to page 2
     * deselects the first label and selects the third.
     */
    public void onPageSelected(final int position) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }

        View previous = getChildAt(selectedPosition);
        if (previous != null) {
            previous.setSelected(false);
        }
        getChildAt(position).setSelected(true);
        selectedPosition = position;
    }

    /**
     * Only affects labels built by a later setViewPager call. With 1, three pages read "1", "2",
     * "3"; with 0 they read "0", "1", "2".
     */
    public void setInitialNumber(int initial) {
        initialNumber = initial;
    }

    public void setOnPageChangeListener(final ViewPager.OnPageChangeListener pageChangeListener) {
        // Throws if no pager has been set yet. Removing before adding keeps this view registered
        // on the pager only once, however often this is called.
        ViewPager vpCache = viewPager;
        if (vpCache == null) {
            throw new NullPointerException("can not find Viewpager , setViewPager first");
        }
        this.pageChangeListener = pageChangeListener;
        vpCache.removeOnPageChangeListener(this);
        vpCache.addOnPageChangeListener(this);
    }


    /**
     * Rebuilds every label, so calling it again after the adapter's count changes refreshes the
     * row. The pager must already have an adapter. selectedPosition survives a rebuild, so the
     * same index is marked selected again.
     */
    public void setViewPager(final ViewPager viewPager) {
        this.viewPager = viewPager;
        removeAllViews();

        int count = viewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            TextView textView = new TextView(getContext());
            textView.setBackgroundResource(backgroundRes);
            textView.setText(String.valueOf(initialNumber + i));
            textView.setTextColor(getResources().getColor(R.color.indicator_maps_text_color));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_indicator_number));
            textView.setGravity(Gravity.CENTER);
            textView.setTag(i);
            textView.setOnClickListener(this);
            if (i == selectedPosition) {
                textView.setSelected(true);
            }
            addView(textView, indicatorWidth, indicatorHeight);
            // addView with a width and height gives LinearLayout params, which carry margins.
            // Spacing on every side puts adjacent labels 2 × spacing apart, for example 28px for a
            // spacing of 14px.
            LayoutParams layoutParams = (LayoutParams) textView.getLayoutParams();
            layoutParams.leftMargin = spacing;
            layoutParams.rightMargin = spacing;
            layoutParams.topMargin = spacing;
            layoutParams.bottomMargin = spacing;
            textView.setLayoutParams(layoutParams);
        }
        // This uses the same remove-then-add as setOnPageChangeListener, so repeated calls do not
        // stack listeners.
        this.viewPager.removeOnPageChangeListener(this);
        this.viewPager.addOnPageChangeListener(this);
    }
}
