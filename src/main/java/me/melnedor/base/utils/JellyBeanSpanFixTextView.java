/*
 * Only onMeasure is overridden. The three constructors pass straight to TextView, so the view can
 * be built in code or inflated from a layout.
 */
package me.melnedor.base.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that survives the span measuring fault of some Android versions: when measuring the
 * styled text throws, the text is measured again as plain text.
 */
public class JellyBeanSpanFixTextView extends TextView {

    public JellyBeanSpanFixTextView(Context context) {
        super(context);
    }

    public JellyBeanSpanFixTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JellyBeanSpanFixTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (IndexOutOfBoundsException e) {
            // The spans are dropped for good, not just for this pass: the view keeps the plain
            // text afterwards. If the second measure throws as well, nothing catches it.
            setText(getText().toString());
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
