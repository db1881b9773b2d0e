/*
 * Binds the promotions layout to the view fields of PromotionsBaseFragment and sets up two
 * Proposal lists. The events recycler is backed by allProposals, the news recycler by
 * allSearchResults, and each gets an item adapter and a scroll listener; there is also a search
 * field. onCreate reads the arguments into fields and registers this fragment as a view-change
 * listener, and onCreateView inflates the root. onViewCreated then triggers onViewChanged, which
 * finds the views, wires the two toggle buttons and picks the starting mode from fragmentTag.
 * onDestroyView drops the view references so that later presenter calls can tell the views are
 * gone.
 */
package me.melnedor.base.ui.screens.promotions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrezo.core.domain.poko.catalog.Proposal;

import java.util.ArrayList;
import java.util.HashMap;

import me.melnedor.base.ui.screens.promotions.adapter.ProposalAdapter_;
import me.melnedor.base.utils.Feeback.ProposalImpressionScrollListener;
import me.melnedor.cbre.espaciomediterraneo.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Fragment showing the news and events lists, with buttons to toggle between them
 * and a search field.
 *
 * @see PromotionsBaseFragment
 * @see PromotionsFragment
 * @see PromotionsView
 */
public final class PromotionsFragment2 extends PromotionsBaseFragment implements HasViews, OnViewChangedListener {

	/**
	 * Root view used by internalFindViewById; it is null before onCreateView and after
	 * onDestroyView.
	 */
	public View rootView_;

	/**
	 * onCreate makes this notifier current while super.onCreate runs, and onViewCreated fires it
	 * to reach onViewChanged.
	 */
	public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	
	public PromotionsFragment2() {
		super();
		new HashMap<>();
	}
	
	/**
	 * The builder's arguments, such as fragmentTag and title, are read back into fields in
	 * onCreate.
	 */
	public static FragmentBuilder_ builder() {
		return new FragmentBuilder_();
	}

