/*
 * Runs tracking sessions: it decides whether to keep an open session, reopen a recently closed one
 * or start a new one, then closes sessions, broadcasts building enter and exit events and uploads
 * visit records. Sessions and samples are read and saved through DBFlow queries and save calls.
 * The "in_session" flag in the "salida_prefs" shared preferences is set by markSessionStarted and
 * cleared by finishSession, which does nothing while the flag is absent. finishSession closes
 * whatever currentSession holds, so callers must set that field first, as getCurrentSession does.
 * The sending flag stops sendVisits from starting a second upload while one is running.
 */
package com.pelretia.salida;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.List;

public class TrackingManager {

  /**
   * Created lazily by getInstance; the Context from the first call is the one kept afterwards.
   */
  public static TrackingManager instance;
  public Context context;
  /**
   * Cleared by stop; isRunning also needs a non-null currentBuilding.
   */
  public boolean running;
  public BuildingModel currentBuilding;
  /**
   * The session finishSession will close; it is set to null once that session is saved as ended.
   */
  public TrackingSession currentSession;
  public SharedPreferences preferences;
  /**
   * Set when an upload starts and reset by the subscriber on completion or error.
   */
  public boolean sending = false;

  public TrackingManager(Context context) {
    this.context = context;
    this.preferences = context.getSharedPreferences("salida_prefs", Context.MODE_PRIVATE);
  }

  public static TrackingManager getInstance(Context context) {
    if (instance == null) {
      instance = new TrackingManager(context);
    }

    return instance;
  }

  public boolean isRunning() {
    return running && currentBuilding != null;
  }

  /**
   * Returns the session to record into for the building, or null when the building is null; the
   * whole decision runs while holding the lock on this instance.
   */
  public TrackingSession getCurrentSession(BuildingModel building) {
    TrackingSession session;

    synchronized (this) {
      session = null;

      if (building == null) {
        Logger.d("SLD-TrackingMgr", "Can't get current session if building is null");
      } else {
        session = TrackingDataStore.getOpenSession();

        Logger.d("SLD-TrackingMgr", "Called getCurrentSession and got " + session);

        boolean startNewSession = false;

        if (session == null) { // There is no opened session
          Logger.d("SLD-TrackingMgr", "There is no opened session, check if should be same than last session");
          // The query has no ordering, so the session taken below is simply the last row returned.
          List<TrackingSession> endedSessions = SQLite.select().from(TrackingSession.class)
              .where(TrackingSessionAdapter.endDateColumn.isNotNull()).queryList();
          TrackingSession endedSession = null;

          if (endedSessions != null && endedSessions.size() != 0) {
            endedSession = endedSessions.get(endedSessions.size() - 1);
          }

          Logger.d("SLD-TrackingMgr", "Last closed session is " + endedSession);

          // A new session starts unless the last closed session is for the same building and ended
          // within the session timeout. For example, with a 30-minute timeout, a session in the
          // same building that ended 10 minutes ago is reopened, while one that ended 40 minutes
          // ago is not.
          if (endedSession == null) {
            Logger.d("SLD-TrackingMgr", "There is no closed sessions, so open a new session");
            startNewSession = true;
          } else if (endedSession.building == null) {
            Logger.i("SLD-TrackingMgr", "Last closed session's building is null, so open a new session. SHOULD NOT HAPPEN!!");
            startNewSession = true;
          } else if (!endedSession.building.equals(building)) {
            Logger.d("SLD-TrackingMgr", "Last closed session's building [" + endedSession.building +
                "] is not equal to current building [" + building + "], so open a new session");
            startNewSession = true;
          } else if (System.currentTimeMillis() - endedSession.endTime.getTime() > SessionManager.getInstance(context).getSessionTimeoutMs()) {
            Logger.d("SLD-TrackingMgr", "Join Time Limit reached, so open a new session");
            startNewSession = true;
          } else {
            Logger.d("SLD-TrackingMgr", "Join Time Limit not reached, so reopen last clossed session");
            // Reopen the session and continue
            endedSession.endTime = null;
            endedSession.save();
            // Restores the in_session flag; without it a later finishSession would return early
            // and leave the session open.
            markSessionStarted();
            session = endedSession;
          }
        } else { // We have an opened session, check if its expired or not
          long sessionId = session.id;
          long joinTimeLimit = SessionManager.getInstance(context).getSessionTimeoutMs();
          // Newest sample of this session, because the order is descending by date and only the
          // first row is read.
          TrackingSample lastSample = SQLite.select().from(TrackingSample.class)
              .where(TrackingSampleWifiModelAdapter.TRACKING_SESSION_ID.eq(sessionId))
              .orderBy(TrackingSampleWifiModelAdapter.DATE, false).querySingle();
          // The limit is reached when the last sample is older than now minus the timeout. For
          // example, with a 30-minute timeout and a last sample 31 minutes old, limitReached is
          // true. A session with no samples is measured from its start time.
          boolean limitReached = lastSample != null ?
              lastSample.timestamp.before(new Date(System.currentTimeMillis() - joinTimeLimit)) :
              TrackingDataStore.getOpenSession().startTime
                  .before(new Date(System.currentTimeMillis() - joinTimeLimit));

          if (limitReached) { // Last sample is too old, so start a new session
            // finishSession closes currentSession, so it must point at this open session first.
            currentSession = session;
            finishSession(context, preferences,
                lastSample != null ? lastSample.timestamp.getTime() : null);

            session = startNewSession(building);
          }

          Logger.d("SLD-TrackingMgr", "Continue with session.");
        }

        // Only the branch without an open session sets this flag.
        if (startNewSession) {
          session = startNewSession(building);
        }

        Logger.v("SLD-TrackingMgr", "Returning " + session);
      }
    }

    return session;
  }

