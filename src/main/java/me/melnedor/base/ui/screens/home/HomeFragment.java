/*
 * Builds the home screen from the app configuration: a highlighted-proposal carousel plus
 * horizontal lists of events, services, cinema, second events and news. onViewCreated sets up the
 * top bar, presenter and result launcher, and onStart fetches the messaging token, checks location
 * permission and passes the local user to HomeConfigHandler. loadAppConfig stores the
 * configuration and gives core.checkNecessaryData two callbacks: the first may route to register
 * or profile, the second sets up fonts, feedback listeners, lists and drawer, then calls
 * refreshData. The presenter answers through the update methods, which refill lists shared with
 * adapters and feedback listeners.
 */
package me.melnedor.base.ui.screens.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.model.d;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zenrezo.core.CoreWrapper;
import com.zenrezo.core.data.db.entities.FeedbackType;
import com.zenrezo.core.domain.poko.User;
import com.zenrezo.core.domain.poko.appconfig.AppConfiguration;
import com.zenrezo.core.domain.poko.catalog.Proposal;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageClickListener;
import com.synnapps.carouselview.ViewListener;

import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.builders.DefaultBindableLayoutBuilder;
import io.nlopez.smartadapters.utils.Mapper;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import me.melnedor.base.ui.commonviews.TopBarType;
import me.melnedor.base.ui.commonviews.TopBarView;
import me.melnedor.base.ui.entities.CampaignItem;
import me.melnedor.base.ui.entities.MenuButtonItem;
import me.melnedor.base.ui.screens.home.views.CinemaItemView_;
import me.melnedor.base.ui.screens.home.views.EventsItemView_;
import me.melnedor.base.ui.screens.inbox.InboxFragment;
import me.melnedor.base.ui.screens.login.passwordfragment.PasswordFragment;
import me.melnedor.base.ui.screens.main.AppTypefaces;
import me.melnedor.base.ui.screens.main.MainActivity;
import me.melnedor.base.ui.screens.main.MainViewModel;
import me.melnedor.base.ui.screens.menu.MenuPresenter;
import me.melnedor.base.ui.screens.menu.MenuSlideFragment;
import me.melnedor.base.ui.screens.profile.register.ProfileRegisterFragment;
import me.melnedor.base.ui.screens.services.views.ServicesItemView_;
import me.melnedor.base.utils.DialogHelper;
import me.melnedor.base.utils.Feeback.ProposalImpressionScrollListener;
import me.melnedor.base.utils.PermissionHelper;
import me.melnedor.cbre.espaciomediterraneo.R;

/**
 * Serves as the presenter's view through HomeContract, the top bar's callback, the click listener
 * of every list adapter built here, and the dismiss listener that DialogHelper reaches through the
 * weak reference set in onStart.
 */
public class HomeFragment extends BaseFragment implements HomeContract, TopBarView.TopBarCallback, ViewEventListener, DialogHelper.DismissListener {

    /**
     * Null between onDestroyView and the next onViewCreated; refreshData reads this field
     * directly, so it must only run while the view exists, whereas asynchronous callbacks go
     * through getOrCreatePresenter.
     */
    public HomePresenter presenter;
    public ImageView headerImage;
    public View greetingWidthView;
    public TextView headerText;

    public ImageView logoImage;
    public TextView captionText;
    public TextView titleText;
    public TextView subtitleText;
    public TextView greetingText;
    public TextView leftTabText;
    public TextView rightTabText;
    public TextView footerText;

    public TextView sectionTitle;
    public TextView sectionSubtitle;
    public TextView sectionFooter;

    public TextView detailText;

    public SwipeRefreshLayout refreshLayout;
    public CarouselView carousel;

    public RelativeLayout cinemaSection;
    public RelativeLayout shortcutsLayout;
    public RelativeLayout buttonsLayout;
    public RelativeLayout promoSection;
    public RelativeLayout highlightsSection;
    public RelativeLayout bannerSection;
    public RelativeLayout vipSection;
    public RelativeLayout eventsSection;
    public RelativeLayout newsSection;
    public View shortcutsIndicator;
    public View buttonsIndicator;

    public RelativeLayout notificationLayout;

