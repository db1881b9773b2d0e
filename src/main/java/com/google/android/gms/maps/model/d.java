/*
 * Static providers and view helpers with no state shared between calls. The network providers
 * chain together: X0 builds the Json, V0 the client from three interceptors, and Y0 joins both
 * into Retrofit on a base URL read from resources. The image helpers either download a file on a
 * worker thread and hand it back on the main thread, or load into an ImageView through Picasso's
 * shared instance. U0 gives a main-thread supervisor scope for work the app starts.
 */
package com.google.android.gms.maps.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import com.zenrezo.core.data.R;
import com.zenrezo.core.data.utils.image.ImageDownloadCallback;
import com.zenrezo.core.data.utils.image.ImageFileCallback;
import com.zenrezo.core.data.utils.image.ImageLoadCallback;
import com.zenrezo.core.di.JsonConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import java.util.Locale;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.kotlinx.serialization.KotlinSerializationConverterFactory;

/**
 * The app's own static code that the shrinker merged into one class under this library package:
 * the bodies of the core's network and application providers, as the components call them.
 */
public final class d {
    /**
     * No instances; everything here is static.
     */
    private d() {
    }

    /**
     * The application scope, on the main thread: the screens touch their views from the core's callbacks,
     * and the database allows main-thread queries for it (AppComponent); the suspending calls move their
     * own work off it. One failure does not cancel the rest.
     */
    public static CoroutineScope U0() {
        // The job has no parent, so nothing outside cancels the scope; only cancelling the scope
        // itself ends its coroutines.
        return CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain()));
    }

    /** The one HTTP client of the REST services, with its interceptors in the order given. */
    public static OkHttpClient V0(Interceptor authHeaders, Interceptor authInterceptor, Interceptor logging) {
        // Application interceptors run in the order added: authHeaders sees each request first and
        // logging last, so the logged request already carries what the first two added.
        return new OkHttpClient.Builder()
                .addInterceptor(authHeaders)
                .addInterceptor(authInterceptor)
                .addInterceptor(logging)
                .build();
    }

    /** The language the services ask their content in. */
    public static String W0() {
        // Only the language part of the default locale, e.g. "es" for a Spanish locale, read on
        // each call so a locale change shows on the next request.
        return Locale.getDefault().getLanguage();
    }

    /** The Json of the REST services (JsonConfig). */
    public static Json X0() {
        // Starts from the default Json settings and applies JsonConfig's changes over them; a new
        // instance on each call.
        return JsonKt.Json(Json.Default, JsonConfig.INSTANCE);
    }

    /** Retrofit on the base URL of the setting api_base_url. */
    public static Retrofit Y0(Json json, OkHttpClient client, Context context) {
        // Retrofit rejects a base URL that doesn't end in a slash, so the resource value must end
        // with one; bodies are converted as application/json with the given Json.
        return new Retrofit.Builder()
                .baseUrl(context.getString(R.string.api_base_url))
                .client(client)
                .addConverterFactory(KotlinSerializationConverterFactory.create(json, MediaType.get("application/json")))
                .build();
    }

    /** Downloads a proposal's image to share it; the file goes to the callback. */
    public static void Y(Context context, String url, Object unused, ImageFileCallback callback) {
        // Adapts the file callback: when the download succeeds, the file goes to its shareProposal
        // method; on a failure it hears nothing.
        Y(context, url, unused, (ImageDownloadCallback) callback::shareProposal);
    }

    /**
     * Downloads an image into the app's cache (images/, which the FileProvider serves) on a worker
     * thread and hands the file to the callback on the main thread. A failed download is logged.
     */
    public static void Y(Context context, String url, Object unused, ImageDownloadCallback callback) {
        // A new thread per call, since execute() blocks and network work must stay off the main
        // thread.
        new Thread(() -> {
            // A fresh client per download; try-with-resources closes the response, and with it the
            // body, on every path.
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                // A non-2xx answer becomes an IOException so it ends in the same log path as a
                // network failure, and the callback is not told.
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                // mkdirs returns false when the directory already exists, so its result is not
                // checked.
                File directory = new File(context.getCacheDir(), "images");
                directory.mkdirs();
                // One fixed name, so each download replaces the previous file's content.
                File file = new File(directory, "shared_image.png");
                try (OutputStream out = new FileOutputStream(file)) {
                    // Reads the whole body into memory before writing it.
                    out.write(response.body().bytes());
                }
                // The callback runs on the main thread, after the file is fully written and
                // closed.
                new Handler(Looper.getMainLooper()).post(() -> callback.onImageReady(file));
            } catch (IOException | RuntimeException e) {
                Log.e("ImageDownload", "Error downloading " + url, e);
            }
        }).start();
    }

    /** Loads the image at url into the view; the callback, when given, is told once it shows. */
    public static void m1(ImageView imageView, String url, ImageLoadCallback callback) {
        // An empty url goes to Picasso as null, which it treats as no image instead of throwing on
        // an empty path.
        Picasso.get().load(url == null || url.isEmpty() ? null : url).into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                // The callback is optional; n1 passes none.
                if (callback != null) {
                    callback.onLoaded();
                }
            }

            @Override
            public void onError(Exception e) {
                // A failed load is only logged; the callback hears nothing of it.
                Log.w("d", "image " + url, e);
            }
        });
    }

    /** Loads the image at url into the view, with no callback. */
    public static void n1(ImageView imageView, String url) {
        m1(imageView, url, null);
    }

    /** Tints the view's image with a colour (state list) resource. */
    public static void j1(ImageView imageView, int colorRes) {
        // The resource may be a plain colour or a colour state list; either comes back as a
        // ColorStateList that replaces the view's current tint.
        ImageViewCompat.setImageTintList(imageView, ContextCompat.getColorStateList(imageView.getContext(), colorRes));
    }

    /** Loads the image at url into the view, showing the placeholder drawable until then and on an error. */
    public static void o1(ImageView imageView, String url, int placeholderRes) {
        // The same drawable serves while loading and on failure; unlike m1, url is passed as
        // given.
        Picasso.get().load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }
}
