package com.gigamole.infinitecycleviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * Stand-in for InfiniteCycleViewPager's vertical pager (com.gigamole.infinitecycleviewpager, not
 * served): a ViewPager turned on its side (vertical swipes, pages stacked top to bottom) whose
 * adapter is wrapped to cycle without end, the page in the centre scaled up and the others down.
 * Only the members the QR wallet calls; the manager and its runnable keep the names the app uses.
 */
public class VerticalInfiniteCycleViewPager extends ViewPager {
    public final InfiniteCycleManager v0 = new InfiniteCycleManager(this);
    private int scrollDuration = 250;

    public VerticalInfiniteCycleViewPager(Context context) {
        this(context, null);
    }

    public VerticalInfiniteCycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setPageTransformer(false, v0);
        try {
            // ViewPager keeps its scroller private; this one takes the duration set here.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, new Scroller(context) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    super.startScroll(startX, startY, dx, dy, scrollDuration);
                }
            });
        } catch (ReflectiveOperationException e) {
            // The pager keeps ViewPager's own durations.
        }
    }

    /** The adapter's pages, repeated so that the pager cycles; it starts on the first page. */
    @Override
    public void setAdapter(PagerAdapter adapter) {
        v0.d = adapter == null ? null : new b_2(adapter);
        super.setAdapter(v0.d);
        if (v0.d != null) {
            setCurrentItem(v0.d.firstPosition(), false);
        }
    }

    /**
     * ViewPager transforms its pages when it scrolls; pages added after a change of the data are
     * transformed before their layout (at size 0), so once laid out they are transformed again.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            v0.transformPage(page, (float) (page.getLeft() - getScrollX())
                    / (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()));
        }
    }

    public void setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
    }

    public void setMediumScaled(boolean mediumScaled) {
        v0.mediumScaled = mediumScaled;
    }

    public void setMaxPageScale(float maxPageScale) {
        v0.maxPageScale = maxPageScale;
    }

    public void setMinPageScale(float minPageScale) {
        v0.minPageScale = minPageScale;
    }

    public void setCenterPageScaleOffset(float centerPageScaleOffset) {
        v0.centerPageScaleOffset = centerPageScaleOffset;
    }

    public void setMinPageScaleOffset(float minPageScaleOffset) {
        v0.minPageScaleOffset = minPageScaleOffset;
    }

    /** A vertical swipe reaches ViewPager as a horizontal one. */
    private MotionEvent swapXY(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();
        event.setLocation(event.getY() / height * width, event.getX() / width * height);
        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(event));
        swapXY(event);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(swapXY(event));
    }
}
