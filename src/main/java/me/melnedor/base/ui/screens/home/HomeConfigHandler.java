/*
 * Connects the home screen to the app configuration. loadConfigForUser asks fragment.core for the
 * configuration and passes applyAppConfig as the callback. applyAppConfig stores the result on the
 * fragment, shows the inbox button, and sets up the contact on MainActivity. The same object
 * serves as the pull-to-refresh listener, which reloads the home data. Both methods return Unit so
 * that they fit Kotlin function-typed callbacks.
 */
package me.melnedor.base.ui.screens.home;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenrezo.core.domain.poko.User;
import com.zenrezo.core.domain.poko.appconfig.AppConfiguration;
import com.zenrezo.core.domain.poko.appconfig.ProposalInbox;

import kotlin.Unit;

import me.melnedor.base.ui.commonviews.TopBarView;
import me.melnedor.base.ui.screens.main.MainActivity;

/**
 * Home Configuration
 */
public class HomeConfigHandler implements SwipeRefreshLayout.OnRefreshListener {
    public final HomeFragment fragment;

    public HomeConfigHandler(HomeFragment f) {
        this.fragment = f;
    }

    public Unit applyAppConfig(AppConfiguration appConfig) {
        // The configuration answers again from the backend, which can be after home is left.
        if (!fragment.isAdded()) {
            return Unit.INSTANCE;
        }
        fragment.appConfig = appConfig;
        ProposalInbox proposalInbox = appConfig.getModules().getProposalInbox();
        // A missing proposal inbox module counts as disabled, so the button becomes GONE.
        int isInboxEnabled = proposalInbox != null && proposalInbox.getEnabled() ? View.VISIBLE : View.GONE;
        // inboxButton is a static field on TopBarView, so this affects whichever top bar currently
        // holds it.
        TopBarView.inboxButton.setVisibility(isInboxEnabled);

        ((MainActivity) fragment.requireActivity()).setupWhatsappContact(appConfig);
        return Unit.INSTANCE;
    }

    public Unit loadConfigForUser(User user) {
        // The configuration arrives later through applyAppConfig, which checks whether the
        // fragment is still added.
        fragment.core.getAppConfiguration(this::applyAppConfig);
        return Unit.INSTANCE;
    }

    /**
     * Pull to refresh: reloads the home data.
     */
    @Override
    public void onRefresh() {
        fragment.refreshData();
    }
}
