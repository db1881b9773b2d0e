/*
 * Shop detail screen that holds the shop's image, text, button and list views and keeps one
 * presenter per instance. onViewCreated creates the presenter once, sets up the top bar, and hides
 * the support action bar and the navigation. Proposal events from the adapters are mapped by code
 * to d.f1 or to presenter like and dislike calls. setVisitState switches the visit button between
 * its two looks. loadProposals either hides the info block or fetches proposals on a new thread
 * and hands them to presenter.bindProposals. onResume locks the screen to portrait.
 */
package me.melnedor.base.ui.screens.shops.shopdetails;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrezo.core.CoreWrapper;
import com.zenrezo.core.domain.poko.appconfig.AppConfiguration;
import com.zenrezo.core.domain.poko.catalog.Commerce;
import com.zenrezo.core.domain.poko.catalog.Proposal;

import dagger.hilt.android.internal.d;

import io.nlopez.smartadapters.builders.DefaultBindableLayoutBuilder;
import io.nlopez.smartadapters.utils.ViewEventListener;

import me.melnedor.base.ui.commonviews.TopBarType;
import me.melnedor.base.ui.commonviews.TopBarView;
import me.melnedor.base.ui.screens.main.AppTypefaces;
import me.melnedor.base.ui.screens.main.MainActivity;
import me.melnedor.base.utils.extra_attribute.ExtraAttributesLayout;
import me.melnedor.cbre.espaciomediterraneo.R;

/**
 * Shop detail screen. It also receives proposal item events through onViewEvent().
 */
public class ShopDetailsFragment extends HiltShopFragmentBase implements ShopDetailsView, TopBarView.TopBarCallback, ViewEventListener {

    /**
     * Passed to the presenter when it is created, so it must be set before onViewCreated.
     */
    public CoreWrapper core;

    /**
     * Also read by the visit dialog handlers and by loadProposals.
     */
    public ShopDetailsPresenter presenter;

    public ImageView shopBannerImage;
    public ImageView shopLogoImage;

    public ImageView shopImage;
    public ImageView shopIconImage;
    public ImageView shopCoverImage;

    public ImageView shopGalleryImage1,shopGalleryImage2,shopGalleryImage3,shopGalleryImage4,shopGalleryImage5,shopGalleryImage6;

    public TextView titleText;
    public TextView subtitleText;

    public String shopName;
    public long shopId;
    /**
     * The add and remove visit handlers read this when clicked.
     */
    public Commerce shop;

    public Button visitButton;
    public Button shareButton;

    /**
     * Holds the value given in the last setVisitState call.
     */
    public boolean visited;

    public RelativeLayout shopInfoLayout;
    public RelativeLayout shopActionsLayout;

    public RecyclerView proposalsRecycler;
    public RecyclerView shopsRecycler;
    public LinearLayout proposalsContainer;
    public LinearLayout shopsContainer;
    public ExtraAttributesLayout attributesLayout;


    public DefaultBindableLayoutBuilder adapterHelper;
    public io.nlopez.smartadapters.adapters.RecyclerMultiAdapter proposalsAdapter;
    public io.nlopez.smartadapters.adapters.RecyclerMultiAdapter shopsAdapter;




    public ShopDetailsFragment() {
        // The instance is recreated with its host activity, so it is not retained across
        // configuration changes. onViewCreated reuses an existing presenter.
        setRetainInstance(false);
    }



    public void loadProposals(boolean reload) {
        // With reload false only the info layout is hidden; nothing is fetched.
        if(!reload){
            shopInfoLayout.setVisibility(View.GONE);
        }else {
            // A new thread per call; it reads the presenter when it runs and fetches by
            // presenter.shop.id, not by this fragment's shopId.
            new Thread(){
                @Override
                public void run() {
                    ShopDetailsPresenter currentPresenter = ShopDetailsFragment.this.presenter;
                    currentPresenter.core.getProposalsByCommerce(currentPresenter.shop.id,
                            result -> currentPresenter.bindProposals(result));
                }
            }.start();
        }

    }

    public void setVisitState(boolean isVisited){
        visited = isVisited;
        // Visited shows the delete-style background and the remove text; otherwise the login
        // background and the add text.
        if(visited){
            visitButton.setBackgroundResource(R.drawable.button_delete_visit);
            visitButton.setText(getResources().getText(R.string.visit_remove_visit));
        }else {
            visitButton.setBackgroundResource(R.drawable.button_login);
            visitButton.setText(getResources().getText(R.string.visit_add_visit));
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {

        super.onStop();
    }

    @Override
    public void onTopBarAttached(TopBarView topBar) {
        // Passes the host activity and false to d.Y0.
        d.Y0(requireActivity(), false);
    }

    @Override
    public void onTopBarDetached(TopBarView topBar) {
    }

    @Override
    public void onTopBarClicked(TopBarView topBar) {
        // Passes the host activity to d.o0, as the image-zoom tap listener does.
        d.o0(requireActivity());
    }

    @Override
    public void onViewEvent(int code, Object sender, int pos, View view) {

            // The cast comes before the switch, so the sender of every event, including unhandled
            // codes, must be a Proposal.
            Proposal proposal = (Proposal) sender;

            switch (code) {

                case 7:
                    // Code 7 passes the proposal's id and false to d.f1.
                    d.f1(requireActivity(), proposal.getId(), false);
                    break;

                case 5:
                    // Passes the current status and the target LIKE; code 6 does the same with
                    // DISLIKE.
                    presenter.onLikeStatusChanged(proposal, proposal.getLikeStatus(), Proposal.LikeStatus.LIKE);
                    break;

                case 6:
                    presenter.onLikeStatusChanged(proposal, proposal.getLikeStatus(), Proposal.LikeStatus.DISLIKE);
                    break;

                default:
                    break;

            }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Forced on every resume, and nothing in this fragment resets the orientation.
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created only once, so the instance keeps its presenter across view recreation.
        if (presenter == null) {
            // getContext() returns the wrapped context from the Hilt base class.
            presenter = new ShopDetailsPresenter(this, getContext(), core);
        }
        // The cast needs the host activity to be a MainActivity.
        TopBarView.configureActionBar((MainActivity) requireActivity(), TopBarType.PROPOSALS, null, true, this);
        ((AppCompatActivity)requireActivity()).getSupportActionBar().hide();
        // Navigation is hidden whenever the view is created.
        AppTypefaces.setNavigationVisible(false);
    }



    /**
     * The visit button is shown only when the visits module is enabled. The return value is always
     * kotlin.Unit.INSTANCE.
     */
    public kotlin.Unit updateButtonVisibility(AppConfiguration appConfiguration) {

        // With the module disabled the button is GONE and takes no layout space; the chain assumes
        // modules and the visit-list entry are non-null.
        visitButton.setVisibility(appConfiguration.getModules().getVisitList().getEnabled() ? View.VISIBLE : View.GONE);
        return kotlin.Unit.INSTANCE;
    }

}
