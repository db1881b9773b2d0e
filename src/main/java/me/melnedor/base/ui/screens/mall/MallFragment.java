/*
 * Fragment for the mall screen that holds its views and the contact, map, directions and
 * description values that MallPresenter writes into it. On view creation it sets up the home top
 * bar on the MainActivity, shows the action bar and a loading dialog, then passes the activity and
 * itself to a helper. applyDirections sizes the tab row and its text for two or three tabs from
 * the app configuration, and showDescription switches the content area to the description text.
 * onResume locks the activity to portrait each time the fragment resumes.
 */
package me.melnedor.base.ui.screens.mall;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrezo.core.CoreWrapper;
import com.zenrezo.core.domain.poko.appconfig.AppConfiguration;
import com.zenrezo.core.domain.poko.appconfig.Directions;

import dagger.hilt.android.internal.d;

import kotlin.Unit;

import me.melnedor.base.ui.commonviews.TopBarType;
import me.melnedor.base.ui.commonviews.TopBarView;
import me.melnedor.base.ui.screens.main.MainActivity;
import me.melnedor.base.utils.DialogHelper;
import me.melnedor.base.utils.HtmlTextView;

public class MallFragment extends HiltFragment implements MallView, TopBarView.TopBarCallback {

    public MallPresenter presenter;

    public CoreWrapper coreWrapper;

    public WebView webView;

    public ConstraintLayout webContainer;
    public ImageView photoImage;
    public ImageView whatsappButton;

    public HtmlTextView descriptionText;
    public HtmlTextView termsText;
    public HtmlTextView featuresText;
    public HtmlTextView scheduleText;
    public HtmlTextView addressText;

    public RelativeLayout shareLayout;
    public RelativeLayout directionsLayout;
    public RelativeLayout mapLayout;
    public RelativeLayout emailLayout;
    public RelativeLayout phoneLayout;

    public LinearLayout detailsLayout;
    public LinearLayout infoLayout;

    public TextView titleText;
    public TextView subtitleText;
    public TextView durationText;
    public LinearLayout tabsLayout;

    public View loadingView;
    public View loadedView;
    public View errorView;

    public String website;

    /**
     * Set by MallPresenter.setPhone, while phoneNumber is assigned by MallPresenter.setEmail.
     */
    public String phone;
    public String phoneNumber;
    /**
     * whatsappNumber and whatsappMessage come from the first two entries of the list given to
     * MallPresenter.setWhatsappContacts.
     */
    public String whatsappNumber;
    public String whatsappMessage;

    public String mapAddress;
    /**
     * Written by applyDirections only when directions are enabled; otherwise it keeps its previous
     * value.
     */
    public String directionsUrl;

    /**
     * HTML set by MallPresenter.setDescription and rendered by showDescription only when not
     * empty.
     */
    public String descriptionHtml;


    public MallFragment() {
        // Recreated with the activity on configuration changes.
        setRetainInstance(false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the portrait lock is applied again after coming back from
        // another screen.
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onTopBarDetached(TopBarView topBarView) {
    }

    @Override
    public void onTopBarAttached(TopBarView topBarView) {
        d.Y0(requireActivity(), false);
    }

    @Override
    public void onTopBarClicked(TopBarView topBarView) {
        d.B1();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The value from requireActivity() must be a MainActivity, or the cast throws ClassCastException.
        TopBarView.configureActionBar((MainActivity) requireActivity(), TopBarType.HOME, null, true, this);
        ((AppCompatActivity) requireActivity()).getSupportActionBar().show();
        // getContext() here returns the overridden fragment context wrapper, not the raw activity.
        DialogHelper.showLoadingDialog(getContext());
        d.b2(requireActivity(), this);
    }

    public Unit applyDirections(AppConfiguration config) {
        Directions directions = config.getModules().getDirections();
        // Enabled directions give the tab row a weightSum of 3 with 14sp text and show the
        // directions tab; disabled gives weightSum 2 with 18sp title and subtitle and removes the
        // directions tab from layout with GONE.
        if (directions.getEnabled()) {
            directionsUrl = directions.getUrl();
            tabsLayout.setWeightSum(3f);
            titleText.setTextSize(14F);
            subtitleText.setTextSize(14F);
            durationText.setTextSize(14F);
            directionsLayout.setVisibility(View.VISIBLE);
        } else {
            tabsLayout.setWeightSum(2f);
            titleText.setTextSize(18F);
            subtitleText.setTextSize(18F);
            directionsLayout.setVisibility(View.GONE);
        }
        return Unit.INSTANCE;
    }

    public final void showDescription() {
        // Shows the loaded container and hides the loading, error, info and web views, leaving
        // only the description text visible inside it.
        loadingView.setVisibility(View.GONE);
        loadedView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        descriptionText.setVisibility(View.VISIBLE);
        infoLayout.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);

        // Null or empty HTML leaves whatever text the view already shows.
        if (!TextUtils.isEmpty(descriptionHtml)) {
            descriptionText.setHtmlFromString(descriptionHtml, false);
        }
    }
}
