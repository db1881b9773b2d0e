// Stand-in (stubs/) for the AwesomeDialog library, which no registry serves: the loading dialog.
package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.content.Context;
import android.widget.ProgressBar;

public class c_2 extends AwesomeDialogBuilder {
    public c_2(Context context) {
        super(context);
        content.addView(new ProgressBar(context));
    }
}
