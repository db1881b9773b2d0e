// Stand-in (stubs/) for smartadapters 1.3.1, whose served AAR is built on the pre-androidx RecyclerView: the same API on androidx.
package io.nlopez.smartadapters.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import io.nlopez.smartadapters.utils.ViewEventListener;

/** Holds one bindable row of a RecyclerMultiAdapter. */
public class BindableViewHolder<T> extends RecyclerView.ViewHolder {
    private final BindableLayout<T> bindableLayout;

    public BindableViewHolder(BindableLayout<T> bindableLayout) {
        super((View) bindableLayout);
        this.bindableLayout = bindableLayout;
    }

    public void bind(T item, int position) {
        bindableLayout.bind(item, position);
    }

    public void setViewEventListener(ViewEventListener<T> listener) {
        bindableLayout.setViewEventListener(listener);
    }
}
