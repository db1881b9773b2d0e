/*
 * Shows the visit-list screen: it binds views once they exist and fills a vertical list of visit
 * items. onCreate installs this fragment's OnViewChangedNotifier so that listener registration
 * lands on it, and reads the title argument. onCreateView stores the root view. onViewCreated then
 * fires the notifier, which calls onViewChanged to look views up through internalFindViewById,
 * wire the category buttons and build the adapter over visits. onDestroyView drops every view
 * reference again. Instances come from builder(), whose arguments supply the title.
 */
package me.melnedor.base.ui.screens.visitList;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.zenrezo.core.domain.poko.visitlist.VisitListItem;

import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.builders.DefaultBindableLayoutBuilder;
import io.nlopez.smartadapters.utils.Mapper;

import me.melnedor.base.ui.screens.main.AppTypefaces;
import me.melnedor.base.ui.screens.visitList.adapter.VisitPointAdapter_;
import me.melnedor.cbre.espaciomediterraneo.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VisitListFragment2
  extends VisitListFragmentBase
  implements HasViews, OnViewChangedListener
{
  /**
   * Root of the inflated layout; internalFindViewById searches only inside it, so lookups return
   * null before onCreateView and after onDestroyView.
   */
  public View rootView;
  /**
   * Owned by this fragment; onViewCreated uses it to trigger onViewChanged on this fragment.
   */
  public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  public VisitListFragment2()
  {
    new HashMap<>();
  }
  
  public static VisitListFragmentBuilder builder()
  {
    return new VisitListFragmentBuilder();
  }
  
  @Override
  public <T extends View> T internalFindViewById(int paramInt)
  {
    if (rootView == null) {
      return null;
    }
    return rootView.findViewById(paramInt);
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    // Registration goes to whichever notifier is current, so this fragment's notifier is installed
    // first and the previous one is restored at the end, leaving the surrounding notifier
    // untouched.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    Bundle localBundle = getArguments();
    if (localBundle != null) {
      // Only the "title" key is read; without it, title keeps whatever value it already had.
      if (localBundle.containsKey("title")) {
        title = localBundle.getString("title");
      }
    }
    super.onCreate(paramBundle);
    // Restoring happens after super.onCreate, so the superclass runs while this fragment's
    // notifier is still current.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    // A view from the superclass wins; screen_visit_list is inflated only when it returns null,
    // with attachToRoot false because the framework adds the returned view to the container
    // itself.
    rootView = super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
    if (rootView == null) {
      rootView = paramLayoutInflater.inflate(R.layout.screen_visit_list, paramViewGroup, false);
    }
    return rootView;
  }
  
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // Clearing these references lets the destroyed view hierarchy be released while the fragment
    // object lives on; a later onViewChanged binds fresh views.
    rootView = null;
    headerTitleText = null;
    headerSubtitleText = null;
    headerImage = null;
    recyclerView = null;
    collapsibleLayout = null;
    emptyText = null;
    countText = null;
    filterButton = null;
    clearButton = null;
    firstButton = null;
    secondButton = null;
    thirdButton = null;
  }
  
  @Override
  public void onViewChanged(HasViews paramHasViews)
  {
    // Field names differ from the layout ids: filterButton is shopsBtn, clearButton is
    // restaurantsBtn, firstButton is leisureBtn, secondButton is eventsBtn and thirdButton is
    // newsBtn.
    headerTitleText = ((TextView)paramHasViews.internalFindViewById(R.id.visitListSection));
    headerSubtitleText = ((TextView)paramHasViews.internalFindViewById(R.id.descriptionTxt));
    headerImage = ((ImageView)paramHasViews.internalFindViewById(R.id.appHeaderImage));
    recyclerView = ((RecyclerView)paramHasViews.internalFindViewById(R.id.view_visit_list));
    collapsibleLayout = ((LinearLayout)paramHasViews.internalFindViewById(R.id.viewSearchPoints));
    emptyText = ((TextView)paramHasViews.internalFindViewById(R.id.addTitle));
    countText = ((TextView)paramHasViews.internalFindViewById(R.id.addSubtitle));
    filterButton = ((Button)paramHasViews.internalFindViewById(R.id.shopsBtn));
    clearButton = ((Button)paramHasViews.internalFindViewById(R.id.restaurantsBtn));
    firstButton = ((Button)paramHasViews.internalFindViewById(R.id.leisureBtn));
    secondButton = ((Button)paramHasViews.internalFindViewById(R.id.eventsBtn));
    thirdButton = ((Button)paramHasViews.internalFindViewById(R.id.newsBtn));
    Button shopsButton = filterButton;
    // A button gets a listener only if the layout contains it; a click passes the host activity,
    // one FragmentMode and a string resource to d.X0, then calls toggleCollapsible.
    if (shopsButton != null) {
      shopsButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View paramAnonymousView)
        {
          VisitListFragment2 fragment = VisitListFragment2.this;
          dagger.hilt.android.internal.d.X0(fragment.requireActivity(), AddToYoutVisitFragment.FragmentMode.SHOPS,
              fragment.getResources().getString(R.string.menu_shops));
          fragment.toggleCollapsible();
        }
      });
    }
    Button restaurantsButton = clearButton;
    if (restaurantsButton != null) {
      restaurantsButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View paramAnonymousView)
        {
          VisitListFragment2 fragment = VisitListFragment2.this;
          dagger.hilt.android.internal.d.X0(fragment.requireActivity(), AddToYoutVisitFragment.FragmentMode.RESTAURANTS,
              fragment.getResources().getString(R.string.upper_menu_promotions_restaurants));
          fragment.toggleCollapsible();
        }
      });
    }
    Button leisureButton = firstButton;
    if (leisureButton != null) {
      leisureButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View paramAnonymousView)
        {
          VisitListFragment2 fragment = VisitListFragment2.this;
          dagger.hilt.android.internal.d.X0(fragment.requireActivity(), AddToYoutVisitFragment.FragmentMode.LEISURE,
              fragment.getResources().getString(R.string.home_leisure));
          fragment.toggleCollapsible();
        }
      });
    }
    Button eventsButton = secondButton;
    if (eventsButton != null) {
      eventsButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View paramAnonymousView)
        {
          VisitListFragment2 fragment = VisitListFragment2.this;
          dagger.hilt.android.internal.d.X0(fragment.requireActivity(), AddToYoutVisitFragment.FragmentMode.EVENTS,
              fragment.getResources().getString(R.string.home_events));
          fragment.toggleCollapsible();
        }
      });
    }
    Button newsButton = thirdButton;
    if (newsButton != null) {
      newsButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View paramAnonymousView)
        {
          VisitListFragment2 fragment = VisitListFragment2.this;
          dagger.hilt.android.internal.d.X0(fragment.requireActivity(), AddToYoutVisitFragment.FragmentMode.NEWS,
              fragment.getResources().getString(R.string.promotions_news));
          fragment.toggleCollapsible();
        }
      });
    }
    VisitListPresenter visitListPresenter = presenter;
    // The header image is requested through the presenter's core wrapper; the callback hands the
    // image to presenter.showImage and returns Unit, as the Kotlin function type requires.
    visitListPresenter.coreWrapper.getAppHeaderImage(image -> { visitListPresenter.showImage(image); return kotlin.Unit.INSTANCE; });
    // Unlike the buttons, these views are used without null checks, so the layout must contain
    // visitListSection, descriptionTxt, addTitle and addSubtitle.
    headerTitleText.setText(title);
    headerTitleText.setTypeface(AppTypefaces.regularTypeface);
    headerSubtitleText.setTypeface(AppTypefaces.regularTypeface);
    emptyText.setTypeface(AppTypefaces.titleTypeface);
    countText.setTypeface(AppTypefaces.regularTypeface);
    adapterBuilder = new DefaultBindableLayoutBuilder();
    List<VisitListItem> localList = visits;
    // Map the visit list items to the visit point item view.
    Mapper localMapper = new Mapper();
    localMapper.add(VisitListItem.class, VisitPointAdapter_.class);
    DefaultBindableLayoutBuilder localBuilder = adapterBuilder;
    RecyclerMultiAdapter localAdapter = new RecyclerMultiAdapter(localMapper, localList, localBuilder);
    // Row view events from the adapter are reported to this fragment.
    localAdapter.setViewEventListener(this);
    adapter = localAdapter;
    Context localContext = getContext();
    // Orientation 1 is LinearLayoutManager.VERTICAL and reverseLayout is false, so items run top
    // to bottom in the order of visits.
    LinearLayoutManager localLinearLayoutManager = new LinearLayoutManager(localContext, 1, false);
    recyclerView.setLayoutManager(localLinearLayoutManager);
    // Tells RecyclerView that adapter changes do not alter its own size.
    recyclerView.setHasFixedSize(true);
    recyclerView.setAdapter(adapter);
  }
  
  @Override
  public void onViewCreated(View paramView, Bundle paramBundle)
  {
    super.onViewCreated(paramView, paramBundle);
    // Must run after onCreateView has set rootView, because every lookup in onViewChanged goes
    // through it.
    onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  /**
   * Produces VisitListFragment2 instances typed as VisitListFragment; build attaches the collected
   * args, from which onCreate later reads the title.
   */
  public static class VisitListFragmentBuilder
    extends FragmentBuilder<VisitListFragmentBuilder, VisitListFragment>
  {
    @Override
    public VisitListFragment build() {
      VisitListFragment2 fragment = new VisitListFragment2();
      fragment.setArguments(args);
      return fragment;
    }
  }
}
