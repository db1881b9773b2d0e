/*
 * Fills one CRM campaign row with a title, description, image and start and end dates. A null name
 * or description, or a null or empty image URL, leaves whatever that view showed before. The
 * dates, by contrast, are recomputed on every bind. The startDate and endDate fields keep the
 * dates from the latest bind.
 */
package me.melnedor.base.ui.screens.fidelization.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.d;
import com.zenrezo.core.domain.poko.campaign.Campaign;

import io.nlopez.smartadapters.views.BindableLinearLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Row view for CRM campaigns. Each text or image is set only when the model supplies that value;
 * a missing date clears its text.
 */
public class CrmCampaignAdapter extends BindableLinearLayout<Campaign> {

    public Date startDate, endDate;

    public TextView titleText;

    public TextView descriptionText;

    public TextView startDateText;

    public TextView endDateText;

    public ImageView containerImage;


    public CrmCampaignAdapter(Context context) {
        super(context);
    }

    @Override
    public void bind(Campaign model) {
        new SimpleDateFormat("yyyy-MM-dd");
        // Dates are shown as a two-digit day, a two-digit month and a four-digit year, separated
        // by slashes.
        SimpleDateFormat filterDateFormat = new SimpleDateFormat("dd/MM/yyyy");

        if (model.getName() != null) {
            this.titleText.setText(model.getName());
        }

        if (model.getDescription() != null) {
            this.descriptionText.setText(model.getDescription());
        }
        // An empty URL is treated like a missing one, and no image load starts.
        if (model.getImageUrl() != null && model.getImageUrl().length() > 0) {
            d.m1(this.containerImage, model.getImageUrl(), null);
        }

        // Resetting the fields and texts first means a campaign without dates never shows dates
        // left over from an earlier campaign bound to the same view.
        this.startDate = null;
        this.endDate = null;
        this.startDateText.setText("");
        this.endDateText.setText("");
        // getTime() turns the model's value into the Date that SimpleDateFormat.format takes.
        if (model.getStartDate() != null) {
            this.startDate = model.getStartDate().getTime();
        }

        if (model.getEndDate() != null) {
            this.endDate = model.getEndDate().getTime();
        }


        if (this.endDate != null) {
            this.endDateText.setText(filterDateFormat.format(this.endDate));
        }

        if (this.startDate != null) {
            this.startDateText.setText(filterDateFormat.format(this.startDate));
        }

    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getOrientation() {
        return 1;
    }

}
