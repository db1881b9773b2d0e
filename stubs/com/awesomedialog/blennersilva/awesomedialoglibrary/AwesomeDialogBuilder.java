// Stand-in (stubs/) for the AwesomeDialog library, which no registry serves: the part its dialogs share.
package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/** A dialog with a coloured circle holding an icon, a title and a message, in a rounded body. */
public class AwesomeDialogBuilder {
    public final Context g_3;
    public final Dialog a;
    public final RelativeLayout i_3;
    public final LinearLayout content;
    public final View circle;
    public final ImageView icon;
    public final TextView d;
    public final TextView e;

    public AwesomeDialogBuilder(Context context) {
        g_3 = context;
        a = new Dialog(context);
        i_3 = new RelativeLayout(context);
        GradientDrawable body = new GradientDrawable();
        body.setCornerRadius(12 * context.getResources().getDisplayMetrics().density);
        body.setColor(0xFFFFFFFF);
        i_3.setBackground(body);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        circle = new View(context);
        icon = new ImageView(context);
        d = new TextView(context);
        e = new TextView(context);
        content.addView(circle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, padding / 2));
        content.addView(icon);
        content.addView(d);
        content.addView(e);
        i_3.addView(content);
        a.setContentView(i_3);
    }

    /** Colour of the circle. */
    public AwesomeDialogBuilder d(int color) {
        circle.setBackgroundColor(ContextCompat.getColor(g_3, color));
        return this;
    }

    /** Icon and its tint. */
    public AwesomeDialogBuilder e(int drawable, int tint) {
        icon.setImageResource(drawable);
        icon.setColorFilter(ContextCompat.getColor(g_3, tint));
        return this;
    }

    /** Shows the dialog. */
    public Dialog f() {
        a.show();
        return a;
    }

    /** Dismisses the dialog. */
    public void c() {
        a.dismiss();
    }
}
