// Stand-in (stubs/) for smartadapters 1.3.1, whose served AAR is built on the pre-androidx RecyclerView: the same API on androidx.
package io.nlopez.smartadapters.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import io.nlopez.smartadapters.builders.BindableLayoutBuilder;
import io.nlopez.smartadapters.builders.DefaultBindableLayoutBuilder;
import io.nlopez.smartadapters.utils.Mapper;
import io.nlopez.smartadapters.utils.ViewEventListener;
import io.nlopez.smartadapters.views.BindableLayout;
import io.nlopez.smartadapters.views.BindableViewHolder;

/** A RecyclerView adapter whose rows are the view classes the mapper gives for each item's class. */
public class RecyclerMultiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements BasicSmartAdapter {
    protected Mapper mapper;
    protected List listItems;
    protected ViewEventListener viewEventListener;
    protected BindableLayoutBuilder builder;
    private boolean autoDataSetChanged = true;

    public RecyclerMultiAdapter(Mapper mapper, List listItems) {
        this(mapper, listItems, null);
    }

    public RecyclerMultiAdapter(Mapper mapper, List listItems, BindableLayoutBuilder builder) {
        this.mapper = mapper;
        this.listItems = listItems == null ? new ArrayList() : listItems;
        this.builder = builder == null ? new DefaultBindableLayoutBuilder() : builder;
    }

    private void changed() {
        if (autoDataSetChanged) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void setItems(List items) {
        listItems = items == null ? new ArrayList() : items;
        changed();
    }

    @Override
    public void addItem(Object item) {
        listItems.add(item);
        changed();
    }

    @Override
    public void delItem(Object item) {
        listItems.remove(item);
        changed();
    }

    @Override
    public void addItems(List items) {
        listItems.addAll(items);
        changed();
    }

    @Override
    public void clearItems() {
        listItems.clear();
        changed();
    }

    @Override
    public ViewEventListener getViewEventListener() {
        return viewEventListener;
    }

    @Override
    public void setViewEventListener(ViewEventListener listener) {
        viewEventListener = listener;
    }

    @Override
    public void notifyAction(int actionId, Object item, int position, View view) {
        if (viewEventListener != null) {
            viewEventListener.onViewEvent(actionId, item, position, view);
        }
    }

    @Override
    public void setAutoDataSetChanged(boolean autoDataSetChanged) {
        this.autoDataSetChanged = autoDataSetChanged;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = builder.build(parent, viewType, null, mapper);
        return new BindableViewHolder((BindableLayout) view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BindableViewHolder bindable = (BindableViewHolder) holder;
        bindable.setViewEventListener(viewEventListener);
        bindable.bind(listItems.get(position), position);
    }

    @Override
    public int getItemViewType(int position) {
        return mapper.viewTypeFromViewClass(builder.viewType(listItems.get(position), position, mapper));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }
}
