/*
 * Drives a screen that either lists shops or shows a floor map of one zone. Shops arrive in
 * showShops and are kept in allShops. Search text is debounced through handler into
 * searchRunnable, which fills filteredShops, and refreshShopList sorts and shows one of the two
 * lists. In map mode onStart calls setupMapView, and for the native floor pager it then calls
 * restoreSavedZone, which uses applyZone to draw the zone on the current page. Once restoreZone is
 * set, onResume reapplies the zone after 100 ms; otherwise onResume may start a 30-second poll
 * that onPause cancels.
 */
package me.melnedor.base.ui.screens.shops;

import androidx.fragment.app.FragmentManager;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenrezo.core.CoreWrapper;
import com.zenrezo.core.data.db.entities.FeedbackType;
import com.zenrezo.core.domain.poko.catalog.Commerce;

import io.nlopez.smartadapters.builders.DefaultBindableLayoutBuilder;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.lang.reflect.Field;
import java.text.Collator;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import me.melnedor.base.ZoneDrawables;
import me.melnedor.base.ui.commonviews.NumberIndicator;
import me.melnedor.base.ui.commonviews.TopBarType;
import me.melnedor.base.ui.commonviews.TopBarView;
import me.melnedor.base.ui.screens.main.MainActivity;
import me.melnedor.base.ui.screens.main.IntentHelper;
import me.melnedor.base.ui.screens.shops.adapter.FloorPagerAdapter;
import me.melnedor.base.ui.screens.shops.maps.ZoneMapFragment;
import me.melnedor.base.ui.screens.shops.menu.ShopsMenuFragment2;
import me.melnedor.base.utils.DialogHelper;
import me.melnedor.base.utils.LocationHelper;
import me.melnedor.base.zone_tap_image.ZoneNameResolver;
import me.melnedor.cbre.espaciomediterraneo.R;

public class ShopsFragment extends ShopsHiltFragment implements ShopsView, TopBarView.TopBarCallback, ViewEventListener {

    public EditText searchInput;

    public RelativeLayout shopsButton;

    public RelativeLayout viewMap;

    public RelativeLayout mapButton;

    public View viewShops;

    public View layoutMap; //Map layout

    public RelativeLayout relativeNoContent;

    public RecyclerView shopsRecyclerView;

    public ViewPager floorPager;

    public NumberIndicator floorIndicator;

    public TextView titleNoContent;

    public TextView shopSection;

    public TextView mapSection;

    public TextView currentZoneText;

    public TextView subTitleNoContent;

    public TextView mapHelpText;

    public LinearLayout linearButtons;

    public ViewGroup planViewAlert;

    public WebView webViewMap; //WebView for Wear-Button project

