/*
 * Renders HTML into the text view, using custom handlers for images and list tags. Link taps go
 * through one shared LinkClickMovement. HTML can come from a string or from a whole raw resource
 * read as text. The touch override can return the linkClicked flag instead of the parent's result,
 * so touches elsewhere can pass through.
 */
package me.melnedor.base.utils;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.io.InputStream;
import java.util.Scanner;

/**
 * Custom textview to allow html tags like images
 */
public class HtmlTextView extends JellyBeanSpanFixTextView {

    /**
     * When true, onTouchEvent returns linkClicked instead of the parent's result.
     */
    public boolean consumesLinkTouch = true;
    /**
     * Cleared at the start of every touch event and read after the parent has handled it.
     */
    public boolean linkClicked;

    public HtmlTextView(Context context) {
        super(context);
    }
    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public HtmlTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        linkClicked = false;
        boolean linkTouch = super.onTouchEvent(event);
        return consumesLinkTouch ? linkClicked : linkTouch;
    }

    public void setHtmlFromRawResource(Context context, int resourceId, boolean loadImages) {
        InputStream inputStream = context.getResources().openRawResource(resourceId);
        // The \A delimiter makes the whole stream a single token; an empty resource gives "".
        Scanner scanner = new Scanner(inputStream).useDelimiter("\\A");
        String result = scanner.hasNext() ? scanner.next() : "";
        setHtmlFromString(result, loadImages);
    }

    public void setHtmlFromString(String htmlText, boolean loadImages) {
        // loadImages selects ResourceImageGetter; otherwise AsyncImageGetter is used, bound to
        // this view so it can update the text.
        setText(Html.fromHtml(htmlText, loadImages ? new ResourceImageGetter(getContext()) : new AsyncImageGetter(this, getContext()), new ListTagHandler()));
        // One LinkClickMovement instance is created lazily and shared by every view that sets
        // HTML.
        if (LinkClickMovement.instance == null) {
            LinkClickMovement.instance = new LinkClickMovement();
        }
        setMovementMethod(LinkClickMovement.instance);
    }

}
