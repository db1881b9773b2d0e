// Stand-in (stubs/) for smartadapters 1.3.1, whose served AAR is built on the pre-androidx RecyclerView: the same API on androidx.
package io.nlopez.smartadapters.views;

import android.view.View;

import io.nlopez.smartadapters.utils.ViewEventListener;

/** A view that shows one item of an adapter and reports actions on it. */
public interface BindableLayout<T> {
    void bind(T item, int position);

    void bind(T item);

    void setViewEventListener(ViewEventListener<T> listener);

    ViewEventListener<T> getViewEventListener();

    void notifyItemAction(int actionId, T item, View view);
}
