/*
 * Shows the commerces of one zone in a vertical list. Once the view exists, it configures the top
 * bar with zoneDescription, hides the support action bar and creates a ShopListLoader for zone
 * with the injected coreWrapper. showShops, the ShopsView entry point, then fills the RecyclerView
 * with ShopAdapter_ rows, or shows noContentLayout for a null or empty list. The loading
 * callbacks, top bar attach and detach, and onViewEvent have empty bodies.
 */
package me.melnedor.base.ui.screens.shops.shopsByZone;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrezo.core.CoreWrapper;
import com.zenrezo.core.domain.poko.catalog.Commerce;

import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.melnedor.base.ui.commonviews.TopBarType;
import me.melnedor.base.ui.commonviews.TopBarView;
import me.melnedor.base.ui.screens.main.MainActivity;
import me.melnedor.base.ui.screens.shops.adapter.ShopAdapter_;
import me.melnedor.base.ui.screens.shops.ShopListLoader;
import me.melnedor.base.ui.screens.shops.ShopsView;

/**
 * Lists the commerces of one zone. zone and zoneDescription come from the arguments read in
 * ShopsByZoneFragment2.onCreate.
 */
public class ShopsByZoneFragment extends HiltBaseFragment implements ShopsView, TopBarView.TopBarCallback, ViewEventListener {

  /**
   * Filled by injectInternal during onAttach, so it is set before onViewCreated passes it to the
   * loader.
   */
  @Inject public CoreWrapper coreWrapper;

  public ShopListLoader presenter;

  public RecyclerView shopsView;
  public LinearLayout buttonsLayout;

  public RelativeLayout noContentLayout;
  public TextView currentZoneText;
  public TextView helpText;

  public String zone;
  public String zoneDescription;

  public io.nlopez.smartadapters.builders.DefaultBindableLayoutBuilder adapterBuilder;
  public io.nlopez.smartadapters.adapters.RecyclerMultiAdapter adapter;

  public ShopsByZoneFragment() {
    // The instance is not retained across configuration changes, so presenter is made again for
    // each new instance below.
    this.setRetainInstance(false);
  }

  @Override
  public void onTopBarClicked(TopBarView topBar) {

    dagger.hilt.android.internal.d.o0(requireActivity());
  }

  @Override
  public void onTopBarAttached(TopBarView topBar) {

  }

  @Override
  public void onTopBarDetached(TopBarView topBar) {

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void showLoading() {

  }

  @Override
  public void hideLoading() {

  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {

    super.onViewCreated(view, savedInstanceState);

    // Casts the host to MainActivity, so this fragment can only be shown inside one.
    TopBarView.configureActionBar((MainActivity) requireActivity(), TopBarType.SUBSCREEN, zoneDescription, false, this);

    ((AppCompatActivity) requireActivity()).getSupportActionBar().hide();

    // Reuses the loader when the view is created again on the same instance, so only one is built
    // per fragment object.
    if (presenter == null) {
      presenter = new ShopListLoader(this, null, zone, coreWrapper);
    }

    presenter = presenter;
  }


  @Override
  public void showShops(List<Commerce> shops) {
    // A null list and an empty list both end in the no-content layout. A non-empty list leaves
    // that layout's visibility unchanged and replaces any earlier adapter and builder with new
    // ones.
    if (shops != null) {
      if (shops.size() != 0) {
        adapterBuilder = new io.nlopez.smartadapters.builders.DefaultBindableLayoutBuilder();
        // Map Commerce items to the ShopAdapter_ view and give that view its own view type.
        io.nlopez.smartadapters.utils.Mapper mapper = new io.nlopez.smartadapters.utils.Mapper();
        mapper.add(Commerce.class, ShopAdapter_.class);
        io.nlopez.smartadapters.adapters.RecyclerMultiAdapter multiAdapter =
            new io.nlopez.smartadapters.adapters.RecyclerMultiAdapter(mapper, shops, adapterBuilder);
        // Events from the rows come back to onViewEvent, whose body is empty, so they are ignored
        // here.
        multiAdapter.setViewEventListener(this);
        adapter = multiAdapter;
        // getContext() resolves to the Hilt override, so the layout manager receives a wrapped
        // context rather than the bare host context.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        shopsView.setLayoutManager(mLayoutManager);
        // Tells the RecyclerView that its own size does not depend on the adapter's contents.
        shopsView.setHasFixedSize(true);
        shopsView.setAdapter(adapter);
      } else {
        noContentLayout.setVisibility(View.VISIBLE);
      }
    } else {
      noContentLayout.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onViewEvent(int position, Object item, int viewType, View childView) {

  }
}