    /**
     * True while the normalized search text is non-empty. It is set by searchRunnable and read by
     * refreshShopList to choose between filteredShops and allShops.
     */
    public boolean searching = false;
    /**
     * When true, refreshShopList shows filteredShops even when the search text is empty.
     */
    public boolean searchForced = false;
    public ShopListLoader mapPresenter; //Map presenter
    public CoreWrapper core;
    /**
     * Bound to the main looper, so searchRunnable, which SearchTextWatcher posts here, runs on the
     * UI thread where it reads searchInput and updates the adapter.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public List<Commerce> allShops = new ArrayList<>();
    /**
     * Rebuilt only while searching; otherwise it keeps its last contents, which refreshShopList
     * ignores unless searchForced is set.
     */
    public List<Commerce> filteredShops = new ArrayList<>();
    public io.nlopez.smartadapters.adapters.RecyclerMultiAdapter adapter;
    public DefaultBindableLayoutBuilder layoutBuilder;
    /**
     * Page index of the zone last applied to floorPager. applyZone compares the next index with it
     * to decide whether the old page reloads its floor map.
     */
    public int currentZone;
    public Long categoryId;
    /**
     * Zone to open when the fragment starts; a non-null value makes onStart switch to map mode.
     */
    public String pendingZoneCode;
    /**
     * One-shot flag: applyZone with mode 0 clears it after prompting, so later mode-0 calls do not
     * prompt again.
     */
    public boolean pendingWifiPrompt;
    public String zoneCode;
    /**
     * A cancelled java.util.Timer cannot schedule again, so onResume creates a new timer each time
     * it starts polling.
     */
    public Timer pollTimer;
    public TimerTask pollTask;
    /**
     * Holds the last code passed to applyZone, including null, because it is stored before any
     * check.
     */
    public String lastZone;
    public String zoneKey;
    public int zoneIndex;
    /**
     * When true, onResume reapplies zoneIndex and zoneKey instead of starting the poll.
     */
    public boolean restoreZone;
    public boolean mapMode;
    /**
     * Page fragments that restoreSavedZone captures from the floor adapter and that the next
     * adapter built in setupMapView reuses, so existing ZoneMapFragment instances are kept.
     */
    public HashMap<Integer, ZoneMapFragment> zoneMapsById;
    public Button proposalsButton;
    public Button zoneShopsButton;
    /**
     * Filters allShops by the search text, ignoring case and accents. Text and fields are
     * NFD-normalized, their combining marks are stripped, and they are lower-cased. Example:
     * typing "Café" gives "cafe", which matches a shop named "CAFÉ Central" ("cafe central"). A
     * shop is tested on name first and on email only when the name fails, so it is added at most
     * once. Any field that is read must be non-null, as Normalizer throws on null.
     */
    public Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {

            if (requireActivity() == null || searchInput == null)
                return;

            // Whitespace-only text still counts as searching. An empty field sets searching to
            // false and leaves filteredShops untouched.
            searching = Normalizer.normalize(searchInput.getText().toString(), Normalizer.Form.NFD)
                    .replaceAll("\\p{InCombiningDiacriticalMarks}+", "")
                    .toLowerCase().length() > 0;

            if (searching) {

                String normalizedSearch = Normalizer.normalize(searchInput.getText().toString(), Normalizer.Form.NFD)
                        .replaceAll("\\p{InCombiningDiacriticalMarks}+", "")
                        .toLowerCase();

                filteredShops.clear();

                Collator col = Collator.getInstance();
                col.setStrength(Collator.PRIMARY);

                for (Commerce c : allShops) {

                    String majorCategoryNormalized = Normalizer.normalize(c.name, Normalizer.Form.NFD)
                            .replaceAll("\\p{InCombiningDiacriticalMarks}+", "")
                            .toLowerCase();

                    if (majorCategoryNormalized.contains(normalizedSearch)) {
                        filteredShops.add(c);
                    } else {
                        String categoryNormalized = Normalizer.normalize(c.email, Normalizer.Form.NFD)
                                .replaceAll("\\p{InCombiningDiacriticalMarks}+", "")
                                .toLowerCase();
                        if (categoryNormalized.contains(normalizedSearch)) {
                            filteredShops.add(c);
                        }
                    }
                }
            }

            // Runs in both branches, so clearing the field brings back the full list.
            refreshShopList();
        }
    };

    public ShopsFragment() {
        // Not retained across configuration changes: the Hilt base refuses a second activity.
        setRetainInstance(false);
    }

    /**
     * Switches from the shop list to the map. In native mode this must run before
     * restoreSavedZone, which reads the FloorPagerAdapter installed here.
     */
    public void setupMapView() {

        relativeNoContent.setVisibility(View.GONE);
        searchInput.setVisibility(View.GONE);

        TopBarView.configureActionBar((MainActivity) requireActivity(), TopBarType.HOME, null, false, this);

        // The resource flag picks one of two map modes: the web map in webViewMap, or the native
        // floor pager.
        if (getResources().getBoolean(R.bool.modules_map_wearebutton)) {

            layoutMap.setVisibility(View.VISIBLE);
            webViewMap.setVisibility(View.VISIBLE);
            webViewMap.loadUrl(getResources().getString(R.string.wear_button_link));

            if (pendingZoneCode != null) {
                // This runs once the page has finished loading. It passes the pending zone code to
                // the page script.
                final String zoneUrl = "javascript:DTactilApp.establecer_zona('" + pendingZoneCode + "');";
                // onPageFinished fires on each page load, so the zone script is sent again after
                // every navigation. The code is captured once, so later changes to pendingZoneCode
                // are not seen.
                webViewMap.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        view.loadUrl(zoneUrl);
                    }
                });
            }

            viewShops.setVisibility(View.GONE);
            shopsRecyclerView.setVisibility(View.GONE);
            viewMap.setVisibility(View.GONE);

        } else {

            layoutMap.setVisibility(View.VISIBLE);
            webViewMap.setVisibility(View.GONE);
            viewShops.setVisibility(View.GONE);
            shopsRecyclerView.setVisibility(View.GONE);
            viewMap.setVisibility(View.VISIBLE);


            FloorPagerAdapter adapter = new FloorPagerAdapter(getChildFragmentManager(), getResources());
            // A new adapter is built on each call. Handing it zoneMapsById keeps the pages
            // captured by an earlier restoreSavedZone instead of creating new ones.
            if (zoneMapsById != null) adapter.fragments = zoneMapsById;
            searchInput.setVisibility(View.GONE);
            floorPager.setAdapter(adapter);
            floorIndicator.setInitialNumber(getResources().getInteger(R.integer.map_initial_floor));
            floorIndicator.setViewPager(floorPager);

        }

    }

    /**
     * Sorts the chosen list in place before passing it to the adapter. Nothing happens while
     * adapter is null.
     */
    public void refreshShopList() {

        if (requireActivity() == null || adapter == null)
            return;

        if (searching || searchForced) {
            sortByName(filteredShops);
            adapter.setItems(filteredShops);
        } else {
            sortByName(allShops);
            adapter.setItems(allShops);
        }
    }

    /**
     * Shows the given zone on the floor map.
     *
     * @param mode 1 keeps the current zoom of the map; 0 may prompt to enable Wi-Fi.
     */
    public final void applyZone(String passedZoneCode, int passedZoneIndex, int mode) {

        lastZone = passedZoneCode;

        // When both codes are null there is nothing to show or clear, so it returns silently. A
        // null code after an earlier zone clears that zone and shows the error dialog below.
        if (passedZoneCode == null && zoneCode == null)
            return;

        zoneCode = passedZoneCode;

        if (zoneCode == null) {
            DialogHelper.showInfoWithTitle(getContext(), R.string.error_dialog_title, R.string.plan_view_error_message);
            zoneCode = null;
            return;
        }

        //Get in lowercase for images
        String zoneCodeAux = zoneCode.toLowerCase(Locale.getDefault());
        int drawableId;

        //Find the ZONE Drawable by name using reflection.
        try {
            // Maps the code to a drawable by naming convention: code "A1" becomes "zone_a1", which
            // is read as a public static int field of ZoneDrawables. getInt(null) works because
            // the field is static.
            Field field = ZoneDrawables.class.getField("zone_" + zoneCodeAux);
            drawableId = field.getInt(null);
            String zoneName = ZoneNameResolver.getInstance().findZoneName(requireActivity(), zoneCodeAux);
            currentZoneText.setText(String.format(getContext().getString(R.string.plan_view_zone_message), zoneName));
        } catch (Exception e) {
            Log.e("ZoneMapHandler", "Error finding drawable.", e);
            DialogHelper.showInfoWithTitle(getContext(), R.string.error_dialog_title, R.string.plan_view_error_message);
            zoneCode = null;
            return;
        }

        // Reached only after a drawable was resolved, so the zone buttons are enabled only for a
        // zone that can be drawn.
        zoneShopsButton.setEnabled(true);
        proposalsButton.setEnabled(true);

        if (floorPager != null) {

            // The pager must hold a FloorPagerAdapter. If it has no adapter, the page update is
            // skipped, but currentZone still moves to the new index.
            FloorPagerAdapter adapter = (FloorPagerAdapter) floorPager.getAdapter();

            if (adapter != null) {

                adapter.zone = drawableId;
                adapter.zonePosition = passedZoneIndex;

                // Example: moving from index 0 to index 2 calls loadFloorMap on page 0 first;
                // applying the same index again skips this step.
                if (passedZoneIndex != currentZone) { //If the zone changes, current instance of the fragment is cleared
                    ZoneMapFragment oldFragment = adapter.getItem(currentZone);
                    oldFragment.loadFloorMap();
                }

                floorPager.setCurrentItem(passedZoneIndex, true);
                // The page is fetched through getCurrentItem after the move, so the drawable goes
                // to the page that is actually shown.
                ZoneMapFragment fragment = adapter.getItem(floorPager.getCurrentItem());

                boolean currentZoneExist = mode == 1;

                Bundle config = fragment.getArguments();
                // The id is stored in the page arguments even when mapView is still null and the
                // direct image update below is skipped. getArguments must return non-null here.
                config.putInt("zone", drawableId);

                if (fragment.mapView != null) {
                    fragment.mapView.setImageResourceMap(drawableId);
                    if (!currentZoneExist) {
                        fragment.mapView.setZoomOut();
                    }
                }

            }

            // Updated only when floorPager exists; without a pager, the old index stays for the
            // next comparison.
            currentZone = passedZoneIndex;

        }

        // A mode-1 call, as from restoreSavedZone, leaves the flag set for a later mode-0 call.
        if (pendingWifiPrompt && mode == 0) {

            IntentHelper.promptEnableWifi(this.getContext());

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
            boolean dontAskAgain = preferences.getBoolean("enable_wifi_automatically_dont_question_again", false);

            pendingWifiPrompt = false;
        }

    }

    /**
     * Sorts in place and ignores case by comparing upper-cased names in the default locale.
     * String.compareTo orders by UTF-16 code units, so "ÉCLAT" (É is U+00C9) sorts after "ZARA" (Z
     * is U+005A). The sort is stable, so equal names keep their order, and a null name throws.
     */
    public void sortByName(List<Commerce> commerces) {
        Collections.sort(commerces, new Comparator() {
            @Override
            public int compare(Object obj1, Object obj2) {
                Commerce first = (Commerce) obj1;
                Commerce second = (Commerce) obj2;
                return first.name.toUpperCase().compareTo(second.name.toUpperCase());
            }
        });
    }

    /**
     * Applies the zone with mode 1, so the zoom is kept and no Wi-Fi prompt appears, then cancels
     * any running poll. It saves the index and code for onResume and copies the adapter's pages
     * into zoneMapsById for the next setupMapView. floorPager must already hold a
     * FloorPagerAdapter.
     */
    public void restoreSavedZone(int savedZoneIndex, String savedZoneCode) {

        applyZone(savedZoneCode, savedZoneIndex, 1);

        if (pollTask != null)
            this.pollTask.cancel();

        if (this.pollTimer != null) {
            this.pollTimer.cancel();
            this.pollTimer.purge();
        }

        // Nothing in this class resets restoreZone, so once it is set, later onResume calls
        // restore the zone instead of polling.
        restoreZone = true;
        zoneIndex = savedZoneIndex;
        zoneKey = savedZoneCode;
        zoneMapsById = ((FloorPagerAdapter) floorPager.getAdapter()).fragments;
    }

    @Override
    public void onTopBarAttached(TopBarView topBarView) {
        dagger.hilt.android.internal.d.Y0(requireActivity(), false);
    }

    @Override
    public void hideLoading() {
        DialogHelper.dismissLoadingDialog();
    }

    @Override
    public void showLoading() {
        DialogHelper.showLoadingDialog(this.getContext());
    }

    /**
     * Handles row actions from the shop list; item must be a Commerce. Action types 1, 3, 5, 6 and
     * 7 save a feedback entry for the shop id before acting, types 2 and 4 do not, and any other
     * value is ignored.
     */
    @Override
    public void onViewEvent(int actionType, Object item, int position, View itemView) {

        final Commerce commerce = (Commerce) item;

        switch (actionType) {

            case 1: {
                core.saveFeedback(FeedbackType.COMMERCE_VIEW, String.valueOf(commerce.id));
                dagger.hilt.android.internal.d.i1(requireActivity(), commerce.id);
            }
            break;

            case 2: {
                // new Handler() uses the calling thread's looper. Both calls run 200 ms later, and
                // by then requireActivity throws if the fragment has been detached.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dagger.hilt.android.internal.d.g1(requireActivity(), commerce.id, null, null, "FRAGMENT_TAG_SHOPS", null);
                        dagger.hilt.android.internal.d.a1(requireActivity());
                    }
                }, 200);
            }
            break;

            case 3: {
                core.saveFeedback(FeedbackType.COMMERCE_BROWSED, String.valueOf(commerce.id));
                dagger.hilt.android.internal.d.C1(requireActivity(), commerce.webUrl, null, commerce.name, "", false, false);
            }
            break;

            case 4: {
                dagger.hilt.android.internal.d.j1(requireActivity(), null, commerce.zoneCode);
            }
            break;

            case 5: {
                core.saveFeedback(FeedbackType.COMMERCE_WHATSAPP, String.valueOf(commerce.id));
                IntentHelper.openWhatsapp(requireActivity(), null, commerce.whatsappPhone);
            }
            break;

            case 6: {
                core.saveFeedback(FeedbackType.COMMERCE_CALLED, String.valueOf(commerce.id));
                IntentHelper.callPhone(requireActivity(), getContext(), core, commerce.phone);
            }
            break;

            case 7: {
                core.saveFeedback(FeedbackType.COMMERCE_EMAILED, String.valueOf(commerce.id));
                // Feedback is saved even when the email is empty; the send intent starts only for
                // a non-empty address.
                if (commerce.email != null && commerce.email.length() > 0) {
                    String email = commerce.email;
                    IntentHelper.sendEmail(requireActivity(), requireActivity().getString(R.string.intent_send_email_title), email);
                }
            }
            break;

        }
    }

    @Override
    public void onTopBarDetached(TopBarView topBarView) {
        // Toggles the search field only while the shop list is visible; in map mode viewShops is
        // hidden and nothing changes.
        if (viewShops.getVisibility() == View.VISIBLE)
            searchInput.setVisibility(searchInput.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onTopBarClicked(TopBarView topBarView) {
        dagger.hilt.android.internal.d.B1();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        requireActivity().setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // After a restore, the zone is reapplied 100 ms later on the main thread and no poll is
        // started.
        if (restoreZone) {

            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    restoreSavedZone(zoneIndex, zoneKey);
                }
            }, 100);

        } else {
            // Polling starts only when location is enabled and the stored "inside_any_building"
            // flag is true (it defaults to false). The first run is immediate, then it repeats
            // every 30 000 ms on the Timer's own background thread.
            if (LocationHelper.getStatus(core).enabled) {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireActivity());
                if (preferences.getBoolean("inside_any_building", false)) {

                    this.pollTask = new ZoneRefreshTask(this);
                    pollTimer = new Timer();

                    pollTimer.schedule(this.pollTask, 0, 30000);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (pendingZoneCode != null) {

            setupMapView();

            // The web map is given the zone in setupMapView; the floor pager shows it here.
            if (!getResources().getBoolean(R.bool.modules_map_wearebutton)) {

                zoneKey = pendingZoneCode;
                // initZoneCodes runs before codeToGroup is read. A code that is not in codeToGroup
                // gives index -1 and leaves restoreZone unset. An empty code skips the lookup and
                // keeps the previous zoneIndex.
                if (pendingZoneCode != null && !pendingZoneCode.equalsIgnoreCase("")) {
                    ZoneNameResolver resolver = ZoneNameResolver.getInstance();
                    String key = zoneKey;
                    resolver.initZoneCodes();
                    int index;
                    if (resolver.codeToGroup.containsKey(key)) {
                        index = resolver.codeToGroup.get(key).intValue();
                    } else {
                        index = -1;
                    }
                    zoneIndex = index;
                    if (index > -1)
                        restoreZone = true; //Used onResume to restore the zone
                }

                // Called even when the lookup failed, so applyZone can receive index -1.
                // requireNonNull cannot fail here, because zoneKey was copied from a non-null
                // pendingZoneCode.
                restoreSavedZone(zoneIndex, Objects.requireNonNull(zoneKey));

            }

        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops polling whenever the fragment leaves the foreground. purge drops the cancelled
        // task from the timer's queue.
        if (pollTask != null)
            this.pollTask.cancel();
        if (this.pollTimer != null) {
            this.pollTimer.cancel();
            this.pollTimer.purge();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //Initialize TopBar
        TopBarView.configureActionBar((MainActivity) requireActivity(), TopBarType.HOME_WITH_SEARCH, null, false, this);
        ((AppCompatActivity) requireActivity()).getSupportActionBar().hide();

        Long id = categoryId;
        // The loader is created once per instance and kept across view recreation.
        if (mapPresenter == null)
            mapPresenter = new ShopListLoader(this, id, null, core);

        mapPresenter = mapPresenter;

        // The slide menu is attached only when categoryId is null.
        if (categoryId == null) {

            FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
            Fragment shopsMenuFragment = fragmentManager.findFragmentByTag("FRAGMENT_TAG_SHOPS_SLIDEMENU");
            // A menu fragment that is already added is placed back into navigationView under the
            // same tag instead of being created again.
            if (shopsMenuFragment != null && shopsMenuFragment.isAdded()) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.screen_fade_in, R.anim.screen_fade_out,
                        R.anim.screen_fade_in, R.anim.screen_fade_out);
                transaction.replace(R.id.navigationView, shopsMenuFragment, "FRAGMENT_TAG_SHOPS_SLIDEMENU");
                // commit only schedules the transaction; it runs later, not before onViewCreated
                // returns.
                transaction.commit();
            } else {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                org.androidannotations.api.builder.FragmentBuilder builder = ShopsMenuFragment2.newBuilder();
                Fragment fragment = new ShopsMenuFragment2();
                // Only the builder's args() are used; the fragment itself is constructed directly.
                fragment.setArguments(builder.args());
                transaction.add(R.id.navigationView, fragment, "FRAGMENT_TAG_SHOPS_SLIDEMENU");
                transaction.commit();
            }

        }

        dagger.hilt.android.internal.d.b2(requireActivity(), this);

    }

    @Override
    public void showShops(List<Commerce> shops) {

        // A null or empty list shows the no-content view and returns, leaving allShops and the
        // adapter's items unchanged.
        if (shops == null || shops.size() == 0) {
            relativeNoContent.setVisibility(View.VISIBLE);
            return;
        }

        allShops.clear();
        allShops.addAll(shops);
        sortByName(allShops);

        // The full list is set without running the search filter again, so during an active search
        // it stays on screen until the text changes.
        adapter.setItems(allShops);
    }

}
