package com.pelretia.salida;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Lazily created singleton that sends IN/OUT events as a broadcast to this app only. getInstance
 * has no locking around the lazy creation.
 */
public class InOutNotifier {
    public static final String INOUT_NOTIFICATION = "com.pelretia.salida.INOUT";
    public static final String INOUT_KEY = "com.pelretia.salida.in_out";
    public static final String INOUT_BUILDING = "com.pelretia.salida.building";

    public static InOutNotifier instance;

    public List<InOutListener> inOutListeners = new ArrayList<>();
    public Handler handler;
    public SalidaEventListener eventListener;

    public InOutNotifier() {
    }

    public static InOutNotifier getInstance() {
        if (instance == null) instance = new InOutNotifier();
        return instance;
    }

    /**
     * Broadcast IN or OUT event
     *
     * @param context  Android context. Shouldn't be null.
     * @param type     0 for IN, any other value for OUT
     * @param building <code>Building</code> associated with this IN-OUT event
     */
    public final void broadcastInOut(final Context context, final int type, final Building building) {
        //Internal logs
        if (context == null) {
            // Without a context nothing can be sent, so the event is logged and dropped.
            Logger.error("SLD-ListenerMgr", "Context is null, so not sending Broadcast Receiver " + building + " " + (type == 0 ? "IN" : "OUT"));
            return;
        }

        //Broadcast Receiver
        Intent broadcast = new Intent(INOUT_NOTIFICATION);
        broadcast.putExtra(INOUT_KEY, type);
        // Lets the broadcast reach this app even while its package is in the stopped state.
        broadcast.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);//Used to wake up stopped applications
        // Limits delivery to receivers inside this app's own package.
        broadcast.setPackage(context.getPackageName());
        // The building extra is optional, so receivers must cope with it being absent.
        if (building != null) broadcast.putExtra(INOUT_BUILDING, building);

        context.sendBroadcast(broadcast);
        Logger.debug("SLD-ListenerMgr", "Send Broadcast [" + building + "] " + (type == 0 ? "IN" : "OUT") + " <" + broadcast + ">");

    }
}
