/*
 * Clips every draw of the image to a circle centred in the view, whose diameter is the shorter
 * side. One path is reused and rebuilt on each draw, so size changes need no extra handling.
 */
package me.melnedor.base.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that shows its picture in a circle: the slide menu's avatar and the visit list's
 * shop images.
 */
public class RoundImageView extends AppCompatImageView {
    private final Path circle = new Path();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        circle.reset();
        // For example, a 200×120 view gives centre (100, 60) and radius 60, so the sides of a wide
        // picture are cut off.
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // save and restore bracket the clip so it covers only this draw. The background is painted
        // before onDraw, so it stays unclipped.
        canvas.save();
        canvas.clipPath(circle);
        super.onDraw(canvas);
        canvas.restore();
    }
}
