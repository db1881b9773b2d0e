/*
 * Application class. After HiltApplicationBase has injected it, onCreate loads the app's typefaces
 * into AppTypefaces, publishes itself and its context in static fields and records the starting
 * locale. On Android 8.0 and later it also creates two notification channels if they do not
 * already exist. Static helpers read those fields, so they work only after onCreate has run.
 * onConfigurationChanged keeps currentLocale current and, when online, asks coreWrapper for a user
 * token, while getProxyCache builds the proxyCache object once per application on first use.
 */
package me.melnedor.base.main;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.zenrezo.core.CoreWrapper;

import java.io.File;
import java.util.List;
import java.util.Locale;

import me.melnedor.base.ui.screens.main.AppTypefaces;
import me.melnedor.cbre.espaciomediterraneo.R;

public class ActivaPlayer extends HiltApplicationBase {

    /**
     * Created on the first getProxyCache call and kept for the application's life.
     */
    public com.danikula.videocache.f proxyCache;
    public CoreWrapper coreWrapper;
    /**
     * Set in onCreate; static readers such as getAppLocale throw a NullPointerException if called
     * earlier.
     */
    public static Context appContext;
    public static Locale currentLocale;
    /** The running application, set in onCreate. */
    public static ActivaPlayer instance;

    /** The locale the device had at start, or after its last change. */
    public static Locale defaultLocale() {
        return currentLocale;
    }

    public static Locale getAppLocale() {
        // Builds the locale from the app_locale string resource on each call, independent of the
        // device locale.
        return new Locale(appContext.getString(R.string.app_locale));
    }

    public PlayerHelper createHelper() {
        return new PlayerHelper();
    }

    public static com.danikula.videocache.f getProxyCache(Context context) {
        // The cast requires a context belonging to this application.
        ActivaPlayer application = (ActivaPlayer) context.getApplicationContext();

        if (application.proxyCache == null) {
            com.danikula.videocache.sourcestorage.a_2 sourceStorage = new com.danikula.videocache.sourcestorage.a_2(application);
            com.danikula.videocache.o.a(application);
            // 512 MB cache limit
            com.danikula.videocache.file.f diskUsage = new com.danikula.videocache.file.f(536870912L);
            com.danikula.videocache.file.e fileNameGenerator = new com.danikula.videocache.file.e();
            com.danikula.videocache.headers.a_2 sc = new com.danikula.videocache.headers.a_2();

            // Cached files go in a video-cache folder under the app's external cache directory.
            com.danikula.videocache.c_2 config = new com.danikula.videocache.c_2(new File(application.getExternalCacheDir(), "video-cache"), fileNameGenerator, diskUsage, sourceStorage, sc);
            application.proxyCache = new com.danikula.videocache.f(config, null);
        }

        return application.proxyCache;
    }

