/*
 * Movement method for TextView that handles touches on ClickableSpans itself. Down and up events
 * are mapped to a character offset in the layout. A span at that offset is selected on down and
 * clicked on up, and an HtmlTextView is flagged via linkClicked. All other touches, including taps
 * off a link, fall through to Touch for scrolling.
 */
package me.melnedor.base.utils;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkClickMovement extends LinkMovementMethod
{
    public static LinkClickMovement instance;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event)
    {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Removes padding and adds scroll so the point is in layout coordinates before the
            // line and offset are looked up.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            int scrollX = x + widget.getScrollX();
            int scrollY = y + widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(scrollY);
            int off = layout.getOffsetForHorizontal(line, scrollX);

            // A zero-length range returns the spans covering that single offset; only the first
            // one found is used.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // The click fires on release, while the press only highlights the span's text
                    // range.
                    link[0].onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                }

                // The flag is set on both down and up for any hit on a link.
                if (widget instanceof HtmlTextView) {
                    ((HtmlTextView) widget).linkClicked = true;
                }
                return true;
            } else {
                // Clears a highlight left by an earlier press, still passes the event to Touch,
                // yet reports it unhandled.
                Selection.removeSelection(buffer);
                Touch.onTouchEvent(widget, buffer, event);
                return false;
            }
        }

        // Move and other actions go straight to Touch without link lookup.
        return Touch.onTouchEvent(widget, buffer, event);
    }
}
