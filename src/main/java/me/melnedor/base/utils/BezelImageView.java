/*
 * Draws its image clipped to an optional background drawable, so image pixels appear only where
 * the background is opaque, then paints an optional foreground drawable on top. While pressed, the
 * image can also be desaturated. setFrame sizes both drawables to the view and clears the cache
 * flag when the frame changes. onDraw renders everything into an offscreen ARGB bitmap, rebuilding
 * it whenever the flag is false or the size differs, and then copies that bitmap to the screen
 * canvas. The drawable callbacks send redraws for the two extra drawables to this view.
 */
package me.melnedor.base.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import me.melnedor.cbre.espaciomediterraneo.R;

// BezelImageView

public class BezelImageView extends AppCompatImageView {

    // Fields

    public Drawable background;
    public Drawable foreground;
    /**
     * Read only in the constructor; grayscaleFilter is created there only when this is true at
     * construction.
     */
    public boolean grayscaleOnPress = false;

    // Derived
    public ColorMatrixColorFilter grayscaleFilter;
    /**
     * Opaque black mask, used when there is no background so that the whole image survives the
     * SRC_IN pass while still being filtered.
     */
    public Paint pressedPaint;
    /**
     * SRC_IN keeps layer pixels only where the destination already has alpha, which turns the
     * background into a mask for the image.
     */
    public Paint maskPaint;
    /**
     * Local frame rectangle with origin 0,0; it stays null until the first setFrame, and onDraw
     * does nothing before that.
     */
    public Rect bounds;
    public RectF boundsF;

    // Cache
    public boolean cacheValid = false;
    /**
     * Starts as a 1x1 bitmap so that onDraw always has a bitmap to recycle; cachedWidth and
     * cachedHeight start at 0, so the first non-empty draw allocates a bitmap of the real size.
     */
    public Bitmap cacheBitmap;
    public int cachedWidth;
    public int cachedHeight;

    // Construction

    public BezelImageView(Context context) {
        this(context, null);
    }

    public BezelImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BezelImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Styled attributes: biv_background is the background, biv_foreground the foreground and
        // biv_grayscaleOnPress the grayscale-on-press flag.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BezelImageView, defStyle, 0);
        background = typedArray.getDrawable(R.styleable.BezelImageView_biv_background);

        if (background != null) {
            // The callback lets this drawable's invalidations reach invalidateDrawable below;
            // verifyDrawable must also accept it.
            background.setCallback(this);
        }
        foreground = typedArray.getDrawable(R.styleable.BezelImageView_biv_foreground);
        if (foreground != null) {
            foreground.setCallback(this);
        }
        // The default is the field's initial value, false.
        grayscaleOnPress = typedArray.getBoolean(R.styleable.BezelImageView_biv_grayscaleOnPress, grayscaleOnPress);
        // The TypedArray must not be read after recycle, so every attribute is read above.
        typedArray.recycle();

        pressedPaint = new Paint();
        pressedPaint.setColor(Color.BLACK);

        maskPaint = new Paint();
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        cacheBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

        if (grayscaleOnPress) {
            final ColorMatrix cm = new ColorMatrix();
            // Saturation 0 maps every colour to gray.
            cm.setSaturation(0);
            grayscaleFilter = new ColorMatrixColorFilter(cm);
        }
    }

    // Drawable

    @Override public void drawableStateChanged() {
        super.drawableStateChanged();
        if (foreground != null && foreground.isStateful()) {
            // Stateful drawables such as pressed selectors get the view's current state so they
            // draw the matching image.
            foreground.setState(getDrawableState());
        }
        if (background != null && background.isStateful()) {
            background.setState(getDrawableState());
        }
        // When the pressed state comes from the parent, a redraw is scheduled on the next frame so
        // the bitmap is rebuilt with that state.
        if (isDuplicateParentStateEnabled()) {
            androidx.core.view.ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override public void invalidateDrawable(Drawable drawable) {
        if (drawable == foreground || drawable == background) {
            invalidate();
        } else {
            super.invalidateDrawable(drawable);
        }
    }

    @Override public boolean verifyDrawable(Drawable who) {
        return who == foreground || who == background || super.verifyDrawable(who);
    }

    @Override public boolean setFrame(int left, int top, int right, int bottom) {
        final boolean changed = super.setFrame(left, top, right, bottom);
        // The frame is in parent coordinates, but the drawables draw in local ones; left 10, top
        // 20, right 110, bottom 70 gives Rect(0, 0, 100, 50).
        bounds = new Rect(0, 0, right - left, bottom - top);
        boundsF = new RectF(bounds);
        if (foreground != null) {
            foreground.setBounds(bounds);
        }
        if (background != null) {
            background.setBounds(bounds);
        }
        // Only a changed frame clears the flag; an unchanged relayout keeps it as it is.
        if (changed) {
            cacheValid = false;
        }
        return changed;
    }

    // Rendering

    @Override public void onDraw(Canvas canvas) {
        if (bounds == null) {
            return;
        }
        final int w = bounds.width();
        final int h = bounds.height();

        // A zero-sized bitmap cannot be created, so an empty view draws nothing.
        if (w == 0 || h == 0) {
            return; // Can't draw anything.
        }

        if (!cacheValid || w != cachedWidth || h != cachedHeight) {
            // Need new bitmap
            if (w != cachedWidth || h != cachedHeight) {
                // Need new bitmap AND canvas
                cacheBitmap.recycle();
                cacheBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                cachedWidth = w;
                cachedHeight = h;
            } else {
                // Just need to wipe bitmap
                cacheBitmap.eraseColor(0x00000000);
            }
            final Canvas cacheCanvas = new Canvas(cacheBitmap);
            if (background != null) {
                // Draw using xfer modes
                int sc = cacheCanvas.save();
                background.draw(cacheCanvas);

                maskPaint.setColorFilter(grayscaleOnPress && isPressed() ? grayscaleFilter : null);
                // super.onDraw paints the image into this layer; on restore the layer is blended
                // through maskPaint (SRC_IN, plus grayscale while pressed), so it covers only the
                // opaque parts of the background.
                cacheCanvas.saveLayer(boundsF, maskPaint, Canvas.ALL_SAVE_FLAG);
                super.onDraw(cacheCanvas);

                cacheCanvas.restoreToCount(sc);
            } else if (grayscaleOnPress && isPressed()) {
                int sc = cacheCanvas.save();
                // The full-size opaque rectangle acts as a mask that keeps every image pixel, so
                // only the grayscale filter has a visible effect.
                cacheCanvas.drawRect(0, 0, cachedWidth, cachedHeight, pressedPaint);
                maskPaint.setColorFilter(grayscaleFilter);
                cacheCanvas.saveLayer(boundsF, maskPaint, Canvas.ALL_SAVE_FLAG);
                super.onDraw(cacheCanvas);
                cacheCanvas.restoreToCount(sc);
            } else {
                // Just draw
                super.onDraw(cacheCanvas);
            }
            if (foreground != null) {
                // The foreground is drawn last, above the image and the background, with no
                // masking.
                foreground.draw(cacheCanvas);
            }
        }
        // bounds.left and top are always 0, so the bitmap is drawn at the view's origin.
        canvas.drawBitmap(cacheBitmap, bounds.left, bounds.top, null);
    }
}
