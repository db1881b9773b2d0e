/*
 * Keeps app-wide state in static fields and offers static helpers that screens call without an
 * instance. loadTypefaces copies five of the loaded fonts into the many alias fields the screens
 * read, so those aliases stay null until the source fonts are set and loadTypefaces has run. Every
 * drawer-related setter funnels into setDrawerEnabled, which acts only after configureDrawer has
 * stored a DrawerLayout. The zoom fields are shared between the code that enlarges an image and
 * toggleOverlay and resetView, which shrink it back and clear the running animator. Contact and
 * map helpers build an Intent and pass it through start, and the settings helpers read and write
 * two SharedPreferences files.
 */
package me.melnedor.base.ui.screens.main;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.zenrezo.core.CoreWrapper;

import me.melnedor.base.utils.AnimatorResetListener;
import me.melnedor.base.utils.ClickHandler;
import me.melnedor.base.utils.ClickableLinkSpan;
import me.melnedor.base.utils.DialogHelper;
import me.melnedor.cbre.espaciomediterraneo.R;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * The app's shared statics: the typefaces that ActivaPlayer loads from assets/fonts and the names the
 * screens read them under, the drawer, the state of the ticket image zoom, and the small intent,
 * preference and view helpers the screens call.
 */
public class AppTypefaces {

    // Loaded by ActivaPlayer.onCreate from assets/fonts.
    public static Typeface dinTypeface;
    public static Typeface futuraBoldTypeface;
    public static Typeface ubuntuRegularTypeface;
    public static Typeface ubuntuBoldTypeface;
    public static Typeface ubuntuLightTypeface;
    /**
     * Loaded alongside the others, but loadTypefaces assigns it to none of the alias names.
     */
    public static Typeface latoRegularTypeface;

    // The names the screens read; loadTypefaces points them at the loaded fonts.
    public static Typeface regularTypeface, regular, defaultTypeface, bodyTypeface, textTypeface, inputTypeface,
            labelTypeface, typeface, primaryTypeface, mainTypeface, appTypeface;
    public static Typeface bold, boldTypeface, buttonTypeface, titleBoldTypeface;
    public static Typeface lightTypeface, secondaryTypeface;
    public static Typeface titleTypeface, titleFont;
    public static Typeface categoryFont;

    /** The main activity's drawer, set by configureDrawer. */
    public static DrawerLayout drawerLayout;

    // The ticket image zoom: bounds, scale and views of the running zoom.
    public static Rect startBounds = new Rect();
    public static Rect finalBounds = new Rect();
    /**
     * The scale toggleOverlay shrinks the zoomed view back to.
     */
    public static float startScale;
    public static View animatedView;
    public static View fadingView;
    public static View zoomedView;
    public static Object zoomListener;
    /**
     * The running zoom animator, kept so the next toggleOverlay can cancel it; resetView sets it
     * back to null.
     */
    public static Animator currentAnimator;
    public static PhotoViewAttacher photoViewAttacher;

    /**
     * Points the screens' typeface names at the fonts loaded at start; once done, only a reload
     * repeats it.
     */
    public static void loadTypefaces(boolean reload) {
        // The guard tests only regularTypeface: if ubuntuRegularTypeface was still null on the
        // first call, regularTypeface stays null and the next call assigns everything again even
        // without reload.
        if (regularTypeface != null && !reload) {
            return;
        }
        // All eleven names end up pointing at the same Typeface object, so they always change
        // together.
        regularTypeface = regular = defaultTypeface = bodyTypeface = textTypeface = inputTypeface = labelTypeface =
                typeface = primaryTypeface = mainTypeface = appTypeface = ubuntuRegularTypeface;
        bold = boldTypeface = buttonTypeface = titleBoldTypeface = ubuntuBoldTypeface;
        lightTypeface = secondaryTypeface = ubuntuLightTypeface;
        titleTypeface = titleFont = futuraBoldTypeface;
        categoryFont = dinTypeface;
    }

    ////////////////////////////////////////
    /// Drawer: open from the menu screens, locked closed on the others
    ////////////////////////////////////////
    public static void configureDrawer(Activity activity, DrawerLayout drawer) {
        // Stores the drawer and unlocks it; the activity argument takes no part in this.
        drawerLayout = drawer;
        setDrawerEnabled(true);
    }

