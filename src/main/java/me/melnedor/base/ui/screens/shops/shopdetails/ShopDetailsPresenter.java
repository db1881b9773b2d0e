/*
 * Drives the shop details screen. The constructor shows a loading dialog; then onShopLoaded stores
 * the loaded Commerce, fills the fragment's widgets through bindShop, dismisses the dialog, asks
 * the core for visit status and calls loadProposals. Every view update goes through the view field
 * cast to ShopDetailsFragment, so the view passed in must be that fragment. Several methods return
 * Unit.INSTANCE so they can serve as Kotlin-style callbacks, for example onVisitStatusChanged for
 * the visit-list query. The shop field is shared with the fragment's click handlers, which read it
 * for feedback and contact details.
 */
package me.melnedor.base.ui.screens.shops.shopdetails;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.maps.model.d;
import com.zenrezo.core.CoreWrapper;
import com.zenrezo.core.data.db.entities.FeedbackType;
import com.zenrezo.core.domain.poko.catalog.Category;
import com.zenrezo.core.domain.poko.catalog.Commerce;
import com.zenrezo.core.domain.poko.catalog.ExtraAttribute;
import com.zenrezo.core.domain.poko.catalog.Proposal;

import io.nlopez.smartadapters.builders.DefaultBindableLayoutBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

import me.melnedor.base.ui.screens.shops.shopdetails.adapter.ShopCategoryAdapter_;
import me.melnedor.base.ui.screens.shops.shopdetails.adapter.ShopProposalAdapter_;
import me.melnedor.base.utils.DialogHelper;
import me.melnedor.cbre.espaciomediterraneo.R;

public class ShopDetailsPresenter {

    public ShopDetailsView view;

    public CoreWrapper core;

    /**
     * Set by onShopLoaded and bindShop and null until the first load. trackFeedback and the
     * fragment's click handlers dereference it.
     */
    public Commerce shop;

    public ShopDetailsPresenter(ShopDetailsView detailsView, Context context, CoreWrapper core){
        view = detailsView;
        this.core = core;
        // The dialog stays up until onShopLoaded dismisses it.
        DialogHelper.showLoadingDialog(((ShopDetailsFragment)detailsView).requireActivity());
    }

    /**
     * Static and returning Unit.INSTANCE, so it fits a Kotlin function-typed error callback.
     */
    public static Unit onError(Throwable throwable){
        Log.e("Error", "error");
        return Unit.INSTANCE;
    }

    public Unit bindProposals(List<Proposal> proposals){
        final ShopDetailsFragment detailsView = (ShopDetailsFragment)view;
        // Replaces the fragment's shared adapterHelper. bindShop does the same, so whichever runs
        // last owns the field.
        detailsView.adapterHelper = new DefaultBindableLayoutBuilder();
        // Map the Proposal items to their adapter view
        io.nlopez.smartadapters.utils.Mapper mapper = new io.nlopez.smartadapters.utils.Mapper();
        mapper.add(Proposal.class, ShopProposalAdapter_.class);
        DefaultBindableLayoutBuilder DefaultBindableLayoutBuilder = detailsView.adapterHelper;
        io.nlopez.smartadapters.adapters.RecyclerMultiAdapter adapter = new io.nlopez.smartadapters.adapters.RecyclerMultiAdapter(mapper, proposals, DefaultBindableLayoutBuilder);
        // The fragment receives view events from the proposal rows; the category adapter in
        // bindShop gets null instead.
        adapter.setViewEventListener(detailsView);
        detailsView.shopsAdapter = adapter;

        // Orientation 1 is LinearLayoutManager.VERTICAL, and the layout is not reversed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(detailsView.getContext(), 1, false);

        // Proposals go into shopsRecycler, which is the view looked up by the
        // viewShopProposalDetails id.
        detailsView.shopsRecycler.setLayoutManager(linearLayoutManager);
        detailsView.shopsRecycler.setHasFixedSize(true);
        detailsView.shopsRecycler.setAdapter(detailsView.shopsAdapter);
        return Unit.INSTANCE;
    }

    /**
     * Binds the views first, then stores the shop on the fragment, then dismisses the loading
     * dialog. After that it queries visit status. The shop's proposals are loaded when it has any
     * (extraAttributesId holds the shop's proposal count); without any, their block is hidden.
     */
    public Unit onShopLoaded(Commerce shop) {
        this.shop = shop;
        bindShop(shop);
        ((ShopDetailsFragment)view).shop = shop;
        DialogHelper.dismissLoadingDialog();
        // Uses the same visit-status query as onShopReloaded; the answer arrives through
        // onVisitStatusChanged.
        loadShop(shop.id);
        ((ShopDetailsFragment)view).loadProposals(shop.extraAttributesId > 0);
        return Unit.INSTANCE;
    }

