package me.melnedor.base.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.provider.Settings;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.awesomedialog.blennersilva.awesomedialoglibrary.b_2;
import com.awesomedialog.blennersilva.awesomedialoglibrary.c_2;

import java.lang.ref.WeakReference;

import libs.mjn.prettydialog.PrettyDialog;

import me.melnedor.base.main.ActivaPlayer;
import me.melnedor.base.ui.screens.main.MainActivity;
import me.melnedor.cbre.espaciomediterraneo.R;

public class DialogHelper {

    /**
     * Listeners are held weakly, so this helper never keeps them alive. get() returns null once a
     * listener has been collected, so callers must keep their own reference.
     */
    public static WeakReference<OptionListener> optionListener;
    public static WeakReference<InputListener> inputListener;
    public static WeakReference<DismissListener> dismissListener;


    /**
     * Each field keeps the last dialog of its kind so that later show or dismiss calls can reach
     * it.
     */
    public static PrettyDialog choiceDialog;
    public static PrettyDialog infoDialog;
    public static PrettyDialog dialog;
    public static AlertDialog alertDialog;
    public static c_2 loadingDialog;
    public static b_2 bottomDialog;
    public static com.awesomedialog.blennersilva.awesomedialoglibrary.e wifiDialog;

    public static void setOptionListener(final OptionListener listener) {
        optionListener = new WeakReference<>(listener);
    }

