package me.melnedor.base.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;

/**
 * source is a drawable resource name, looked up first in the app package and then in the
 * platform's "android" package.
 */
public class ResourceImageGetter implements Html.ImageGetter {

    public Context context;

    public ResourceImageGetter(Context context) {
        this.context = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        int id = 0;

        id = context.getResources().getIdentifier(source, "drawable", context.getPackageName());
        if (id == 0) {
            // the drawable resource wasn't found in our package, maybe it is a stock android drawable?
            id = context.getResources().getIdentifier(source, "drawable", "android");
        }

        if (id == 0) {
            // prevent a crash if the resource still can't be found
            Log.e("HtmlTextView", "source could not be found: " + source);
            return null;
        } else {
            Drawable d = context.getResources().getDrawable(id);
            // The bounds are the intrinsic size, with no padding added.
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            return d;
        }
    }
}