    private static void setDrawerEnabled(boolean enabled) {
        if (drawerLayout != null) {
            // With no drawer stored yet the call does nothing; false locks the drawer closed so it
            // cannot be swiped open, true unlocks it.
            drawerLayout.setDrawerLockMode(enabled ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    public static void setEnabled(boolean enabled) {
        // This and each setter below only change the drawer's lock mode through setDrawerEnabled,
        // whatever the name says; for example setNavigationEnabled(false) from the login screen
        // locks the drawer closed.
        setDrawerEnabled(enabled);
    }

    public static void setMenuVisible(boolean visible) {
        setDrawerEnabled(visible);
    }

    public static void setNavigationVisible(boolean visible) {
        setDrawerEnabled(visible);
    }

    public static void setNavigationEnabled(boolean enabled) {
        setDrawerEnabled(enabled);
    }

    public static void setBottomBarVisible(boolean visible) {
        setDrawerEnabled(visible);
    }

    public static void setAppBarVisible(boolean visible) {
        setDrawerEnabled(visible);
    }

    public static void setTransparentStatusBar(boolean enabled) {
        setDrawerEnabled(enabled);
    }

    ////////////////////////////////////////
    /// Views
    ////////////////////////////////////////
    public static void setVisible(View view, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setActive(View view, boolean active) {
        view.setEnabled(active);
    }

    public static boolean isEmpty(String text) {
        // True for null, for "" and for whitespace-only text such as "   ".
        return text == null || text.trim().isEmpty();
    }

    public static void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so the view passed must belong to the window whose
        // keyboard is shown.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Makes the first occurrence of link in the view's text (or link alone) a clickable, underlined link. */
    public static void setClickableText(TextView view, String link, View.OnClickListener listener) {
        String text = view.getText().toString();
        // Only the first occurrence is used: for text "Read the terms" and link "terms", start is
        // 9 and the span covers 9 to 14.
        int start = text.indexOf(link);
        if (start < 0) {
            // When the link is not in the text, the view's text is replaced by the link alone and
            // the span covers all of it.
            text = link;
            start = 0;
        }
        SpannableString spannable = new SpannableString(text);
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the link outside the span.
        spannable.setSpan(new ClickableLinkSpan(listener), start, start + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannable);
        // LinkMovementMethod is what routes touches on the text to the click span; without it the
        // link would not react.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void makeLinkClickable(TextView view, String link, View.OnClickListener listener) {
        setClickableText(view, link, listener);
    }

    public static void setUnderlinedLink(TextView view, String link, View.OnClickListener listener) {
        setClickableText(view, link, listener);
    }

    /** Zooms the enlarged ticket image back to the bounds it grew from, then hides it. */
    public static void toggleOverlay() {
        // Nothing happens unless a zoomed view exists and is currently visible.
        if (zoomedView == null || zoomedView.getVisibility() != View.VISIBLE) {
            return;
        }
        if (currentAnimator != null) {
            // Cancelling first stops a running zoom from animating the same properties at the same
            // time.
            currentAnimator.cancel();
        }
        AnimatorSet set = new AnimatorSet();
        // Moves the view back to startBounds' top-left corner and scales it down to startScale,
        // all four animations running together.
        set.play(ObjectAnimator.ofFloat(zoomedView, "x", startBounds.left))
                .with(ObjectAnimator.ofFloat(zoomedView, "y", startBounds.top))
                .with(ObjectAnimator.ofFloat(zoomedView, "scaleX", startScale))
                .with(ObjectAnimator.ofFloat(zoomedView, "scaleY", startScale));
        set.setDuration(200L);
        set.setInterpolator(new DecelerateInterpolator());
        // Records which view is being animated in the shared field before the animation starts.
        animatedView = zoomedView;
        set.addListener(new AnimatorResetListener());
        set.start();
        // Kept so a later call can cancel this animation.
        currentAnimator = set;
    }

    public static void resetView(View view) {
        // A null view is tolerated; currentAnimator is cleared either way.
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        currentAnimator = null;
    }

    ////////////////////////////////////////
    /// Contact intents
    ////////////////////////////////////////
    private static void start(Context context, Intent intent) {
        // A context that is not an Activity has no task of its own to start into, so the intent
        // asks for a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // If no installed app handles the intent, the call silently does nothing.
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // No app on the device handles it.
        }
    }

    public static void sendEmail(Context context, String title, String email) {
        // SENDTO with a mailto: URI limits the choices to mail apps; email must be non-null
        // because it is trimmed.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email.trim()));
        start(context, Intent.createChooser(intent, title));
    }

    public static void dialPhone(Context context, String phone) {
        // ACTION_DIAL only fills in the dialer, so no call permission is involved.
        start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim())));
    }