  /**
   * The session key is the SHA-1 hex string of building id, user id and the current time in
   * milliseconds. BigInteger drops leading zeros, so a hash whose first byte is 0x0a yields 39 hex
   * digits rather than 40. If SHA-1 is unavailable the key stays null and the session is still
   * saved.
   */
  public final TrackingSession startNewSession(BuildingModel building) {
    Logger.d("SLD-TrackingMgr", "Start new session.");

    String sessionKey = null;

    String baseKey = "" + building.id + SessionManager.getInstance(context).userId +
        System.currentTimeMillis();

    try {
      MessageDigest md = MessageDigest.getInstance("SHA1");
      md.update(baseKey.getBytes(), 0, baseKey.length());
      byte[] sha1hash = md.digest();

      BigInteger bigInt = new BigInteger(1, sha1hash);

      sessionKey = bigInt.toString(16);
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }

    TrackingSession session = new TrackingSession();
    session.startTime = new Date();
    session.building = building;
    session.sessionKey = sessionKey;
    session.save();

    // Sets the in_session flag, and may turn Wi-Fi on, before the START visit is recorded at the
    // session's own start time.
    markSessionStarted();

    TrackingDataStore.saveVisit(TrackingVisit.VisitType.START,
        session, session.startTime);

    return session;
  }

  /**
   * When the auto_enable_wifi preference is on and Wi-Fi is off, turns Wi-Fi on and overwrites any
   * stored wifi_enabled value with true. In every case it then sets the in_session flag.
   */
  public final void markSessionStarted() {
    boolean wifiEnabled = InOutWifiWrapper.getInstance(context).isWifiEnabled();
    boolean autoEnableWifi = SessionManager.getInstance(context).context
        .getSharedPreferences("salida_prefs", Context.MODE_PRIVATE).getBoolean("auto_enable_wifi", false);

    if (autoEnableWifi && !wifiEnabled) {
      Logger.d("SLD-TrackingMgr", "Enabling wifi because user has this preference");
      InOutWifiWrapper wrapper = InOutWifiWrapper.getInstance(context);
      SharedPreferences wifiPreferences = PreferenceUtils.getPreferences(wrapper.context);

      // Remember that wifi should stay enabled if a previous status was stored
      if (wifiPreferences.contains("wifi_enabled")) {
        boolean previousStatus = wifiPreferences.getBoolean("wifi_enabled", true);
        wifiPreferences.edit().putBoolean("wifi_enabled", true).apply();
        Logger.d("SLD-WifiWrapper", "Overriding wifi status from " + previousStatus + " to true");
      }

      wrapper.setWifiEnabled(true);
    }

    // finishSession checks this flag to know there is a session to close.
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("in_session", true);
    editor.apply();
  }

  /**
   * Returns false if already stopped. Otherwise it notifies listeners of an exit from
   * currentBuilding, then finishes the session with the default end time.
   */
  public boolean stop() {
    boolean result = true;

    if (running) {
      running = false;
      notifyExited(context, currentBuilding);
      finishSession(context, preferences, null);
      Logger.d("SLD-TrackingMgr", "Stopped");
    } else {
      result = false;
      Logger.d("SLD-TrackingMgr", "Already stopped");
    }

    return result;
  }

