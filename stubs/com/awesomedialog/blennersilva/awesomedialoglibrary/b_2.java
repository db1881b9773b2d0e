// Stand-in (stubs/) for the AwesomeDialog library, which no registry serves: the progress dialog.
package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.content.Context;
import android.widget.ProgressBar;

public class b_2 extends AwesomeDialogBuilder {
    public b_2(Context context) {
        super(context);
        content.addView(new ProgressBar(context));
    }
}
