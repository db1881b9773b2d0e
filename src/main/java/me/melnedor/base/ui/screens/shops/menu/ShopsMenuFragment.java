/*
 * Drives the shops menu's category selection screen. Taps reported through onViewEvent flip a
 * SelectableCategory's selected flag and mirror it into selectedItems. updateEmptyState then
 * switches between the filter and clear controls and the all-shops control, and the adapter
 * redraws. replaceItems swaps the displayed categories in place. The list, view and adapter fields
 * are dereferenced without null checks, so they must be assigned before these methods run.
 * onViewCreated creates a RootCategoriesLoader over this fragment and coreWrapper when no
 * presenter is set.
 */
package me.melnedor.base.ui.screens.shops.menu;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrezo.core.CoreWrapper;

import io.nlopez.smartadapters.builders.DefaultBindableLayoutBuilder;

import java.util.ArrayList;
import java.util.List;

import me.melnedor.base.ui.entities.SelectableCategory;

public class ShopsMenuFragment
        extends HiltFragment
        implements ShopsMenuContract, io.nlopez.smartadapters.utils.ViewEventListener {

    /**
     * Both lists are null until ShopsMenuFragment2.onViewChanged assigns them.
     */
    public ArrayList<SelectableCategory> items;
    public ArrayList<SelectableCategory> selectedItems;
    public DefaultBindableLayoutBuilder adapterBuilder;
    public io.nlopez.smartadapters.adapters.RecyclerMultiAdapter adapter;
    public ImageView closeButton;
    public RecyclerView recyclerView;
    public RelativeLayout clearContainer;
    public RelativeLayout filterContainer;
    public RelativeLayout allShopsContainer;
    public Button clearButton;
    public Button filterButton;
    public Button allShopsButton;

    public ShopsMenuFragment() {
        // Not retained across configuration changes: the Hilt base refuses a second activity.
        this.setRetainInstance(false);
    }

    public RootCategoriesLoader presenter;

    public CoreWrapper coreWrapper;

    /**
     * Refills the existing items list in place rather than assigning a new one, then redraws. For
     * example, three new categories leave items with exactly three entries, whatever it held
     * before.
     */
    public void replaceItems(List<SelectableCategory> newItems) {
        this.items.clear();
        this.items.addAll(newItems);
        adapter.notifyDataSetChanged();
    }

    /**
     * With nothing selected, only the all-shops container shows; with one or more selected, filter
     * and clear show and all-shops hides.
     */
    public void updateEmptyState() {
        if (this.selectedItems.isEmpty()) {
            this.filterContainer.setVisibility(View.GONE);
            this.clearContainer.setVisibility(View.GONE);
            this.allShopsContainer.setVisibility(View.VISIBLE);
        } else {
            this.filterContainer.setVisibility(View.VISIBLE);
            this.clearContainer.setVisibility(View.VISIBLE);
            this.allShopsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Implementación común de click en las celdas.
     */
    @Override
    public void onViewEvent(int actionId, Object object, int position, View view) {
        // Only action id 14 toggles selection; any other id still refreshes visibility and the
        // adapter below. Because the flag alternates, a second tap on the same category removes
        // the entry the first tap added.
        if (actionId == 14) {
            final SelectableCategory partner = (SelectableCategory) object;
            partner.selected = !partner.selected;
            if (partner.selected) {
                this.selectedItems.add(partner);
            } else {
                this.selectedItems.remove(partner);
            }
        }
        updateEmptyState();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requested again on every resume, so portrait is restored each time the fragment returns
        // to the foreground.
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An already set presenter is kept when the view is recreated. coreWrapper is read at this
        // moment, so the loader only gets a non-null wrapper if it was assigned before this call.
        if (this.presenter == null) {
            this.presenter = new RootCategoriesLoader(this, this.coreWrapper);
        }
        this.presenter = this.presenter;
    }
}
