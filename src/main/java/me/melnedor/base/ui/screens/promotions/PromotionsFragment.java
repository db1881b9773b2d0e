/*
 * Shows proposals in two lists and filters whichever one is showing as the user types: a browse
 * list backed by allProposals and a search list backed by allSearchResults. SearchTextWatcher
 * posts filterRunnable on the main-thread handler. That runnable normalizes the query together
 * with each proposal's name and description, fills the matching filtered list and hands the result
 * to that list's adapter. Item actions raised by the lists arrive in onViewEvent and are carried
 * out through the presenter held in actions. onViewCreated sets up the top bar and back handling
 * from fragmentTag and creates the presenter when none exists, so the view fields and adapters
 * must be assigned before any filtering or mode change runs.
 */
package me.melnedor.base.ui.screens.promotions;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrezo.core.CoreWrapper;
import com.zenrezo.core.data.db.entities.FeedbackType;
import com.zenrezo.core.domain.poko.catalog.Proposal;

import dagger.hilt.android.internal.d;

import io.nlopez.smartadapters.builders.DefaultBindableLayoutBuilder;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.text.Collator;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kotlin.Unit;

import me.melnedor.base.main.ActivaPlayer;
import me.melnedor.base.ui.commonviews.TopBarType;
import me.melnedor.base.ui.commonviews.TopBarView;
import me.melnedor.base.ui.navigator.ExitBackCallback;
import me.melnedor.base.ui.screens.main.IntentHelper;
import me.melnedor.base.ui.screens.main.MainActivity;
import me.melnedor.base.utils.Feeback.ProposalImpressionScrollListener;
import me.melnedor.base.utils.PermissionHelper;
import me.melnedor.base.utils.ShareTextProvider;
import me.melnedor.cbre.espaciomediterraneo.R;

public class PromotionsFragment extends HiltFragmentBase implements PromotionsView, TopBarView.TopBarCallback, ViewEventListener {
    public RelativeLayout secondListContainer;
    public RelativeLayout firstListContainer;
    public LinearLayout listsContainer;
    public RelativeLayout emptyStateLayout;
    public TextView emptyMessageView;
    public EditText searchInput;

    /**
     * True when the last filter run had a non-empty normalized query; it decides whether an
     * adapter gets the filtered list or the full one.
     */
    public boolean hasQuery = false;
    /**
     * Set by showSearchMode and showBrowseMode; setSearchResults reads it to choose which
     * empty-state change to make.
     */
    public boolean inSearchMode = false;
    /**
     * Bound to the main looper so that filterRunnable runs on the UI thread, where it may touch
     * views and adapters.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    //SERVICES
    public CoreWrapper core;

    //ACTIONS
    public PromotionsPresenter actions;

    //RECYCLERVIEWS
    public RecyclerView searchRecyclerView;
    public RecyclerView browseRecyclerView;

    //SMART_ADAPTERS
    public io.nlopez.smartadapters.adapters.RecyclerMultiAdapter searchAdapter;
    /**
     * listAdapter receives browse-side results from filterRunnable and searchAdapter receives
     * search-side ones; either may still be null when the filter runs, and that update is then
     * skipped.
     */
    public io.nlopez.smartadapters.adapters.RecyclerMultiAdapter listAdapter;

    //BUILDERS
    public DefaultBindableLayoutBuilder proposalsAdapterBuilder;
    public DefaultBindableLayoutBuilder categoriesAdapterBuilder;

    //SCROLL_HELPERS
    public ProposalImpressionScrollListener searchScrollRestorer;
    public ProposalImpressionScrollListener browseScrollRestorer;

    //LISTS
    public List<Proposal> allProposals = new ArrayList<>();
    /**
     * Output of filtering allProposals; it is rebuilt only when a query is present, so after the
     * query is cleared it still holds the previous matches.
     */
    public List<Proposal> filteredProposals = new ArrayList<>();

    /**
     * Holds the latest non-empty result set from setSearchResults, and this same list instance is
     * the one given to searchAdapter.
     */
    public List<Proposal> allSearchResults = new ArrayList<>();
    /**
     * Output of filtering allSearchResults, filled by filterRunnable while searchResultsView is
     * not visible.
     */
    public List<Proposal> filteredSearchResults = new ArrayList<>();

    //VIEWS
    public View searchResultsView;
    public View browseView;
    public TextView titleView;
    public TextView subtitleView;
    public TextView resultCountView;

