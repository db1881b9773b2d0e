/*
 * Connects the add-to-visit screen to the AndroidAnnotations view-change notifier. onCreate
 * registers the fragment with onViewChangedNotifier_ and copies the "title" and "fragmentMode"
 * arguments into title and mode. onViewCreated fires the notifier, and onViewChanged finds the
 * recycler, builds a RecyclerMultiAdapter over visits with VisitPointAddAdapter_ cells and
 * attaches it. onDestroyView releases the view references between view lifetimes.
 */
package me.melnedor.base.ui.screens.visitList;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.zenrezo.core.domain.poko.visitlist.VisitListItem;

import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.builders.DefaultBindableLayoutBuilder;
import io.nlopez.smartadapters.utils.Mapper;

import me.melnedor.base.ui.screens.visitList.adapter.VisitPointAddAdapter_;
import me.melnedor.cbre.espaciomediterraneo.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Sets up the add-visit screen. It reads the arguments, inflates its own layout when the
 * superclass supplies none, and binds the recycler once the view exists.
 */
public final class AddToYoutVisitFragment2
  extends AddVisitListFragmentBase
  implements HasViews, OnViewChangedListener
{
  /**
   * Set in onCreateView and cleared in onDestroyView; all view lookups search under it.
   */
  public View rootView;
  /**
   * Receives the fragment's registration in onCreate; notifying it from onViewCreated runs
   * onViewChanged.
   */
  public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  public AddToYoutVisitFragment2()
  {
    new HashMap<>();
  }
  
  /**
   * The returned builder has no typed setters; build() returns this subclass with the builder's
   * Bundle as its arguments.
   */
  public static AddVisitListFragmentBuilder builder()
  {
    return new AddVisitListFragmentBuilder();
  }
  
  /**
   * Returns null before onCreateView and after onDestroyView, because rootView is unset then.
   */
  @Override
  public <T extends View> T internalFindViewById(int paramInt)
  {
    if (rootView == null) {
      return null;
    }
    // findViewById is itself generic, so the view is returned as T with no explicit cast here.
    return rootView.findViewById(paramInt);
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    // Listeners registered before the restore below go to this fragment's notifier. Registering
    // before super.onCreate lets onViewChanged fire when onViewCreated notifies.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // A missing key leaves title or mode unchanged. If fragmentMode is present it must hold a
    // FragmentMode, or the cast throws.
    Bundle localBundle = getArguments();
    if (localBundle != null)
    {
      if (localBundle.containsKey("title")) {
        // Can still yield null when the key is present but holds null.
        title = localBundle.getString("title");
      }
      if (localBundle.containsKey("fragmentMode")) {
        mode = ((AddToYoutVisitFragment.FragmentMode)localBundle.getSerializable("fragmentMode"));
      }
    }
    // super.onCreate still runs with this fragment's notifier current.
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    rootView = super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
    if (rootView == null) {
      // Inflated without attaching; the fragment manager adds the returned view to the container.
      rootView = paramLayoutInflater.inflate(R.layout.screen_add_visit_list, paramViewGroup, false);
    }
    return rootView;
  }
  
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // Dropping the view references lets the destroyed view hierarchy be collected while the
    // fragment stays alive.
    rootView = null;
    recyclerView = null;
  }
  
  @Override
  public void onViewChanged(HasViews paramHasViews)
  {
    // This runs on every view creation, so the Mapper and adapter are rebuilt each time rather
    // than reused.
    recyclerView = ((RecyclerView)paramHasViews.internalFindViewById(R.id.view_visit_list));
    this.adapterBuilder = new DefaultBindableLayoutBuilder();
    // visits is read only here, when a view is created, so a list assigned afterwards reaches the
    // adapter only on the next view.
    List<VisitListItem> localList = this.visits;
    // Map the visit list items to the add-point item view.
    Mapper localMapper = new Mapper();
    // Classes already listed under VisitListItem.class in a are kept and VisitPointAddAdapter_ is
    // appended, so that list only ever grows.
    localMapper.add(VisitListItem.class, VisitPointAddAdapter_.class);
    DefaultBindableLayoutBuilder localBuilder = this.adapterBuilder;
    RecyclerMultiAdapter localAdapter = new RecyclerMultiAdapter(localMapper, localList, localBuilder);
    // Cell events from the adapter are delivered back to this fragment.
    localAdapter.setViewEventListener(this);
    adapter = localAdapter;
    Context localContext = getContext();
    // 1 is LinearLayoutManager.VERTICAL, and false keeps items in their normal order.
    LinearLayoutManager localLinearLayoutManager = new LinearLayoutManager(localContext, 1, false);
    recyclerView.setLayoutManager(localLinearLayoutManager);
    // This tells RecyclerView that adapter changes never change its own size, so it can skip
    // relayouts caused by content changes.
    recyclerView.setHasFixedSize(true);
    // The adapter is attached only after the layout manager and the fixed-size flag are in place.
    recyclerView.setAdapter(adapter);
  }
  
  @Override
  public void onViewCreated(View paramView, Bundle paramBundle)
  {
    super.onViewCreated(paramView, paramBundle);
    // Notifies after super so that onViewChanged runs once rootView is set and views can be found.
    onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  /**
   * Collects arguments in a Bundle; build() hands that Bundle to a new AddToYoutVisitFragment2,
   * typed as its AddToYoutVisitFragment base.
   */
  public static class AddVisitListFragmentBuilder
    extends FragmentBuilder<AddVisitListFragmentBuilder, AddToYoutVisitFragment>
  {
    @Override
    public AddToYoutVisitFragment build() {
      AddToYoutVisitFragment2 fragment = new AddToYoutVisitFragment2();
      fragment.setArguments(args);
      return fragment;
    }
  }
}