    public RecyclerView servicesRecycler;
    public RecyclerMultiAdapter servicesAdapter;
    public DefaultBindableLayoutBuilder servicesBuilder;
    /**
     * Handed to servicesAdapter at construction; updateServices clears and refills this same list
     * rather than assigning a new one, and onDismissed reads the label of its first entry.
     */
    public List<CampaignItem> servicesItems = new ArrayList<>();


    public RecyclerView eventsRecycler;
    public RecyclerMultiAdapter eventsAdapter;
    public DefaultBindableLayoutBuilder eventsBuilder;
    /**
     * onDestroyView interrupts this thread whenever the field is set.
     */
    public Thread pollingThread;

    public LinearLayout contentLayout;

    /**
     * Registered in onViewCreated; when the launched activity returns, the local user is reloaded
     * and location permission is checked again.
     */
    public ActivityResultLauncher<Intent> resultLauncher;

    /**
     * Set at the start of loadAppConfig; updateNotificationBadge, refreshData and the section
     * visibility methods dereference it without a null check, so none of them may run before a
     * configuration has arrived.
     */
    public AppConfiguration appConfig;

    /**
     * The carousel's proposals: setupHighlightedCarousel reads its size, and updateHighlights
     * fills it.
     */
    public List<Proposal> highlightedProposals = new ArrayList<>();

    /**
     * Given to eventsAdapter and eventsFeedback; like the cinema, second events and news lists
     * below, it is only mutated in place, so the objects those holders received stay the ones
     * being updated.
     */
    public List<Proposal> eventsProposals = new ArrayList<>();

    public RecyclerView cinemaRecycler;
    public List<Proposal> cinemaProposals = new ArrayList<>();
    public RecyclerMultiAdapter cinemaAdapter;
    public DefaultBindableLayoutBuilder cinemaBuilder;

    public RecyclerView secondEventsRecycler;
    public List<Proposal> secondEventsProposals = new ArrayList<>();
    public RecyclerMultiAdapter secondEventsAdapter;
    public DefaultBindableLayoutBuilder secondEventsBuilder;

    public RecyclerView newsRecycler;
    public List<Proposal> newsProposals = new ArrayList<>();
    public RecyclerMultiAdapter newsAdapter;
    public DefaultBindableLayoutBuilder newsBuilder;

    /**
     * Created once by initFeedbacks, each over its matching proposal list; the custom layout
     * managers call these from onLayoutCompleted, so they must exist before the lists are set up,
     * which loadAppConfig ensures by calling initFeedbacks first.
     */
    public ProposalImpressionScrollListener eventsFeedback, cinemaFeedback, secondEventsFeedback, newsFeedback;

    /**
     * Cleared when a page is selected while the pager is not idle, so the replay in
     * onPageScrollStateChanged records that page once the pager settles.
     */
    public boolean scrollHandled = false;
    public MainViewModel mainViewModel;

    /**
     * The carousel that already has the page change listener, so it is attached once per view.
     */
    private CarouselView pageListenerCarousel;

    /**
     * pageScrollState mirrors the carousel's last ViewPager scroll state and currentPage its last
     * selected page; together they let a selection made mid-swipe be replayed once the pager is
     * idle.
     */
    public int pageScrollState, currentPage;
    /**
     * getOrCreatePresenter hands this value to a new presenter, and onStart and loadAppConfig use
     * it directly, so it has to be assigned before the fragment starts.
     */
    public CoreWrapper core;

    public HomeFragment() {
        // Recreated with the activity on configuration changes. Its fields still outlive the view
        // on the back stack, so onDestroyView drops the presenter and getOrCreatePresenter
        // rebuilds it.
        this.setRetainInstance(false);
    }

    /**
     * Rebuilds the presenter after onDestroyView cleared it, so late callbacks such as the token
     * listener or the checkNecessaryData results get a working presenter instead of null; between
     * onViewCreated and onDestroyView every call returns the same instance.
     */
    public final HomePresenter getOrCreatePresenter() {
        if (presenter == null) {
            presenter = new HomePresenter(this, core);
        }
        return presenter;
    }

    @Override
    public Context getActivityContext() { return this.requireActivity().getBaseContext(); }

    @Override
    public void setTitle(String title) {
        if(titleText!=null){
            titleText.setText(title);
        }
    }

