/*
 * Screen that lists commerce campaigns and filters them as the user types. The search watcher
 * posts filterRunnable through handler. It folds the query to lowercase without accents, keeps the
 * campaigns whose folded name contains it, sorts them by name and hands the list to the adapter.
 * An empty query shows every campaign sorted. Tapping a campaign cell posts it on the EventBus,
 * and onViewCreated sets up the top bar and creates the presenter once.
 */
package me.melnedor.base.ui.screens.userTicket.shopBrowser;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrezo.core.CoreWrapper;
import com.zenrezo.core.domain.poko.campaign.CommerceCampaign;

import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.builders.DefaultBindableLayoutBuilder;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.text.Collator;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;

import me.melnedor.base.ui.bus.CommerceCampaignBus;
import me.melnedor.base.ui.commonviews.TopBarType;
import me.melnedor.base.ui.commonviews.TopBarView;
import me.melnedor.base.ui.screens.main.AppTypefaces;
import me.melnedor.base.ui.screens.main.MainActivity;

import org.greenrobot.eventbus.EventBus;

public class ShopBrowserFragment extends HiltFragmentBase implements ShopBrowserContract,
			  ViewEventListener, TopBarView.TopBarCallback
{

	// presenter object
	public ShopBrowserPresenter presenter;

	/**
	 * Must be non-null whenever filterRunnable runs with a non-empty query or with an adapter set,
	 * because it is iterated and sorted there.
	 */
	public ArrayList<CommerceCampaign> allShops;

	/**
	 * Reused: each filtered run clears and refills this list.
	 */
	public ArrayList<CommerceCampaign> filteredShops = new ArrayList<CommerceCampaign>();
	public boolean filtering = false;

	// View "shops"
	public RecyclerView shopsList;

	public EditText searchEditText;

	public RelativeLayout noContentLayout;

	// Adapter's variables
	public DefaultBindableLayoutBuilder adapterBuilder;
	public RecyclerMultiAdapter adapter;

	public CoreWrapper coreWrapper;

	/**
	 * Bound to the main looper, so the filter runs on the UI thread.
	 */
	public Handler handler = new Handler(Looper.getMainLooper());
	public Runnable filterRunnable = new Runnable() {


		@Override
		public void run() {
			if(getActivity() != null && searchEditText != null) {

				String s = searchEditText.getText().toString();
				// Let's clear out that diacritics
				s = Normalizer.normalize(s, Normalizer.Form.NFD);
				// For example, NFD turns "Café" into "Cafe" plus a combining accent, this strip
				// leaves "Cafe", and the next step lowers it to "cafe".
				s = s.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
				s = s.toLowerCase();
				// ************* FILTER *****************
				filtering = s.length() > 0;
				if(filtering) {
					filteredShops.clear();
					Collator c = Collator.getInstance();
					c.setStrength(Collator.PRIMARY);
					for (CommerceCampaign campaign : allShops) {
						// Let's clear out diacritics also from the campaign name
						String lowerName = Normalizer.normalize(campaign.getName(), Normalizer.Form.NFD);
						lowerName = lowerName.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
						lowerName = lowerName.toLowerCase();
						// Substring match, so "ker" keeps "Bakery".
						if (lowerName.contains(s)) {
							filteredShops.add(campaign);
						}
					}
				}

				if(getActivity() != null && adapter != null) {
					if (filtering) {
						Collections.sort(filteredShops, new CampaignNameComparator(ShopBrowserFragment.this));
						adapter.setItems(filteredShops);
					} else {
						// Sorts the master list in place, so its stored order changes too.
						Collections.sort(allShops, new CampaignNameComparator(ShopBrowserFragment.this));
						adapter.setItems(allShops);
					}
				}
			}
		}
	};

	public ShopBrowserFragment()
	{
		// Do not retain this fragment instance across configuration changes
		setRetainInstance(false);
	}

	/**
	 * Only cell type 5, a campaign cell, is handled, and o must then be a CommerceCampaign.
	 */
	@Override
	public void onViewEvent(int cellType, Object o, int position, View v) {
		switch (cellType) {
			case 5:
				AppTypefaces.hideKeyboard(requireView());
				CommerceCampaign shop = (CommerceCampaign) o;
				CommerceCampaignBus commerceCampaignBus = new CommerceCampaignBus();
				commerceCampaignBus.campaign = shop;
				EventBus.getDefault().post(commerceCampaignBus);
				dagger.hilt.android.internal.d.o0(requireActivity());
				break;

			default:
				break;
		}
	}

	@Override
	public void onTopBarClicked(TopBarView topBarView)
	{
		dagger.hilt.android.internal.d.o0(getActivity());
	}

	@Override
	public void onTopBarAttached(TopBarView topBarView)
	{

	}

	@Override
	public void onTopBarDetached(TopBarView topBarView)
	{

	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Forces portrait each time the screen resumes.
		requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	/**
	 * Casts the host to MainActivity and AppCompatActivity, so any other host throws
	 * ClassCastException.
	 */
	@Override
	public void onViewCreated(View view, Bundle bundle)
	{
		super.onViewCreated(view, bundle);

		// Configure the top bar
		TopBarView.configureActionBar((MainActivity) getActivity(), TopBarType.SUBSCREEN, null, false, this);

		((AppCompatActivity) getActivity()).getSupportActionBar().show();

		// create presenter
		if (this.presenter == null)
		{
			// The null check means a recreated view reuses the presenter already held by this
			// instance.
			this.presenter = new ShopBrowserPresenter(this, coreWrapper);
		}
	}
}
