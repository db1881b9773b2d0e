package me.melnedor.base.ui.screens.promotionsDetail;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.model.d;
import com.zenrezo.core.CoreWrapper;
import com.zenrezo.core.domain.poko.appconfig.AppConfiguration;
import com.zenrezo.core.domain.poko.catalog.Proposal;

import kotlin.Unit;

import me.melnedor.base.ui.commonviews.TopBarType;
import me.melnedor.base.ui.commonviews.TopBarView;
import me.melnedor.base.ui.screens.main.MainActivity;
import me.melnedor.base.ui.screens.main.AppTypefaces;
import me.melnedor.base.utils.HtmlTextView;
import me.melnedor.base.utils.extra_attribute.ExtraAttributesLayout;
import me.melnedor.cbre.espaciomediterraneo.R;

/**
 * Detail screen for one proposal. isVisitMode changes the top-bar click and view setup.
 */
public class PromotionDetailFragment extends HiltBaseFragment implements PromotionDetailView, TopBarView.TopBarCallback {
    public long proposalId;
    public boolean isVisitMode;

    public TextView titleText;
    public TextView priceText;
    public TextView addressText;
    public TextView dateText;
    public TextView statusText;
    public HtmlTextView descriptionView;
    public ImageView imageOne;
    public ImageView imageTwo;
    public ImageView imageThree;
    public ImageView imageFour;
    public ImageView imageFive;
    public LinearLayout attributesContainer;
    public ExtraAttributesLayout extraAttributes;

    public RelativeLayout headerLayout;
    public RelativeLayout footerLayout;
    public RelativeLayout priceLayout;
    public RelativeLayout actionLayout;

    public TextView likesText;
    public TextView dislikesText;

    public TextView countText;
    public TextView actionText;
    public Button addButton;
    public Button removeButton;
    public ImageView likeButton;
    public ImageView dislikeButton;

    public ImageView iconView;
    public ImageView secondaryIconView;
    public TextView subtitleText;
    public TextView detailText;
    public TextView summaryText;
    public TextView labelText;
    public TextView footerText;

    public boolean isLoading;

    public CoreWrapper coreWrapper;
    public ProposalDetailBinder viewModel;
    public Proposal proposal;

    public PromotionDetailFragment() {
        setRetainInstance(true);
    }

    /**
     * Hides the remove button when the app-version module is disabled. Otherwise its visibility is
     * left unchanged. The Unit return matches a Kotlin function type.
     */
    public Unit applyAppConfig(AppConfiguration appConfiguration) {
        if (!appConfiguration.modules.appVersion.enabled)
            this.removeButton.setVisibility(View.GONE);

        return Unit.INSTANCE;
    }

    public Unit openLink(String url) {
        // Passes the host activity, context and core wrapper along with the URL.
        AppTypefaces.openUrl(requireActivity(), getContext(), this.coreWrapper, url);
        return Unit.INSTANCE;
    }

    public void updateLikeStatus(Proposal.LikeStatus status) {
        // Any status beyond the first two leaves both null, so neither button changes.
        ImageView baseLikeButton = null;
        ImageView uncheckedLikeButton = null;
        // the first status highlights the like button, the second the dislike button
        switch (status.ordinal()) {
            case 0:
                baseLikeButton = this.likeButton;
                uncheckedLikeButton = this.dislikeButton;
                break;
            case 1:
                baseLikeButton = this.dislikeButton;
                uncheckedLikeButton = this.likeButton;
                break;
        }
        // The opposite button's color filter is cleared, so switching between the two statuses
        // resets it.
        if (uncheckedLikeButton != null)
            uncheckedLikeButton.setColorFilter(null);
        if (baseLikeButton != null)
            d.j1(baseLikeButton, R.color.imageview_like_status);
    }

    @Override
    public void onTopBarAttached(TopBarView topBarView) {
        dagger.hilt.android.internal.d.Y0(requireActivity(), false);
    }

    @Override
    public void onTopBarClicked(TopBarView topBarView) {
        // In visit mode a click makes the same call as attach. Otherwise a different call is made.
        if (isVisitMode) {
            dagger.hilt.android.internal.d.Y0(requireActivity(), false);
        } else {
            dagger.hilt.android.internal.d.o0(requireActivity());
        }
    }

    @Override
    public void onTopBarDetached(TopBarView topBarView) {
    }
    @Override
    public void onDestroyView(){
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be a MainActivity and an AppCompatActivity with a support action bar. Any
        // other host fails the casts or the call on a null bar.
        TopBarView.configureActionBar((MainActivity) requireActivity(), TopBarType.PROPOSALS, null, true, this);
        ((AppCompatActivity) requireActivity())
                .getSupportActionBar()
                .w();
        // Navigation stays hidden while this screen's view exists.
        AppTypefaces.setNavigationVisible(false);
        if (isVisitMode)
            dagger.hilt.android.internal.d.b2(requireActivity(), this);
    }
}
