// Stand-in (stubs/) for the AwesomeDialog library, which no registry serves: the info dialog with a button.
package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.content.Context;
import android.widget.Button;

public class e extends AwesomeDialogBuilder {
    public final Button j_2;

    public e(Context context) {
        super(context);
        j_2 = new Button(context);
        j_2.setText(android.R.string.ok);
        content.addView(j_2);
    }
}
