/*
 * Thin entry points that forward to the AppTypefaces contact helpers. The only added logic is
 * joining an optional country prefix onto a WhatsApp number, plus a Wi-Fi prompt that remembers a
 * refusal in the default preferences.
 */
package me.melnedor.base.ui.screens.main;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;

import com.zenrezo.core.CoreWrapper;

import me.melnedor.base.utils.DialogHelper;
import me.melnedor.cbre.espaciomediterraneo.R;

/**
 * The contact intents of the proposal lists: an e-mail to the commerce, a WhatsApp chat with its
 * number (the country prefix and the number come apart), a call to its phone; the floor map's offer
 * to turn Wi-Fi on.
 */
public class IntentHelper {

    public static void sendEmail(Activity activity, String title, String email) {
        AppTypefaces.sendEmail(activity, title, email);
    }

    public static void openWhatsapp(Activity activity, String prefix, String number) {
        // A null prefix counts as empty, so prefix "34" and number "600" give "34600", while
        // prefix null gives "600"; openWhatsApp then strips any non-digits.
        AppTypefaces.openWhatsApp(activity, (prefix == null ? "" : prefix) + number, null);
    }

    public static void callPhone(Activity activity, Context context, CoreWrapper core, String phone) {
        AppTypefaces.callPhone(activity, context, core, phone);
    }

    /** Offers to turn Wi-Fi on while it is off, unless the user said not to ask again. */
    public static void promptEnableWifi(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // No dialog when Wi-Fi is already on or when the user has chosen never to be asked.
        if (wifi.isWifiEnabled() || PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("enable_wifi_automatically_dont_question_again", false)) {
            return;
        }
        DialogHelper.showConfirmDialogById(context, R.string.shops_wifi_prompt_title, true,
                R.string.shops_wifi_prompt_enable, R.string.shops_wifi_prompt_never, () -> {
                    DialogHelper.dismissConfirmDialog();
                    AppTypefaces.setWifiEnabled(context, true);
                }, () -> {
                    DialogHelper.dismissConfirmDialog();
                    PreferenceManager.getDefaultSharedPreferences(context).edit()
                            .putBoolean("enable_wifi_automatically_dont_question_again", true).apply();
                });
    }
}