    /** Dials the number; the user places the call. */
    public static void callPhone(Activity activity, Context context, CoreWrapper core, String phone) {
        // context is preferred and activity is used only when context is null; core takes no part.
        dialPhone(context != null ? context : activity, phone);
    }

    /** Dials the centre's number. */
    public static void callCenter(Activity activity, Context context, CoreWrapper core, String phone) {
        callPhone(activity, context, core, phone);
    }

    /** Opens the link in the browser. */
    public static void openUrl(Activity activity, Context context, CoreWrapper core, String url) {
        // Only activity is used to launch; the url is parsed as given.
        start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** The centre's WhatsApp message, with a button that opens the chat with its number. */
    public static void showDialog(Activity activity, String number, String message) {
        // Cancel just dismisses the dialog; OK runs a ClickHandler built with the number and the
        // activity.
        DialogHelper.showConfirmDialogWithText(activity, activity.getString(R.string.main_whatsapp), message,
                activity.getString(android.R.string.cancel), activity.getString(android.R.string.ok),
                DialogHelper::dismissConfirmDialog, new ClickHandler(number, activity, activity));
    }

    /** The dialog's button: the WhatsApp chat with the number. */
    public static void handleValue(String number, Activity activity, Context context) {
        // Opens the chat with no prefilled text.
        openWhatsApp(context, number, null);
    }

    public static void openWhatsApp(Context context, String number, String message) {
        // Every non-digit is stripped, so "+12 (345) 678" becomes "12345678" in the link.
        String url = "https://api.whatsapp.com/send?phone=" + number.replaceAll("[^0-9]", "");
        if (message != null) {
            // The message is URI-encoded before it is appended, so spaces and ampersands cannot
            // break the query.
            url += "&text=" + Uri.encode(message);
        }
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void openWhatsapp(Context context, String number, String message) {
        openWhatsApp(context, number, message);
    }

    public static void openWhatsappChat(Context context, String number, String message) {
        openWhatsApp(context, number, message);
    }

    public static void openMap(Context context, String address) {
        // The 0,0 coordinates carry no position; the encoded address in q is what the map app
        // searches for.
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address))));
    }

    public static void openAddress(Context context, String address) {
        openMap(context, address);
    }

    ////////////////////////////////////////
    /// Settings: consents, location, Wi-Fi, the push token
    ////////////////////////////////////////
    public static boolean isEmailCommunicationsAccepted(Context context) {
        // Every consent reads false until it has been written.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("accepted_receiving_emails_from_third_parties", false);
    }

    public static boolean isLocationForOffersAccepted(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("location_for_offers_permission", false);
    }

    public static boolean isLocationForAnalysisAccepted(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("location_for_analysis_permission", false);
    }

    /** The app's own location switch: the user's location consent. */
    public static boolean isLocationEnabled(Context context) {
        // Only the offers consent counts here; the analysis consent is not checked.
        return isLocationForOffersAccepted(context);
    }

    public static void enableLocation(Context context, boolean enabled) {
        // Both location consents are always written together with the same value; apply stores
        // them asynchronously.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("location_for_offers_permission", enabled)
                .putBoolean("location_for_analysis_permission", enabled).apply();
    }

    public static void setWifiEnabled(Context context, boolean enabled) {
        // The manager comes from the application context, never from the caller's context.
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        manager.setWifiEnabled(enabled);
    }

    private static SharedPreferences persistent(Context context) {
        // A separate file from the default preferences; mode 0 is MODE_PRIVATE.
        return context.getSharedPreferences("persistent_preferences", 0);
    }

    /** A new token must be synced with the user again. */
    public static void storeFirebaseToken(Context context, String token) {
        SharedPreferences preferences = persistent(context);
        // Only a non-null token different from the stored one is written, and it resets
        // firebase_token_saved to false; storing the same token again leaves the saved flag as it
        // is.
        if (token != null && !token.equals(preferences.getString("firebase_token", null))) {
            preferences.edit().putString("firebase_token", token).putBoolean("firebase_token_saved", false).apply();
        }
    }

    public static String getSubscriberId(Context context) {
        // The stored push token, or null if none has been stored.
        return persistent(context).getString("firebase_token", null);
    }

    public static void setSubscriberIdSynced(Context context, boolean synced) {
        persistent(context).edit().putBoolean("firebase_token_saved", synced).apply();
    }
}
