/*
 * Dialog click listener that first dismisses the confirm dialog through DialogHelper and then
 * passes the stored value, activity and context to AppTypefaces.handleValue.
 */
package me.melnedor.base.utils;

import android.app.Activity;
import android.content.Context;

import me.melnedor.base.ui.screens.main.AppTypefaces;

public class ClickHandler implements DialogHelper.DialogClickListener
{
    public final String value;
    public final Activity activity;
    public final Context context;

    public ClickHandler(String value, Activity activity, Context context) {
        this.value = value;
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick() {
        DialogHelper.dismissConfirmDialog();
        AppTypefaces.handleValue(value, activity, context);
    }
}
