package me.melnedor.base.ui.screens.main;

import android.app.Activity;
import android.content.Context;

import com.zenrezo.core.CoreWrapper;

/**
 * The contact intents of the proposal lists: an e-mail to the commerce, a WhatsApp chat with its
 * number (the country prefix and the number come apart), a call to its phone.
 */
public class IntentHelper {

    public static void sendEmail(Activity activity, String title, String email) {
        AppTypefaces.sendEmail(activity, title, email);
    }

    public static void openWhatsapp(Activity activity, String prefix, String number) {
        AppTypefaces.openWhatsApp(activity, (prefix == null ? "" : prefix) + number, null);
    }

    public static void callPhone(Activity activity, Context context, CoreWrapper core, String phone) {
        AppTypefaces.callPhone(activity, context, core, phone);
    }
}
