/*
 * Turns a permission outcome into screen behaviour. Acceptance runs the action WebviewFragment_
 * supplies, and rejection calls the fragment's onBackPressed.
 */
package me.melnedor.base.ui.screens.webview;

import me.melnedor.base.utils.PermissionHelper;

public class PermissionCallback implements PermissionHelper.ActionCallback {
    public final WebviewFragment fragment;
    public final Runnable runnable;

    public PermissionCallback(WebviewFragment fragment, Runnable runnable) {
        this.fragment = fragment;
        this.runnable = runnable;
    }

    @Override
    public void onAccepted() {
        runnable.run();
    }

    @Override
    public void onRejected() {
        fragment.onBackPressed();
    }

}
