// Stand-in (stubs/) for the AwesomeDialog library, which no registry serves: a button's click, which runs
// the action and closes the dialog.
package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.view.View;

import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.a_2;

public class d implements View.OnClickListener {
    public final AwesomeDialogBuilder dialog;
    public final a_2 action;

    public d(AwesomeDialogBuilder dialog, a_2 action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        action.exec();
        dialog.c();
    }
}