  /**
   * Broadcasts event code 0 with the building and stores it as the current building. Each listener
   * callback is then posted to the main thread through the notifier's shared handler, created on
   * first use.
   */
  public final void notifyEntered(Context context, BuildingModel model) {
    InOutNotifier notifier = InOutNotifier.getInstance();
    Logger.d("SLD-ListenerMgr", "Number of registered listeners: " + notifier.inOutListeners.size());
    Building building = new Building(model);
    notifier.broadcastInOut(context, 0, building);
    PreferenceUtils.saveCurrentBuilding(context, building);

    for (InOutListener listener : notifier.inOutListeners) {
      BuildingEnteredRunnable runnable = new BuildingEnteredRunnable(listener, building);

      if (notifier.handler == null) {
        notifier.handler = new Handler(Looper.getMainLooper());
      }

      notifier.handler.post(runnable);
    }
  }

  public final void notifyExited(Context context, BuildingModel model) {
    InOutNotifier notifier = InOutNotifier.getInstance();
    Logger.d("SLD-ListenerMgr", "Number of registered listeners: " + notifier.inOutListeners.size());
    Building building = null;

    if (model != null) {
      building = new Building(model);
    }

    // Code 1 marks an exit; the building is null when no model was given.
    notifier.broadcastInOut(context, 1, building);
    PreferenceUtils.saveCurrentBuilding(context, null);

    for (InOutListener listener : notifier.inOutListeners) {
      BuildingExitedRunnable runnable = new BuildingExitedRunnable(listener, building);

      if (notifier.handler == null) {
        notifier.handler = new Handler(Looper.getMainLooper());
      }

      notifier.handler.post(runnable);
    }
  }

  /**
   * Does nothing if no session is flagged. The end time is the given value or now, but a stored
   * last_inside_time wins over both. For example, with endTime 1000 and last_inside_time 900, the
   * session ends at 900.
   */
  public final void finishSession(Context context, SharedPreferences preferences, Long endTime) {
    if (!preferences.contains("in_session")) {
      Logger.d("SLD-TrackingMgr", "Session already finished");
      return;
    }

    if (endTime == null) {
      endTime = System.currentTimeMillis();
    }

    SharedPreferences prefs = context.getSharedPreferences("salida_prefs", Context.MODE_PRIVATE);

    if (prefs.contains("last_inside_time")) {
      endTime = prefs.getLong("last_inside_time", Long.MIN_VALUE);
    }

    prefs = context.getSharedPreferences("salida_prefs", Context.MODE_PRIVATE);
    // Removed so the stored time cannot apply to the next session.
    prefs.edit().remove("last_inside_time").apply();

    TrackingSession actualSession = currentSession;

    // With no currentSession, nothing is saved and the in_session flag stays set.
    if (actualSession == null) {
      Logger.i("SLD-TrackingMgr", "Session is null before finishing session. SHOULD NOT HAPPEN!");
    } else {
      actualSession.endTime = new Date(endTime);
      actualSession.save();
      TrackingDataStore.saveVisit(TrackingVisit.VisitType.END,
          actualSession, new Date(endTime));
      SharedPreferences.Editor editor = preferences.edit();
      editor.remove("in_session");
      // commit writes the flag removal synchronously, before the upload below starts.
      editor.commit();

      sendVisits(false);

      currentSession = null;
      Logger.d("SLD-TrackingMgr", "Session finished");
    }
  }

  /**
   * Only one upload runs at a time; a call made while sending is ignored, not queued. With sser
   * true the sender's observable is subscribed with error logging; otherwise send is handed the
   * subscriber.
   */
  public void sendVisits(boolean sser) {
    if (!sending) {
      sending = true;
      Logger.d("SLD-TrackingMgr", "Start sending visits data");
      CompletionSubscriber subscriber = new CompletionSubscriber() {
        @Override
        public void onCompleted() {
          sending = false;
          Logger.d("SLD-TrackingMgr", "Visits data sent OK");
        }

        @Override
        public void onError(Throwable e) {
          sending = false;
          Logger.d("SLD-TrackingMgr", "Visits data sent FIAL");
          e.printStackTrace();
        }
      };

      TrackingVisitSender sender = new TrackingVisitSender(ApiClientProvider.get(context));

      if (sser) {
        sender.createObservable().doOnError(new RxErrorLogger()).subscribe(subscriber);
      } else {
        sender.send(subscriber);
      }
    }
  }
}
