/*
 * Hosts the shop details screen as an AndroidAnnotations-style fragment. onCreate registers it
 * with its own OnViewChangedNotifier and reads the shop id and name from the arguments.
 * onCreateView keeps the root view, and onViewCreated fires the notifier, so onViewChanged can
 * look each widget up through internalFindViewById. onViewChanged wires click listeners that
 * record feedback through the presenter and then hand off to phone, map, WhatsApp, email, URL and
 * visit-confirmation helpers; after that it starts the configuration and commerce loads. The
 * listeners read the shop only when clicked, so they depend on onShopLoaded having stored it;
 * onDestroyView clears rootView and the widget fields it lists.
 */
package me.melnedor.base.ui.screens.shops.shopdetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrezo.core.data.db.entities.FeedbackType;

import java.util.HashMap;

import me.melnedor.base.ui.screens.main.AppTypefaces;
import me.melnedor.base.utils.DialogHelper;
import me.melnedor.base.utils.extra_attribute.ExtraAttributesLayout;
import me.melnedor.cbre.espaciomediterraneo.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The last class in the shop-details fragment chain. Create instances with newBuilder().build(),
 * which sets the arguments that onCreate reads.
 */
public final class ShopDetailsFragment2 extends HiltShopDetailsFragmentBase implements HasViews, OnViewChangedListener {
    /**
     * Belongs to this instance. onCreate makes it the current notifier while it registers this
     * fragment, and onViewCreated fires it, so onViewChanged runs only once the view exists.
     */
    public final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
    /**
     * Set in onCreateView and cleared in onDestroyView; internalFindViewById searches only under
     * this view.
     */
    public View rootView;

    public ShopDetailsFragment2() {
        new HashMap();
    }

    /**
     * Whatever arguments are placed in the builder become the fragment's arguments, which onCreate
     * then reads for shopId and shopName.
     */
    public static ShopDetailsFragmentBuilder newBuilder() {
        return new ShopDetailsFragmentBuilder();
    }

    @Override // org.androidannotations.api.view.HasViews
    public <T extends View> T internalFindViewById(int i) {
        View view = this.rootView;
        // Returns null instead of throwing when called before onCreateView or after onDestroyView,
        // so any lookup made then yields a null widget.
        if (view == null) {
            return null;
        }
        // The cast to T is unchecked; if the view found has a different type, the
        // ClassCastException surfaces at the caller's assignment.
        return (T) view.findViewById(i);
    }