    public Unit onVisitStatusChanged(Boolean visit){
        ((ShopDetailsFragment)view).setVisitState(visit);
        return Unit.INSTANCE;
    }

    /**
     * The Unit argument is ignored; only the shop id is used, to refresh the visit status.
     */
    public Unit onShopReloaded(Commerce shop, Unit aVoid){
        loadShop(shop.id);
        return Unit.INSTANCE;
    }

    public final void bindShop(Commerce shop) {
        this.shop = shop;
        String imageURL=shop.imageUrl;

        d.m1(((ShopDetailsFragment)view).shopImage, imageURL, null);
        ((ShopDetailsFragment)view).titleText.setText(shop.name);
        boolean notEmpty = !TextUtils.isEmpty(shop.email);
        final ShopDetailsFragment detailsView = (ShopDetailsFragment)view;
        // The email, WhatsApp and phone checks only ever hide their buttons and never set them
        // VISIBLE. When a value is present, the button keeps whatever visibility it already had.
        if (!notEmpty) {
            detailsView.shopIconImage.setVisibility(View.GONE);
        }

        notEmpty = !TextUtils.isEmpty(shop.whatsappPhone);
        final ShopDetailsFragment detailsViewW = (ShopDetailsFragment)view;
        if (!notEmpty) {
            detailsViewW.shopCoverImage.setVisibility(View.GONE);
        }
        notEmpty = !TextUtils.isEmpty(shop.phone);
        final ShopDetailsFragment detailsViewP = (ShopDetailsFragment)view;
        if (!notEmpty) {
            detailsViewP.shopBannerImage.setVisibility(View.GONE);
        }
        // Null and empty both count as missing, so bookTableUrl "" hides the book-table button.
        notEmpty = shop.bookTableUrl != null && !TextUtils.isEmpty(shop.bookTableUrl);
        final ShopDetailsFragment detailsViewB = (ShopDetailsFragment)view;
        if (!notEmpty) {
            detailsViewB.shopGalleryImage6.setVisibility(View.GONE);
        }
        // Each social button is set to VISIBLE or GONE on every bind, so rebinding a shop that has
        // the link shows a button hidden earlier.
        notEmpty = shop.twitterUrl != null && !TextUtils.isEmpty(shop.twitterUrl);
        ((ShopDetailsFragment)view).shopGalleryImage1.setVisibility(notEmpty ? View.VISIBLE : View.GONE);

        notEmpty = shop.instagramUrl != null && !TextUtils.isEmpty(shop.instagramUrl);
        ((ShopDetailsFragment)view).shopGalleryImage2.setVisibility(notEmpty ? View.VISIBLE : View.GONE);

        notEmpty = shop.youtubeUrl != null && !TextUtils.isEmpty(shop.youtubeUrl);
        ((ShopDetailsFragment)view).shopGalleryImage3.setVisibility(notEmpty ? View.VISIBLE : View.GONE);

        notEmpty = shop.facebookUrl != null && !TextUtils.isEmpty(shop.facebookUrl);
        ((ShopDetailsFragment)view).shopGalleryImage4.setVisibility(notEmpty ? View.VISIBLE : View.GONE);

        notEmpty = shop.linkedinUrl != null && !TextUtils.isEmpty(shop.linkedinUrl);
        ((ShopDetailsFragment)view).shopGalleryImage5.setVisibility(notEmpty ? View.VISIBLE : View.GONE);

        // Both coordinates are required: a latitude with an empty longitude hides the map button.
        // Its label is reset to shops_map on every bind.
        notEmpty = shop.latitude != null && !TextUtils.isEmpty(shop.latitude) &&
                shop.longitude != null && !TextUtils.isEmpty(shop.longitude);
        final ShopDetailsFragment detailsViewL = (ShopDetailsFragment)view;
        detailsViewL.shareButton.setText(detailsViewL.getResources().getText(R.string.shops_map));
        detailsViewL.shareButton.setVisibility(notEmpty ? View.VISIBLE : View.GONE);

        // The description is parsed as HTML. A null or empty description hides the subtitle.
        if (shop.description != null && !shop.description.isEmpty()) {
            ((ShopDetailsFragment)view).subtitleText.setText(Html.fromHtml(shop.description));
            ((ShopDetailsFragment)view).subtitleText.setVisibility(View.VISIBLE);
        } else {
            ((ShopDetailsFragment)view).subtitleText.setVisibility(View.GONE);
        }
        // When extraAttributes is null or empty, this block is skipped and the attributes layout
        // keeps its earlier contents and visibility.
        if (shop.extraAttributes != null && shop.extraAttributes.size() > 0){
            final ShopDetailsFragment detailsView3 = (ShopDetailsFragment)view;
            List<ExtraAttribute> extraAttributes = shop.extraAttributes;
            // Removes existing rows first, so rebinding does not add the same attributes twice.
            detailsView3.attributesLayout.removeAllViews();
            if (extraAttributes == null || extraAttributes.isEmpty()) {
                detailsView3.attributesLayout.setVisibility(View.GONE);
            } else {
                detailsView3.attributesLayout.setVisibility(View.VISIBLE);
                Iterator<ExtraAttribute> it = extraAttributes.iterator();
                while (it.hasNext()) {
                    // Each row gets the activity and the shop name, read back through the
                    // presenter's shop, which was set at the top of this method.
                    detailsView3.attributesLayout.addExtraAttribute(it.next(), detailsView3.requireActivity(), detailsView3.presenter.shop.name);
                }
            }

        }

        final ShopDetailsFragment detailsView2 = (ShopDetailsFragment)view;
        List<Category> categories = shop.categories;
        detailsView2.adapterHelper = new DefaultBindableLayoutBuilder();
        // Map the Category items to their adapter view
        io.nlopez.smartadapters.utils.Mapper mapper = new io.nlopez.smartadapters.utils.Mapper();
        mapper.add(Category.class, ShopCategoryAdapter_.class);
        DefaultBindableLayoutBuilder DefaultBindableLayoutBuilder = detailsView2.adapterHelper;
        io.nlopez.smartadapters.adapters.RecyclerMultiAdapter adapter = new io.nlopez.smartadapters.adapters.RecyclerMultiAdapter(mapper, categories, DefaultBindableLayoutBuilder);
        // Category rows report view events to no listener.
        adapter.setViewEventListener(null);
        detailsView2.proposalsAdapter = adapter;

        // Two-column grid. ProposalSpanSizeLookup decides how many of the 2 spans each category
        // takes; an item given span 2 fills a whole row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(detailsView2.getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new ProposalSpanSizeLookup(detailsView2, categories));
        // Categories go into proposalsRecycler, which is the view looked up by the
        // viewShopCategoriesDetails id.
        detailsView2.proposalsRecycler.setLayoutManager(gridLayoutManager);
        detailsView2.proposalsRecycler.setHasFixedSize(true);
        detailsView2.proposalsRecycler.setAdapter(detailsView2.proposalsAdapter);
    }