    @Override
    public void setSubtitle(String subtitle) {
        if(subtitleText!=null){
            subtitleText.setText(subtitle);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both casts throw ClassCastException unless the host is MainActivity; the HOME_INBOX top
        // bar is configured with this fragment as its callback before the bar is shown.
        TopBarView.configureActionBar((MainActivity)requireActivity(), TopBarType.HOME_INBOX, null, true, this);

        ((AppCompatActivity)requireActivity()).getSupportActionBar().show();
        AppTypefaces.setTransparentStatusBar(true);
        dagger.hilt.android.internal.d.Q(requireActivity());


        // Keeps an existing presenter if one survived, otherwise builds a new one after
        // onDestroyView cleared it.
        presenter = getOrCreatePresenter();

        // Register for activity result
        resultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Runs when the launched activity finishes, whatever its result code;
                        // registration happens while the fragment is still CREATED, as
                        // registerForActivityResult requires, so moving it to onStart or later
                        // would throw.
                        core.getLocalUser(user -> checkLocationPermissions(user));
                    }
                });

    }

    /**
     * notificationLayout follows the welcome module flag and titleText the weather flag; INVISIBLE
     * rather than GONE keeps their space, so the surrounding layout does not shift when a flag
     * changes.
     */
    public void updateNotificationBadge(){
        if(notificationLayout != null) {
            notificationLayout.setVisibility(this.appConfig.getModules().getWelcome().getEnabled() ? View.VISIBLE : View.INVISIBLE);
        }
        if(titleText != null) {
            titleText.setVisibility(!this.appConfig.getModules().getWelcome().getShowWeatherEnabled() ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * The null checks let repeated setup runs keep the existing listeners, so each list stays
     * bound to the one listener created over its proposal list.
     */
    public void initFeedbacks() {
        if(this.cinemaFeedback == null){
            this.cinemaFeedback = new ProposalImpressionScrollListener(cinemaProposals, null, core);
        }
        if(this.eventsFeedback == null){
            this.eventsFeedback = new ProposalImpressionScrollListener(eventsProposals, null, core);
        }
        if(this.secondEventsFeedback == null){
            this.secondEventsFeedback = new ProposalImpressionScrollListener(secondEventsProposals, null, core);
        }
        if(this.newsFeedback == null){
            this.newsFeedback = new ProposalImpressionScrollListener(newsProposals, null, core);
        }
    }

    /**
     * Called when the view is started
     */
    @Override
    public void onStart() {
        super.onStart();
        // DialogHelper holds this in a static field; the weak reference lets the fragment be
        // collected once it is gone, after which onDismissed can no longer be reached through it.
        DialogHelper.dismissListener = new WeakReference<>(this);

        getContext().getSharedPreferences("persistent_preferences", 0).getString("firebase_token", null);
        getContext().getSharedPreferences("persistent_preferences", 0).getBoolean("firebase_token_saved", false);

        // Asynchronous: on failure only a warning is logged; on success the token is stored and
        // the local user goes to the presenter, fetched through getOrCreatePresenter because the
        // view may have been destroyed by the time the task completes.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (!task.isSuccessful()) {
                    Log.w("FirebaseService", "getInstanceId failed", task.getException());
                    return;
                }

                String token = task.getResult();
                AppTypefaces.storeFirebaseToken(getContext(), token);
                HomePresenter presenter = getOrCreatePresenter();
                presenter.core.getLocalUser(user -> { presenter.onUserLoaded(user); return Unit.INSTANCE; });
            }
        });

        // Two independent local-user lookups: one may request location permission, the other hands
        // the user to a new HomeConfigHandler.
        this.core.getLocalUser(this::checkLocationPermissions);
        // The inbox button and the centre's WhatsApp contact follow the app configuration.
        this.core.getLocalUser(new HomeConfigHandler(this)::loadConfigForUser);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // interrupt only signals the thread; it ends only if it checks its interrupt status or is
        // blocked in an interruptible call.
        if (pollingThread != null) {
            pollingThread.interrupt();
        }
        presenter = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Portrait is requested on every resume, so coming back from a screen that allowed
        // rotation puts the activity back into portrait.
        this.requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Returns Unit so it can be passed as a Kotlin lambda to core.getLocalUser; permission is
     * requested only when the location module resource is true and the user accepted location for
     * offers, otherwise nothing happens.
     */
    public Unit checkLocationPermissions(User user) {
        if(getResources().getBoolean(R.bool.modules_location) && user.getAcceptedLocationForOffers()) {
            PermissionHelper permissionHelper = new PermissionHelper();
            permissionHelper.requestLocationPermissions(requireActivity(), getContext(), R.string.permission_location_text, new LocationPermissionCallback(HomeFragment.this));
        }
        return Unit.INSTANCE;
    }

    /**
     * Returns Unit so it can serve as a Kotlin callback; only the user's email and the PROFILE
     * mode are passed on.
     */
    public Unit onProfileRequested(User user){
        dagger.hilt.android.internal.d.b1(this.requireActivity(), user.getEmail(), PasswordFragment.FragmentMode.PROFILE);
        return Unit.INSTANCE;
    }

    /**
     * Returns Unit for use as a Kotlin callback; a non-null facebookToken is passed on as true and
     * null as false, alongside the user's email and the LOGIN mode.
     */
    public Unit onRegisterRequested(User user, String facebookToken){
        dagger.hilt.android.internal.d.e1(this.requireActivity(), user.getEmail(), "", facebookToken != null, ProfileRegisterFragment.FragmentMode.LOGIN, null);
        return Unit.INSTANCE;
    }

    /**
     * Configures the navigation drawer of the main activity.
     */
    public final void setupDrawer() {
        // Throws ClassCastException if the host activity is not MainActivity.
        MainActivity activity = (MainActivity) requireActivity();
        DrawerLayout drawerLayout = activity.drawerLayout;
        AppTypefaces.configureDrawer(requireActivity(), drawerLayout);
        dagger.hilt.android.internal.d.a1(requireActivity());
    }

    /**
     * Runs on the first setup and on every updateHighlights, resetting the page count to the
     * current list size; the view and click listeners are set again each time, while the page
     * change listener is added only for a carousel instance not seen before.
     */
    public void setupHighlightedCarousel() {

        carousel.setViewListener(carouselViewListener);
        carousel.setPageCount(this.highlightedProposals.size());
        carousel.setClickable(true);
        carousel.setViewListener(carouselViewListener);

        carousel.setImageClickListener(new ImageClickListener() {
            @Override
            public void onClick(int position) {
                // position indexes highlightedProposals, so the list must still hold at least as
                // many entries as the carousel has pages when a page is tapped.
                dagger.hilt.android.internal.d.f1(requireActivity(), highlightedProposals.get(position).getId(), false);
            }
        }); //setting image click listener for carousel

        if (pageListenerCarousel == carousel) {
            return;
        }
        pageListenerCarousel = carousel;
        // A page is saved as a VIEW once the pager is idle on it. Example: the user drags from
        // page 0; onPageSelected(1) arrives while DRAGGING or SETTLING, so it only records
        // currentPage 1 and clears scrollHandled; when the state becomes IDLE,
        // onPageScrollStateChanged sets scrollHandled and replays onPageSelected(1), which now
        // saves feedback for proposal 1. A drag that returns to the same page selects nothing, so
        // scrollHandled stays set and nothing is saved.
        carousel.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                //handling feedback sending
                if (pageScrollState == ViewPager.SCROLL_STATE_IDLE) {
                    String proposalName = highlightedProposals .get(position).getName();
                    // The feedback key is the proposal id converted to a string.
                    core.saveFeedback(FeedbackType.VIEW, String.valueOf(HomeFragment.this.highlightedProposals.get(position).getId()));
                } else {
                    scrollHandled = false;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                pageScrollState = state;
                //handling feedback sending
                if (pageScrollState == ViewPager.SCROLL_STATE_IDLE && !scrollHandled) {
                    scrollHandled = true;
                    onPageSelected(currentPage);
                }
            }
        });
    }


    /**
     * The adapter renders each Proposal with CinemaItemView_ and reports item events to
     * onViewEvent; both scrolling and each completed layout, through CinemaLayoutManager, reach
     * cinemaFeedback, which must already exist.
     */
    public final void setupCinemaList(){
        this.cinemaBuilder = new DefaultBindableLayoutBuilder();
        // registers the item view for the Proposal type
        Mapper viewTypeManager = new Mapper();
        viewTypeManager.add(Proposal.class, CinemaItemView_.class);

        this.cinemaAdapter = new RecyclerMultiAdapter(viewTypeManager, cinemaProposals, cinemaBuilder);
        this.cinemaAdapter.setViewEventListener(this);

        cinemaRecycler.setHasFixedSize(true);
        cinemaRecycler.setAdapter(cinemaAdapter);
        cinemaRecycler.addOnScrollListener(this.cinemaFeedback);
        cinemaRecycler.setLayoutManager(new CinemaLayoutManager(this, requireActivity(), LinearLayoutManager.HORIZONTAL, false));
    }

    public final void setupEventsList(){
        this.eventsBuilder = new DefaultBindableLayoutBuilder();
        // registers the item view for the Proposal type
        Mapper viewTypeManager = new Mapper();
        viewTypeManager.add(Proposal.class, EventsItemView_.class);

        this.eventsAdapter = new RecyclerMultiAdapter(viewTypeManager, eventsProposals, eventsBuilder);
        this.eventsAdapter.setViewEventListener(this);

        eventsRecycler.setHasFixedSize(true);
        eventsRecycler.setAdapter(eventsAdapter);
        eventsRecycler.addOnScrollListener(this.eventsFeedback);
        // Events and second events use R.bool.scroll_normal_direction as the reverseLayout flag,
        // while the cinema and news lists pass false.
        eventsRecycler.setLayoutManager(new EventsLayoutManager(this, requireActivity(), LinearLayoutManager.HORIZONTAL, requireContext().getResources().getBoolean(R.bool.scroll_normal_direction)));
    }

    public final void setupSecondEventsList(){
        this.secondEventsBuilder = new DefaultBindableLayoutBuilder();
        // registers the item view for the Proposal type
        Mapper viewTypeManager = new Mapper();
        // Second events and news both reuse EventsItemView_, so changes to that view affect three
        // lists.
        viewTypeManager.add(Proposal.class, EventsItemView_.class);

        this.secondEventsAdapter = new RecyclerMultiAdapter(viewTypeManager, secondEventsProposals, secondEventsBuilder);
        this.secondEventsAdapter.setViewEventListener(this);

        secondEventsRecycler.setHasFixedSize(true);
        secondEventsRecycler.setAdapter(secondEventsAdapter);
        secondEventsRecycler.addOnScrollListener(this.secondEventsFeedback);
        secondEventsRecycler.setLayoutManager(new SecondEventsLayoutManager(this, requireActivity(), LinearLayoutManager.HORIZONTAL, requireContext().getResources().getBoolean(R.bool.scroll_normal_direction)));
    }

    public final void setupNewsList(){
        this.newsBuilder = new DefaultBindableLayoutBuilder();
        // registers the item view for the Proposal type
        Mapper viewTypeManager = new Mapper();
        viewTypeManager.add(Proposal.class, EventsItemView_.class);

        this.newsAdapter = new RecyclerMultiAdapter(viewTypeManager, newsProposals, newsBuilder);
        this.newsAdapter.setViewEventListener(this);

        newsRecycler.setHasFixedSize(true);
        newsRecycler.setAdapter(newsAdapter);
        newsRecycler.addOnScrollListener(this.newsFeedback);
        newsRecycler.setLayoutManager(new NewsLayoutManager(this, requireActivity(), LinearLayoutManager.HORIZONTAL, false));
    }
    @Override
    public void setCinemaVisible(boolean gone) {
        if(cinemaSection != null){
            if(gone){
                cinemaSection.setVisibility(View.GONE);
            } else {
                cinemaSection.setVisibility(View.VISIBLE);
            }
            cinemaSection.setVisibility(this.appConfig.getModules().getCinema().getEnabled() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setHighlightsVisible(boolean gone) {
        if(highlightsSection != null){
            if(gone){
                highlightsSection.setVisibility(View.GONE);
            } else {
                highlightsSection.setVisibility(View.VISIBLE);
            }
            highlightsSection.setVisibility(this.appConfig.getModules().getFeatured().getEnabled() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setEventsVisible(boolean gone) {
        if(eventsSection != null){
            if(gone){
                eventsSection.setVisibility(View.GONE);
            } else {
                eventsSection.setVisibility(View.VISIBLE);
            }
            eventsSection.setVisibility(this.appConfig.getModules().getEvents().getEnabled() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setNewsVisible(boolean gone) {
        if(newsSection != null){
            if(gone){
                newsSection.setVisibility(View.GONE);
            } else {
                newsSection.setVisibility(View.VISIBLE);
            }
            newsSection.setVisibility(
                    getResources().getBoolean(R.bool.modules_news_home) ? View.VISIBLE : View.GONE
            );
        }
    }

    @Override
    public void updateHighlights(List<Proposal> proposals) {
        // Acts only once the carousel exists; the list is refilled in place and the carousel
        // rebuilt from it. During a pull-to-refresh the spinner is stopped before refreshData, so
        // if refreshData leads to another updateHighlights, isRefreshing is already false and no
        // second refresh starts from here.
        if(this.highlightedProposals != null && carousel != null) {
            this.highlightedProposals.clear();
            this.highlightedProposals.addAll(proposals);
            setupHighlightedCarousel();
            if(refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
                refreshData();
            }
        }
    }

    @Override
    public void updateServices(List<CampaignItem> services){
        // Data arriving before setupServicesList has built the adapter is dropped, not queued; the
        // same holds for the events, cinema, second events and news updates below.
        if(this.servicesItems != null && servicesAdapter != null) {
            this.servicesItems.clear();
            this.servicesItems.addAll(services);
            this.servicesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateEventsProposals(List<Proposal> events) {
        if(this.eventsProposals != null && eventsAdapter != null) {
            this.eventsProposals.clear();
            this.eventsProposals.addAll(events);
            this.eventsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateCinemaProposals(List<Proposal> proposals){
        if(this.cinemaProposals != null && cinemaAdapter != null) {
            this.cinemaProposals.clear();
            this.cinemaProposals.addAll(proposals);
            this.cinemaAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateSecondEventsProposals(List<Proposal> events){
        if(this.secondEventsProposals != null && secondEventsAdapter != null) {
            this.secondEventsProposals.clear();
            this.secondEventsProposals.addAll(events);
            this.secondEventsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateNewsProposals(List<Proposal> news){
        if(this.newsProposals != null && newsAdapter != null) {
            this.newsProposals.clear();
            this.newsProposals.addAll(news);
            this.newsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewEvent(int type, Object item, int position, View view) {

        // Type 2 passes only the activity on and ignores the item, 3 and 4 pass on the tapped
        // proposal's id, and any other type is ignored; an item whose class does not match its
        // type would throw ClassCastException on the cast.
        switch (type) {
            case 2:
                CampaignItem servicesItem = (CampaignItem) item;
                dagger.hilt.android.internal.d.h1(requireActivity());
                break;
            case 3:
            case 4:
                Proposal proposal = (Proposal) item;
                dagger.hilt.android.internal.d.f1(requireActivity(), proposal.getId(), false);
                break;
        }

    }

    /**
     * Inflates a fresh page for each position with no parent, so root layout params from the XML
     * are not applied; position indexes highlightedProposals, so the page count must match that
     * list, which setupHighlightedCarousel keeps true.
     */
    public ViewListener carouselViewListener = new ViewListener() {

        @Override
        public View setViewForPosition(int position){
            View rootView = HomeFragment.this.getLayoutInflater().inflate(R.layout.cell_highlighted_proposal, null);
            TextView proposalNameText = rootView.findViewById(R.id.proposalNameText);
            ImageView proposalImage = rootView.findViewById(R.id.proposalImage);

            proposalNameText.setTypeface(AppTypefaces.regularTypeface);

            proposalNameText.setText(HomeFragment.this.highlightedProposals.get(position).getName());
            d.m1(proposalImage, HomeFragment.this.highlightedProposals.get(position).getImageUrl(), null);
            return rootView;
        }
    }; //setting custom view for carousel items and performing bind event

    /**
     * Does nothing unless the action bar exists and its custom view is a TopBarView; count is
     * passed to setBadgeCount as given.
     */
    public void updateNotifications(Integer count) {
        ActionBar actionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        if (actionBar != null) {

            View v = actionBar.getCustomView();
            if(v instanceof TopBarView) {
                TopBarView topBarView = (TopBarView)v;
                topBarView.setBadgeCount(count);
            }
        }
    }

    @Override
    public void onTopBarAttached(TopBarView view) {

    }

    @Override
    public void onTopBarDetached(TopBarView view) {
        // Replaces this fragment in fragmentContainer with a new InboxFragment under
        // FRAGMENT_TAG_INBOX and records the change on the back stack, so Back returns to home
        // with the same fade animations.
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        InboxFragment inboxFragment = new InboxFragment();

        fragmentManager.beginTransaction()
                .setCustomAnimations(
                        R.anim.screen_fade_in, R.anim.screen_fade_out,
                        R.anim.screen_fade_in, R.anim.screen_fade_out)
                .replace(R.id.fragmentContainer, inboxFragment, "FRAGMENT_TAG_INBOX")
                .addToBackStack("FRAGMENT_TAG_INBOX")
                .commit();
    }

    @Override
    public void onTopBarClicked(TopBarView view) {

        dagger.hilt.android.internal.d.B1();
    }

    @Override
    public void loadAppConfig(final AppConfiguration appConfig) {

        // Stored before the asynchronous check because the setup callback, updateNotificationBadge
        // and refreshData all read this field.
        this.appConfig = appConfig;

        core.checkNecessaryData(_checkResult-> {
            // The results can arrive after the fragment is detached. In that case nothing runs.
            if(!isAdded()) {
                return Unit.INSTANCE;
            }
            // Branches on the enum's position, not its name: 1 fetches the user and Facebook token
            // for onRegisterRequested, 2 fetches the user for onProfileRequested, and any other
            // value routes nowhere; reordering that enum changes this mapping.
            switch (_checkResult.ordinal()){
                case 1:
                    core.getMe(user-> {
                        core.getFacebookToken(token -> onRegisterRequested(user, token));
                        return Unit.INSTANCE;
                    });
                    break;
                case 2:
                    core.getMe(me-> onProfileRequested(me));
                    break;
            }
            return Unit.INSTANCE;
        }, error-> {
            if(!isAdded()) {
                return Unit.INSTANCE;
            }
            // Order matters here: the presenter gets the configuration before loading texts, logo
            // and greeting; feedback listeners exist before the lists whose layout managers call
            // them; every adapter exists before refreshData requests data; and
            // updateShortcutsLayout runs last, needing getView to be non-null.
            getOrCreatePresenter().setAppConfig(this.appConfig);
            getOrCreatePresenter().loadTexts();

            getOrCreatePresenter().loadLogo();
            getOrCreatePresenter().loadGreeting();

            applyTypefaces();

            updateNotificationBadge();

            initFeedbacks();

            // On this first run the carousel is built from whatever highlightedProposals holds,
            // possibly nothing; updateHighlights rebuilds it when data arrives.
            setupHighlightedCarousel();
            setupEventsList();
            setupServicesList();
            setupCinemaList();

            setupSecondEventsList();
            setupNewsList();

            setupDrawer();

            refreshData();

            updateShortcutsLayout();

            return Unit.INSTANCE;
        });

        // The refresh listener is attached right away, independent of when or whether the check
        // callbacks run, and each call installs a new HomeConfigHandler in place of the previous
        // one.
        if(refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new HomeConfigHandler(this));
        }
    }

    public void refreshData(){

        // The view checks here and below skip a fetch when the presenter has no view; refreshData
        // itself dereferences presenter, appConfig and carousel without checks.
        HomePresenter headerPresenter = this.presenter;
        if(headerPresenter.view != null) {
            headerPresenter.core.getAppHeaderImage(base64Image -> { headerPresenter.loadImage(base64Image); return Unit.INSTANCE; });
        }

        this.updateNotificationBadge();

        carousel.setVisibility(this.appConfig.getModules().getFeatured().getEnabled() ? View.VISIBLE : View.GONE);


        this.presenter.loadMenu();
        this.presenter.loadSections();

        HomePresenter eventsPresenter = this.presenter;
        if(eventsPresenter.view != null) {
            eventsPresenter.core.getEventProposals(events -> { eventsPresenter.showOffers(events); return Unit.INSTANCE; });
        }
        this.presenter.loadBanners();

        // When the slide menu fragment exists, both its own item list and the list on its
        // presenter's view are cleared before the menu buttons are rebuilt from the configuration,
        // so the rebuild starts from empty lists.
        MenuSlideFragment menuSlideFragment = (MenuSlideFragment)requireActivity().getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG_SLIDEMENU");
        if(menuSlideFragment != null) {
            if(menuSlideFragment.menuItems != null) {
                menuSlideFragment.menuItems.clear();
            }
            MenuPresenter menuPresenter = menuSlideFragment.presenter;
            Context context = menuSlideFragment.requireContext();
            ArrayList<MenuButtonItem> presenterMenuItems = ((MenuSlideFragment) menuPresenter.view).menuItems;
            if(presenterMenuItems != null) {
                presenterMenuItems.clear();
            }
            menuPresenter.core.getAppConfiguration(conf -> menuPresenter.loadMenuButtons(context, conf));
        }
    }

    public void applyTypefaces(){
        // No null checks here: all seven text views must be bound before the setup callback in
        // loadAppConfig runs.
        this.greetingText.setTypeface(AppTypefaces.boldTypeface);
        this.titleText.setTypeface(AppTypefaces.regularTypeface);
        this.subtitleText.setTypeface(AppTypefaces.regularTypeface);
        this.leftTabText.setTypeface(AppTypefaces.lightTypeface);
        this.rightTabText.setTypeface(AppTypefaces.lightTypeface);
        this.sectionTitle.setTypeface(AppTypefaces.lightTypeface);
        this.sectionSubtitle.setTypeface(AppTypefaces.lightTypeface);
    }

    @Override
    public void onDismissed() {
        // The adapter is refreshed regardless; the Wi-Fi dialog appears only when at least one
        // service exists, and it names the first one, so a first label of "Lobby" fills the
        // flame_conection_ok string with "Lobby".
        servicesAdapter.notifyDataSetChanged();
        if (servicesItems.size() > 0) {
            DialogHelper.dismissProgressDialog();
            String title = getContext().getResources().getString(R.string.alert_info_title);
            String text = getContext().getResources().getString(R.string.flame_conection_ok, servicesItems.get(0).label);
            DialogHelper.showWifiDialog(getContext(), title, text);
        }
    }

    public final void setupServicesList() {

        this.servicesBuilder = new DefaultBindableLayoutBuilder();
        // registers the item view for the CampaignItem type
        Mapper viewTypeManager = new Mapper();
        viewTypeManager.add(CampaignItem.class, ServicesItemView_.class);

        this.servicesAdapter = new RecyclerMultiAdapter(viewTypeManager, servicesItems, servicesBuilder);
        this.servicesAdapter.setViewEventListener(this);

        // A plain LinearLayoutManager: unlike the proposal lists, the services list reports no
        // impressions after layout and gets no scroll listener.
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        servicesRecycler.setLayoutManager(layoutManager);
        servicesRecycler.setHasFixedSize(true);
        servicesRecycler.setAdapter(servicesAdapter);

    }

    public void updateShortcutsLayout() {
        // With the shortcuts module on, shortcuts show and buttons hide; otherwise buttons show,
        // each indicator copies its tab text's layout width value, either a literal size or a
        // negative constant such as WRAP_CONTENT (-2), and the left tab is highlighted.
        if(getResources().getBoolean(R.bool.modules_shortcuts)){
            shortcutsLayout.setVisibility(View.VISIBLE);
            buttonsLayout.setVisibility(View.GONE);
        } else {
            shortcutsLayout.setVisibility(View.GONE);
            buttonsLayout.setVisibility(View.VISIBLE);

            shortcutsIndicator.getLayoutParams().width = leftTabText.getLayoutParams().width;
            buttonsIndicator.getLayoutParams().width = rightTabText.getLayoutParams().width;
            highlightLeftTab();
        }

        // Pins the top of viewServicesVipHome to the bottom of whichever block is visible,
        // linearShortCuts or linearButtonsHome, with zero margin; getView is dereferenced, so this
        // must run while the view exists.
        ConstraintLayout cl = this.getView().findViewById(R.id.parent_cl);
        ConstraintSet set = new ConstraintSet();
        set.clone(cl);

        if(getResources().getBoolean(R.bool.modules_shortcuts)) {
            set.connect(R.id.viewServicesVipHome, ConstraintSet.TOP, R.id.linearShortCuts, ConstraintSet.BOTTOM, 0);
        } else {
            set.connect(R.id.viewServicesVipHome, ConstraintSet.TOP, R.id.linearButtonsHome, ConstraintSet.BOTTOM, 0);
        }

        set.applyTo(cl);
    }

    public final void highlightLeftTab() {
        // Marks the left tab selected with 20sp shadowSelected text and a visible indicator,
        // against 18sp shadow text and a hidden indicator on the right.
        shortcutsIndicator.setVisibility(View.VISIBLE);
        leftTabText.setTextColor(this.requireActivity().getResources().getColor(R.color.shadowSelected));
        leftTabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);

        rightTabText.setTextColor(this.requireActivity().getResources().getColor(R.color.shadow));
        rightTabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);

        buttonsIndicator.setVisibility(View.GONE);
    }
}
