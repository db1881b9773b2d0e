/*
 * Shows one proposal's detail screen and wires its actions. onCreate reads the proposal id and
 * push flag from the arguments and registers the fragment with its own view-change notifier.
 * onViewCreated fires that notifier, so onViewChanged looks up the views, attaches click handlers,
 * starts a ProposalLoadThread behind a loading dialog, and applies fonts and the app
 * configuration. Most handlers delegate to the shared ProposalDetailBinder, whose proposal the
 * load thread fills in, and the contact actions each log a feedback entry. onDestroyView drops the
 * view references so the next view creation binds them again.
 */
package me.melnedor.base.ui.screens.promotionsDetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.model.d;
import com.zenrezo.core.data.db.entities.FeedbackType;
import com.zenrezo.core.domain.poko.catalog.Commerce;
import com.zenrezo.core.domain.poko.catalog.Proposal;

import java.util.HashMap;

import me.melnedor.base.main.ActivaPlayer;
import me.melnedor.base.ui.screens.couponsDetail.CouponDetailFragment2;
import me.melnedor.base.ui.screens.main.AppTypefaces;
import me.melnedor.base.utils.DialogHelper;
import me.melnedor.base.utils.HtmlTextView;
import me.melnedor.base.utils.PermissionHelper;
import me.melnedor.base.utils.ShareTextProvider;
import me.melnedor.base.utils.extra_attribute.ExtraAttributesLayout;
import me.melnedor.cbre.espaciomediterraneo.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PromotionDetailFragment2 extends HiltInjectedFragment implements HasViews, OnViewChangedListener {

    /**
     * Back stack name for the coupon transaction; the coupon fragment itself is tagged with the
     * dialog tag below, so the two names differ.
     */
    private static final String FRAGMENT_TAG_COUPON_DETAIL = "FRAGMENT_TAG_COUPON_DETAIL";
    private static final String FRAGMENT_TAG_COUPON_DETAIL_DIALOG = "FRAGMENT_TAG_COUPON_DETAIL_DIALOG";
    /**
     * The same fade pair serves both opening and popping back, so the coupon screen fades in and
     * out in either direction.
     */
    private static final int ANIMATE_ON_OPEN = R.anim.screen_fade_in;
    private static final int ANIMATE_ON_CLOSE = R.anim.screen_fade_out;
    private static final int ANIMATE_ON_POP_ENTER = R.anim.screen_fade_in;
    private static final int ANIMATE_ON_POP_EXIT = R.anim.screen_fade_out;

    /**
     * Argument keys read in onCreate; if a key is absent, the field keeps its current value.
     */
    private static final String ARG_PROPOSAL_ID = "proposalId";
    private static final String ARG_FROM_PUSH = "isFromPush";

    /**
     * Root view returned by onCreateView and searched by internalFindViewById; it is null before
     * creation and after onDestroyView.
     */
    public View contentView;
    /**
     * onCreate registers this fragment as the notifier's listener, and onViewCreated fires it,
     * which ends in onViewChanged.
     */
    public final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    public PromotionDetailFragment2() {
        new HashMap<>();
    }

    /**
     * The returned builder's build sets the collected arguments on a new PromotionDetailFragment2.
     */
    public static PromotionDetailFragment2.Builder builder() {
        return new PromotionDetailFragment2.Builder();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null while no view exists, so lookups made then yield null rather than throwing.
        View contentView = this.contentView;
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup yields null when the layout has no view with that id; the listeners below are
        // attached only to views that were found.
        imageProposal = (ImageView) hasViews.internalFindViewById(R.id.proposalImage);
        cinemaImage = (ImageView) hasViews.internalFindViewById(R.id.proposalCinemaImage);
        dateTo = (TextView) hasViews.internalFindViewById(R.id.dateTextTo);
        dateEnd = (TextView) hasViews.internalFindViewById(R.id.dateTextEnd);
        dateFrom = (TextView) hasViews.internalFindViewById(R.id.dateTextFrom);
        dateStart = (TextView) hasViews.internalFindViewById(R.id.dateTextStart);
        nameText = (TextView) hasViews.internalFindViewById(R.id.nameTextView);
        shopNameText = (TextView) hasViews.internalFindViewById(R.id.shopNameText);
        couponRemain1 = (TextView) hasViews.internalFindViewById(R.id.tvCouponRemain1);
        couponRemain2 = (TextView) hasViews.internalFindViewById(R.id.tvCouponRemain2);
        couponUnitText = (TextView) hasViews.internalFindViewById(R.id.couponTimeSinceLastUpdateBoxUnit);
        redeemedOnText = (TextView) hasViews.internalFindViewById(R.id.tvRedeemedOn);
        descriptionText = (HtmlTextView) hasViews.internalFindViewById(R.id.descriptionTextView);
        phoneImage = (ImageView) hasViews.internalFindViewById(R.id.promotionPhoneImage);
        emailImage = (ImageView) hasViews.internalFindViewById(R.id.promotionEmailImage);
        shareImage = (ImageView) hasViews.internalFindViewById(R.id.promotionShareImage);
        whatsappImage = (ImageView) hasViews.internalFindViewById(R.id.promotionWhatsappImage);
        calendarImage = (ImageView) hasViews.internalFindViewById(R.id.promotionCalendarImage);
        imageContainer = (LinearLayout) hasViews.internalFindViewById(R.id.layoutImageContainer);
        extraAttributesLayout = (ExtraAttributesLayout) hasViews.internalFindViewById(R.id.proposal_detail_extra_attributes_layout);
        alreadyRedeemedLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.alreadyRedeemedLayout);
        infoCouponLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.infoCoupon);
        couponLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.couponLinear);
        redeemLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.linearRedeemCoupon);
        couponRedeemedDate = (TextView) hasViews.internalFindViewById(R.id.couponAlreadyRedeemedDate);
        couponTimeAmount = (TextView) hasViews.internalFindViewById(R.id.couponTimeSinceLastUpdateBoxAmount);
        couponRemainingAmount = (TextView) hasViews.internalFindViewById(R.id.couponRemainingAmountBoxAmount);
        couponValidTimeText = (TextView) hasViews.internalFindViewById(R.id.couponBoxValidTimeText);
        useCouponButton = (Button) hasViews.internalFindViewById(R.id.useCouponButton);
        addToVisitButton = (Button) hasViews.internalFindViewById(R.id.addToVisitBtn);
        likeButton = (ImageView) hasViews.internalFindViewById(R.id.like);
        dislikeButton = (ImageView) hasViews.internalFindViewById(R.id.dislike);

        if (addToVisitButton != null) {
            addToVisitButton.setOnClickListener(v -> {
                // loading (whether the proposal is in the visit list) picks the dialog: remove when already in the visit, add otherwise.
                // Only the "yes" button runs the action.
                if (loading) {

                    // Both dialogs share the title and button labels; only the message and the
                    // listener pair differ between removing and adding.
                    String confirmMessage = String.valueOf(getResources().getText(R.string.visit_remove_visit));
                    DialogHelper.showConfirmDialogWithText(getContext(), getString(R.string.info_dialog_title),
                            confirmMessage,
                            getString(R.string.session_close_confirmation_no), getString(R.string.session_close_confirmation_yes),
                            new ClosePopupClickListener(this), new RemoveVisitProposalClickListener(this));
                } else {
                    String confirmMessage = String.valueOf(getResources().getText(R.string.visit_add_visit));
                    DialogHelper.showConfirmDialogWithText(getContext(), getString(R.string.info_dialog_title),
                            confirmMessage,
                            getString(R.string.session_close_confirmation_no), getString(R.string.session_close_confirmation_yes),
                            new DismissPopupClickListener(this), new AddVisitProposalClickListener(this));
                }
            });
        }

        if (phoneImage != null) {
            // The center phone is fetched asynchronously and onCenterLoaded does the dialing,
            // while a commerce phone is dialed at once. The PHONE_CALL feedback entry is saved on
            // every tap, whichever branch runs.
            phoneImage.setOnClickListener(v -> {
                final ProposalDetailBinder detailBinder = binder;
                // Center proposals call the center itself, other proposals call their commerce
                if (detailBinder.isCenterProposal(detailBinder.proposal)) {
                    final PromotionDetailFragment detailFragment = (PromotionDetailFragment) detailBinder.view;
                    detailFragment.coreWrapper.getCenterPhone(phone -> detailFragment.onCenterLoaded(phone));
                } else {
                    // The commerce is read without a null check, so a non-center proposal is
                    // expected to carry one.
                    final String phone = detailBinder.proposal.getCommerce().phone;
                    final PromotionDetailFragment detailFragment = (PromotionDetailFragment) detailBinder.view;
                    AppTypefaces.callPhone(detailFragment.requireActivity(), detailFragment.getContext(), detailFragment.coreWrapper, phone);
                }
                detailBinder.core.saveFeedback(FeedbackType.PHONE_CALL, String.valueOf(detailBinder.proposal.getId()));
            });
        }

        if (shareImage != null) {
            shareImage.setOnClickListener(v -> {
                final ProposalDetailBinder detailBinder = binder;
                final String shareText;
                // Center proposals build the share text from the description and the download URL
                // only. Other proposals also pass the commerce name.
                if (detailBinder.isCenterProposal(detailBinder.proposal)) {
                    shareText = ShareTextProvider.getInstance()
                            .getShareTextWithoutCommerce(detailBinder.proposal.getDescription(),
                                    detailBinder.context.getResources().getString(R.string.url_download_app));
                } else {
                    final ShareTextProvider shareTextProvider = ShareTextProvider.getInstance();
                    final Proposal sharedProposal = detailBinder.proposal;
                    shareText = shareTextProvider.getShareTextWithCommerce(sharedProposal.getCommerce().name, sharedProposal.getDescription(),
                            detailBinder.context.getResources().getString(R.string.url_download_app));
                }
                // The chooser opens later, in ShareProposalCallback.onImageReady, using the text
                // chosen above. The SHARE feedback entry is saved on each tap, whatever happens to
                // the share.
                d.Y(ActivaPlayer.appContext, detailBinder.proposal.getImageUrl(), null, new ShareProposalCallback(detailBinder, shareText));
                detailBinder.core.saveFeedback(FeedbackType.SHARE, String.valueOf(detailBinder.proposal.getId()));
            });
        }

        if (whatsappImage != null) {
            whatsappImage.setOnClickListener(v -> {
                final ProposalDetailBinder detailBinder = binder;
                // Uses the commerce's stored WhatsApp number and message prefix as they are, so
                // the proposal needs a commerce here too.
                final Commerce commerce = detailBinder.proposal.getCommerce();
                final String number = commerce.whatsappPhone;
                final String prefix = commerce.whatsappMessage;
                AppTypefaces.openWhatsApp(((PromotionDetailFragment) detailBinder.view).requireActivity(), number, prefix);
                detailBinder.core.saveFeedback(FeedbackType.WHATSAPP, String.valueOf(detailBinder.proposal.getId()));
            });
        }

        if (emailImage != null) {
            emailImage.setOnClickListener(v -> {
                final ProposalDetailBinder detailBinder = binder;
                // The email handler follows the same pattern: it passes the commerce address and
                // the send-email title string on, then logs SEND_EMAIL feedback.
                final String email = detailBinder.proposal.getCommerce().email;
                final Fragment fragment = (PromotionDetailFragment) detailBinder.view;
                AppTypefaces.sendEmail(fragment.requireActivity(), fragment.getString(R.string.intent_send_email_title), email);
                detailBinder.core.saveFeedback(FeedbackType.SEND_EMAIL, String.valueOf(detailBinder.proposal.getId()));
            });
        }

        if (calendarImage != null) {
            // Nothing is written to the calendar here. CalendarEventListener.onAccepted adds the
            // event only after the permission request is accepted, and a rejection does nothing.
            calendarImage.setOnClickListener(v -> {
                final ProposalDetailBinder detailBinder = binder;
                new PermissionHelper().requestCalendarPermissions(((PromotionDetailFragment) detailBinder.view).requireActivity(),
                        detailBinder.context, new CalendarEventListener(detailBinder));
            });
        }

        if (useCouponButton != null) {
            useCouponButton.setOnClickListener(v -> {
                final FragmentActivity fragmentActivity = requireActivity();
                // This is the fragment's proposal field, which ProposalLoadThread.onProposalLoaded
                // sets. A tap before loading finishes passes whatever the field holds at that
                // moment.
                final Proposal proposal = this.proposal;
                final FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
                // The builder only collects the "proposal" argument; a new CouponDetailFragment2
                // is created directly and given those args.
                final CouponDetailFragment2.CouponDialogBuilder couponBuilder = CouponDetailFragment2.builder();
                couponBuilder.arg("proposal", proposal);
                final Fragment fragment = new CouponDetailFragment2();
                fragment.setArguments(couponBuilder.args());
                // Replacing fragmentContainer and adding the transaction to the back stack means
                // Back pops the coupon screen and restores this detail screen with the pop
                // animations.
                final FragmentTransaction transaction = fragmentManager.beginTransaction().setCustomAnimations(
                        ANIMATE_ON_OPEN, ANIMATE_ON_CLOSE, ANIMATE_ON_POP_ENTER, ANIMATE_ON_POP_EXIT);
                transaction.replace(R.id.fragmentContainer, fragment, FRAGMENT_TAG_COUPON_DETAIL_DIALOG);
                transaction.addToBackStack(FRAGMENT_TAG_COUPON_DETAIL);
                transaction.commit();
            });
        }

        if (likeButton != null) {
            likeButton.setOnClickListener(v -> {
                // The icons are updated on screen first, and then the binder records the new
                // status; the dislike handler mirrors this.
                updateLikeStatus(Proposal.LikeStatus.LIKE);
                binder.setLikeStatus(Proposal.LikeStatus.LIKE);
            });
        }

        if (dislikeButton != null) {
            dislikeButton.setOnClickListener(v -> {
                updateLikeStatus(Proposal.LikeStatus.DISLIKE);
                binder.setLikeStatus(Proposal.LikeStatus.DISLIKE);
            });
        }

        // The binder outlives view recreation and is created only once, with this fragment as its
        // view. The casts of binder.view to PromotionDetailFragment rely on that; build returning
        // this class as a PromotionDetailFragment shows it is one.
        if (binder == null) {
            binder = new ProposalDetailBinder(getContext(), this, coreWrapper);
        }
        final ProposalDetailBinder detailBinder = binder;
        final long id = proposalId;
        // ProposalLoadThread.onProposalLoaded dismisses this dialog. The proposal is fetched again
        // on every view creation, even when the binder already exists.
        DialogHelper.showLoadingDialog(((PromotionDetailFragment) detailBinder.view).getContext());
        new ProposalLoadThread(detailBinder, id).start();
        // These views are used without null checks, so the layout must contain each of them.
        dateTo.setTypeface(AppTypefaces.regularTypeface);
        dateEnd.setTypeface(AppTypefaces.regularTypeface);
        dateFrom.setTypeface(AppTypefaces.regularTypeface);
        dateStart.setTypeface(AppTypefaces.regularTypeface);

        nameText.setTypeface(AppTypefaces.titleTypeface);
        descriptionText.setTypeface(AppTypefaces.regularTypeface);

        shopNameText.setTypeface(AppTypefaces.titleTypeface);
        couponRemain1.setTypeface(AppTypefaces.titleTypeface);
        couponRemain2.setTypeface(AppTypefaces.titleTypeface);
        couponUnitText.setTypeface(AppTypefaces.regularTypeface);
        redeemedOnText.setTypeface(AppTypefaces.regularTypeface);

        couponRedeemedDate.setTypeface(AppTypefaces.regularTypeface);
        couponTimeAmount.setTypeface(AppTypefaces.regularTypeface);
        couponRemainingAmount.setTypeface(AppTypefaces.regularTypeface);
        couponValidTimeText.setTypeface(AppTypefaces.titleTypeface);
        useCouponButton.setTypeface(AppTypefaces.buttonTypeface);

        // The app configuration is read each time a view is created; it decides the visit-list button.
        coreWrapper.getAppConfiguration(this::applyAppConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the current one while super.onCreate runs and registers
        // the fragment as its listener, then puts the previous notifier back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Bundle arguments = getArguments();
        // With no arguments bundle, proposalId and isFromPush keep their defaults.
        if (arguments != null) {
            if (arguments.containsKey(ARG_PROPOSAL_ID)) {
                proposalId = arguments.getLong(ARG_PROPOSAL_ID);
            }
            if (arguments.containsKey(ARG_FROM_PUSH)) {
                isFromPush = arguments.getBoolean(ARG_FROM_PUSH);
            }
        }
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the superclass supplies no view, screen_promotion_detail is inflated without being
        // attached to the container; the stored root is what internalFindViewById searches.
        if ((contentView = super.onCreateView(inflater, container, savedInstanceState)) == null) {
            contentView = inflater.inflate(R.layout.screen_promotion_detail, container, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        // Clearing these references lets the destroyed view hierarchy be collected while the
        // fragment instance lives on. onViewChanged looks every view up again for the next view.
        super.onDestroyView();
        contentView = null;
        imageProposal = null;
        cinemaImage = null;
        dateTo = null;
        dateEnd = null;
        dateFrom = null;
        dateStart = null;
        nameText = null;
        shopNameText = null;
        couponRemain1 = null;
        couponRemain2 = null;
        couponUnitText = null;
        redeemedOnText = null;
        descriptionText = null;
        phoneImage = null;
        emailImage = null;
        shareImage = null;
        whatsappImage = null;
        calendarImage = null;
        imageContainer = null;
        extraAttributesLayout = null;
        alreadyRedeemedLayout = null;
        couponLayout = null;
        redeemLayout = null;
        couponRedeemedDate = null;
        couponTimeAmount = null;
        couponRemainingAmount = null;
        couponValidTimeText = null;
        useCouponButton = null;
        addToVisitButton = null;
        likeButton = null;
        dislikeButton = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs onViewChanged through the notifier registered in onCreate, after the view exists,
        // so every lookup has a root to search.
        onViewChangedNotifier.notifyViewChanged(this);
    }

    public static class Builder extends org.androidannotations.api.builder.FragmentBuilder<PromotionDetailFragment2.Builder, PromotionDetailFragment> {
        @Override
        public PromotionDetailFragment build() {
            PromotionDetailFragment2 fragment = new PromotionDetailFragment2();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
