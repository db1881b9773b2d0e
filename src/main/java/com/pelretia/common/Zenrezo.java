/*
 * Serves as the SDK's static entry point. init builds or reuses the SdkCore, creates the
 * notification channel, stores the secret and takes the SCP sync handler as dispatcher. setUser
 * and setToken first load the SCP through the dispatcher, then create or reuse a session and
 * schedule its periodic sync. initService registers services against the registry and the stored
 * module config, and closeUserSession tears all of this down. The static fields are shared state,
 * so init must run before setUser or setToken, and a logged-in session must exist before
 * initService, changeUserPassword or getUserId do anything.
 */
package com.pelretia.common;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

import java.util.Arrays;
import java.util.Set;

public final class Zenrezo {

    /**
     * Taken from SdkCore.instance on the first init and never replaced afterwards.
     */
    public static SdkCore sdkCore;
    public static ScpSyncHandler dispatcher;
    /**
     * Set when a session is created and set back to null by closeUserSession.
     */
    public static ServiceRegistry serviceRegistry;
    public static Context appContext;
    /**
     * Holds either a SessionState from setUser or a TokenSession from setToken. Its type decides
     * which of the two methods may run.
     */
    public static SessionManager session;
    /**
     * Set to true when setUser or setToken starts an SCP load, and set back to false in every
     * success or error callback. While it is true, further calls are ignored without notifying
     * their listeners.
     */
    public static boolean userRequestPending;

