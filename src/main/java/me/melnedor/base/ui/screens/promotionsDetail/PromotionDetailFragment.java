/*
 * Shows a proposal's detail screen and serves as its view callback and top-bar callback. The
 * fields hold the screen's views and state; they are public, so other classes in this package,
 * such as the visit-list click listeners, read binder and proposal directly. onViewCreated sets up
 * the top bar with this fragment as its callback, shows the action bar and turns navigation
 * visibility off. Methods returning Unit fit Kotlin function types, so they can be passed as
 * callbacks.
 */
package me.melnedor.base.ui.screens.promotionsDetail;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.content.ContextCompat;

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

public class PromotionDetailFragment extends HiltBaseFragment implements PromotionDetailView, TopBarView.TopBarCallback {
    public long proposalId;
    /**
     * In visit mode, onViewCreated makes one extra call on the activity, and a top-bar click takes
     * the same call as onTopBarAttached instead of the other branch.
     */
    public boolean isVisitMode;
    public boolean isFromPush;

    public TextView shopNameText;
    public TextView couponRemain1;
    public TextView couponRemain2;
    public TextView couponRedeemedDate;
    public TextView redeemedOnText;
    public HtmlTextView descriptionText;
    public ImageView phoneImage;
    public ImageView emailImage;
    public ImageView shareImage;
    public ImageView whatsappImage;
    public ImageView calendarImage;
    public LinearLayout imageContainer;
    public ExtraAttributesLayout extraAttributesLayout;

    public RelativeLayout alreadyRedeemedLayout;
    public RelativeLayout infoCouponLayout;
    public RelativeLayout couponLayout;
    public RelativeLayout redeemLayout;

    public TextView couponUnitText;
    public TextView couponTimeAmount;

    public TextView couponRemainingAmount;
    public TextView couponValidTimeText;
    public Button useCouponButton;
    public Button addToVisitButton;
    public ImageView likeButton;
    public ImageView dislikeButton;

    public ImageView cinemaImage;
    public ImageView imageProposal;
    public TextView dateTo;
    public TextView dateEnd;
    public TextView dateFrom;
    public TextView dateStart;
    public TextView nameText;

    public boolean loading;

    public CoreWrapper coreWrapper;
    /**
     * The add and remove visit listeners read binder and proposal when clicked, so both must be
     * set before those dialogs can be confirmed.
     */
    public ProposalDetailBinder binder;
    public Proposal proposal;

    public PromotionDetailFragment() {
        // The instance is not retained across configuration changes, which matches the base
        // class's onAttach message that these fragments should not be retained.
        setRetainInstance(false);
    }

    /**
     * Hides the visit-list button when the visit-list module is disabled. Otherwise its visibility is
     * left unchanged. The Unit return matches a Kotlin function type.
     */
    public Unit applyAppConfig(AppConfiguration appConfiguration) {
        if (!appConfiguration.getModules().getVisitList().getEnabled())
            this.addToVisitButton.setVisibility(View.GONE);

        return Unit.INSTANCE;
    }

    /** The centre's phone, for a centre proposal's call button. */
    public Unit onCenterLoaded(String phone) {
        // requireActivity throws IllegalStateException when the fragment is not attached, so this
        // callback must only run while it is attached.
        AppTypefaces.dialPhone(requireActivity(), phone);
        return Unit.INSTANCE;
    }

    public Unit openLink(String url) {
        // Both the activity and getContext are passed; getContext is the component-wrapped context
        // from the base class.
        AppTypefaces.openUrl(requireActivity(), getContext(), this.coreWrapper, url);
        return Unit.INSTANCE;
    }

    public void updateLikeStatus(Proposal.LikeStatus status) {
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
        // Any other ordinal leaves both variables null, so neither button changes. Otherwise the
        // other button's filter is cleared and the chosen one is tinted; for example, ordinal 1
        // tints dislike and clears like. Reordering the enum constants swaps the buttons.
        if (uncheckedLikeButton != null)
            uncheckedLikeButton.setColorFilter(null);
        if (baseLikeButton != null)
            baseLikeButton.setColorFilter(ContextCompat.getColor(baseLikeButton.getContext(), R.color.imageview_like_status));
    }

    @Override
    public void onTopBarAttached(TopBarView topBarView) {
        dagger.hilt.android.internal.d.Y0(requireActivity(), false);
    }

    @Override
    public void onTopBarClicked(TopBarView topBarView) {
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
        // The host must be a MainActivity for this cast, and the support action bar must exist,
        // since show() is called on it without a null check.
        TopBarView.Companion.configureActionBar((MainActivity) requireActivity(), TopBarType.PROPOSALS, null, true, this);
        ((AppCompatActivity) requireActivity())
                .getSupportActionBar()
                .show();
        AppTypefaces.setNavigationVisible(false);
        if (isVisitMode)
            dagger.hilt.android.internal.d.b2(requireActivity(), this);
    }
}
