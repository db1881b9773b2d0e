/*
 * Drives the services screen. onViewCreated builds a ServicesPresenter with the injected
 * CoreWrapper, makes this fragment DialogHelper's dismiss listener and registers an
 * activity-result launcher. Clicks are routed by entry kind: menu-button entries go to the
 * presenter, checked entries go through location checks before connectToFlame, and campaign
 * entries open the reservation screen. selectedEntry, set by showPendingConnection, is the entry
 * that checkLocationAndConnect and onDismissed both read.
 */
package me.melnedor.base.ui.screens.services;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.awesomedialog.blennersilva.awesomedialoglibrary.b_2;
import com.zenrezo.core.CoreWrapper;
import com.zenrezo.core.domain.poko.appconfig.AppConfiguration;
import com.zenrezo.core.domain.poko.appconfig.MenuButton;

import dagger.hilt.android.internal.d;

import es.midetec.flame.sdk.wificonnector.WifiConnector;
import es.midetec.flame.sdk.wificonnector.WifiConnectorStatus;

import io.nlopez.smartadapters.builders.DefaultBindableLayoutBuilder;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import me.melnedor.base.ui.commonviews.TopBarType;
import me.melnedor.base.ui.commonviews.TopBarView;
import me.melnedor.base.ui.entities.CampaignItem;
import me.melnedor.base.ui.screens.main.AppTypefaces;
import me.melnedor.base.ui.screens.main.MainActivity;
import me.melnedor.base.ui.screens.serviceReservation.ServiceReservationDialogFragment;
import me.melnedor.base.utils.DialogHelper;
import me.melnedor.base.utils.PermissionHelper;
import me.melnedor.cbre.espaciomediterraneo.R;

/**
 * Services screen with three lists (services, categories, extras) and the flow for connecting a
 * checked entry through WifiConnector. List clicks arrive through onViewEvent() and dialog dismissal
 * through onDismissed().
 */
public class ServicesFragment extends HiltBaseFragment implements ServicesView, ViewEventListener, TopBarView.TopBarCallback, DialogHelper.DismissListener {

    public RecyclerView servicesRecycler;
    public RecyclerView categoriesRecycler;
    public RecyclerView extrasRecycler;
    public LinearLayout primaryBar;
    public LinearLayout secondaryBar;
    public LinearLayout footerBar;
    public TextView titleView;
    public TextView subtitleView;
    public TextView statusView;
    public TextView priceView;
    public TextView hintView;
    /**
     * Item lists kept next to the three adapters; each method here that changes a list then calls
     * notifyDataSetChanged on that list's adapter.
     */
    public List<CampaignItem> serviceItems;
    public List<CampaignItem> categoryItems;
    public List<CampaignItem> extraItems;
    public io.nlopez.smartadapters.adapters.RecyclerMultiAdapter servicesAdapter;
    public io.nlopez.smartadapters.adapters.RecyclerMultiAdapter categoriesAdapter;
    public io.nlopez.smartadapters.adapters.RecyclerMultiAdapter extrasAdapter;
    /**
     * Entry the connect flow works on. onDismissed reads its label, so it must be set before a
     * dismissal arrives.
     */
    public CampaignItem selectedEntry;
    public DefaultBindableLayoutBuilder emptyAdapter;
    public DefaultBindableLayoutBuilder headerAdapter;
    public DefaultBindableLayoutBuilder footerAdapter;
    public ServicesPresenter presenter;
    public CoreWrapper coreWrapper;
    public ActivityResultLauncher<Intent> activityLauncher;

    public ServicesFragment() {
        this.serviceItems = new ArrayList<>();
        this.categoryItems = new ArrayList<>();
        this.extraItems = new ArrayList<>();
        // Not retained across activity recreation: the Hilt base refuses a second activity.
        setRetainInstance(false);
    }

    /**
     * Replaces the whole services list with one synthetic checked entry labelled str and makes it
     * the selected entry. The pending-connection info dialog is shown only while WifiConnector is
     * not CONNECTED; with status CONNECTED, the list is updated and no dialog appears.
     */
    public void showPendingConnection(String str) {
        CampaignItem campaignItem = new CampaignItem(null, null, false);
        campaignItem.checked = true;
        campaignItem.label = str;
        this.serviceItems.clear();
        this.serviceItems.add(campaignItem);
        this.servicesAdapter.notifyDataSetChanged();
        this.selectedEntry = campaignItem;
        if (WifiConnector.getStatus() != WifiConnectorStatus.CONNECTED) {
            DialogHelper.showInfoDialog(getContext(),
                    getString(R.string.flame_conection_pending_title),
                    getString(R.string.flame_conection_pending_message, str),
                    new DialogHelper.DialogClickListener() {

                        @Override
                        public void onClick() {
                            DialogHelper.dismissInfoDialog();
                        }
                    });
        }
    }

