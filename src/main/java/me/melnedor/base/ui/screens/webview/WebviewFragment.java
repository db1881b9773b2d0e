/*
 * Holds the launch values and the web view. onAllPermissionsGranted first installs a chrome client
 * that answers the page's permission requests, then calls loadContent to choose what to show. The
 * permission flags decide what the page may be granted, so they must be set before the page asks.
 */
package me.melnedor.base.ui.screens.webview;

import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenrezo.core.CoreWrapper;

import java.util.Arrays;

/**
 * The in-app browser (an activity, launched as WebviewFragment_ with the extras url, title, type,
 * html_text, camera_permission and external_storage_permission): shows the given HTML, else the URL,
 * once the permissions the caller asked for are granted.
 */
public abstract class WebviewFragment extends InjectableActivity {
    public CoreWrapper coreWrapper;
    public WebView webView;
    public String url;
    public String title;
    public String type;
    public String htmlText;
    /**
     * Read on every permission request from the page; when false, each camera request is denied.
     */
    public boolean cameraPermission;
    public boolean externalStoragePermission;

    public void loadContent() {
        // Links open inside this web view, not in another browser.
        webView.setWebViewClient(new WebViewClient());
        // Non-empty HTML wins over the URL. Null or empty HTML falls back to the URL, and if that
        // is null too the view stays blank.
        if (htmlText != null && !htmlText.isEmpty()) {
            webView.loadDataWithBaseURL(null, htmlText, "text/html", "UTF-8", null);
        } else if (url != null) {
            webView.loadUrl(url);
        }
    }

    /** Camera and storage granted: the page may use the camera too (e.g. a form that takes a photo). */
    public void onAllPermissionsGranted() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // Only video capture is ever granted, and only when the caller asked for the
                // camera. A request for video plus audio still gets just video, and a request for
                // the microphone alone is denied.
                if (cameraPermission
                        && Arrays.asList(request.getResources()).contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
                    request.grant(new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE});
                } else {
                    request.deny();
                }
            }
        });
        loadContent();
    }
}
