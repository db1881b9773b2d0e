/*
 * Concrete reservation dialog fragment that inflates service_reservation_dialog, binds its views
 * through the AndroidAnnotations view-change notifier and loads campaigns for one service.
 * onCreate takes serviceId from the arguments and registers the fragment with viewHelper.
 * onViewCreated then fires viewHelper, so onViewChanged looks up the views, wires the buttons and
 * asks coreWrapper for CRM campaigns, whose results go through CampaignPresenter to showCampaign.
 * The nested builder creates instances with their arguments set.
 */
package me.melnedor.base.ui.screens.serviceReservation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zenrezo.core.domain.poko.campaign.Campaign;

import java.util.HashMap;
import java.util.Map;

import me.melnedor.base.ui.screens.main.AppTypefaces;
import me.melnedor.base.utils.HtmlTextView;
import me.melnedor.cbre.espaciomediterraneo.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ServiceReservationDialogFragment
        extends ServiceReservationContextBase implements HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    private Map<Class, Object> injectorMap = new HashMap<>();
    public View rootView;

    public static ServiceReservationDialogFragmentBuilder builder() {
        return new ServiceReservationDialogFragmentBuilder();
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        // Null before onCreateView and after onDestroyView, so lookups made then find nothing
        // instead of failing.
        if (rootView == null) {
            return null;
        }
        return (T) rootView.findViewById(i);
    }

    public void onCreate(Bundle bundle) {
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Bundle args = getArguments();
        // Read before super.onCreate; without the key, serviceId keeps its default 0, so only
        // campaigns with id 0 would be shown.
        if (args != null && args.containsKey("serviceId")) {
            this.serviceId = args.getLong("serviceId");
        }
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // When no superclass supplies a view, the layout is inflated without attaching it to
            // container, and the fragment manager adds it.
            rootView = inflater.inflate(R.layout.service_reservation_dialog, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these makes showCampaign and internalFindViewById skip the destroyed views.
        rootView = null;
        titleView = null;
        reserveButton = null;
        infoView = null;
        imageView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super runs first, so ServiceReservationDialogBase has built the presenter before
        // onViewChanged reads it.
        super.onViewCreated(view, savedInstanceState);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = (TextView) hasViews.internalFindViewById(R.id.tvUserName);
        reserveButton = (TextView) hasViews.internalFindViewById(R.id.serviceReserve);
        infoView = (HtmlTextView) hasViews.internalFindViewById(R.id.tvServiceInfo);
        imageView = (ImageView) hasViews.internalFindViewById(R.id.serviceReserveDialogImage);

        View closeView = hasViews.internalFindViewById(R.id.closeServiceReservation);
        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    dagger.hilt.android.internal.d.o0(ServiceReservationDialogFragment.this.requireActivity());
                }
            });
        }

        if (reserveButton != null) {
            reserveButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ServiceReservationDialogFragment fragment = ServiceReservationDialogFragment.this;
                    FragmentActivity activity = fragment.getActivity();
                    // Read at click time, so the campaign last passed to showCampaign is the one
                    // used.
                    Campaign campaign = fragment.campaign;
                    dagger.hilt.android.internal.d.C1(activity, campaign.getAppointmentUrl(), null, campaign.getName(), "", false, false);
                }
            });
        }

        // These three calls have no null check, so the layout must contain all three ids.
        infoView.setTypeface(AppTypefaces.textTypeface);
        titleView.setTypeface(AppTypefaces.titleTypeface);
        reserveButton.setTypeface(AppTypefaces.buttonTypeface);

        CampaignPresenter presenter = this.presenter;
        // Copied into locals so the callback keeps the presenter and serviceId of this view
        // creation. Example: serviceId 12 shows each campaign whose id is 12.
        long serviceId = this.serviceId;
        presenter.coreWrapper.getCrmCampaigns(it -> presenter.showCampaigns(serviceId, it));
    }

    public static class ServiceReservationDialogFragmentBuilder
            extends FragmentBuilder<ServiceReservationDialogFragmentBuilder, ServiceReservationDialogBase> {

        @Override
        public ServiceReservationDialogBase build() {
            ServiceReservationDialogFragment fragment = new ServiceReservationDialogFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
