// Stand-in (stubs/) for the PrettyDialog library, which no registry serves: only what DialogHelper uses.
package libs.mjn.prettydialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/** A dialog with an icon, an optional title and message, and a column of coloured buttons. */
public class PrettyDialog extends Dialog {
    public final Context A;
    public final TextView w;
    public final TextView message;
    public final ImageView icon;
    public final LinearLayout buttons;

    public PrettyDialog(Context context) {
        super(context);
        A = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        icon = new ImageView(context);
        w = new TextView(context);
        w.setVisibility(View.GONE);
        w.setTextSize(18);
        message = new TextView(context);
        message.setVisibility(View.GONE);
        buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.VERTICAL);
        root.addView(icon);
        root.addView(w);
        root.addView(message);
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    /** Title. */
    public PrettyDialog j(String title) {
        w.setText(title);
        w.setVisibility(View.VISIBLE);
        return this;
    }

    /** Message. */
    public PrettyDialog i(String text) {
        message.setText(text);
        message.setVisibility(View.VISIBLE);
        return this;
    }

    /** Icon drawable. */
    public PrettyDialog g(int drawable) {
        icon.setImageResource(drawable);
        return this;
    }

    /** Icon tint colour. */
    public PrettyDialog h(int color) {
        icon.setColorFilter(ContextCompat.getColor(A, color));
        return this;
    }

    /** Adds a button with its text colour, background colour and click callback. */
    public PrettyDialog f(String text, int textColor, int backgroundColor, final e callback) {
        Button button = new Button(A);
        button.setText(text);
        button.setTextColor(ContextCompat.getColor(A, textColor));
        button.setBackgroundColor(ContextCompat.getColor(A, backgroundColor));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onClick();
                }
            }
        });
        buttons.addView(button);
        return this;
    }
}