    /**
     * Appends an entry that carries the menu button and no campaign; onViewEvent later sends
     * clicks on such entries to the presenter.
     */
    public void addMenuButton(MenuButton menuButton) {
        CampaignItem campaignItem = new CampaignItem(null, menuButton, false);
        this.serviceItems.add(campaignItem);
        this.servicesAdapter.notifyDataSetChanged();
    }

    /**
     * A connection goes ahead only when both the GPS provider and the app's own location switch
     * are on. In that case, a NO_PERMISSIONS status routes through a permission request whose
     * GpsPermissionCallback connects on acceptance; any other status connects at once with
     * selectedEntry.
     */
    public void checkLocationAndConnect() {
        LocationManager locationManager = (LocationManager) getContext()
                .getSystemService("location");
        if (locationManager.isProviderEnabled("gps") && AppTypefaces.isLocationEnabled(getContext())) {
            final CampaignItem campaignItem = this.selectedEntry;
            if (WifiConnector.getStatus() ==
                    WifiConnectorStatus.NO_PERMISSIONS) {
                new PermissionHelper()
                        .requestLocationPermissions(getActivity(),
                                getContext(),
                                R.string.permission_location_text,
                                new GpsPermissionCallback(this, campaignItem));
                return;
            }
            connectToFlame(campaignItem);
            return;
        }

        // Each flag is worked out on its own, so GpsSettingsClickListener fixes only what is off.
        // For example, GPS on with the app switch off gives (false, true), and OK then only calls
        // AppTypefaces.enableLocation.
        boolean servicesLocationDisabled = !locationManager.isProviderEnabled("gps");
        boolean appLocationDisabled = !AppTypefaces.isLocationEnabled(getContext());

        DialogHelper.showConfirmDialogWithOptions(getContext(),
                getResources().getString(R.string.permission_enable_gps),
                false,
                getString(R.string.profile_edit_cancel),
                getString(R.string.buttons_ok),
                new DismissClickListener(this),
                new GpsSettingsClickListener(this, servicesLocationDisabled, appLocationDisabled));
    }

