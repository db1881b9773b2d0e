/*
 * Loads images for Html text over HTTP without blocking the caller. getDrawable returns an empty
 * PlaceholderDrawable at once and starts an ImageLoadTask for the source. The task's background
 * step opens the URL through openStream and decodes the image. Its UI-thread step then sizes the
 * placeholder, hands it the decoded image and invalidates the shared view so the text redraws with
 * the picture. If loading or decoding fails, the placeholder stays empty and draws nothing.
 */
package me.melnedor.base.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;

import org.apache.http.HttpHost;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class AsyncImageGetter implements Html.ImageGetter {

    public View view;

    public AsyncImageGetter(View view, Context context) {
        this.view = view;
    }

    /**
     * Each call starts its own task, so a text with several images loads them in parallel, each
     * into its own placeholder.
     */
    @Override
    public Drawable getDrawable(String s) {
        PlaceholderDrawable placeholder = new PlaceholderDrawable();
        new ImageLoadTask(placeholder).execute(s);
        return placeholder;
    }

    public class ImageLoadTask extends AsyncTask<String, Object, Object> {

        public PlaceholderDrawable placeholder;

        public ImageLoadTask(PlaceholderDrawable placeholder) {
            this.placeholder = placeholder;
        }

        @Override
        public Object doInBackground(String[] params) {
            // Only the first parameter is read; getDrawable always passes exactly one source.
            String source = params[0];
            Drawable drawable = null;
            try {
                InputStream is = openStream(source);
                drawable = Drawable.createFromStream(is, "src");
                // Bounds pad the intrinsic size by 30 on each axis; for a 100x50 image they become
                // 0,0,130,80. Any failure (a network error, a bad port, or a stream that decodes
                // to no image so this call throws) ends in the catch and yields null.
                drawable.setBounds(0, 0, 0 + drawable.getIntrinsicWidth() + 30, 0 + drawable.getIntrinsicHeight() + 30);
            } catch (Exception e) {
                drawable = null;
            }
            return drawable;
        }

        @Override
        public void onPostExecute(Object result) {
            // Runs on the UI thread after doInBackground; a null result leaves the placeholder
            // empty and skips the redraw.
            Drawable drawable = (Drawable) result;
            if (drawable == null) {
                return;
            }
            // Uses the same +30 padding as doInBackground, so the placeholder matches the bounds
            // already set on the delegate.
            placeholder.setBounds(0, 0, 0 + drawable.getIntrinsicWidth() + 30, 0 + drawable.getIntrinsicHeight() + 30);
            placeholder.delegate = drawable;
            view.invalidate();
        }

        public final InputStream openStream(String src) throws MalformedURLException, IOException {
            DefaultHttpClient client = new DefaultHttpClient();
            final HttpGet getRequest = new HttpGet(src);

            HttpHost target = null;

            final URI requestURI = getRequest.getURI();
            // For an absolute URI the target host is built explicitly; for a relative one target
            // stays null and is passed to execute as is.
            if (requestURI.isAbsolute()) {
                URI requestURI1 = requestURI;
                if (requestURI1.isAbsolute()) {
                    target = null;
                    int port = requestURI1.getPort();
                    // Host of the URI, falling back to its authority
                    String authority = requestURI1.getHost();
                    if (authority == null) {
                        authority = requestURI1.getAuthority();
                        if (authority != null) {
                            // Strip user info
                            int at = authority.indexOf('@');
                            if (at >= 0) {
                                if (authority.length() > at + 1 ) {
                                    authority = authority.substring(at + 1);
                                } else {
                                    authority = null;
                                }
                            }
                            if (authority != null) {
                                // Look for possible port
                                int colon = authority.indexOf(':');
                                if (colon >= 0) {
                                    // A trailing ":" with no digits keeps the port from getPort();
                                    // non-numeric digits make parseInt throw, which doInBackground
                                    // catches.
                                    if (colon + 1 < authority.length()) {
                                        port = Integer.parseInt(authority.substring(colon + 1));
                                    }
                                    authority = authority.substring(0, colon);
                                }
                            }
                        }
                    }

                    String scheme = requestURI1.getScheme();
                    if (authority != null) {
                        target = new HttpHost(authority, port, scheme);
                    }
                }
                if (target == null) {
                    throw new ClientProtocolException("URI does not specify a " +
                            "valid host name: " +
                            requestURI);
                }
            }
            HttpResponse response = client.execute(target, getRequest);
            return response.getEntity().getContent();
        }

    }

    /**
     * Sized and given a delegate only by onPostExecute; until then draw paints nothing.
     */
    public class PlaceholderDrawable extends BitmapDrawable {
        public Drawable delegate;

        @Override
        public void draw(Canvas canvas) {
            if (delegate != null)
                delegate.draw(canvas);
        }
    }
}
