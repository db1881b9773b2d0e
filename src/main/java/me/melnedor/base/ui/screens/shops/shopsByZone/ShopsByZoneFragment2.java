/*
 * Binds the zone shops screen to its view. onCreate registers this fragment on viewCache and
 * copies the zone arguments into fields before the superclass's onCreate runs. onCreateView keeps
 * the root, and onViewCreated fires viewCache, which calls onViewChanged to look up five views and
 * hide the buttons row. onDestroyView clears the root and the shops, buttons and no-content views.
 * The builder creates this subclass with the collected argument bundle.
 */
package me.melnedor.base.ui.screens.shops.shopsByZone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import me.melnedor.cbre.espaciomediterraneo.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates screen_shops, reads the zone arguments, and binds the view fields once the view exists.
 */
public final class ShopsByZoneFragment2 extends InjectedFragmentBase
    implements HasViews, OnViewChangedListener {

  /**
   * Current view root; internalFindViewById searches under it.
   */
  public View rootView;

  /**
   * Notifier whose only listener is this fragment; it is fired from onViewCreated.
   */
  public final OnViewChangedNotifier viewCache = new OnViewChangedNotifier();

  public ShopsByZoneFragment2() {
    new HashMap<>();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Lookups before onCreateView, or after onDestroyView, return null.
    if (rootView == null) {
      return null;
    }
    // Unchecked cast: a wrong type for the id fails with ClassCastException where the result is
    // assigned.
    return (T) rootView.findViewById(id);
  }

  @Override public void onViewChanged(HasViews finder) {
    // Any of these lookups yields null if the id is absent from the layout.
    this.shopsView = (RecyclerView) finder.internalFindViewById(R.id.view_shops);
    this.buttonsLayout = (LinearLayout) finder.internalFindViewById(R.id.linearButtons);
    this.noContentLayout = (RelativeLayout) finder.internalFindViewById(R.id.relativeNoContent);
    this.currentZoneText = (TextView) finder.internalFindViewById(R.id.plan_view_current_zone);
    this.helpText = (TextView) finder.internalFindViewById(R.id.view_map_helptext);
    // The buttons row is always hidden. This throws if the layout has no linearButtons.
    buttonsLayout.setVisibility(View.GONE);
  }

  /**
   * Creates a builder for this fragment.
   */
  public static FragmentBuilder builder() {
    // Returns a new builder on each call, so nothing is shared between builders.
    return new FragmentBuilder();
  }

  public static class FragmentBuilder
      extends org.androidannotations.api.builder.FragmentBuilder<FragmentBuilder,
          ShopsByZoneFragment> {
      @Override
      public ShopsByZoneFragment build() {
          ShopsByZoneFragment2 fragment = new ShopsByZoneFragment2();
          // args is set before the fragment is returned, so onCreate finds zone and
          // zoneDescription when the builder put them there.
          fragment.setArguments(args);
          return fragment;
      }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // viewCache stays the current notifier for all of onCreate, so the registration below lands on
    // it. The previous notifier is restored afterwards.
    org.androidannotations.api.view.OnViewChangedNotifier previousViewCache = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewCache);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // A missing key keeps the field's current value, for example on a retained instance.
    Bundle args = this.getArguments();
    if (args!= null) {
      if (args.containsKey("zone")) {
        // Example: a bundle holding only zone updates zone and leaves zoneDescription unchanged;
        // getString gives null for a non-string value.
        zone = args.getString("zone");
      }
      if (args.containsKey("zoneDescription")) {
        zoneDescription = args.getString("zoneDescription");
      }
    }

    // Both fields are set before this call, so the superclass's onCreate can use them.
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousViewCache);

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // The layout is inflated only when the superclass returned no view.
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.screen_shops, container, false);
    }
    // Returned to the fragment manager and passed back to onViewCreated.
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing rootView makes later lookups return null until the next view is created.
    rootView = null;
    this.shopsView = null;
    this.buttonsLayout = null;
    this.noContentLayout = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs after super.onViewCreated, so ShopsByZoneFragment.onViewCreated executes before the
    // view fields are bound here.
    viewCache.notifyViewChanged(this);
  }

}