    /**
     * Initialize the Zenrezo SDK
     *
     * @param context Activity context
     * @param secret Company's secret
     */
    @SuppressWarnings("ConstantConditions")
    public static void init(Context context, final String secret) {
        // A null context is rejected before anything else. The given context is stored as is and
        // returned by getContext.
        if (context == null) {
            throw new IllegalArgumentException("Context can not be null");
        } else {
            Zenrezo.appContext = context;
        }

        // An empty secret is rejected as well. It would otherwise be stored, and CronGetScpWorker
        // treats an empty secret as not initialized.
        if (secret == null || secret.isEmpty()) {
            throw new IllegalArgumentException("Secret can not be null");
        }

        // This will create a new provider if necessary and will update the cached keys if
        // Google Play services has been recently updated, and installs itself if necessary.
        try {
            ProviderInstaller.installIfNeeded(Zenrezo.appContext);
        } catch (GooglePlayServicesRepairableException e) { // NOSONAR
            // This is thrown when the user can resolve the error by updating Google Play services.
            GoogleApiAvailability.getInstance().showErrorNotification(Zenrezo.appContext,
                    e.getConnectionStatusCode()); // NOSONAR
        } catch (GooglePlayServicesNotAvailableException e) { // NOSONAR
            // This is thrown when Google Play services is not installed, up-to-date, or enabled.
            // We will continue anyway.
        }

        // The core is built only once. A later init with a different secret overwrites the stored
        // "SECRET" value, but the existing core keeps the auth header made from the first secret.
        if (sdkCore == null) {
            if (SdkCore.instance == null) {
                SdkCore.instance = new SdkCore(context, secret);
            }
            sdkCore = SdkCore.instance;
        }

        /*
          As of Android O, a channel must be created in order for any notification to appear.
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and later the channel "sld_fg_service_channel" is created with minimum
            // importance. Calling this again with the same id updates the channel's name and
            // description rather than adding a channel.
            final CharSequence name = context.getString(ResourceIds.notifications_channel_name);
            final String description = context.getString(ResourceIds.notifications_channel_description);
            final NotificationChannel mChannel = new NotificationChannel(
                    "sld_fg_service_channel", name,
                    NotificationManager.IMPORTANCE_MIN);

            mChannel.setDescription(description);
            mChannel.enableLights(false);
            mChannel.enableVibration(false);

            final NotificationManager nm =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(mChannel);
            final String channelInfo = "Created Notifications Channel: ["
                    + mChannel.getId() + ", " + mChannel.getName() + "]";
        }

        // Set the Secret token
        sdkCore.scpStore.preferences.edit().putString("SECRET", secret).apply();

        // Handler of the library configuration (SCP)
        dispatcher = sdkCore.licenseScheduler;
    }

    /**
     * Initialize a service within the Zenrezo SDK.
     *
     * @param service Instance of the ZenrezoService object
     * @param isInstanceChange Flag passed on to the service when it is enabled
     */
    public static void initService(ZenrezoService service, boolean isInstanceChange) {
        // A null service is only logged; no callback is made.
        if (service == null) {
            Log.e("CMN-Zenrezo", "Service instance cannot be null");
        } else if (dispatcher != null && dispatcher.scp != null && session.isLoggedIn()) {
            // This point is reached only when the dispatcher already holds an SCP and the session
            // reports being logged in. Otherwise the call returns without telling the service.
            final ServiceRegistry registry = serviceRegistry;
            final String email = session.getUserEmail();
            if (dispatcher.scp == null) {
                dispatcher.scp = dispatcher.storage.getRemoteScp();
            }
            final String endpoint = dispatcher.scp.endpoint;
            final String identifier = service.getIdentifier();
            // Only identifiers listed in the registry's initialized keys are accepted. Any other
            // identifier gets onServiceNotAvailable.
            final Set<String> availableServices = registry.initializedServiceKeys;
            if (availableServices != null && availableServices.contains(identifier)) {
                if (registry.services.containsKey(service.getIdentifier())) {
                    Log.w("CMN-ServiceHandler", "Service already initialized");
                } else {
                    // The first instance registered for an identifier is kept; a second one is not
                    // stored, but it still goes through the enable step below.
                    registry.services.put(service.getIdentifier(), service);
                }
                if (registry.scpStorage.getRemoteScp() != null) {
                    final ScpPreferences scpStore = registry.scpStorage;
                    final SharedPreferences preferences = scpStore.preferences;
                    EntityModule module = null;
                    // The module config is read with the service identifier as the key, which is
                    // the same key ScpPreferences.saveModule uses when it stores a module under
                    // its name.
                    final String json = preferences.getString(service.getIdentifier(), null);
                    if (json != null && !json.isEmpty()) {
                        module = scpStore.gson.fromJson(json, EntityModule.class);
                    }
                    if (module != null) {
                        // The service is enabled only when its module is stored. The auth token
                        // combines the logged-in email, the service identifier, its version and
                        // the SCP endpoint.
                        service.onServiceEnabled(registry.clientContext.buildAuthToken(email,
                                service.getIdentifier(), service.getVersion(), endpoint),
                                module.config.toString(), isInstanceChange);
                        final ScpPreferences store = registry.scpStorage;
                        // For example, identifier "maps" with version "2.1" gives "maps:::2.1".
                        final String entry = service.getIdentifier() + ":::" + service.getVersion();
                        final String initialized = store.preferences.getString("initialized_services", "");
                        final String value;
                        // Starting from "", the list becomes "maps:::2.1", and adding "chat:::1.0"
                        // gives "maps:::2.1,chat:::1.0". Repeating an entry leaves the list
                        // unchanged, while a new version of the same identifier adds a second
                        // entry. The write uses commit, so it is on disk before the method
                        // returns.
                        if (initialized.isEmpty()) {
                            value = entry;
                        } else if (Arrays.asList(initialized.split(",")).contains(entry)) {
                            value = initialized;
                        } else {
                            value = initialized + "," + entry;
                        }
                        store.preferences.edit().putString("initialized_services", value).commit();
                    }
                }
            } else {
                Log.w("CMN-ServiceHandler", "Not a valid service");
                service.onServiceNotAvailable("Not a valid service");
            }
        }
    }    /**
     * Discard the previous user session
     */
    public static void closeUserSession() {
        // The logout happens first, then the dispatcher's cached SCP and listener are cleared.
        if (session != null) {
            session.logout();
        }
        dispatcher.scp = null;
        dispatcher.listener = null;

        if (serviceRegistry != null) {
            // Every registered service is told that the session closed before the map is emptied.
            for (ZenrezoService service : serviceRegistry.services.values()) {
                service.onUserSessionClosed();
            }
            serviceRegistry.services.clear();
            // Removing the list lets it be rebuilt from scratch by initService for the next
            // session.
            serviceRegistry.scpStorage.preferences.edit().remove("initialized_services").apply();
        }

        // With session null, either setUser or setToken may start the next session.
        session = null;
        serviceRegistry = null;
    }

    /**
     * Return Context application
     *
     * @return Context application
     *
     */
    public static Context getContext() {
        return Zenrezo.appContext;
    }

    /**
     * Set the user that will be using the library.
     *
     * @param user User information
     * @param listener Zenrezo listener to be invoked when SDK is initialized
     *
     */
    public static void setUser(final ZenrezoUser user, final ZenrezoListener listener) {
        // Same as the three-argument form with anonymous set to false.
        setUser(user, false, listener);
    }

    /**
     * Synchronized with setToken so that only one call at a time can check and set
     * userRequestPending.
     */
    public static synchronized void setUser(final ZenrezoUser user,
                                            final boolean asAnonymous,
                                            final ZenrezoListener listener) {

        if (user == null) {
            throw new IllegalArgumentException("User can not be null");
        }

        if (listener == null) {
            throw new IllegalArgumentException("Listener can not be null");
        }

        // A call made while a request is pending returns without calling its listener.
        if (userRequestPending) {
            Log.e("CMN-Zenrezo", "There is an ongoing setUser request, ignoring this call");
            return;
        }

        // The flag is written onto the caller's user object even when the call then stops because
        // a TokenSession exists. A TokenSession only logs "SDK already initialized" and never
        // calls the listener.
        user.anonymous = asAnonymous;

        // Control possible attempts to init the SDK again
        if (session == null || session instanceof SessionState) {
            userRequestPending = true;

            // The dispatcher is assigned in init, so init has to have run first.
            dispatcher.load(new ScpSyncHandler.ScpSyncListener() {
                @Override
                public void onScpReady() {
                    final SessionManager.SessionListener sessionListener = new SessionManager.SessionListener() {
                        @Override
                        public void onSessionReady() {
                            userRequestPending = false;
                            listener.onZenrezoUserSessionInitialized();
                        }

                        @Override
                        public void onSessionError(String message) {
                            userRequestPending = false;
                            listener.onZenrezoError(message);
                        }
                    };

                    // An existing SessionState is reused with the new user object, unless it is
                    // logged in with another email; only a fresh session also fetches the service
                    // registry.
                    SessionState forSession = (SessionState) Zenrezo.session;

                    if (forSession == null) {
                        forSession = sdkCore.createSession(user);
                        serviceRegistry = sdkCore.getServiceRegistry();
                        session = forSession;
                    } else if (!forSession.loggedIn || forSession.userStore.isUserEmail(user.email)) {
                        forSession.user = user;
                    }

                    if (forSession.loggedIn) {
                        if (!forSession.userStore.isUserEmail(user.email)) {
                            sessionListener.onSessionError("A session is "
                                    + "already initialized with another user");
                            return;
                        }
                    }

                    // Both a fresh session and a reused one reach this point; the listener reports
                    // back through onSessionReady or onSessionError.
                    forSession.schedulePeriodicSync(sessionListener);
                }

                @Override
                public void onScpFailed(String message) {
                    // An SCP failure also clears the pending flag, so a new attempt can be made.
                    userRequestPending = false;
                    listener.onZenrezoError(message);
                }
            });
        } else {
            Log.w("CMN-Zenrezo", "SDK already initialized");
        }
    }

    /**
     * Change the user's password in the Zenrezo server.
     *
     * @param newPassword New password for the user
     *
     */
    public static void changeUserPassword(final String newPassword, final PasswordChangeListener listener) {
        // Nothing happens, and the listener is not called, unless a logged-in SessionState exists.
        if (session != null && session.isLoggedIn()) {
            if (session instanceof SessionState) {
                final SessionState sessionState = (SessionState) session;
                sessionState.passwordCallback = listener;
                final UserPasswordTask passwordTask = sessionState.passwordTask;
                final String token = sessionState.user.token;
                passwordTask.password = newPassword;
                passwordTask.token = token;
                // The session's single password task gets the new password and the current user
                // token, then runs on the scheduler's executor. The cast holds because SdkCore
                // always passes a ThreadPoolScheduler into createSession.
                passwordTask.listener = sessionState;
                ((ThreadPoolScheduler) passwordTask.scheduler).executor.submit(passwordTask);
            }
        }
    }

    /**
     * Return the Zenrezo SDK version.
     *
     * @return SDK version
     *
     */
    public static String getSdkVersion() {
        // A constant string; it is not read from the package info.
        return "4.0.1";
    }

    /**
     * Set session to third party use
     *
     * @param newToken Token for the user
     * @param email User email
     * @param listener Zenrezo listener to be invoked when SDK is initialized
     */
    public static synchronized void setToken(final String newToken,
                                             final String email,
                                             final ZenrezoListener listener) {
        // A null or empty token or email is rejected before the pending check.
        if (newToken == null || newToken.isEmpty()) {
            throw new IllegalArgumentException("Token can not be null");
        }
        if (email == null || email.isEmpty()) {
            throw new IllegalArgumentException("Email can not be null");
        }

        if (listener == null) {
            throw new IllegalArgumentException("Listener can not be null");
        }
        if (userRequestPending) {
            Log.e("CMN-Zenrezo", "There is an ongoing setUser request, ignoring this call");
            return;
        }

        // A token session can start only when there is no session or the existing one is a
        // TokenSession; an existing SessionState just logs a warning.
        if (session == null || session instanceof TokenSession) {
            userRequestPending = true;

            dispatcher.load(new ScpSyncHandler.ScpSyncListener() {
                @Override
                public void onScpReady() {
                    final SessionManager.SessionListener sessionListener = new SessionManager.SessionListener() {
                        @Override
                        public void onSessionReady() {
                            userRequestPending = false;
                            listener.onZenrezoUserSessionInitialized();
                        }

                        @Override
                        public void onSessionError(String message) {
                            userRequestPending = false;
                            listener.onZenrezoError(message);
                        }
                    };

                    // An existing TokenSession keeps the token and email it was created with; only
                    // its periodic sync is scheduled again.
                    TokenSession tokenSession = (TokenSession) Zenrezo.session;
                    if (tokenSession == null) {
                        final SdkCore core = sdkCore;
                        tokenSession = new TokenSession(core.contextHolder, core.userStore, newToken, email);
                        serviceRegistry = core.getServiceRegistry();
                        session = tokenSession;

                        // Clearing the stored user, email and "LAST_LOGIN_DONE" stops a later
                        // SessionState from picking up data from the previous user.
                        sdkCore.userStore.preferences.edit()
                                .remove("USER_DATA")
                                .remove("USER_EMAIL")
                                .remove("LAST_LOGIN_DONE")
                                .apply();
                    }

                    tokenSession.schedulePeriodicSync(sessionListener);
                }
                @Override
                public void onScpFailed(String message) {
                    userRequestPending = false;
                    listener.onZenrezoError(message);
                }
            });
        } else {
            Log.w("CMN-Zenrezo", "SDK already initialized");
        }
    }

    /**
     * Get user ID from the session.
     *
     * @param callback Invoked when ID is obtained
     */
    public static void getUserId(final UserIdCallback callback) {
        // A null callback makes the call a no-op.
        if (callback == null) {
            return;
        }

        final String message;

        if (session != null && session.isLoggedIn()) {
            if (session instanceof SessionState) {
                final SessionState sessionState = (SessionState) session;
                // A user ID that is already known is delivered synchronously on the caller's
                // thread.
                if (sessionState.loggedIn) {
                    final ZenrezoUser user = sessionState.user;
                    final String token = user.token;
                    if (token != null) {
                        final String userId = user.userId;
                        if (userId != null) {
                            callback.onUserId(userId);
                            return;
                        }
                        // The ID is not known yet, so request it from the server
                        sessionState.userIdCallback = callback;
                        final UserIdTask idTask = sessionState.idTask;
                        idTask.token = token;
                        // The session's single ID task is filled with the token and then run on
                        // the thread pool, and the session acts as its listener. The callback
                        // stored on the session is what later receives the result.
                        idTask.listener = sessionState;
                        ((ThreadPoolScheduler) idTask.scheduler).executor.submit(idTask);
                        return;
                    }
                }
                // The session reports being logged in, but either its loggedIn flag is false or
                // the user has no token.
                Log.w("CMN-HandlerNeuromobUser", "User is not logged. Can't get user ID");
                callback.onUserIdError("User is not logged. Can't get user ID");
                return;
            }
            // A TokenSession is treated as having no user, so IDs are only available through
            // setUser.
            message = "The session is not initialized with a user";
        } else {
            message = "SDK not initialized";
        }
        callback.onUserIdError(message);
    }


}
