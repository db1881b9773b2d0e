package me.melnedor.base.ui.screens.main;

import android.app.Activity;

/**
 * The contact intents of the proposal lists: an e-mail to the commerce, a WhatsApp chat with its
 * number (the country prefix and the number come apart).
 */
public class IntentHelper {

    public static void sendEmail(Activity activity, String title, String email) {
        AppTypefaces.sendEmail(activity, title, email);
    }

    public static void openWhatsapp(Activity activity, String prefix, String number) {
        AppTypefaces.openWhatsApp(activity, (prefix == null ? "" : prefix) + number, null);
    }
}