    /**
     * The field stays set. The method always returns true, whether or not a dialog existed.
     */
    public static boolean dismissInfoDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        return true;
    }

    /**
     * Clearing the field lets showLoadingDialog build a new dialog. While it stays set,
     * showLoadingDialog returns this closed one. Always returns true.
     */
    public static boolean dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.c();
            loadingDialog = null;
        }
        return true;
    }

    /**
     * Follows the same rule as the loading dialog: the field is cleared after closing. Always
     * returns true.
     */
    public static boolean dismissProgressDialog() {
        if (bottomDialog != null) {
            bottomDialog.c();
            bottomDialog = null;
        }
        return true;
    }


    public static boolean dismissChoiceDialog() {
        if (choiceDialog != null) {
            choiceDialog.dismiss();
        }
        return true;
    }


    public static boolean dismissConfirmDialog() {
        if (infoDialog != null) {
            infoDialog.dismiss();
        }
        return true;
    }

    public static void showInfo(Context context, int messageId) {
        showInfoDialog(context, null, context.getResources().getString(messageId), null);
    }

    /**
     * The title resolves against the given context, but the message resolves against
     * ActivaPlayer.appContext.
     */
    public static void showInfoWithTitle(Context context, int id, int messageId) {
        showInfoDialog(context, context.getResources().getString(id), ActivaPlayer.appContext.getString(messageId), null);
    }

    public static void showInfoWithListener(Context context, int titleId, int messageId,
            DialogClickListener listener) {
        showInfoDialog(context, context.getResources().getString(titleId),
                context.getResources().getString(messageId), listener);
    }

    public static void showInfoWithAction(Context context, int messageId,
            DialogClickListener listener) {
        showInfoDialog(context, null, context.getResources().getString(messageId), listener);
    }

    /**
     * Helper method to show a Dialog with a specific error, according to the Http status code from
     * the request: no network (-1), a client error (4xx) or an unexpected error. Nothing is shown
     * for a 403 status.
     * @param statusCode The status code from the API
     */
    public static void showErrorDialog(Context context, int statusCode) {
        // Examples: -1 shows no network, 404 shows a client error, 403 shows nothing, and 500 or 0
        // shows an unexpected error.
        int errorMessage;
        if (-1 == statusCode) {
            errorMessage = R.string.no_network;

        } else if (statusCode == 403) {
            // This check comes before the 4xx range. Without that order, 403 would show the client
            // error message.
            return;
        } else if (400 <= statusCode && statusCode <= 499) {
            errorMessage = R.string.client_error;
        } else {
            errorMessage = R.string.unexpected_error;
        }
        showInfoWithTitle(context, R.string.error_dialog_title, errorMessage);


    }

    public static void showInfoDialog(Context context, String title, String message,
            DialogClickListener listener) {
        // The previous info dialog is closed first, so only one is on screen.
        dismissInfoDialog();

        final PrettyDialog dialog = new PrettyDialog(context);
        if (title != null) {// If has a title, show the title
            dialog.j(title);
        }
        dialog.g(R.drawable.pdlg_icon_info)
                .h(R.color.main_accent)
                .i(message);

        // With no listener, the OK button just dismisses the dialog. A given listener replaces
        // that behaviour entirely.
        if (listener == null) {
            dialog.f(context.getResources().getString(R.string.buttons_ok),
                    R.color.white,
                    R.color.main_accent,
                    new DialogClickListener() {
                        @Override
                        public void onClick() {
                            dialog.dismiss();
                        }
                    });
        } else {
            dialog.f(context.getResources().getString(R.string.buttons_ok),
                    R.color.white,
                    R.color.main_accent,
                    listener);
        }
        // Back and outside taps do not close the dialog; only its button does.
        dialog.setCancelable(false);
        // Unwraps the context until it is an activity (MainActivity or any other screen's own)
        while (!(context instanceof Activity) && context instanceof ContextWrapper ) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // Precondition: context must be an activity or wrap one.
        Activity activity = (Activity) context;
        // A dialog is not shown on an activity that is finishing.
        if (!activity.isFinishing()) {
            dialog.show();
        }
        // The dialog is stored even when it was not shown, so dismissInfoDialog can still reach
        // it.
        DialogHelper.dialog = dialog;
    }

    /**
     * Shows a dialog with a title and two action buttons
     *  @param titleId The id of the string that holds the title
     * @param option1Id The id of the string holding the first option name
     * @param option2Id The id of the string holding the second option name
     * @param listener1 The listener for the first option
     * @param listener2 The listener for the second option
     */
    public static void showChoiceDialog(Context context, int titleId, int option1Id, int option2Id,
            DialogClickListener listener1, DialogClickListener listener2) {
        String title = context.getResources().getString(titleId);
        String option1 = context.getResources().getString(option1Id);
        String option2 = context.getResources().getString(option2Id);

        // A previous choice dialog is dismissed only while it is still showing.
        if(choiceDialog != null && choiceDialog.isShowing()) {
            dismissChoiceDialog();
        }


        PrettyDialog dialog = new PrettyDialog(context);
        dialog.j(title);
        dialog.g(R.drawable.pdlg_icon_info);
        dialog.h(R.color.main_accent);
        dialog.setCancelable(false);
        dialog.f(option1, R.color.white, R.color.main_accent, listener1);
        dialog.f(option2, R.color.white, R.color.main_accent, listener2);

        // Unwraps the context until it is MainActivity
        while (!(context instanceof MainActivity) && context instanceof ContextWrapper ) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // Precondition: context must be MainActivity or wrap one. Any other context reaches this
        // cast and throws ClassCastException.
        MainActivity mainActivity = (MainActivity) context;
        if (!mainActivity.isFinishing()) {
            dialog.show();
        }
        choiceDialog = dialog;
    }


    public static c_2 showLoadingDialog(Context context) {
        String message = context.getResources().getString(R.string.loading_dialog_message);

        // Only one loading dialog exists at a time. While the field is set, later calls return it
        // unchanged and ignore their context. dismissLoadingDialog must run before a new one can
        // be built.
        if (loadingDialog == null) {
            loadingDialog = new c_2(context);
            String loadingText = context.getResources().getString(R.string.loading_dialog_loading);
            TextView titleView = loadingDialog.d;
            // The library's view fields are checked for null before use.
            if (titleView != null) {
                titleView.setText(loadingText);
            }
            RelativeLayout dialogBody = loadingDialog.i_3;
            if (dialogBody != null) {
                dialogBody.getBackground()
                        .setColorFilter(ContextCompat.getColor(loadingDialog.g_3, R.color.white),
                                PorterDuff.Mode.SRC_IN);
            }
            TextView messageView = loadingDialog.e;
            if (messageView != null) {
                messageView.setText(message);
            }
            loadingDialog.d(R.color.main_accent);
            // It cannot be cancelled, so it stays open until dismissLoadingDialog.
            loadingDialog.a.setCancelable(false);
            loadingDialog.f();
        }
        return loadingDialog;
    }


    /**
     * Requires setOptionListener to have been called beforehand. This dialog is not kept in a
     * static field, so no dismiss method reaches it.
     */
    public static void showOptionsDialog(Context context, String title, final String[] options) {
        final PrettyDialog dialog = new PrettyDialog(context);
        dialog.j(title);
        Integer titleColor = R.color.colorAccent;
        dialog.w.setTextColor(dialog.A.getResources()
                .getColor(titleColor == null ? libs.mjn.prettydialog.f.pdlg_color_black : titleColor.intValue()));
        dialog.g(R.drawable.pdlg_icon_info);
        dialog.h(R.color.main_accent);
        for (int i = 0; i < options.length; i++) {
            // The index is copied into a final local so each button reports its own position. For
            // example, the third option reports 2.
            final int index = i;
            dialog.f(options[i], R.color.white, R.color.colorPrimary, new DialogClickListener() {
                @Override
                public void onClick() {
                    optionListener.get().onOptionSelected(index);
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    /**
     * Passing true here leaves the dialog cancelable, because showConfirmDialogWithOptions hands
     * it straight to setCancelable.
     */
    public static void showSessionCloseDialog(final Activity activity, Context context, int id) {
        dismissConfirmDialog();

        showConfirmDialogById(context, id,
                true,
                R.string.session_close_confirmation_no, R.string.session_close_confirmation_yes,
                new DialogClickListener() {

                    @Override
                    public void onClick() {
                        infoDialog.dismiss();
                    }

                }, new DialogClickListener() {

                    @Override
                    public void onClick() {
                        // Opens the application details screen in system settings for this
                        // package.
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                        intent.setData(uri);
                        activity.startActivity(intent);
                    }
                });
    }

    /**
     * Here false makes the dialog not cancelable. The yes button closes the dialog before opening
     * settings.
     */
    public static void showSessionCloseDialogWithAction(final Activity activity, Context context,
            int id, final DialogClickListener clickListener) {
        dismissConfirmDialog();

        showConfirmDialogById(context,
                id, false,
                R.string.session_close_confirmation_no, R.string.session_close_confirmation_yes,
                clickListener,
                new DialogClickListener() {

                    @Override
                    public void onClick() {
                        dismissConfirmDialog();
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                        intent.setData(uri);
                        activity.startActivity(intent);
                    }
                });
    }

    /**
     * Shows a dialog with the indicated message, an action button and a button that dismisses it
     * @param titleId The id of the string shown as the message of the dialog
     * @param id1 The id of the String.xml of the dismiss button
     * @param id2 The id of the String.xml of the action button
     * @param clickListener1 A listener for the action button
     */
    public static void showConfirmDialog(Context context, int titleId, int id1, int id2,
            DialogClickListener clickListener1) {
        // The id2 button is added first and runs clickListener1. The id1 button only closes the
        // dialog.
        String title = context.getResources().getString(titleId);
        String buttonText1 = context.getResources().getString(id1);
        String buttonText2 = context.getResources().getString(id2);

        dismissConfirmDialog();
        PrettyDialog dialog = new PrettyDialog(context);
        dialog.g(R.drawable.pdlg_icon_info);
        dialog.h(R.color.main_accent);
        dialog.i(title);
        dialog.f(buttonText2, R.color.white, R.color.main_accent, clickListener1);
        dialog.f(buttonText1, R.color.white, R.color.main_accent,
                new DismissDialogListener(dialog));
        // The dialog is stored before show so dismissConfirmDialog can reach it.
        infoDialog = dialog;
        dialog.show();
    }


    /**
     * Shows a dialog with the given params
     * @param title The Title
     * @param message The Message
     * @param buttonText1 The text to the first action button
     * @param buttonText2 The text to the second action button
     * @param clickListener1 A {@link DialogClickListener} for the first action
     * @param clickListener2 A {@link DialogClickListener} for the second action
     */
    public static void showConfirmDialogWithText(Context context, String title, String message,
            String buttonText1, String buttonText2,
            DialogClickListener clickListener1, DialogClickListener clickListener2) {
        dismissConfirmDialog();
        PrettyDialog dialog = new PrettyDialog(context);
        dialog.j(title);
        dialog.i(message);
        dialog.g(R.drawable.pdlg_icon_info);
        dialog.h(R.color.main_accent);
        dialog.f(buttonText1, R.color.white, R.color.main_accent, clickListener1);
        dialog.f(buttonText2, R.color.white, R.color.main_accent, clickListener2);
        infoDialog = dialog;
        dialog.show();
    }


    /**
     * Shows a dialog with the given params
     *
     * @param clickListener1 A {@link DialogClickListener} for the first action
     * @param clickListener2 A {@link DialogClickListener} for the second action
     */
    public static void showConfirmDialogWithOptions(Context context, String title, boolean noCancel,
            String option1, String option2,
            DialogClickListener clickListener1, DialogClickListener clickListener2) {
        // Every confirm variant shares infoDialog and closes the previous one first.
        dismissConfirmDialog();
        PrettyDialog dialog = new PrettyDialog(context);
        dialog.g(R.drawable.pdlg_icon_info);
        dialog.h(R.color.main_accent);
        // noCancel goes straight to setCancelable, so true makes the dialog cancelable.
        dialog.setCancelable(noCancel);
        dialog.j(title);
        dialog.f(option1, R.color.white, R.color.main_accent, clickListener1);
        dialog.f(option2, R.color.white, R.color.main_accent, clickListener2);
        infoDialog = dialog;
        dialog.show();
    }

    /**
     * Helper method that gets the strings and delegates to
     * {@link #showConfirmDialogWithOptions}
     * @param titleResource The resource id of the dialog title
     * @param option1Resource The resource id of the option 1 message
     * @param option2Resource The resource id of the option 2 message
     * @param clickListenerCustom1 Listener for the custom action
     * @param clickListenerCustom2 Listener for the second option
     */
    public static void showConfirmDialogById(Context context, int titleResource, boolean noCancel,
            int option1Resource, int option2Resource,
            DialogClickListener clickListenerCustom1, DialogClickListener clickListenerCustom2) {
        String option1 = context.getResources().getString(option1Resource);
        String option2 = context.getResources().getString(option2Resource);
        String title = context.getResources().getString(titleResource);
        showConfirmDialogWithOptions(context,
                title, noCancel,
                option1, option2,
                clickListenerCustom1, clickListenerCustom2);
    }


    public static com.awesomedialog.blennersilva.awesomedialoglibrary.e showWifiDialog(Context context,
            CharSequence title,
            CharSequence description) {
        // This class never clears wifiDialog. After the first call, every call returns the first
        // dialog with its original title and description, ignoring the new arguments.
        if (wifiDialog != null) {
            return wifiDialog;
        }


        wifiDialog = new com.awesomedialog.blennersilva.awesomedialoglibrary.e(context);
        wifiDialog.e(R.drawable.wifi_flame, R.color.pdlg_color_green);
        wifiDialog.d(R.color.main_soft);
        TextView titleView = wifiDialog.d;
        if (titleView != null) {
            titleView.setText(title);
        }
        TextView descriptionView = wifiDialog.e;
        if (descriptionView != null) {
            descriptionView.setText(description);
        }
        // The button action is an empty implementation.
        com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.a_2 buttonAction =
                new com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.a_2() {};
        wifiDialog.j_2.setOnClickListener(
                new com.awesomedialog.blennersilva.awesomedialoglibrary.d(wifiDialog, buttonAction));
        wifiDialog.f();
        return wifiDialog;
    }

    /**** Interfaces ****/

    public interface OptionListener {

        void onOptionSelected(int index);
    }

    public interface InputListener {

        void onSubmit(String name, String email);
    }

    /**
     * Extends the PrettyDialog library listener so these listeners can be passed directly as
     * button listeners.
     */
    public interface DialogClickListener extends libs.mjn.prettydialog.e {

    }

    public interface DismissListener {

        void onDismissed();
    }
}
