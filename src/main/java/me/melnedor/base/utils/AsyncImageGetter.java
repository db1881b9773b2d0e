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

import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.protocol.c_2;

/**
 * Html.ImageGetter that returns an empty placeholder at once and downloads the image in the
 * background. When the download succeeds, the image is swapped into the placeholder and the host
 * view is redrawn.
 */
public class AsyncImageGetter implements Html.ImageGetter {

    public View view;

    public AsyncImageGetter(View view, Context context) {
        this.view = view;
    }

    @Override
    public Drawable getDrawable(String s) {
        // The placeholder is handed back before the download starts. It draws nothing until its
        // delegate is set.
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
            // getDrawable always passes exactly one source, so only the first parameter is read.
            String source = params[0];
            Drawable drawable = null;
            // Any failure ends with a null result and the placeholder stays empty. This covers a
            // bad URL, a network error, an unparsable port, or a stream that is not an image. If
            // createFromStream returns null, setBounds throws a NullPointerException, which is
            // caught here too.
            try {
                InputStream is = openStream(source);
                drawable = Drawable.createFromStream(is, "src");
                // Bounds are the intrinsic size plus 30 px in each direction. For example, a
                // 100x50 image gets bounds 0,0,130,80.
                drawable.setBounds(0, 0, 0 + drawable.getIntrinsicWidth() + 30, 0 + drawable.getIntrinsicHeight() + 30);
            } catch (Exception e) {
                drawable = null;
            }
            return drawable;
        }

        @Override
        public void onPostExecute(Object result) {
            Drawable drawable = (Drawable) result;
            // A failed download leaves the placeholder blank and does not redraw the view.
            if (drawable == null) {
                return;
            }
            // The placeholder takes the same padded bounds as the image. This runs on the UI
            // thread, so invalidating the view here is allowed.
            placeholder.setBounds(0, 0, 0 + drawable.getIntrinsicWidth() + 30, 0 + drawable.getIntrinsicHeight() + 30);
            placeholder.delegate = drawable;
            view.invalidate();
        }

        /**
         * Sends a GET for src and returns the body stream of the response.
         */
        public final InputStream openStream(String src) throws MalformedURLException, IOException {
            org.apache.http.impl.client.f client = new org.apache.http.impl.client.f();
            final org.apache.http.client.methods.b_2 getRequest = new org.apache.http.client.methods.b_2(src);

            HttpHost target = null;

            // Only an absolute URI yields an explicit target host. A relative URI leaves target
            // null.
            final URI requestURI = getRequest.k();
            if (requestURI.isAbsolute()) {
                URI requestURI1 = requestURI;
                if (requestURI1.isAbsolute()) {
                    target = null;
                    int port = requestURI1.getPort();
                    // Host of the URI, falling back to its authority
                    String authority = requestURI1.getHost();
                    // URI.getHost returns null when the authority cannot be parsed as a
                    // server-based host. In that case the host is cut out of the raw authority
                    // instead. For example, "user@my_host:8080" gives host "my_host" and port
                    // 8080.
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
                                    if (colon + 1 < authority.length()) {
                                        // A non-numeric port throws NumberFormatException. It is
                                        // caught by doInBackground, like any other failure.
                                        port = Integer.parseInt(authority.substring(colon + 1));
                                    }
                                    // A trailing colon with no digits keeps the port from getPort,
                                    // which is -1 when the URI has none.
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
                // An absolute URI without a usable host is rejected before any connection is made.
                if (target == null) {
                    throw new ClientProtocolException("URI does not specify a " +
                            "valid host name: " +
                            requestURI);
                }
            }
            // The client is a new local object on every call, so no other thread ever holds its
            // monitor. The nested synchronized blocks re-enter the same lock, so they cannot
            // deadlock. Each field is created on first use and then reused.
            c_2 localContext;
            org.apache.http.impl.client.j requestDirector;

            // Builds the client's request director with its lazily created defaults
            synchronized (client) {
                localContext = client.d();
                org.apache.http.protocol.e requestExec;
                synchronized (client) {
                    if (client.c == null) {
                        client.c = new org.apache.http.protocol.e();
                    }
                    requestExec = client.c;
                }
                org.apache.http.conn.b_2 connManager = client.g();
                org.apache.http.impl.b_2 reuseStrategy;
                synchronized (client) {
                    if (client.e == null) {
                        client.e = new org.apache.http.impl.b_2();
                    }
                    reuseStrategy = client.e;
                }
                org.apache.http.impl.client.e keepAliveStrategy;
                synchronized (client) {
                    if (client.f == null) {
                        client.f = new org.apache.http.impl.client.e();
                    }
                    keepAliveStrategy = client.f;
                }
                org.apache.http.impl.conn.f routePlanner;
                synchronized (client) {
                    if (client.q == null) {
                        client.q = new org.apache.http.impl.conn.f(((org.apache.http.impl.conn.k) client.g()).b);
                    }
                    routePlanner = client.q;
                }
                org.apache.http.protocol.d httpProcessor = client.i();
                org.apache.http.impl.client.g retryHandler;
                synchronized (client) {
                    if (client.k == null) {
                        client.k = new org.apache.http.impl.client.g();
                    }
                    retryHandler = client.k;
                }
                org.apache.http.impl.client.i redirectStrategy;
                synchronized (client) {
                    if (client.l == null) {
                        client.l = new org.apache.http.impl.client.i();
                    }
                    redirectStrategy = client.l;
                }
                org.apache.http.client.b_2 targetAuthStrategy;
                synchronized (client) {
                    if (client.m == null) {
                        client.m = new org.apache.http.impl.client.k();
                    }
                    targetAuthStrategy = client.m;
                }
                org.apache.http.client.b_2 proxyAuthStrategy;
                synchronized (client) {
                    if (client.n == null) {
                        client.n = new org.apache.http.impl.client.h();
                    }
                    proxyAuthStrategy = client.n;
                }
                org.apache.http.impl.client.l userTokenHandler;
                synchronized (client) {
                    if (client.r == null) {
                        client.r = new org.apache.http.impl.client.l();
                    }
                    userTokenHandler = client.r;
                }
                org.apache.http.impl.client.d params = new org.apache.http.impl.client.d(null, client.h(), getRequest.getParams(), null);
                requestDirector = new org.apache.http.impl.client.j(client.a, requestExec, connManager, reuseStrategy,
                        keepAliveStrategy, routePlanner, httpProcessor, retryHandler, redirectStrategy,
                        targetAuthStrategy, proxyAuthStrategy, userTokenHandler, params);
            }

            org.apache.http.l response;
            try {
                // The checked HttpException is wrapped in ClientProtocolException so that it
                // leaves openStream as an IOException.
                response = requestDirector.d(target, getRequest, localContext);
            } catch (HttpException httpException) {
                throw new ClientProtocolException(httpException);
            }
            return response.a().getContent();
        }

    }

    /**
     * Stands in for the image until it arrives. Drawing uses the delegate's own bounds.
     */
    public class PlaceholderDrawable extends BitmapDrawable {
        public Drawable delegate;

        @Override
        public void draw(Canvas canvas) {
            // Before the download completes, nothing is drawn.
            if (delegate != null)
                delegate.draw(canvas);
        }
    }
}
