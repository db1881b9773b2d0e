/*
 * Drives the stay screen: it changes the person count, fetches a store's capacity data and posts a
 * check-in through the backend REST API. It keeps the screen as a StayView but casts it to
 * StayFragment at each use, so the view must be that activity. Each network call goes through
 * request, which dismisses the loading dialog the screen showed, then runs the success handler or
 * shows an error dialog whose button closes the screen.
 */
package me.melnedor.base.ui.screens.stays;

import androidx.core.content.ContextCompat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenrezo.core.data.rest.RestApi;

import dagger.hilt.internal.GeneratedComponentManager;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import me.melnedor.base.main.AppComponent;
import me.melnedor.base.utils.DialogHelper;
import me.melnedor.cbre.espaciomediterraneo.R;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class StayPresenter {

    public StayView view;

    public StayPresenter(StayView view) {
        this.view = view;
    }

    //STAY
    public static final Integer INCREMENT = 1;
    public static final Integer DECREMENT = 0;

    public static String sourceFile;

    static {
        sourceFile = "StayPresenter.java";
    }

    /**
     * DECREMENT (0) lowers the count, but never below 1, and any other action adds one. For
     * example, 1 with DECREMENT stays 1, and 3 with INCREMENT becomes 4. The result goes back into
     * the screen's field and its input text.
     */
    public void updatePersonCount(int action, int currentValue) {
        int updatedValue;
        if (action == DECREMENT) {
            updatedValue = currentValue > 1 ? currentValue - 1 : currentValue;
        } else {
            updatedValue = currentValue + 1;
        }
        ((StayFragment)this.view).personCount = updatedValue;
        ((StayFragment)this.view).personInput.setText(String.valueOf(updatedValue));
    }

    /**
     * The backend's REST API on the core's client (its base URL and the user's token), reading
     * Gson's JSON.
     */
    public RestApi api;

    public RestApi api() {
        // Built once and then cached. newBuilder copies the app's shared Retrofit setup, and
        // inserting Gson at index 0 puts it ahead of the converters already on that copy.
        if (api == null) {
            StayFragment fragment = (StayFragment) view;
            Retrofit.Builder builder = ((AppComponent) ((GeneratedComponentManager<?>) fragment.getApplication())
                    .generatedComponent()).retrofit().newBuilder();
            builder.converterFactories().add(0, GsonConverterFactory.create());
            api = builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(RestApi.class);
        }
        return api;
    }

    /** Runs the request off the main thread; the answer or the error comes back on it. */
    public void request(Single<JsonObject> call, io.reactivex.functions.Consumer<JsonObject> onAnswer) {
        StayFragment fragment = (StayFragment) view;
        call.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(ContextCompat.getMainExecutor(fragment)))
                .subscribe(answer -> {
                    DialogHelper.dismissLoadingDialog();
                    onAnswer.accept(answer);
                }, error -> {
                    DialogHelper.dismissLoadingDialog();
                    // Any failure ends with this dialog, and its button finishes the screen with
                    // RESULT_OK.
                    DialogHelper.showInfoDialog(fragment, null,
                            fragment.getString(R.string.stay_shop_error), new StayDialogListener(fragment));
                });
    }

    /** Shows the store: its picture, name, capacity and how many people stay there now. */
    public void loadStore(long storeId) {
        // Fields that are missing or JSON null show as empty text, because each one goes through
        // text().
        request(api().getCommerceCapacityById(storeId), commerce -> {
            StayFragment fragment = (StayFragment) view;
            fragment.shopName.setText(text(commerce, "name"));
            fragment.capacityText.setText(text(commerce, "capacity"));
            fragment.countText.setText(text(commerce, "visitors"));
            com.google.android.gms.maps.model.d.m1(fragment.shopImage, text(commerce, "image_url"), null);
        });
    }

    /** Sends the stay (the store and the number of people) and closes the screen with RESULT_OK. */
    public void sendStay(long storeId, int personCount) {
        request(api().setCheckIn(storeId, personCount), answer -> ((StayFragment) view).closeWithResult());
    }

    /**
     * An absent key or a JSON null gives an empty string. A nested object under the key makes
     * getAsString throw.
     */
    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    //END STAY
}