	@Override
    @SuppressWarnings({"unchecked", "TypeParameterUnusedInFormals"})
    public <T extends View> T internalFindViewById(int id) {
        // A lookup before the view exists or after teardown yields null instead of throwing. The
        // cast is unchecked, so a wrong target type only fails at the caller.
        return (rootView_ == null ? null : (T)rootView_.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Field names do not follow the layout ids. News and events views pair crosswise with the
        // browse and search fields, so keep this pairing when changing either side.
        browseView = (View) hasViews.internalFindViewById(R.id.viewNews);
        searchResultsView = (View) hasViews.internalFindViewById(R.id.viewEvents);
        firstListContainer = (RelativeLayout) hasViews.internalFindViewById(R.id.newsButton);
        secondListContainer = (RelativeLayout) hasViews.internalFindViewById(R.id.eventsButton);
        searchRecyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.view_events_recycler);
        browseRecyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.view_news_recycler);
        resultCountView = (TextView) hasViews.internalFindViewById(R.id.eventSection);
        emptyMessageView = (TextView) hasViews.internalFindViewById(R.id.newsSection);
        emptyStateLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.relativeNoContent);
        listsContainer = (LinearLayout) hasViews.internalFindViewById(R.id.linearButtonsPromotions);
        titleView = (TextView) hasViews.internalFindViewById(R.id.titleNoContent);
        subtitleView = (TextView) hasViews.internalFindViewById(R.id.subTitleNoContent);
        searchInput = (EditText) hasViews.internalFindViewById(R.id.searchEditText);
        {
            // The null check lets a layout without this button skip the wiring instead of
            // crashing.
            View view_eventsButton = (View) hasViews.internalFindViewById(R.id.eventsButton);
            if (view_eventsButton != null) {
                view_eventsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PromotionsFragment2.this.showSearchMode();
                    }
                });
            }
        }
        {
            View view_newsButton = (View) hasViews.internalFindViewById(R.id.newsButton);
            if (view_newsButton != null) {
                view_newsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // After switching modes, the empty-state layout shows when
                        // allSearchResults is null or empty and hides otherwise: 0 items gives
                        // VISIBLE, 3 items gives GONE.
                        PromotionsFragment2.this.showBrowseMode();
                        if (PromotionsFragment2.this.allSearchResults != null) {
                            if (PromotionsFragment2.this.allSearchResults.size() != 0) {
                                PromotionsFragment2.this.emptyStateLayout.setVisibility(View.GONE);
                            } else {
                                PromotionsFragment2.this.emptyStateLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            PromotionsFragment2.this.emptyStateLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }
        new PromotionsLoadTask(actions).start();
        // Init Scroll Restorers
		searchScrollRestorer = new ProposalImpressionScrollListener(allProposals, sectionTitle, core);
		browseScrollRestorer = new ProposalImpressionScrollListener(allSearchResults, sectionTitle, core);

		// Config Search Results Recycler
		// Map Proposal items to ProposalAdapter_
		proposalsAdapterBuilder = new io.nlopez.smartadapters.builders.DefaultBindableLayoutBuilder();
		io.nlopez.smartadapters.utils.Mapper proposalsMapper = new io.nlopez.smartadapters.utils.Mapper();
		proposalsMapper.add(Proposal.class, ProposalAdapter_.class);

		// Construct the Smart Adapter instance
		io.nlopez.smartadapters.adapters.RecyclerMultiAdapter proposalsAdapter = new io.nlopez.smartadapters.adapters.RecyclerMultiAdapter(proposalsMapper, allProposals, proposalsAdapterBuilder);
		// Item view events from the ProposalAdapter_ rows are delivered to this fragment.
		proposalsAdapter.setViewEventListener(this);
		// The presenter's updateProposalList clears and refills allProposals in place, then passes
		// it to listAdapter.setItems, so both must stay the objects created here.
		listAdapter = proposalsAdapter;
		RecyclerView.LayoutManager searchLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
		searchRecyclerView.setLayoutManager(searchLayoutManager);
		// Content changes do not alter the recycler's own size, so RecyclerView can skip relayout
		// of its parent.
		searchRecyclerView.setHasFixedSize(true);
		searchRecyclerView.setAdapter(listAdapter);
		searchRecyclerView.addOnScrollListener(searchScrollRestorer);
		searchRecyclerView.setLayoutManager(new PromotionsLinearLayoutManager(this, requireActivity(), LinearLayoutManager.VERTICAL, false));

		// Config Browse Results Recycler
		// Map Proposal items to ProposalAdapter_
		categoriesAdapterBuilder = new io.nlopez.smartadapters.builders.DefaultBindableLayoutBuilder();
		io.nlopez.smartadapters.utils.Mapper browseMapper = new io.nlopez.smartadapters.utils.Mapper();
		browseMapper.add(Proposal.class, ProposalAdapter_.class);
		// Construct the Smart Adapter instance
		io.nlopez.smartadapters.adapters.RecyclerMultiAdapter browseAdapter = new io.nlopez.smartadapters.adapters.RecyclerMultiAdapter(browseMapper, allSearchResults, categoriesAdapterBuilder);
		browseAdapter.setViewEventListener(this);
		// searchAdapter serves the news recycler over allSearchResults, which the presenter's
		// loadCenterProposals result feeds through setSearchResults.
		searchAdapter = browseAdapter;
		RecyclerView.LayoutManager browseLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
		browseRecyclerView.setLayoutManager(browseLayoutManager);
		browseRecyclerView.setHasFixedSize(true);
		browseRecyclerView.setAdapter(searchAdapter);
		browseRecyclerView.addOnScrollListener(browseScrollRestorer);
		browseRecyclerView.setLayoutManager(new ProposalsLinearLayoutManager(this, requireActivity(), LinearLayoutManager.VERTICAL, false));

		// Search
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		// The text watcher and the focus listener both receive this fragment to act on.
		searchInput.setOnFocusChangeListener(new SearchFocusListener(this));

		// Check fragment tag
		if ("FRAGMENT_TAG_EVENTS".equals(fragmentTag)) {
			// The subtitle replaces the layout's text only when present; null or empty keeps
			// whatever text the layout defines.
			if (sectionSubtitle != null && !sectionSubtitle.isEmpty()) {
				resultCountView.setText(sectionSubtitle);
			}
			showSearchMode();
			// Sets the button row's total weight to 1 instead of the sum of its children's
			// weights.
			listsContainer.setWeightSum(1);
		} else if ("FRAGMENT_TAG_NEWS".equals(fragmentTag) || "FRAGMENT_TAG_HOME".equals(fragmentTag)) {
			if (sectionSubtitle != null && !sectionSubtitle.isEmpty()) {
				emptyMessageView.setText(sectionSubtitle);
			}
			showBrowseMode();
			resetLayoutWeights();
		} else if ("FRAGMENT_TAG_VIP".equals(fragmentTag)) {
			// VIP and cinema reset the weights before entering browse mode, while news and home do
			// it after. All four end in browse mode with the subtitle in emptyMessageView.
			resetLayoutWeights();
			showBrowseMode();
			if (sectionSubtitle != null && !sectionSubtitle.isEmpty()) {
				emptyMessageView.setText(sectionSubtitle);
			}
		} else if ("FRAGMENT_TAG_CINEMA".equals(fragmentTag)) {
			resetLayoutWeights();
			showBrowseMode();
			if (sectionSubtitle != null && !sectionSubtitle.isEmpty()) {
				emptyMessageView.setText(sectionSubtitle);
			}
		} else {
			// For any other tag, the mode comes from inSearchMode, and the subtitle goes to the
			// header view of that mode.
			if (!inSearchMode) {
				showBrowseMode();
				if (sectionSubtitle != null && !sectionSubtitle.isEmpty()) {
					emptyMessageView.setText(sectionSubtitle);
				}
			} else {
				showSearchMode();
				if (sectionSubtitle != null && !sectionSubtitle.isEmpty()) {
					resultCountView.setText(sectionSubtitle);
				}
			}
		}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier before registering makes the registration land on
        // onViewChangedNotifier_. The previous notifier is restored after super.onCreate, so later
        // registrations elsewhere do not reach this one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        {
            Bundle args_ = getArguments();
            if (args_ != null) {
                // Argument keys map to fields with other names: categoryId to brandId, storeId to
                // categoryId, usertype to sectionTitle and title to sectionSubtitle. Absent keys
                // leave the fields untouched.
                if (args_.containsKey("categoryId")) {
                    // The serializable value is cast to Long, so a value of any other type throws
                    // ClassCastException here.
                    brandId = ((Long) args_.getSerializable("categoryId"));
                }
                if (args_.containsKey("fragmentTag")) {
                    fragmentTag = args_.getString("fragmentTag");
                }
                if (args_.containsKey("storeId")) {
                    categoryId = ((Long) args_.getSerializable("storeId"));
                }
                if (args_.containsKey("usertype")) {
                    sectionTitle = args_.getString("usertype");
                }
                if (args_.containsKey("title")) {
                    sectionSubtitle = args_.getString("title");
                }
            }
        }
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the parent class wins. Otherwise screen_promotions is inflated
        // without attaching, because the fragment manager attaches it.
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView_ == null) {
            rootView_ = inflater.inflate(R.layout.screen_promotions, container, false);
        }
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With these cleared, the presenter's updateProposalList sees a null emptyStateLayout and
        // leaves the views alone after teardown.
        rootView_ = null;
        browseView = null;
        searchResultsView = null;
        firstListContainer = null;
        secondListContainer = null;
        searchRecyclerView = null;
        browseRecyclerView = null;
        resultCountView = null;
        emptyMessageView = null;
        emptyStateLayout = null;
        listsContainer = null;
        searchInput = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged through the notifier registered in onCreate, so view lookups run
        // only once the root exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, PromotionsFragment> {


        @Override
        public PromotionsFragment build() {
            // Returned as PromotionsFragment, the type that the presenter and the share callback
            // cast their view to.
            PromotionsFragment2 fragment = new PromotionsFragment2();
            fragment.setArguments(args);
            return fragment;
        }
    }

}
