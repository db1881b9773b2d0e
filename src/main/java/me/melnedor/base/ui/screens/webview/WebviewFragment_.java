/*
 * A generated screen class that reads its launch extras, inflates screen_webview, then configures
 * the web view. It then either requests runtime permissions or loads content directly. onCreate
 * registers this as a listener on its own notifier and reads the extras before the parent's
 * onCreate, so url, title and the permission flags are set before the views exist. Each
 * setContentView overload fires that notifier, which calls onViewChanged to do the setup.
 * setIntent rereads the extras.
 */
package me.melnedor.base.ui.screens.webview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.HashMap;

import me.melnedor.base.ui.screens.main.AppTypefaces;
import me.melnedor.base.utils.PermissionHelper;
import me.melnedor.base.utils.StoragePermissionListener;
import me.melnedor.cbre.espaciomediterraneo.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WebviewFragment_
    extends InjectableFragment
    implements HasViews, OnViewChangedListener
{
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public WebviewFragment_() {
        new HashMap<>();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        webView = ((WebView) hasViews.internalFindViewById(R.id.webView));
        AppTypefaces.setEnabled(false);
        // title was already filled by loadExtras in onCreate, which runs before setContentView
        // triggers this method.
        setTitle(title);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        // File and content access are on, while the two file-URL settings below stop scripts in
        // file pages from reading other files or other origins.
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // Media may start playing without a user gesture.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.getSettings().setCacheMode(2);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Ask for the requested permissions before loading; leave the screen if they are rejected
        if (cameraPermission && externalStoragePermission) {
            PermissionHelper permissionHelper = new PermissionHelper();
            // Only the case with both permissions continues with onAllPermissionsGranted on
            // acceptance; the two single-permission cases go straight to loadContent.
            Runnable runnable = this::onAllPermissionsGranted;
            PermissionCallback callback = new PermissionCallback(this, runnable);
            permissionHelper.requestPermissions(this,
                    new StoragePermissionListener(permissionHelper, callback, this, this),
                    "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE");
        } else if (cameraPermission && !externalStoragePermission) {
            PermissionHelper permissionHelper = new PermissionHelper();
            Runnable runnable = this::loadContent;
            PermissionCallback callback = new PermissionCallback(this, runnable);
            permissionHelper.requestPermissions(this, new StoragePermissionListener(permissionHelper, callback, this, this),
                    "android.permission.CAMERA");
        } else if (!cameraPermission && externalStoragePermission) {
            PermissionHelper permissionHelper = new PermissionHelper();
            Runnable runnable = this::loadContent;
            PermissionCallback callback = new PermissionCallback(this, runnable);
            permissionHelper.requestPermissions(this, new StoragePermissionListener(permissionHelper, callback, this, this),
                    "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        } else {
            // With neither flag set, no permission is requested and content loads at once.
            loadContent();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static register call adds to the current notifier, so the own notifier is swapped in
        // for the registration and the previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate, so the fields are already set when setContentView
        // later triggers onViewChanged.
        loadExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call fires onViewChanged through the overridden setContentView, so web view setup
        // and any permission request happen at the end of onCreate.
        setContentView(R.layout.screen_webview);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the parent inflates means the views exist when onViewChanged looks them
        // up; each call reruns the whole setup, including permission requests.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // A new intent overwrites only the fields whose keys it carries, and settings already
        // applied to the web view are not redone here.
        loadExtras();
    }

    public final void loadExtras() {
        Bundle args = getIntent().getExtras();
        // Keys that are absent leave the matching fields at their current values, so extras from
        // an earlier intent survive unless replaced.
        if (args!= null) {
            if (args.containsKey("url")) {
                url = args.getString("url");
            }
            if (args.containsKey("title")) {
                this.title = args.getString("title");
            }
            if (args.containsKey("type")) {
                this.type = args.getString("type");
            }
            if (args.containsKey("html_text")) {
                this.htmlText = args.getString("html_text");
            }
            if (args.containsKey("camera_permission")) {
                this.cameraPermission = args.getBoolean("camera_permission");
            }
            if (args.containsKey("external_storage_permission")) {
                this.externalStoragePermission = args.getBoolean("external_storage_permission");
            }
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

}
