/*
 * Turns core callbacks into updates for the services screen. Campaigns are split by type into VIP
 * rows and plain service rows, and the app configuration decides whether the Flame connection and
 * TAO menu buttons appear. Results of connecting to the TAO network become dialogs. Every callback
 * returns Unit.INSTANCE, so it can be passed where a Kotlin function returning Unit is expected.
 * Each handler casts the stored view to ServicesFragment, so the view given to the constructor
 * must be one.
 */
package me.melnedor.base.ui.screens.services;

import android.os.Build;

import com.zenrezo.core.CoreWrapper;
import com.zenrezo.core.domain.model.exception.AlreadyHaveInternetConnectionException;
import com.zenrezo.core.domain.model.exception.NoInternetConnectionException;
import com.zenrezo.core.domain.model.exception.NotConnectedToWiFiException;
import com.zenrezo.core.domain.model.exception.NotConnectedToWiFiHotspotException;
import com.zenrezo.core.domain.poko.User;
import com.zenrezo.core.domain.poko.appconfig.AppConfiguration;
import com.zenrezo.core.domain.poko.appconfig.Flame;
import com.zenrezo.core.domain.poko.appconfig.MenuButton;
import com.zenrezo.core.domain.poko.campaign.Campaign;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import kotlin.Unit;

import me.melnedor.base.ui.entities.CampaignItem;
import me.melnedor.base.utils.DialogHelper;
import me.melnedor.cbre.espaciomediterraneo.R;

public class ServicesPresenter
{
    public ServicesView view;
    /**
     * The screen also uses this field directly to request the configuration and campaigns, and
     * their results come back to this presenter.
     */
    public CoreWrapper core;

    public ServicesPresenter(ServicesView view, CoreWrapper coreWrapper)
    {
        this.view = view;
        this.core = coreWrapper;
    }

    /**
     * Appends a row, with null and false as its other arguments, only for SERVICE_VIP campaigns.
     * Campaigns of any other type leave the list unchanged.
     */
    public static void addVipService(List list, Campaign campaign) {
        if (campaign.getType() == Campaign.CampaignType.SERVICE_VIP) {
            list.add(new CampaignItem(campaign, null, false));
        }
    }

    /**
     * Same filter as addVipService but for the plain SERVICE type, so a campaign lands in at most
     * one of the two lists.
     */
    public static void addService(List list, Campaign campaign) {
        if (campaign.getType() == Campaign.CampaignType.SERVICE) {
            list.add(new CampaignItem(campaign, null, false));
        }
    }

    /**
     * Success callback of connectToTao. It closes the loading dialog before showing the success
     * message.
     */
    public Unit onTaoConnected(Unit unit) {
        DialogHelper.dismissLoadingDialog();
        DialogHelper.showInfoWithTitle(((ServicesFragment) this.view).getContext(), R.string.tao_dialog_success_title, R.string.tao_dialog_success_description);
        return Unit.INSTANCE;
    }

    /**
     * Failure callback of connectToTao. Wi-Fi and internet failures show the same no-connection
     * dialog, filled with the center name. A hotspot mismatch gets its own dialog, and already
     * being online is reported as success. Any other exception only closes the loading dialog,
     * with no message.
     */
    public Unit onTaoConnectionError(Exception exc) {
        DialogHelper.dismissLoadingDialog();
        if (exc instanceof NotConnectedToWiFiException) {
            ServicesFragment fragment = (ServicesFragment) this.view;
            DialogHelper.showInfoDialog(fragment.getContext(), fragment.getResources().getString(R.string.tao_dialog_no_internet_connection_title),
                    fragment.getResources().getString(R.string.tao_dialog_no_internet_connection_description,
                            fragment.getResources().getString(R.string.center_name)), null);
        } else if (exc instanceof NoInternetConnectionException) {
            ServicesFragment fragment = (ServicesFragment) this.view;
            DialogHelper.showInfoDialog(fragment.getContext(), fragment.getResources().getString(R.string.tao_dialog_no_internet_connection_title),
                    fragment.getResources().getString(R.string.tao_dialog_no_internet_connection_description,
                            fragment.getResources().getString(R.string.center_name)), null);
        } else if (exc instanceof NotConnectedToWiFiHotspotException) {
            ServicesFragment fragment = (ServicesFragment) this.view;
            DialogHelper.showInfoDialog(fragment.getContext(), fragment.getResources().getString(R.string.tao_dialog_not_connected_to_hotspot_network_title),
                    fragment.getResources().getString(R.string.tao_dialog_not_connected_to_hotspot_network_description,
                            fragment.getResources().getString(R.string.center_name)), null);
        } else if (exc instanceof AlreadyHaveInternetConnectionException) {
            DialogHelper.showInfoWithTitle(((ServicesFragment) this.view).getContext(), R.string.tao_dialog_success_title, R.string.tao_dialog_success_description);
        }
        return Unit.INSTANCE;
    }

    public Unit connectToTao(User user) {
        // Only the user's email is sent. The outcome arrives later through one of the two
        // callbacks, not through the return value.
        this.core.connectToTaoNetwork(user.getEmail(), this::onTaoConnected, this::onTaoConnectionError);
        return Unit.INSTANCE;
    }

    public Unit onAppConfigurationLoaded(AppConfiguration appConfiguration) {
        Flame flame = appConfiguration.getModules().getFlame();
        // The Flame connection is only offered from API 27 on
        if (flame.getEnabled() && Build.VERSION.SDK_INT >= 27) {
            ((ServicesFragment) this.view).showPendingConnection(flame.getSsid());
            ((ServicesFragment) this.view).showSecondaryBar();
        }
        // Only TAO buttons are used: each one found adds its own button and shows the secondary
        // bar. Other button types are ignored.
        for (MenuButton menuButton : appConfiguration.getMenuButtons()) {
            if (menuButton.getViewType() == MenuButton.MenuButtonType.TAO) {
                ((ServicesFragment) this.view).addMenuButton(menuButton);
                ((ServicesFragment) this.view).showSecondaryBar();
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Walks the list twice, first collecting VIP rows for the secondary bar, then plain service
     * rows for the primary bar. For example, campaigns of types SERVICE_VIP, SERVICE, SERVICE_VIP
     * give addServiceItems two rows and setCategoryItems one. An empty list, or one with no
     * matching types, changes nothing on screen. The casts require every element to be a Campaign.
     */
    public Unit onCampaignsLoaded(List list) {
        ArrayList<CampaignItem> arrayList = new ArrayList<>();
        list.forEach((Consumer<Campaign>) campaign -> addVipService(arrayList, campaign));
        if (arrayList.size() > 0) {
            ((ServicesFragment) this.view).addServiceItems(arrayList);
            ((ServicesFragment) this.view).showSecondaryBar();
        }
        ArrayList<CampaignItem> arrayList2 = new ArrayList<>();
        list.forEach((Consumer<Campaign>) campaign -> addService(arrayList2, campaign));
        if (arrayList2.size() > 0) {
            ((ServicesFragment) this.view).setCategoryItems(arrayList2);
            ((ServicesFragment) this.view).showPrimaryBar();
        }
        return Unit.INSTANCE;
    }
}