    /**
     * Branches on WifiConnector status. Any status other than NOT_INITIALIZED or CONNECTED asks a
     * yes/no question naming the entry's label. CONNECTED only shows a success info dialog.
     * NOT_INITIALIZED does nothing.
     */
    public void connectToFlame(CampaignItem campaignItem) {
        if (WifiConnector.getStatus() != WifiConnectorStatus.NOT_INITIALIZED &&
                WifiConnector.getStatus() != WifiConnectorStatus.CONNECTED) {
            DialogHelper.DialogClickListener cancelAction = new DialogHelper.DialogClickListener() {

                @Override
                public void onClick() {
                    DialogHelper.dismissConfirmDialog();
                }
            };
            DialogHelper.showConfirmDialogWithText(getContext(),
                    getString(R.string.info_dialog_title),
                    getResources().getString(R.string.flame_conection_question, campaignItem.label),
                    getString(R.string.session_close_confirmation_no),
                    getString(R.string.session_close_confirmation_yes),
                    cancelAction,
                    new DialogHelper.DialogClickListener() {

                        @Override
                        public void onClick() {
                            DialogHelper.dismissConfirmDialog();
                            // A yes answer closes the question, starts
                            // WifiConnector.connectToWifi, then shows the progress dialog and
                            // schedules its dismissal.
                            WifiConnector.connectToWifi();
                            Context context = getContext();
                            String message = getResources().getString(R.string.flame_conection_start,
                                    campaignItem.label);
                            // Build the progress dialog only once
                            if (DialogHelper.bottomDialog == null) {
                                // The message is set only when the dialog is first built, so a
                                // reused dialog still shows the label it was built with.
                                b_2 dialog = new b_2(context);
                                DialogHelper.bottomDialog = dialog;
                                RelativeLayout dialogBody = dialog.i_3;
                                if (dialogBody != null) {
                                    dialogBody.getBackground()
                                            .setColorFilter(ContextCompat.getColor(dialog.g_3, R.color.white),
                                                    PorterDuff.Mode.SRC_IN);
                                }
                                TextView messageView = DialogHelper.bottomDialog.e;
                                if (messageView != null) {
                                    messageView.setText(message);
                                }
                                DialogHelper.bottomDialog.e(R.drawable.wifi_flame, R.color.main_accent);
                                DialogHelper.bottomDialog.d(R.color.main_soft);
                                DialogHelper.bottomDialog.a.setCancelable(false);
                                DialogHelper.bottomDialog.f();
                            }
                            // Closes the progress dialog on the main thread 3000 ms (3 s) later,
                            // whether or not the connection has finished by then.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    DialogHelper.dismissProgressDialog();
                                }
                            }, 3000);
                        }
                    });
        } else if (WifiConnector.getStatus() == WifiConnectorStatus.CONNECTED) {
            Context context = getContext();
            DialogHelper.showInfoDialog(context,
                    getResources().getString(R.string.alert_info_title),
                    getResources().getString(R.string.flame_conection_ok, campaignItem.label),
                    null);
        }
    }

    /**
     * Sets categoriesRecycler's layout manager from the services module config: a 3-column grid
     * when grid layout is enabled, otherwise a horizontal (orientation 0), non-reversed list. It
     * returns Unit.INSTANCE, the value a Kotlin function type returning Unit expects.
     */
    public Unit setupExtrasLayout(AppConfiguration appConfiguration) {
        if (appConfiguration.getModules().getServices().getGridLayoutEnabled()) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            this.categoriesRecycler.setLayoutManager(gridLayoutManager);
        } else {
            getContext();
            LinearLayoutManager linearLayoutManager =
                    new LinearLayoutManager(getContext(), 0, false);
            this.categoriesRecycler.setLayoutManager(linearLayoutManager);
        }
        return Unit.INSTANCE;
    }

    /**
     * Makes the same grid-or-horizontal choice as above, applied to servicesRecycler.
     */
    public Unit setupCategoriesLayout(AppConfiguration appConfiguration) {
        if (appConfiguration.getModules().getServices().getGridLayoutEnabled()) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            this.servicesRecycler.setLayoutManager(gridLayoutManager);
        } else {
            getContext();
            LinearLayoutManager linearLayoutManager =
                    new LinearLayoutManager(getContext(), 0, false);
            this.servicesRecycler.setLayoutManager(linearLayoutManager);
        }
        return Unit.INSTANCE;
    }

    /**
     * Makes the same grid-or-horizontal choice as above, applied to extrasRecycler.
     */
    public Unit setupServicesLayout(AppConfiguration appConfiguration) {
        if (appConfiguration.getModules().getServices().getGridLayoutEnabled()) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            this.extrasRecycler.setLayoutManager(gridLayoutManager);
        } else {
            getContext();
            LinearLayoutManager linearLayoutManager =
                    new LinearLayoutManager(getContext(), 0, false);
            this.extrasRecycler.setLayoutManager(linearLayoutManager);
        }
        return Unit.INSTANCE;
    }

    /**
     * Replaces the category list in place instead of swapping the reference. Passing categoryItems
     * itself would leave it empty, because it is cleared before the copy.
     */
    public void setCategoryItems(List<CampaignItem> list) {
        this.categoryItems.clear();
        this.categoryItems.addAll(list);
        this.categoriesAdapter.notifyDataSetChanged();
    }

    /**
     * Appends without clearing, so calling this twice with the same list duplicates its entries;
     * only showPendingConnection clears the services list.
     */
    public void addServiceItems(List<CampaignItem> list) {
        this.serviceItems.addAll(list);
        this.servicesAdapter.notifyDataSetChanged();
    }

    /**
     * The null check skips the call when the bar view was never bound; showSecondaryBar follows
     * the same rule.
     */
    public void showPrimaryBar() {
        LinearLayout linearLayout = this.primaryBar;
        if (linearLayout != null) {
            linearLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showSecondaryBar() {
        LinearLayout linearLayout = this.secondaryBar;
        if (linearLayout != null) {
            linearLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTopBarAttached(TopBarView topBarView) {
        d.Y0(getActivity(), false);
    }

    /**
     * Reached through the DismissListener registered in onViewCreated. It refreshes the services
     * list, closes the progress dialog and shows the connected dialog naming selectedEntry.
     */
    @Override
    public void onDismissed() {
        this.servicesAdapter.notifyDataSetChanged();
        DialogHelper.dismissProgressDialog();
        Context context = getContext();
        DialogHelper.showWifiDialog(context,
                getContext().getResources().getString(R.string.alert_info_title),
                getContext().getResources().getString(R.string.flame_conection_ok,
                        this.selectedEntry.label));
    }

    public void showLocationPrompt() {
        DialogHelper.showLoadingDialog(getContext());
    }

    /**
     * Only click type 2 is handled; any other type returns at once. Entries are checked in order:
     * menu button first, then the checked flag, then campaign reservation. For example, an entry
     * from showPendingConnection has no menu button and is checked, so on API 27 (O_MR1) or newer
     * it goes to checkLocationAndConnect; below that it shows the not-supported dialog.
     */
    @Override
    public void onViewEvent(int clickType, Object item, int position, View view) {
        if (clickType != 2) {
            return;
        }
        CampaignItem campaignItem = (CampaignItem) item;
        if (campaignItem.menuButton != null) {
            // Shows the loading dialog through the presenter's view, then asks the core for the
            // local user and passes that user to connectToTao.
            ServicesPresenter servicesPresenter = this.presenter;
            ((ServicesFragment) servicesPresenter.view).showLocationPrompt();
            servicesPresenter.core.getLocalUser(user -> servicesPresenter.connectToTao(user));
            return;
        }
        if (campaignItem.checked) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                checkLocationAndConnect();
                return;
            }

            DialogHelper.DialogClickListener
                    dismissCallback = new DialogHelper.DialogClickListener() {

                @Override
                public void onClick() {
                    DialogHelper.dismissInfoDialog();
                }
            };
            DialogHelper.showInfoDialog(getContext(),
                    getString(R.string.alert_info_title),
                    getString(R.string.flame_sdk_not_supported),
                    dismissCallback);
            return;
        }

        // Any other entry is treated as a campaign. Its id goes as serviceId to a new
        // ServiceReservationDialogFragment that replaces the container content, and the back-stack
        // entry lets back return here.
        FragmentActivity activity = this.getActivity();
        long serviceId = campaignItem.campaign.getId();
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        ServiceReservationDialogFragment.ServiceReservationDialogFragmentBuilder fragmentBuilder = ServiceReservationDialogFragment.builder();
        fragmentBuilder.args().putLong("serviceId", serviceId);
        Fragment serviceReservationDialog = new ServiceReservationDialogFragment();
        serviceReservationDialog.setArguments(fragmentBuilder.args());
        FragmentTransaction replaceFragment =
                com.android.tools.r8.a_2.X(supportFragmentManager,
                        R.anim.screen_fade_in,
                        R.anim.screen_fade_out,
                        R.anim.screen_fade_in,
                        R.anim.screen_fade_out);
        replaceFragment.replace(R.id.fragmentContainer,
                serviceReservationDialog,
                "FRAGMENT_TAG_SERVICE_RESERVATION");
        replaceFragment.addToBackStack("FRAGMENT_TAG_SERVICES");
        replaceFragment.commit();
    }

    @Override
    public void onTopBarClicked(TopBarView topBarView) {
        d.B1();
    }

    @Override
    public void onTopBarDetached(TopBarView topBarView) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume locks the host activity to portrait orientation.
        this.requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        // Only the first view creation of this instance builds a presenter.
        if (this.presenter == null) {
            // coreWrapper is read here, after onAttach has already run inject().
            this.presenter = new ServicesPresenter(this, this.coreWrapper);
        }

        this.presenter = this.presenter;
        // The casts and the hide() call require the host to be a MainActivity with a support
        // action bar. Passing this routes the top-bar callbacks to this fragment.
        TopBarView.configureActionBar((MainActivity) getActivity(),
                TopBarType.HOME,
                null,
                true,
                this);

        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();

        d.b2(getActivity(), this);

        // Held weakly, so DialogHelper's static field does not keep this fragment reachable after
        // it is gone.
        DialogHelper.dismissListener = new WeakReference<>(this);

        ActivityResultContracts.StartActivityForResult
                startActivityForResult = new ActivityResultContracts.StartActivityForResult();

        // The callback ignores the result's code and data and reruns the location check, so
        // returning from any launched screen re-evaluates GPS and the app switch.
        this.activityLauncher = registerForActivityResult(startActivityForResult,
                new ActivityResultCallback<ActivityResult>() {

                    @Override
                    public void onActivityResult(ActivityResult activityResult) {
                        checkLocationAndConnect();
                    }
                });
    }
}