    public void onLikeStatusChanged(final Proposal proposal, final Proposal.LikeStatus oldStatus, final Proposal.LikeStatus likeStatus) {
        // Does nothing when the status is unchanged. Otherwise the local proposal is updated
        // before the core is told.
        if (oldStatus != likeStatus) {
            proposal.setLikeStatus(likeStatus);
            // Only LIKE and DISLIKE reach the core and show a dialog; any other status changes
            // only the local proposal.
            switch (likeStatus) {
                case LIKE:
                    core.setLikeStatusToProposal(Proposal.LikeStatus.LIKE, proposal.getId());
                    DialogHelper.showInfoWithTitle(((ShopDetailsFragment)view).requireActivity(), R.string.view_proposal_liked_title, R.string.view_proposal_liked);
                    break;
                case DISLIKE:
                    core.setLikeStatusToProposal(Proposal.LikeStatus.DISLIKE, proposal.getId());
                    DialogHelper.showInfoWithTitle(((ShopDetailsFragment)view).requireActivity(), R.string.view_proposal_disliked_title, R.string.view_proposal_disliked);
                    break;
            }
        }
    }

    public void openUrl(FragmentActivity context, String url, String name) {
        dagger.hilt.android.internal.d.C1(context, url, null, name, "URL", false, false);
    }

    public void trackFeedback(FeedbackType feedbackType) {
        // The shop id is sent as a string, so id 42 becomes "42". The shop must already be loaded.
        core.saveFeedback(feedbackType, String.valueOf(shop.id));
    }

    public void loadShop(long shopId){
        // Only asks the core whether the shop is in the visit list; the answer goes to
        // onVisitStatusChanged.
        core.existCommerceInVisitList(shopId, this::onVisitStatusChanged);
    }
}
