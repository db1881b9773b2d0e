/*
 * Builds a CrmCampaignAdapter whose views are wired up. Construction registers the instance on its
 * own viewNotifier. build then calls onFinishInflate, which inflates cell_crm_campaigns once and
 * fires that notifier, so onViewChanged assigns the five view fields. Until that has run, those
 * fields are null and bind cannot use them.
 */
package me.melnedor.base.ui.screens.fidelization.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appsflyer.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CrmCampaignAdapter_ extends CrmCampaignAdapter
        implements HasViews, OnViewChangedListener {

    public boolean hasInflated = false;

    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public CrmCampaignAdapter_(Context context) {
        super(context);
        // The global notifier is swapped for this instance's own only while registering, then
        // restored, so the listener is attached to viewNotifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static CrmCampaignAdapter build(Context context) {
        CrmCampaignAdapter_ instance = new CrmCampaignAdapter_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The hasInflated flag limits inflation and view lookup to the first call; later calls go
        // straight to the superclass.
        if (!hasInflated) {
            hasInflated = true;
            LinearLayout.inflate(getContext(), me.melnedor.cbre.espaciomediterraneo.R.layout.cell_crm_campaigns,
                    this);
            viewNotifier.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // The title id comes from the imported com.appsflyer R class, while the other ids come
        // from the app's own R class; the cast requires the view with that id to be a TextView.
        titleText = (TextView) finder.internalFindViewById(R.id.title);
        descriptionText = (TextView) finder.internalFindViewById(me.melnedor.cbre.espaciomediterraneo.R.id.description);
        startDateText = (TextView) finder.internalFindViewById(me.melnedor.cbre.espaciomediterraneo.R.id.campaign_start_date);
        endDateText = (TextView) finder.internalFindViewById(me.melnedor.cbre.espaciomediterraneo.R.id.campaign_end_date);
        // containerImage relies on the unchecked generic return of internalFindViewById rather
        // than an explicit cast.
        containerImage = finder.internalFindViewById(me.melnedor.cbre.espaciomediterraneo.R.id.containerImage);
    }

}