    public static boolean isAppInForeground(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        KeyguardManager kgManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        boolean screenOn = pm.isScreenOn();
        // Returns false at once when the screen is off or the keyguard is restricting input.
        if (!screenOn || kgManager.inKeyguardRestrictedInputMode()) {
            return false;
        } else {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the most recent task is fetched; the app counts as foreground when that task's
            // top activity is in this package, so another app on top gives false.
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
            if (!taskInfo.isEmpty()) {
                ComponentName componentInfo = taskInfo.get(0).topActivity;
                if (componentInfo.getPackageName().equals(context.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    @TargetApi(26)
    public final void createNotificationChannel2(Context context, NotificationChannel notificationChannel) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(notificationChannel);
        String names = "Created Notifications Channel: [" + notificationChannel.getId() + ", " + ((Object) notificationChannel.getName()) + "]";
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed right after the base context is attached and before onCreate runs,
        // so classes from secondary dex files can load.
        androidx.multidex.MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        // super.onCreate runs first because it performs the Hilt injection, so injected fields are
        // set before anything below uses them.
        super.onCreate();

        com.google.android.gms.security.ProviderInstaller.installIfNeededAsync(this, new ProviderInstallCallback(this));

        // Each typeface is loaded from the assets fonts folder; a missing file makes
        // createFromAsset throw and stops startup.
        AppTypefaces.dinTypeface = Typeface.createFromAsset(getAssets(), "fonts/DIN.ttf");
        AppTypefaces.futuraBoldTypeface = Typeface.createFromAsset(getAssets(), "fonts/Futura LT Bold.ttf");
        AppTypefaces.ubuntuRegularTypeface = Typeface.createFromAsset(getAssets(), "fonts/Ubuntu-Regular.ttf");
        AppTypefaces.ubuntuBoldTypeface = Typeface.createFromAsset(getAssets(), "fonts/Ubuntu-Bold.ttf");
        AppTypefaces.ubuntuLightTypeface = Typeface.createFromAsset(getAssets(), "fonts/Ubuntu-Light.ttf");
        Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
        Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        AppTypefaces.latoRegularTypeface = Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf");

        // instance and appContext are set here, so anything reading them before this point sees
        // null.
        appContext = this.getApplicationContext();
        instance = this;

        // currentLocale is the baseline that onConfigurationChanged compares against.
        currentLocale = getResources().getConfiguration().locale;

        // Notification channels exist only from API 26, so older devices skip this block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Each channel is created only when the system has none with that id, so restarts
            // leave existing channels and the user's changes to them alone.
            if (((NotificationManager) getSystemService("notification")).getNotificationChannel("inout_noti_channel") == null) {
                String string = getString(R.string.notification_channel_inout_title);
                NotificationChannel notificationChannel = new NotificationChannel("inout_noti_channel", string, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableLights(false);
                notificationChannel.enableVibration(false);
                createNotificationChannel2(this, notificationChannel);
            }

            // The message channel uses high importance with lights and vibration, while the inout
            // channel uses default importance with both off.
            if (((NotificationManager) getSystemService("notification")).getNotificationChannel("message_noti_channel") == null) {
                String string2 = getString(R.string.notification_channel_messages_title);
                NotificationChannel notificationChannel2 = new NotificationChannel("message_noti_channel", string2, NotificationManager.IMPORTANCE_HIGH);
                notificationChannel2.enableLights(true);
                notificationChannel2.enableVibration(true);
                createNotificationChannel2(this, notificationChannel2);
            }
        }

        TextUtils.isEmpty(getString(R.string.sdk_license));

        createHelper();

        io.reactivex.Scheduler scheduler = io.reactivex.schedulers.Schedulers.computation();
        getResources().getBoolean(R.bool.catalog_prune_unused_categories);
        getResources().getString(R.string.tao_cipher_key);
        getResources().getString(R.string.tao_connection_url);
        getResources().getString(R.string.tao_ping_domain);
        getString(R.string.fon_username);
        getString(R.string.fon_password);
        getString(R.string.fon_hsp);
        getString(R.string.fon_provisioning_client_id);
        getString(R.string.fon_provisioning_client_secret);
        getString(R.string.fon_provisioning_url);
        getString(R.string.fon_configuration_client_id);
        getString(R.string.fon_configuration_secret);
        getString(R.string.fon_configuration_url);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // An equal locale returns early, so changes such as rotation do nothing here.
        if (newConfig.locale.equals(currentLocale)) {
            return;
        }
        // The new locale is stored before the network check, so it is kept even when the token
        // request is skipped.
        currentLocale = newConfig.locale;
        String str = "Locale has been changed to: " + currentLocale + " and language: " + currentLocale.getLanguage();

        Context application = getApplicationContext();
        final CoreWrapper helper = this.coreWrapper;

        ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = networkInfo != null && networkInfo.isConnected();

        // Without an active connection, a short no-network toast is shown and no token is
        // requested.
        if (!isConnected) {
            Toast.makeText(application, R.string.no_network, Toast.LENGTH_SHORT).show();
            return;
        }

        // The token request goes through the coreWrapper field, so that field must be set before a
        // locale change arrives.
        helper.getUserToken(continuation -> dagger.hilt.android.internal.d.T0(helper, null, continuation));
    }
}