    @Override // org.androidannotations.api.view.OnViewChangedListener
    public void onViewChanged(HasViews hasViews) {
        // The click listeners below, not the field names, define what each widget does:
        // shopBannerImage dials the phone, shopLogoImage opens the address on a map,
        // shopCoverImage opens WhatsApp, shopIconImage sends email, and shopGalleryImage1 to 6
        // open the Twitter, Instagram, YouTube, Facebook, LinkedIn and book-table links.
        this.shopImage = (ImageView) hasViews.internalFindViewById(R.id.shopImage);
        this.titleText = (TextView) hasViews.internalFindViewById(R.id.shopNameDetails);
        this.subtitleText = (TextView) hasViews.internalFindViewById(R.id.shopDescription);
        this.visitButton = (Button) hasViews.internalFindViewById(R.id.addToVisitBtn);
        this.shareButton = (Button) hasViews.internalFindViewById(R.id.arriveBtn);
        this.proposalsRecycler = (RecyclerView) hasViews.internalFindViewById(R.id.viewShopCategoriesDetails);
        this.shopsRecycler = (RecyclerView) hasViews.internalFindViewById(R.id.viewShopProposalDetails);
        this.proposalsContainer = (LinearLayout) hasViews.internalFindViewById(R.id.shopButtonsBlockDetails);
        this.shopsContainer = (LinearLayout) hasViews.internalFindViewById(R.id.socialNetworksButtonsBlockDetails);
        this.attributesLayout = (ExtraAttributesLayout) hasViews.internalFindViewById(R.id.shopDetailsExtraAttributesLayout);
        this.shopLogoImage = (ImageView) hasViews.internalFindViewById(R.id.shopAddressButtonDetails);
        this.shopCoverImage = (ImageView) hasViews.internalFindViewById(R.id.shopWhatsappButtonDetails);
        this.shopIconImage = (ImageView) hasViews.internalFindViewById(R.id.shopEmailButtonDetails);
        this.shopBannerImage = (ImageView) hasViews.internalFindViewById(R.id.shopPhoneButtonDetails);
        this.shopGalleryImage1 = (ImageView) hasViews.internalFindViewById(R.id.shopTwitterButtonDetails);
        this.shopGalleryImage2 = (ImageView) hasViews.internalFindViewById(R.id.shopInstagramButtonDetails);
        this.shopGalleryImage3 = (ImageView) hasViews.internalFindViewById(R.id.shopYoutubeButtonDetails);
        this.shopGalleryImage4 = (ImageView) hasViews.internalFindViewById(R.id.shopFacebookButtonDetails);
        this.shopGalleryImage5 = (ImageView) hasViews.internalFindViewById(R.id.shopLinkedinButtonDetails);
        this.shopGalleryImage6 = (ImageView) hasViews.internalFindViewById(R.id.shopBookTableButtonDetails);
        this.shopInfoLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rvViewShopProposalDetails);
        this.shopActionsLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.linearSocialNetworksButtons);
        // Each listener is attached only when its id was found, so a layout without that button
        // leaves the field null and gets no listener.
        ImageView imageView = this.shopBannerImage;
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Feedback is recorded before dialing. The number comes from the presenter's
                    // shop, and the presenter's view must be a ShopDetailsFragment for the cast
                    // below to succeed.
                    ShopDetailsFragment2.this.presenter.trackFeedback(FeedbackType.COMMERCE_CALLED);
                    ShopDetailsPresenter presenter = ShopDetailsFragment2.this.presenter;
                    ShopDetailsView shopDetailsView = presenter.view;
                    String phone = presenter.shop.phone;
                    ShopDetailsFragment detailsView = (ShopDetailsFragment) shopDetailsView;
                    AppTypefaces.callPhone(detailsView.requireActivity(), detailsView.getContext(), detailsView.core, phone);
                }
            });
        }
        ImageView imageView2 = this.shopLogoImage;
        if (imageView2 != null) {
            imageView2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ShopDetailsFragment2 shopDetailsFragment2 = ShopDetailsFragment2.this;
                    // Reads the fragment's own shop field, which onShopLoaded sets, rather than
                    // the presenter's copy.
                    AppTypefaces.openMap(shopDetailsFragment2.requireActivity(), shopDetailsFragment2.shop.address);
                }
            });
        }
        ImageView imageView3 = this.shopCoverImage;
        if (imageView3 != null) {
            imageView3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The WhatsApp number and the prefilled message both come from the presenter's
                    // shop, and the feedback is saved before the app is opened.
                    ShopDetailsFragment2.this.presenter.trackFeedback(FeedbackType.COMMERCE_WHATSAPP);
                    ShopDetailsPresenter presenter = ShopDetailsFragment2.this.presenter;
                    ShopDetailsView shopDetailsView = presenter.view;
                    String whatsapp = presenter.shop.whatsappPhone;
                    String whatsappMessage = presenter.shop.whatsappMessage;
                    AppTypefaces.openWhatsapp(((ShopDetailsFragment) shopDetailsView).getContext(), whatsapp, whatsappMessage);
                }
            });
        }
        ImageView imageView4 = this.shopIconImage;
        if (imageView4 != null) {
            imageView4.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ShopDetailsFragment2.this.presenter.trackFeedback(FeedbackType.COMMERCE_EMAILED);
                    ShopDetailsPresenter presenter = ShopDetailsFragment2.this.presenter;
                    ShopDetailsView shopDetailsView = presenter.view;
                    String email = presenter.shop.email;
                    ShopDetailsFragment detailsView = (ShopDetailsFragment) shopDetailsView;
                    // The intent_send_email_title string is passed as the chooser title, with the
                    // shop's email as the recipient.
                    AppTypefaces.sendEmail(detailsView.getContext(), detailsView.getString(R.string.intent_send_email_title), email);
                }
            });
        }
        ImageView imageView5 = this.shopGalleryImage6;
        if (imageView5 != null) {
            imageView5.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The book-table link records no feedback and passes null as the name. The
                    // social buttons below do the reverse: they record feedback and pass a
                    // localized network name.
                    ShopDetailsFragment2.this.presenter.openUrl(ShopDetailsFragment2.this.requireActivity(), ShopDetailsFragment2.this.shop.bookTableUrl, null);
                }
            });
        }
        ImageView imageView6 = this.shopGalleryImage1;
        if (imageView6 != null) {
            imageView6.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // All social buttons follow one pattern: save the matching feedback type, then
                    // open the shop's link for that network with the network's display name.
                    ShopDetailsFragment2.this.presenter.trackFeedback(FeedbackType.COMMERCE_TWITTER);
                    ShopDetailsFragment2 shopDetailsFragment2 = ShopDetailsFragment2.this;
                    shopDetailsFragment2.presenter.openUrl(shopDetailsFragment2.requireActivity(), ShopDetailsFragment2.this.shop.twitterUrl, ShopDetailsFragment2.this.getString(R.string.social_network_twitter));
                }
            });
        }
        ImageView imageView7 = this.shopGalleryImage2;
        if (imageView7 != null) {
            imageView7.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ShopDetailsFragment2.this.presenter.trackFeedback(FeedbackType.COMMERCE_INSTAGRAM);
                    ShopDetailsFragment2 shopDetailsFragment2 = ShopDetailsFragment2.this;
                    shopDetailsFragment2.presenter.openUrl(shopDetailsFragment2.requireActivity(), ShopDetailsFragment2.this.shop.instagramUrl, ShopDetailsFragment2.this.getString(R.string.social_network_instagram));
                }
            });
        }
        ImageView imageView8 = this.shopGalleryImage3;
        if (imageView8 != null) {
            imageView8.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ShopDetailsFragment2.this.presenter.trackFeedback(FeedbackType.COMMERCE_YOUTUBE);
                    ShopDetailsFragment2 shopDetailsFragment2 = ShopDetailsFragment2.this;
                    shopDetailsFragment2.presenter.openUrl(shopDetailsFragment2.requireActivity(), ShopDetailsFragment2.this.shop.youtubeUrl, ShopDetailsFragment2.this.getString(R.string.social_network_youtube));
                }
            });
        }
        ImageView imageView9 = this.shopGalleryImage4;
        if (imageView9 != null) {
            imageView9.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ShopDetailsFragment2.this.presenter.trackFeedback(FeedbackType.COMMERCE_FACEBOOK);
                    ShopDetailsFragment2 shopDetailsFragment2 = ShopDetailsFragment2.this;
                    shopDetailsFragment2.presenter.openUrl(shopDetailsFragment2.requireActivity(), ShopDetailsFragment2.this.shop.facebookUrl, ShopDetailsFragment2.this.getString(R.string.social_network_facebook));
                }
            });
        }
        ImageView imageView10 = this.shopGalleryImage5;
        if (imageView10 != null) {
            imageView10.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ShopDetailsFragment2.this.presenter.trackFeedback(FeedbackType.COMMERCE_LINKEDIN);
                    ShopDetailsFragment2 shopDetailsFragment2 = ShopDetailsFragment2.this;
                    shopDetailsFragment2.presenter.openUrl(shopDetailsFragment2.requireActivity(), ShopDetailsFragment2.this.shop.linkedinUrl, ShopDetailsFragment2.this.getString(R.string.social_network_linkedin));
                }
            });
        }
        Button button = this.shareButton;
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Joins the coordinates as "latitude,longitude", for example latitude "39.47"
                    // and longitude "-0.38" give "39.47,-0.38". bindShop hides this button unless
                    // both values are non-empty.
                    String str = ShopDetailsFragment2.this.shop.latitude + "," + ShopDetailsFragment2.this.shop.longitude;
                    AppTypefaces.openMap(ShopDetailsFragment2.this.requireActivity(), str);
                }
            });
        }
        Button button2 = this.visitButton;
        if (button2 != null) {
            button2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The visited flag picks which confirmation dialog appears, so it must match
                    // the shop's current visit state.
                    if (ShopDetailsFragment2.this.visited) {
                        // Remove path: the "no" label goes with CloseDialogClickListener and "yes"
                        // with RemoveVisitClickListener. The return stops the add dialog from
                        // opening as well.
                        DialogHelper.showConfirmDialogWithText(ShopDetailsFragment2.this.requireActivity(), ShopDetailsFragment2.this.getString(R.string.info_dialog_title), String.valueOf(ShopDetailsFragment2.this.getResources().getText(R.string.visit_remove_visit)), ShopDetailsFragment2.this.getString(R.string.session_close_confirmation_no), ShopDetailsFragment2.this.getString(R.string.session_close_confirmation_yes), new CloseDialogClickListener(ShopDetailsFragment2.this), new RemoveVisitClickListener(ShopDetailsFragment2.this));
                        return;
                    }
                    // Add path: same labels, but here "no" goes with CancelDialogClickListener and
                    // "yes" with AddVisitClickListener.
                    DialogHelper.showConfirmDialogWithText(ShopDetailsFragment2.this.requireActivity(), ShopDetailsFragment2.this.getString(R.string.info_dialog_title), String.valueOf(ShopDetailsFragment2.this.getResources().getText(R.string.visit_add_visit)), ShopDetailsFragment2.this.getString(R.string.session_close_confirmation_no), ShopDetailsFragment2.this.getString(R.string.session_close_confirmation_yes), new CancelDialogClickListener(ShopDetailsFragment2.this), new AddVisitClickListener(ShopDetailsFragment2.this));
                }
            });
        }
        // Applies the shared default typeface to the shop name.
        this.titleText.setTypeface(AppTypefaces.defaultTypeface);
        // The configuration callback runs updateButtonVisibility.
        this.core.getLocalAppConfiguration(this::updateButtonVisibility);
        // The commerce load starts last, once every widget field and listener above has been set.
        new CommerceLoader(this).start();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Make this fragment's notifier current while it registers and injects
        OnViewChangedNotifier notifier = this.annotationHelper;
        // replaceNotifier returns the notifier that was current before, kept so it can be restored
        // at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        // Registers with whichever notifier is current, here annotationHelper, so that notifier's
        // later notifyViewChanged reaches this fragment.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Bundle arguments = getArguments();
        // If the bundle or a key is missing, shopId or shopName keeps its existing value.
        if (arguments != null) {
            if (arguments.containsKey("shopId")) {
                this.shopId = arguments.getLong("shopId");
            }
            if (arguments.containsKey("shopName")) {
                this.shopName = arguments.getString("shopName");
            }
        }
        // Both argument fields are already set by the time the base onCreate runs.
        super.onCreate(bundle);
        // Restoring the previous notifier stops registrations made outside this method from
        // landing on this fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // A view returned by the base class is used as is. Only when it is null is
        // screen_shop_details inflated, unattached, because the container attaches it.
        this.rootView = super.onCreateView(layoutInflater, viewGroup, bundle);
        if (this.rootView == null) {
            this.rootView = layoutInflater.inflate(R.layout.screen_shop_details, viewGroup, false);
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With rootView null, internalFindViewById returns null, so any lookups after this point
        // find no widgets.
        this.rootView = null;
        this.shopImage = null;
        this.titleText = null;
        this.subtitleText = null;
        this.visitButton = null;
        this.shareButton = null;
        this.proposalsRecycler = null;
        this.shopsRecycler = null;
        this.attributesLayout = null;
        this.shopLogoImage = null;
        this.shopCoverImage = null;
        this.shopIconImage = null;
        this.shopBannerImage = null;
        this.shopGalleryImage1 = null;
        this.shopGalleryImage2 = null;
        this.shopGalleryImage3 = null;
        this.shopGalleryImage4 = null;
        this.shopGalleryImage5 = null;
        this.shopGalleryImage6 = null;
        this.shopInfoLayout = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Must run after onCreateView has set rootView, because onViewChanged looks every widget
        // up under it.
        this.annotationHelper.notifyViewChanged(this);
    }

    public static class ShopDetailsFragmentBuilder extends FragmentBuilder<ShopDetailsFragmentBuilder, ShopDetailsFragment> {
        @Override
        public ShopDetailsFragment build() {
            // args is the builder's bundle. The new fragment is returned typed as its
            // ShopDetailsFragment supertype.
            ShopDetailsFragment2 fragment = new ShopDetailsFragment2();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