    // LAYOUT VARIABLES
    public Long categoryId;
    /**
     * brandId, categoryId, sectionTitle and fragmentTag are passed unchanged to the presenter
     * constructor in onViewCreated.
     */
    public Long brandId;
    public String sectionTitle;
    public String sectionSubtitle;
    /**
     * Must be non-null before onViewCreated, because a switch on a null String throws
     * NullPointerException.
     */
    public String fragmentTag;

    public PromotionsFragment() {
        // Not kept across activity re-creation: the Hilt base refuses a second activity.
        setRetainInstance(false);
    }

    /**
     * Hiding the second container and setting the weight sum to 1 lets the remaining weighted
     * children share the whole container with no space held for the hidden one.
     */
    public final void resetLayoutWeights() {
        secondListContainer.setVisibility(View.GONE);
        listsContainer.setWeightSum(1.0f);
    }

    public final void showSearchMode() {
        inSearchMode = true;
        // Clearing the input fires the text watcher, which schedules filterRunnable to reapply an
        // empty query to the list that is now visible.
        searchInput.setText("");
        searchResultsView.setVisibility(View.VISIBLE);
        browseView.setVisibility(View.GONE);
        searchRecyclerView.setVisibility(View.VISIBLE);
        browseRecyclerView.setVisibility(View.GONE);
        // The empty state shows when allProposals is null or has no items, and is hidden
        // otherwise.
        if (allProposals != null) {
            if (allProposals.size() != 0) {
                searchRecyclerView.setVisibility(View.VISIBLE);
                emptyStateLayout.setVisibility(View.GONE);
            } else {
                emptyStateLayout.setVisibility(View.VISIBLE);
            }
        } else {
            emptyStateLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void showBrowseMode() {
        inSearchMode = false;
        // As in showSearchMode, clearing the text schedules a fresh filter run.
        searchInput.setText("");
        searchResultsView.setVisibility(View.GONE);
        browseView.setVisibility(View.VISIBLE);
        searchRecyclerView.setVisibility(View.GONE);
        browseRecyclerView.setVisibility(View.VISIBLE);
    }

    public void setSearchResults(List<Proposal> results) {
        // A null emptyStateLayout makes this a no-op, and the given results are then dropped.
        if (emptyStateLayout != null) {
            if (results != null) {
                if (results.size() != 0) {
                    // Copies into the existing list instead of replacing it, so searchAdapter
                    // keeps the same list instance; an empty result list leaves the previous
                    // results in place.
                    allSearchResults.clear();
                    allSearchResults.addAll(results);
                    searchAdapter.setItems(allSearchResults);
                    // The empty state is hidden for non-empty results and shown for an empty list
                    // only outside search mode; for null it is shown only in search mode.
                    if (!inSearchMode) {
                        emptyStateLayout.setVisibility(View.GONE);
                    }
                } else if (!inSearchMode) {
                    emptyStateLayout.setVisibility(View.VISIBLE);
                }
            } else if (inSearchMode) {
                emptyStateLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sorts in place by uppercased name using String.compareTo, so the order follows character
     * codes, not locale: "apple" and "Banana" compare as "APPLE" and "BANANA", which puts apple
     * first, while a name starting with an accented capital such as "É" sorts after "Z".
     */
    public void sortProposals(List<Proposal> proposals) {
        Collections.sort(proposals, new Comparator<Proposal>() {
            @Override
            public int compare(Proposal proposal1, Proposal proposal2) {
                return proposal1.getName().toUpperCase().compareTo(proposal2.getName().toUpperCase());
            }
        });
    }

    public Runnable filterRunnable = new Runnable() {
        @Override
        public void run() {
            if (getActivity() != null && searchInput != null) {
                // NFD splits each accented letter into a base letter plus a combining mark, and
                // the marks are stripped before lowercasing, so "Café" becomes "cafe" and matches
                // text typed without accents.
                String query = Normalizer.normalize(searchInput.getText().toString(), Normalizer.Form.NFD);
                query = query.replaceAll("\\p{InCombiningDiacriticalMarks}+", "").toLowerCase();

                hasQuery = query.length() > 0;
                if (hasQuery) {
                    // The visibility of searchResultsView, not inSearchMode, picks the source:
                    // when it is visible, allProposals is filtered into filteredProposals, and
                    // when it is hidden, allSearchResults is filtered into filteredSearchResults.
                    if (searchResultsView.getVisibility() == View.VISIBLE) {
                        filteredProposals.clear();
                        Collator collator = Collator.getInstance();
                        collator.setStrength(Collator.PRIMARY);
                        for (Proposal s : allProposals) {
                            String name = Normalizer.normalize(s.getName(), Normalizer.Form.NFD);
                            name = name.replaceAll("\\p{InCombiningDiacriticalMarks}+", "").toLowerCase();
                            // A name match adds the proposal and skips its description, so a
                            // proposal is added at most once; for example the query "cafe" matches
                            // the name "Cafetería", which normalizes to "cafeteria".
                            if (name.contains(query)) {
                                filteredProposals.add(s);
                            } else {
                                String description = Normalizer.normalize(s.getDescription(), Normalizer.Form.NFD);
                                description = description.replaceAll("\\p{InCombiningDiacriticalMarks}+", "").toLowerCase();
                                if (description.contains(query)) {
                                    filteredProposals.add(s);
                                }
                            }
                        }
                    } else {
                        filteredSearchResults.clear();
                        Collator collator = Collator.getInstance();
                        collator.setStrength(Collator.PRIMARY);
                        for (Proposal s : allSearchResults) {
                            String name = Normalizer.normalize(s.getName(), Normalizer.Form.NFD);
                            name = name.replaceAll("\\p{InCombiningDiacriticalMarks}+", "").toLowerCase();
                            if (name.contains(query)) {
                                filteredSearchResults.add(s);
                            } else {
                                String description = Normalizer.normalize(s.getDescription(), Normalizer.Form.NFD);
                                description = description.replaceAll("\\p{InCombiningDiacriticalMarks}+", "").toLowerCase();
                                if (description.contains(query)) {
                                    filteredSearchResults.add(s);
                                }
                            }
                        }
                    }
                }
                // The adapter update follows the same visibility choice as above, and with an
                // empty query the adapter is given the full source list.
                if (getActivity() != null) {
                    if (searchResultsView.getVisibility() == View.VISIBLE) {
                        if (listAdapter != null) {
                            if (hasQuery) {
                                sortProposals(filteredProposals);
                                listAdapter.setItems(filteredProposals);
                            } else {
                                sortProposals(filteredProposals);
                                listAdapter.setItems(allProposals);
                            }
                        }
                    } else {
                        if (searchAdapter != null) {
                            if (hasQuery) {
                                sortProposals(filteredSearchResults);
                                searchAdapter.setItems(filteredSearchResults);
                            } else {
                                sortProposals(filteredSearchResults);
                                searchAdapter.setItems(allSearchResults);
                            }
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onTopBarAttached(TopBarView topBarView) {
        d.Y0(requireActivity(), false);
    }

    @Override
    public void onTopBarDetached(TopBarView topBarView) {

        if (searchInput.getVisibility() == View.VISIBLE) {
            searchInput.setVisibility(View.GONE);
        } else {
            searchInput.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTopBarClicked(TopBarView topBarView) {
        d.B1();
    }

    @Override
    public void onViewEvent(int actionID, Object object, int position, View rootView) {
        // Any item object that is not a Proposal throws ClassCastException here, and action ids
        // not listed in the switch are ignored.
        Proposal proposal = (Proposal) object;
        // Action ids raised by the proposal list items
        switch (actionID) {
            case 9: {

                // Center proposals get share text without a commerce name, while the others
                // include getCommerce().name, so a non-center proposal needs a commerce.
                String shareText = actions.isCenterProposal(proposal) ?
                        ShareTextProvider.getInstance().getShareTextWithoutCommerce(proposal.getDescription(), actions.context.getResources().getString(R.string.url_download_app)) :
                        ShareTextProvider.getInstance().getShareTextWithCommerce(proposal.getCommerce().name, proposal.getDescription(), actions.context.getResources().getString(R.string.url_download_app));

                com.google.android.gms.maps.model.d.Y(ActivaPlayer.appContext,
                        proposal.getImageUrl(),
                        null,
                        new ShareProposalCallback(actions, proposal, shareText));

                // The share is recorded as feedback here, not inside ShareProposalCallback.
                actions.core.saveFeedback(FeedbackType.SHARE, String.valueOf(proposal.getId()));
                break;
            }
            case 8: {
                PermissionHelper permissionHelper = new PermissionHelper();
                // The presenter's view is cast to PromotionsFragment here and in other cases, so
                // actions must be built with a view of this type, as onViewCreated does.
                permissionHelper.requestCalendarPermissions(((PromotionsFragment) actions.view).requireActivity(), actions.context, new AddToCalendarCallback(actions, proposal));
                break;
            }
            case 10: {
                if (actions.isCenterProposal(proposal)) {
                    PromotionsFragment view = (PromotionsFragment) actions.view;
                    // The center number arrives through a callback whose lambda returns
                    // Unit.INSTANCE to satisfy the Kotlin function type that the core expects.
                    view.core.getCenterPhone((value) -> {
                        String phone = value;
                        IntentHelper.callPhone(view.requireActivity(), view.getContext(), view.core, phone);
                        return Unit.INSTANCE;
                    });

                } else {
                    String phone = proposal.getCommerce().phone;
                    PromotionsFragment view = (PromotionsFragment) actions.view;
                    IntentHelper.callPhone(view.requireActivity(), view.getContext(), view.core, phone);
                }
                // Recorded for center and commerce proposals alike.
                actions.core.saveFeedback(FeedbackType.PHONE_CALL, String.valueOf(proposal.getId()));
                break;
            }
            case 5: {
                // Passes the current status together with the requested LIKE; the next case does
                // the same with DISLIKE.
                actions.applyLikeStatus(proposal, proposal.getLikeStatus(), Proposal.LikeStatus.LIKE);
                break;
            }
            case 6: {
                actions.applyLikeStatus(proposal, proposal.getLikeStatus(), Proposal.LikeStatus.DISLIKE);
                break;
            }
            case 12: {
                PromotionsView view = actions.view;
                String commerceEmail = proposal.getCommerce().email;
                IntentHelper.sendEmail(((PromotionsFragment) view).requireActivity(), ((PromotionsFragment) view).getString(R.string.intent_send_email_title), commerceEmail);
                actions.core.saveFeedback(FeedbackType.SEND_EMAIL, String.valueOf(proposal.getId()));
                break;
            }
            case 11: {
                PromotionsView view = actions.view;
                if (!actions.isCenterProposal(proposal)) {
                    // Non-center proposals open a chat with the commerce's WhatsApp number, while
                    // center proposals fetch the center's information from the core and show it
                    // through the presenter's dialog.
                    IntentHelper.openWhatsapp(((PromotionsFragment) view).requireActivity(), null, proposal.getCommerce().whatsappPhone);
                } else {
                    actions.core.getCenterWhatsappInfo((value) -> actions.showDialog(value));
                }
                actions.core.saveFeedback(FeedbackType.WHATSAPP, String.valueOf(proposal.getId()));
                break;
            }
            case 7: {
                inSearchMode = proposal.getEvent();
                d.f1(requireActivity(), proposal.getId(), false);
                break;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Casting the host to MainActivity means this fragment can only be shown in that activity;
        // the fragment itself is registered as the top bar callback.
        TopBarView.Companion.configureActionBar((MainActivity) requireActivity(), TopBarType.HOME_WITH_SEARCH, null, false, this);

        ((AppCompatActivity) requireActivity()).getSupportActionBar().show();

        // Tags not listed here take no action.
        switch (fragmentTag) {
            case "FRAGMENT_TAG_HOME":
            case "FRAGMENT_TAG_VIP":
            case "FRAGMENT_TAG_CINEMA":
            case "FRAGMENT_TAG_MOF":
            case "FRAGMENT_TAG_SHOPS":
            case "FRAGMENT_TAG_EVENTS":
            case "FRAGMENT_TAG_NEWS":
                d.b2(requireActivity(), PromotionsFragment.this);
                break;
            case "FRAGMENT_TAG_PROFILE":
                FragmentActivity activity = requireActivity();
                // Registered with this fragment as lifecycle owner, so the back callback is
                // removed when the fragment's lifecycle is destroyed.
                activity.getOnBackPressedDispatcher().addCallback(this, new ExitBackCallback(true, activity));
                break;
        }

        // The presenter is built only once, so an instance in the back stack reuses it when the
        // view is re-created.
        if (actions == null) {
            // getContext supplies the wrapped context, not the raw host context.
            actions = new PromotionsPresenter(getContext(), this, brandId, categoryId, sectionTitle, fragmentTag, core);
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
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, so the screen is portrait whenever it returns to the
        // foreground.
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public Activity getHostActivity() {
        // Throws IllegalStateException when the fragment is not attached to an activity.
        return super.requireActivity();
    }

}
