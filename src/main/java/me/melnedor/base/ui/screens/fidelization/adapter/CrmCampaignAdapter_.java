package me.melnedor.base.ui.screens.fidelization.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appsflyer.R;

import org.androidannotations.api.view.a_2;
import org.androidannotations.api.view.b_2;
import org.androidannotations.api.view.c_2;

/**
 * Inflates cell_crm_campaigns into CrmCampaignAdapter and assigns its view fields. build() creates
 * and inflates in one step.
 */
public final class CrmCampaignAdapter_ extends CrmCampaignAdapter
        implements a_2, b_2 {

    public boolean hasInflated = false;

    public final c_2 viewNotifier = new c_2();

    public CrmCampaignAdapter_(Context context) {
        super(context);
        // The static notifier is replaced only around registration and restored afterwards.
        c_2 previousNotifier = c_2.b;
        c_2.b = viewNotifier;
        c_2.b((b_2) this);
        c_2.b = previousNotifier;
    }

    public static CrmCampaignAdapter build(Context context) {
        CrmCampaignAdapter_ instance = new CrmCampaignAdapter_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated twice when build() and the framework both
        // call this method.
        if (!hasInflated) {
            hasInflated = true;
            LinearLayout.inflate(getContext(), me.melnedor.cbre.espaciomediterraneo.R.layout.cell_crm_campaigns,
                    this);
            viewNotifier.a((a_2) this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T g(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void j(a_2 finder) {
        // The title id is resolved through the imported R class. The other ids are qualified with
        // the app's R.
        titleText = (TextView) finder.g(R.id.title);
        descriptionText = (TextView) finder.g(me.melnedor.cbre.espaciomediterraneo.R.id.description);
        startDateText = (TextView) finder.g(me.melnedor.cbre.espaciomediterraneo.R.id.campaign_start_date);
        endDateText = (TextView) finder.g(me.melnedor.cbre.espaciomediterraneo.R.id.campaign_end_date);
        containerImage = finder.g(me.melnedor.cbre.espaciomediterraneo.R.id.containerImage);
    }

}
