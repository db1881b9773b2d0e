/*
 * Supplies SCP data to a ScpSyncListener from the first source available: the in-memory copy, the
 * stored copy, or a non-forced download. Whenever it receives an SCP, it persists the SCP and each
 * of its modules.
 */
package com.pelretia.common;

public class ScpSyncHandler implements ScpDownloadTask.ScpDownloadListener {
    public ScpDownloadTask scpTask;
    public ScpPreferences storage;
    public ScpSyncListener listener;

    public EntitySCP scp;

    public interface ScpSyncListener {
        void onScpReady();
        void onScpFailed(String message);
    }

    public ScpSyncHandler(ScpDownloadTask scpTask, ScpPreferences storage) {
        this.scpTask = scpTask;
        this.storage = storage;
    }

    public void load(ScpSyncListener listener) {
        this.listener = listener;
        // A stored SCP is passed through onScpReceived, so it is re-saved along with its modules
        // and cached in scp before onScpReady.
        if (this.scp == null) {
            EntitySCP scp = this.storage.getRemoteScp();
            if (scp == null) {
                scpTask.requestDownload(this, false);
            } else {
                onScpReceived(scp);
            }
        }  else {
            listener.onScpReady();
        }
    }

    @Override
    public void onScpReceived(EntitySCP scp) {
        this.scp = scp;
        this.storage.saveRemoteScp(scp);
        for (EntityModule module : scp.modules) {
            this.storage.saveModule(module);
        }
        if (listener != null) listener.onScpReady();
    }

    @Override
    public void onScpError(String message) {
        if (listener != null) listener.onScpFailed(message);
    }
}
