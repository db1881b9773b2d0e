/*
 * Handler callback that works on the supervisor m1's connection table d, which maps j1 keys to k1
 * connections. Message 0 unbinds and removes a connection once it has no clients left. Message 1
 * fires as a timeout: if the connection is still in state 3, it logs the timeout and reports the
 * connection as disconnected. Both cases lock d, so table changes and connection field updates
 * happen under one monitor.
 */
package com.google.android.gms.common.internal;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public final class l1 implements Handler.Callback {
    public final m1 a;

    public l1(m1 supervisor) {
        this.a = supervisor;
    }

    @Override
    public final boolean handleMessage(Message message) {
        ComponentName componentName;
        switch (message.what) {
            case 0:
                // Unbinds a connection that no longer has any clients.
                synchronized (this.a.d) {
                    j1 key = (j1) message.obj;
                    k1 connection = (k1) this.a.d.get(key);
                    // A connection that gained clients after the message was posted is kept.
                    if (connection != null && connection.a.isEmpty()) {
                        if (connection.c) {
                            // Cancels the pending timeout message for this connection, because the
                            // connection is being unbound.
                            connection.g.f.removeMessages(1, connection.e);
                            m1 supervisor = connection.g;
                            supervisor.h.c(supervisor.e, connection);
                            connection.c = false;
                            connection.b = 2;
                        }
                        this.a.d.remove(key);
                    }
                }
                return true;
            case 1:
                // Treats a connection still waiting for its callback as disconnected.
                synchronized (this.a.d) {
                    j1 key = (j1) message.obj;
                    k1 connection = (k1) this.a.d.get(key);
                    if (connection != null && connection.b == 3) {
                        String valueOf = String.valueOf(key);
                        StringBuilder stringBuilder = new StringBuilder(47 + valueOf.length());
                        stringBuilder.append("Timeout waiting for ServiceConnection callback ");
                        stringBuilder.append(valueOf);
                        Log.e("GmsClientSupervisor", stringBuilder.toString(), new Exception());
                        ComponentName candidate = connection.f;
                        // Falls back from the connection's component to the key's component, and
                        // then to a placeholder built from the key's package name, so
                        // onServiceDisconnected always receives a non-null name.
                        if (candidate == null) {
                            candidate = key.c;
                        }
                        if (candidate == null) {
                            String packageName = key.b;
                            androidx.tracing.a_2.A(packageName);
                            componentName = new ComponentName(packageName, "unknown");
                        } else {
                            componentName = candidate;
                        }
                        connection.onServiceDisconnected(componentName);
                    }
                }
                return true;
            default:
                return false;
        }
    }
}
